/*
 * Routes taps on MainActivity's three bottom menu items to selectHome, selectStrategy or selectMy
 * by view id. Taps from any other view fall through to default and do nothing.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;

class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_homepage:
                this.activity.selectHome();
                return;
            case R.id.menu_strategy:
                this.activity.selectStrategy();
                return;
            case R.id.menu_my:
                this.activity.selectMy();
                return;
            default:
                return;
        }
    }
}
