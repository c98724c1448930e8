/*
 * Restarts background loading from offset 0 when a reload is requested.
 */
package com.talreno.activity;

import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;

class SelectUserBgReloadListener implements ReloadCallback {
    final SelectUserBg activity;

    SelectUserBgReloadListener(SelectUserBg activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        MiscUtils.logDebug("TEST", "loadAgain()");
        // Unlike pull-up paging, the offset goes back to the first page.
        this.activity.start = 0;
        this.activity.loadBackgrounds();
    }
}
