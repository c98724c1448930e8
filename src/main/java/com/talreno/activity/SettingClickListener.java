/*
 * Routes taps on the settings screen by view id. Some rows open other screens through
 * IntentLauncher, the clear-cache and logout rows ask the activity to show their dialogs, the
 * version row calls checkUpdate, and back finishes with animation.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.R;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each case returns at once, and ids that are not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            case R.id.btn_userinfo:
                IntentLauncher.startSetUserInfo(this.activity.context);
                return;
            case R.id.btn_tuijian:
                IntentLauncher.startRecommend(this.activity.context);
                return;
            case R.id.btn_fellback:
                IntentLauncher.startFeedback(this.activity.context);
                return;
            case R.id.btn_clear_huanchun:
                // Nothing is deleted here; the activity only shows the clear-cache dialog.
                this.activity.showClearCacheDialog();
                return;
            case R.id.btn_versions:
                this.activity.checkUpdate();
                return;
            case R.id.btn_about:
                IntentLauncher.startAbout(this.activity.context);
                return;
            case R.id.btn_out_login:
                // Nothing is cleared here; the activity only shows the logout dialog.
                this.activity.showLogoutDialog();
                return;
            default:
                return;
        }
    }
}
