/*
 * Closes the held About screen with its exit animation on any click.
 */
package com.talreno.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

	final About about;

	AboutClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View view) {
		this.about.finishWithAnimation();
	}
}
