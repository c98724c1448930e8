/*
 * Watches touches on the list and shows or hides both the top bar and MainActivity's bottom bar
 * once a drag passes 100 pixels from the touch-down point. Returning false leaves the event to the
 * list's own scrolling.
 */
package com.talreno.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.talreno.activity.MainActivity;

class HomeTouchListener implements View.OnTouchListener
{
	private int downY = 0;
	/**
	 * Tracked separately here. A change also needs MainActivity.bottomBarVisible to agree.
	 */
	private boolean topShown = true;
	private int swipeThreshold = 100;
	final HomeFragment fragment;
	HomeTouchListener(HomeFragment fr)
	{
		super();
		this.fragment = fr;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < event.getY()) {
				// finger down
				if (((int) event.getY() - downY) > swipeThreshold && !topShown && !MainActivity.bottomBarVisible) {
					topShown = true;
					((MainActivity)fragment.context).showBottomBar();
					fragment.showTopBar();
				}
			} else if (downY > event.getY()) {
				// finger up
				if (downY - (int) event.getY() > swipeThreshold && topShown
						&& MainActivity.bottomBarVisible) {
					topShown = false;
					((MainActivity)fragment.context).hideBottomBar();
					fragment.hideTopBar();
				}
			}
			break;
		default:
			break;
		}

		return false;
	}

}
