/*
 * When the list's hide animation ends, takes the top bar out of the layout and drops the list's
 * top margin to 0. It then clears the kept animation offset so that offset and the new margin do
 * not shift the list twice.
 */
package com.talreno.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ListHideAnimationListener implements Animation.AnimationListener{

	final HomeFragment fragment;
	
	ListHideAnimationListener(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.topLayout.setVisibility(View.GONE);
		fragment.listView.bringToFront();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.listView.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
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
