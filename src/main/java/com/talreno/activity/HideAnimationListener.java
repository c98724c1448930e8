/*
 * Completes hiding the share menu. When the hide animation ends, it sets the outer layout to GONE
 * and clears isSharing, so the menu counts as showing until then.
 */
package com.talreno.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final DetailsActivity activity;
	
	HideAnimationListener(DetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationEnd(Animation animation) {
		activity.layoutWai.setVisibility(View.GONE);
		activity.isSharing = false;
	}
	
	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
