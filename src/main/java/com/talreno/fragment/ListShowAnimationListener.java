/*
 * When the list's show animation ends, gives it a top margin of topHeight so it sits below the top
 * bar. It then clears the kept animation offset so the list is not shifted twice.
 */
package com.talreno.fragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ListShowAnimationListener implements Animation.AnimationListener{

	final HomeFragment fragment;
	ListShowAnimationListener(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.listView.getLayoutParams();
		layoutParams.setMargins(0, fragment.topHeight, 0, 0);
		fragment.listView.setLayoutParams(layoutParams);
		fragment.listView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
