/*
 * Shows the my-location popup when the user's own location marker is tapped.
 */
package com.talreno.activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talreno.utils.ViewUtils;

public class ShopOverlayLocationOverlay extends MyLocationOverlay {
    final ShopOverlay overlay;

    public ShopOverlayLocationOverlay(ShopOverlay overlay, MapView mapView) {
        super(mapView);
        this.overlay = overlay;
    }

    @Override
    protected boolean dispatchTap() {
        // The popup sits at the current locationData position, with degrees multiplied by
        // 1,000,000 into GeoPoint's micro-degrees.
        this.overlay.popupOverlay.showPopup(ViewUtils.toBitmap(this.overlay.myLocationView), new GeoPoint((int) (this.overlay.locationData.latitude * 1000000.0d), (int) (this.overlay.locationData.longitude * 1000000.0d)), 13);
        // Returning true consumes the tap.
        return true;
    }
}
