package com.talreno.activity;

import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;

/**
 * Retries the theme list from the beginning.
 */
class ThemeReloadListener implements ReloadCallback {
    final ThemeActivity activity;

    ThemeReloadListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        MiscUtils.logDebug("TEST", "loadAgain()");
        // isFirstPage true makes the next successful load replace themeList, not append to it.
        this.activity.isFirstPage = true;
        this.activity.start = 0;
        this.activity.loadThemes();
    }
}
