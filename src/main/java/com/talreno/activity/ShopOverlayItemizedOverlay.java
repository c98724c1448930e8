package com.talreno.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talreno.R;
import com.talreno.utils.ViewUtils;

/**
 * Shop markers whose tap shows a popup with the shop's title and the matching phones entry.
 */
public class ShopOverlayItemizedOverlay extends ItemizedOverlay {
    final ShopOverlay overlay;

    public ShopOverlayItemizedOverlay(ShopOverlay overlay, Drawable defaultIcon, MapView mapView) {
        super(defaultIcon, mapView);
        this.overlay = overlay;
    }

    @Override
    public boolean onTap(int index) {
        // index selects both the overlay item and phones[index], so phones must follow the
        // order in which items were added.
        OverlayItem item = getItem(index);
        this.overlay.overlayItem = item;
        // The popup view's text is filled in before toBitmap. The bitmap is a snapshot, so later
        // text changes do not reach the popup.
        this.overlay.phoneText.setVisibility(View.VISIBLE);
        this.overlay.phoneText.setText("phone:" + this.overlay.phones[index]);
        this.overlay.popinfoView.setBackgroundResource(R.drawable.popup);
        this.overlay.cacheText.setText(getItem(index).getTitle());
        Bitmap[] bitmaps = {ViewUtils.toBitmap(this.overlay.popinfoView)};
        this.overlay.popupOverlay.showPopup(bitmaps, item.getPoint(), 32);
        return true;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        if (this.overlay.popupOverlay != null) {
            this.overlay.popupOverlay.hidePop();
        }
        return false;
    }
}
