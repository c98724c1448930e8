/*
 * Receives favourite-result broadcasts and forwards to the activity only those tagged
 * "DetailsActivity" that report success. Toggles started by other screens, and failed ones, are
 * ignored.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talreno.model.Notice;

class FavouriteReceiver extends BroadcastReceiver {
	final DetailsActivity activity;
	
	FavouriteReceiver(DetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		if ("my_favourite_action".equals(intent.getAction())) {
			Notice notice = (Notice) intent.getSerializableExtra("FavouriteModel");
			if (notice.getSource().equals("DetailsActivity") && notice.isSuccess()) {
				activity.onFavoriteResult(notice);
			}
		}
	}
}
