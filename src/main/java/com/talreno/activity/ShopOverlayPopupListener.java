/*
 * Receives popup clicks on the shop map and ignores them, whatever the index.
 */
package com.talreno.activity;

import com.baidu.mapapi.map.PopupClickListener;

class ShopOverlayPopupListener implements PopupClickListener {
    final ShopOverlay overlay;

    ShopOverlayPopupListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClickedPopup(int index) {
    }
}
