/*
 * Handles the search screen's buttons, with activity.searching as a toggle. The search button
 * starts a search when idle and resets when results are showing. The clear icon empties the input
 * when idle and resets otherwise. Back closes the screen with animation.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

class SearchClickListener implements View.OnClickListener {
    final KeyworkSearch activity;

    SearchClickListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                break;
            case R.id.tv_search:
                if (!this.activity.searching) {
                    this.activity.startSearch();
                } else {
                    this.activity.resetSearch();
                }
                break;
            case R.id.iv_clear:
                if (!this.activity.searching) {
                    this.activity.keyworkInput.setText("");
                } else {
                    this.activity.resetSearch();
                }
                break;
        }
    }
}
