/*
 * Toggles the favourite state of a search result for a logged-in user, tagged "KeyworkSearch",
 * which is the source SearchBroadcastReceiver checks. A user who is not logged in is sent to login
 * with code 5 instead.
 */
package com.talreno.activity;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.callback.IndexCallback;
import com.talreno.model.Goods;

class SearchItemActionCallback implements IndexCallback {
    final KeyworkSearch activity;

    SearchItemActionCallback(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int positon) {
        if (MyApplication.getInstance().isLoggedIn()) {
            this.activity.favouriteManager.toggleFavourite("KeyworkSearch",
                    positon,
                    (Goods) this.activity.resultData.get(positon));
        } else {
            IntentLauncher.startLogin(this.activity.context, 5);
        }
    }
}
