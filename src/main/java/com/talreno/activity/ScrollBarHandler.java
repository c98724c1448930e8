/*
 * Keeps ScrollBarTouchListener's floating bar in step while the scroll view goes on moving after
 * the finger lifts. It handles only messages whose what equals the listener's messageWhat and
 * whose obj is the scrolled view. Each pass calls updateScrollBar and posts itself again 3 ms
 * later, until the bar toggles or scrollY stops changing.
 */
package com.talreno.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollBarHandler extends Handler {
    final ScrollBarTouchListener listener;

    ScrollBarHandler(ScrollBarTouchListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The first message is posted 5 ms after ACTION_UP by the touch listener; later ones come
        // from this handler itself.
        if (msg.what == this.listener.messageWhat) {
            View view = (View) msg.obj;
            // Keep polling while the view is still scrolling after the finger was lifted
            if (!this.listener.updateScrollBar(view) && this.listener.lastScrollY != view.getScrollY()) {
                this.listener.handler.sendMessageDelayed(this.listener.handler.obtainMessage(this.listener.messageWhat, view), 3);
                // lastScrollY is stored after posting, so the next pass compares with this one;
                // readings of 400 then 400 end the loop.
                this.listener.lastScrollY = view.getScrollY();
            }
        }
    }
}
