/*
 * Routes taps on the profile settings screen. Back finishes with animation, and the name, sex and
 * signature rows each open their own edit screen.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.R;

class SetUserInfoClickListener implements android.view.View.OnClickListener {
    final SetUserInfoActivity activity;

    SetUserInfoClickListener(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids that are not listed reach the default case and are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            case R.id.view_name:
                // The edit screens open on top of this one, which stays alive; only back finishes
                // it.
                IntentLauncher.startEditUserName(this.activity.context);
                return;
            case R.id.view_sex:
                IntentLauncher.startEditSex(this.activity.context);
                return;
            case R.id.view_qianming:
                IntentLauncher.startEditSignature(this.activity.context);
                return;
            default:
                return;
        }
    }
}
