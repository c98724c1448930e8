/*
 * Shows or hides MainActivity's bottom bar from vertical drags on the list. A drag longer than
 * threshold shows the bar when moving down and hides it when moving up. This happens only when
 * both barVisible and MainActivity.bottomBarVisible say the bar is currently in the other state.
 */
package com.talreno.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.talreno.activity.MainActivity;

class ScrollTouchHandler implements View.OnTouchListener {

    final StrategyFragment fragment;

    /**
     * lastY is set only on ACTION_DOWN, so every move is measured from the press point, not from
     * the previous move.
     */
    private int lastY;
    private boolean barVisible;
    private int threshold;

    ScrollTouchHandler(StrategyFragment f) {
        this.fragment = f;
        this.lastY = 0;
        this.barVisible = true;
        this.threshold = 100;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //向下滑动
                if (this.lastY < event.getY()) {
                    // For example, pressing at y=300 and moving to y=420 gives 120 > 100, so a
                    // hidden bar is shown.
                    if (((int) event.getY() - this.lastY > this.threshold) && !this.barVisible && !MainActivity.bottomBarVisible) {
                        // fragment.context must be a MainActivity, or the cast below throws
                        // ClassCastException.
                        this.barVisible = true;
                        ((MainActivity) fragment.context).showBottomBar();
                    }
                } else if (this.lastY > event.getY()) {
                    if ((this.lastY - (int) event.getY() > this.threshold) && this.barVisible && MainActivity.bottomBarVisible) {
                        this.barVisible = false;
                        ((MainActivity) fragment.context).hideBottomBar();
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }
}
