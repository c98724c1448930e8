/*
 * Chooses where the start screen goes next, based on stored preferences. With no saved login type,
 * or type 4, it opens the main screen for a returning user or the introduction on first launch.
 * Any other type is passed to restoreLogin.
 */
package com.talreno.activity;

import com.talreno.IntentLauncher;
import com.talreno.utils.PreferenceStore;

class StartAutoLoginRunnable implements Runnable {
    final StartActivity activity;

    StartAutoLoginRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A start screen that the user has left with Back hands over to nothing.
        if (this.activity.isFinishing()) {
            return;
        }
        PreferenceStore preferenceStore = new PreferenceStore(this.activity);
        String loginType = preferenceStore.getString("autoLoginType");
        // Both "" and "4" mean there is no login to restore; "4" is the value
        // SettingLogoutListener stores.
        if (loginType.equals("") || loginType.equals("4")) {
            // notFirst must equal the exact string true for the user to count as returning.
            if (preferenceStore.getString("notFirst").equals("true")) {
                IntentLauncher.startMain(this.activity);
                this.activity.finish();
                return;
            }
            IntentLauncher.startIntroduce(this.activity);
            this.activity.finish();
            return;
        }
        // The start screen is not finished on this path; restoreLogin continues from here.
        this.activity.restoreLogin(loginType);
    }
}
