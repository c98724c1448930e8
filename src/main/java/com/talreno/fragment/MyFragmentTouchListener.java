/*
 * Lets MyFragment's collection list toggle MainActivity's bottom bar. ACTION_DOWN records the
 * start y, and each ACTION_MOVE compares the current y with it; the local barsVisible flag and
 * MainActivity.bottomBarVisible must agree before the bar is toggled.
 */
package com.talreno.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.talreno.activity.MainActivity;

// Shows or hides the main bottom bar depending on the vertical drag direction.
class MyFragmentTouchListener
    implements View.OnTouchListener {
    final MyFragment fragment;
    private int lastTouchY;
    private boolean barsVisible;
    private int scrollThreshold;

    MyFragmentTouchListener(MyFragment fragment)
    {
        this.fragment = fragment;
        lastTouchY = 0;
        barsVisible = true;
        scrollThreshold = 100;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Distance is measured from the down point.
        // Dragging more than 100 px down shows the bar, and more than 100 px up hides it.
        switch (event.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            lastTouchY = (int)event.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            // With two rows or fewer, any move shows the bar if it is hidden, so the bar cannot
            // stay hidden over a short list.
            if (fragment.dataList.size() > 2)
            {
                if (lastTouchY < event.getY())
                {
                    // Example: down at y 300, move to y 450: 150 > 100 with the bar hidden, so it
                    // is shown; a move to y 350 gives only 50 and does nothing.
                    if ((int)event.getY() - lastTouchY > scrollThreshold && !barsVisible && !MainActivity.bottomBarVisible)
                    {
                        barsVisible = true;
                        ((MainActivity)fragment.context).showBottomBar();
                    }
                } else
                if (lastTouchY > event.getY() && lastTouchY - (int)event.getY() > scrollThreshold && barsVisible && MainActivity.bottomBarVisible)
                {
                    barsVisible = false;
                    ((MainActivity)fragment.context).hideBottomBar();
                }
            } else
            if (!MainActivity.bottomBarVisible)
            {
                barsVisible = true;
                ((MainActivity)fragment.context).showBottomBar();
            }
            break;
        }
        // Returning false leaves the event to the list, so scrolling and item clicks still work.
        return false;
    }
}
