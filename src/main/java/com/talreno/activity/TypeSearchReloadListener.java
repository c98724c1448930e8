/*
 * Reloads the search results from offset 0 when a reload is requested, marking the load as a first
 * page as pull-down refresh does.
 */
package com.talreno.activity;

import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;

class TypeSearchReloadListener implements ReloadCallback {
    final TypeSearchActivity activity;

    TypeSearchReloadListener(TypeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        MiscUtils.logDebug("TEST", "loadAgain()");
        this.activity.isFirstPage = true;
        this.activity.start = 0;
        this.activity.loadList();
    }
}
