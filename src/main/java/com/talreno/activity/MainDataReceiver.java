/*
 * Broadcast receiver that relays two actions to MainActivity's fragments. A favourite change
 * carries a serialized Notice, which is passed to each of the home, strategy and my fragments that
 * is non-null. A data change only sets static refresh flags on HomeFragment and StrategyFragment
 * to 2, so those fragments act on it later.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talreno.fragment.HomeFragment;
import com.talreno.fragment.StrategyFragment;
import com.talreno.model.Notice;

class MainDataReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainDataReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "my_favourite_action") {
            // The favourite change goes to the home, strategy and my fragments, in that order.
            Notice favourite = (Notice) intent.getSerializableExtra("FavouriteModel");
            intent.getExtras().getString("FromTag");
            if (this.activity.homeFragment != null) {
                this.activity.homeFragment.onDataChanged(favourite);
            }
            if (this.activity.strategyFragment != null) {
                this.activity.strategyFragment.handleEvent(favourite);
            }
            if (this.activity.myFragment != null) {
                this.activity.myFragment.handleEvent(favourite);
            }
        } else if (intent.getAction() == "my_datachange_action") {
            if (this.activity.homeFragment != null) {
                // The flag is static and set on the class; the null check only makes it depend on
                // the home fragment having been created.
                HomeFragment.pendingRefreshMode = 2;
            }
            if (this.activity.strategyFragment != null) {
                // Same pattern as for the home fragment: the static listState is set only when the
                // strategy fragment exists.
                StrategyFragment.listState = 2;
            }
        }
    }
}
