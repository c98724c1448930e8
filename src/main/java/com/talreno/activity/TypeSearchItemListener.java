/*
 * For a logged-in user, toggles the favourite state of the goods item at the given index.
 * Otherwise it opens login with code 5.
 */
package com.talreno.activity;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.callback.IndexCallback;
import com.talreno.model.Goods;

class TypeSearchItemListener implements IndexCallback {
    final TypeSearchActivity activity;

    TypeSearchItemListener(TypeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        if (MyApplication.getInstance().isLoggedIn()) {
            // The source tag TypeSearchActivity must match the one TypeSearchReceiver checks, or
            // the result is never applied to this list.
            this.activity.favouriteManager.toggleFavourite("TypeSearchActivity", index, (Goods) this.activity.dataList.get(index));
        } else {
            IntentLauncher.startLogin(this.activity.context, 5);
        }
    }
}
