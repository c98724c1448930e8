/*
 * Closes the shop map screen when clicked, by calling finish on the overlay.
 */
package com.talreno.activity;

import android.view.View;

class ShopOverlayCloseListener implements View.OnClickListener {
    final ShopOverlay overlay;

    ShopOverlayCloseListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        this.overlay.finish();
    }
}
