/*
 * Reload callback for the failed-load view. It logs a debug line and restarts the search from the
 * first page at offset 0, replacing any rows held.
 */
package com.talreno.activity;

import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;

class SearchRetryListener implements ReloadCallback {
    final KeyworkSearch activity;

    SearchRetryListener(final KeyworkSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        MiscUtils.logDebug("TEST", "loadAgain()");
        this.activity.isFirstPage = true;
        this.activity.start = 0;
        this.activity.requestSearchResults();
    }
}
