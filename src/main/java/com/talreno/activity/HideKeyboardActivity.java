/*
 * Hides the soft keyboard when a press lands outside the focused text field, and passes every
 * touch on to the window. isTouchOutsideEditText decides the case from the focused view's bounds
 * on screen, and dispatchTouchEvent applies it to presses only.
 */
package com.talreno.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talreno.widget.MyEditText;

/**
 * Hides the soft keyboard when a touch starts outside the focused text field.
 */
public class HideKeyboardActivity extends BaseActivity {
    /**
     * Returns true only for a non-null EditText or MyEditText when the point lies outside its
     * window-relative bounds. Any other focused view gives false, so the keyboard stays. The
     * bounds are exclusive: with left 0 and width 100, an x of 100 counts as outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && ((view instanceof EditText) || (view instanceof MyEditText))) {
            int[] leftTop = new int[2];
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press starts the check, so a drag that leaves the field does not close the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // view is non-null here, because isTouchOutsideEditText returns true only for
                    // a non-null view.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        } else if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        } else {
            return onTouchEvent(event);
        }
    }
}
