// Stand-in for the Baidu map SDK's PopupOverlay: a popup shown on a map that draws no map, so it keeps nothing.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	public PopupOverlay(MapView mapView, PopupClickListener listener) {
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
	}

	public void hidePop() {
	}
}
