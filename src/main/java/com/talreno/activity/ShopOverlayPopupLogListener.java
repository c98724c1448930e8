/*
 * Writes a verbose log entry on each popup click on the shop map and does nothing else; the index
 * is not used.
 */
package com.talreno.activity;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

class ShopOverlayPopupLogListener implements PopupClickListener {
    final ShopOverlay overlay;

    ShopOverlayPopupLogListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int index) {
        Log.v("click", "clickapoapo");
    }
}
