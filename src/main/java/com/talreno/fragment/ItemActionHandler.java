/*
 * Handles the per-row action callback. When a user is logged in, it toggles the favourite for the
 * Goods at that position, tagged with StrategyFragment.TAG. Otherwise it starts the login screen
 * with 5.
 */
package com.talreno.fragment;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.callback.IndexCallback;
import com.talreno.model.Goods;

class ItemActionHandler implements IndexCallback {

    final StrategyFragment fragment;

    ItemActionHandler(StrategyFragment f) {
        this.fragment = f;
    }

    @Override
    public void onIndexSelected(int position) {
        if (MyApplication.getInstance().isLoggedIn()) {
            fragment.collectionManager.toggleFavourite(StrategyFragment.TAG, position, (Goods) fragment.dataList.get(position));
        } else {
            IntentLauncher.startLogin(fragment.context, 5);
        }
    }
}
