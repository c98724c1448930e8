/*
 * Turns vertical drags into top-bar show and hide calls on DetailsActivity. The y position at
 * ACTION_DOWN is kept. A move more than threshold pixels down shows the bar, and a move more than
 * threshold up hides it. toggled and activity.topBarVisible stop repeat calls within one drag.
 */
package com.talreno.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailsTouchListener implements View.OnTouchListener {
    final DetailsActivity activity;
    private int downY;
    private boolean toggled;
    private int threshold;

    DetailsTouchListener(final DetailsActivity activity) {
        this.activity = activity;
        downY = 0;
        // Starting true means the first call this listener can make is hideTopBar.
        toggled = true;
        threshold = 100;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.downY < ev.getY()) {
                    // Example: down at y=200 and a move to y=301 gives 101 > 100, so the bar shows
                    // if toggled is false and the bar is hidden.
                    if ((((int) ev.getY() - this.downY) > threshold) && (!this.toggled)
                            && (!this.activity.topBarVisible)) {
                        this.toggled = true;
                        this.activity.showTopBar();
                    }
                } else if (this.downY > ev.getY()) {
                    if ((this.downY - (int) ev.getY() > threshold) && (this.toggled)
                            && (this.activity.topBarVisible)) {// 上滑
                        this.toggled = false;
                        this.activity.hideTopBar();
                    }
                }
                break;
        }

        // Returning false does not consume the event, so the view still handles it.
        return false;
    }
}
