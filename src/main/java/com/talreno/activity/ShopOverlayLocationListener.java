/*
 * Feeds each location fix into the shop map. It updates the shared locationData, redraws the
 * my-location layer and, on the first fix or after a locate request, centres the map. On the first
 * fix only, it also fills shop data for that position and adds the markers. Null fixes, and fixes
 * that arrive while the overlay is paused, are ignored.
 */
package com.talreno.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ShopOverlayLocationListener implements BDLocationListener {
    final ShopOverlay overlay;

    public ShopOverlayLocationListener(ShopOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.d("Overlay", "overlay:onReceiveLocation");
        if (location != null && !this.overlay.paused) {
            this.overlay.locationData.latitude = location.getLatitude();
            this.overlay.locationData.longitude = location.getLongitude();
            this.overlay.locationData.accuracy = 0.0f;
            this.overlay.locationData.direction = location.getDerect();
            this.overlay.myLocationOverlay.setData(this.overlay.locationData);
            this.overlay.mapView.refresh();
            // firstLocate is cleared after every accepted fix, so shop data is filled and markers
            // added once. locating is cleared after centring, so later fixes update the marker
            // without moving the map.
            if (this.overlay.locating || this.overlay.firstLocate) {
                Log.d("Overlay", "over:locData.latitude=" + this.overlay.locationData.latitude + " locData.longitude=" + this.overlay.locationData.longitude);
                if (this.overlay.firstLocate) {
                    this.overlay.fillShopData(this.overlay.locationData.latitude, this.overlay.locationData.longitude);
                    this.overlay.addMarker();
                }
                // The map centres on the first entry of coordinates, not directly on the fix.
                // Degrees are scaled to the integer micro-degrees GeoPoint takes, so 39.9 becomes
                // 39900000.
                this.overlay.mapController.animateTo(new GeoPoint((int) (this.overlay.coordinates[0][0] * 1000000.0d), (int) (this.overlay.coordinates[0][1] * 1000000.0d)));
                this.overlay.locating = false;
            }
            this.overlay.firstLocate = false;
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
