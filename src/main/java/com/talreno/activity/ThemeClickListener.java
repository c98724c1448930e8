/*
 * Handles the theme screen's header. Back finishes with animation, and the home icon opens the
 * main screen and then finishes this one.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.R;

class ThemeClickListener implements android.view.View.OnClickListener {
    final ThemeActivity activity;

    ThemeClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Other view ids are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            case R.id.iv_toHome:
                IntentLauncher.startMain(this.activity.context);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
