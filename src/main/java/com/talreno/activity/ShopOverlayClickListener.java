/*
 * Starts a new location request on the shop map when clicked.
 */
package com.talreno.activity;

import android.view.View;

class ShopOverlayClickListener implements View.OnClickListener {
    final ShopOverlay overlay;

    ShopOverlayClickListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        this.overlay.startLocating();
    }
}
