/*
 * Logs the user out. It replaces the cached profile with an empty one, clears the logged-in flag,
 * stores autoLoginType 4 and opens the main screen with the tag MyFragment.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.model.Profile;
import com.talreno.utils.PreferenceStore;

class SettingLogoutListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().setUserInfo(new Profile());
        MyApplication.getInstance().setLoggedIn(false);
        // StartAutoLoginRunnable treats 4, like an empty value, as no login to restore, so the
        // next launch skips automatic login.
        new PreferenceStore(this.activity.context).putString("autoLoginType", "4");
        IntentLauncher.startMainWithTag(this.activity.context, "MyFragment");
    }
}
