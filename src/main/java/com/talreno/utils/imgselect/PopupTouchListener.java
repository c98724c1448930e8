/*
 * Touch interceptor for BasePopupWindow: a touch outside the popup dismisses it and is consumed,
 * while every other event returns false and goes on to normal handling.
 */
package com.talreno.utils.imgselect;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final BasePopupWindow popup;

    PopupTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
