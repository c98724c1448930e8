/*
 * Receives broadcasts for KeyworkSearch. A favourite change whose Notice came from "KeyworkSearch"
 * and succeeded is passed to onResultAction. A data-change broadcast reloads results from the
 * first page.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talreno.model.Notice;

class SearchBroadcastReceiver extends BroadcastReceiver {
    final KeyworkSearch activity;

    SearchBroadcastReceiver(final KeyworkSearch activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 收藏和取消收藏
        if (intent.getAction() == "my_favourite_action") {
            Notice entity = (Notice) intent
                    .getSerializableExtra("FavouriteModel");
            if (entity.getSource().equals("KeyworkSearch") && entity.isSuccess()) {
                this.activity.onResultAction(entity);
            }
        // 修改数据后，刷新
        } else if (intent.getAction() == "my_datachange_action") {
            // isFirstPage and start are reset before the request, so SearchCallback replaces the
            // list instead of appending to it.
            this.activity.isFirstPage = true;
            this.activity.start = 0;
            this.activity.requestSearchResults();
        }
    }

}
