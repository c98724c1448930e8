package com.talreno.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final DetailsActivity activity;
	
	HideAnimationListener(DetailsActivity _activity) {
		this.activity = _activity;
	}
	
	public void onAnimationEnd(Animation animation) {
		activity.layoutWai.setVisibility(View.GONE);
		activity.isSharing = false;
	}
	
	public void onAnimationRepeat(Animation arg0) {
	}

	public void onAnimationStart(Animation arg0) {
	}
}
