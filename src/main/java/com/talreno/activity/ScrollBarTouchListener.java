package com.talreno.activity;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a copy of the collect bar once scrollY passes headHeight, and hides it when scrolling back
 * above that.
 */
class ScrollBarTouchListener implements View.OnTouchListener {

    final OtherUserCollect collect;
    int lastScrollY;
    int messageWhat;
    Handler handler;

    ScrollBarTouchListener(OtherUserCollect collect) {
        this.collect = collect;
        this.lastScrollY = 0;
        this.messageWhat = -9983761;
        this.handler = new ScrollBarHandler(this);
    }

    /**
     * Returns true only when the bar's visibility changed. floatingBarShown is the shown flag, so
     * repeated calls on the same side do nothing.
     */
    final boolean updateScrollBar(View view) {
        if (view.getScrollY() > this.collect.headHeight) {
            if (this.collect.floatingBarShown) {
                return false;
            }
            this.collect.floatingBarShown = true;

            this.collect.collectBar2.setVisibility(View.VISIBLE);
            Log.d("ACTION_MOVE", "ACTION_MOVE ShowBar");
            return true;
        } else if (!this.collect.floatingBarShown) {
            return false;
        } else {
            this.collect.floatingBarShown = false;
            this.collect.collectBar2.setVisibility(View.GONE);
            Log.d("ACTION_MOVE", "ACTION_MOVE hideBar");
            return true;
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Reacts only to ACTION_UP and ACTION_MOVE. It returns false so the scroll view
        // still scrolls.
        if (this.collect.isDaren) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(this.messageWhat, view), 5);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateScrollBar(view);
                    break;
            }
        }
        return false;
    }
}
