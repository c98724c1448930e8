package com.talreno.activity;

import com.talreno.IntentLauncher;
import com.talreno.callback.IndexCallback;
import com.talreno.model.Member;

/**
 * Opens a type search for the tapped theme.
 */
class ThemeItemListener implements IndexCallback {
    final ThemeActivity activity;

    ThemeItemListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // -1 means no item. Null entries are skipped. The theme's title is passed in both the first
        // and last arguments.
        if (index != -1) {
            Member cate = (Member) this.activity.themeList.get(index);
            if (cate != null) {
                IntentLauncher.startTypeSearch(this.activity.context, cate.getTitle(), null, null, false, cate.getTitle());
            }
        }
    }
}
