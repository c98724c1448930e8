package com.talreno.activity;

import android.view.View;

class ClosePopupListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	ClosePopupListener(DetailsActivity _activity) {
		this.activity = _activity;
	}

	public void onClick(View paramView) {
		activity.dismissPopMenu();
	}
}
