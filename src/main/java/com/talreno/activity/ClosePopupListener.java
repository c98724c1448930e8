/*
 * Click handler whose only effect is to close the details activity's popup menu.
 */
package com.talreno.activity;

import android.view.View;

class ClosePopupListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	ClosePopupListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.dismissPopMenu();
	}
}
