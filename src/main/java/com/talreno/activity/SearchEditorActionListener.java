/*
 * Makes the keyboard's search action act like the search button, starting or resetting by
 * activity.searching. It returns true only for IME_ACTION_SEARCH, so that action is consumed and
 * other editor actions keep their default handling.
 */
package com.talreno.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final KeyworkSearch activity;

    SearchEditorActionListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!this.activity.searching) {
                this.activity.startSearch();
            } else {
                this.activity.resetSearch();
            }
            result = true;
        }
        return result;
    }
}
