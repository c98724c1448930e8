/*
 * Closes CityActivity with its exit animation when the attached view is clicked.
 */
package com.talreno.activity;

import android.view.View;

class CityClickListener implements View.OnClickListener{
	final CityActivity activity;
	
	CityClickListener(CityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}
	
}
