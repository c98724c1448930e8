/*
 * Click handler bound to one Profile: a click hands that profile and the DetailsActivity context
 * to IntentLauncher.startOtherUserCollect.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.model.Profile;

class DetailsItemClickListener implements View.OnClickListener {
    final DetailsActivity activity;
    private final Profile item;

    DetailsItemClickListener(final DetailsActivity activity, final Profile item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        IntentLauncher.startOtherUserCollect(activity.context, item);
    }
}
