/*
 * Reacts to two app broadcasts. A favourite result is applied to this screen only when its source
 * is TypeSearchActivity and it succeeded. A data-change notice reloads the list from its first
 * page.
 */
package com.talreno.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talreno.model.Notice;

class TypeSearchReceiver extends BroadcastReceiver {
    final TypeSearchActivity activity;

    TypeSearchReceiver(TypeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("my_favourite_action".equals(intent.getAction())) {
            Notice notice = (Notice) intent.getSerializableExtra("FavouriteModel");
            // The source check keeps favourite results from other screens out of this list.
            if (notice.getSource().equals("TypeSearchActivity") && notice.isSuccess()) {
                this.activity.onLikeChanged(notice);
            }
        } else if ("my_datachange_action".equals(intent.getAction())) {
            // Same reset as a pull-down refresh: a first page loaded from offset 0.
            this.activity.isFirstPage = true;
            this.activity.start = 0;
            this.activity.loadList();
        }
    }
}
