package com.talreno.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	DismissDialogListener(DetailsActivity _activity) {
		this.activity = _activity;
	}
	
	public void onClick(View view) {
		activity.editDialog.dismiss();
	}
}
