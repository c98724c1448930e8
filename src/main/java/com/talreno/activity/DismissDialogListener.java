/*
 * Click handler that dismisses the activity's edit dialog, which must exist when clicked.
 */
package com.talreno.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	DismissDialogListener(DetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.editDialog.dismiss();
	}
}
