// Stand-in for the Baidu map SDK's MyLocationOverlay: keeps its LocationData; taps arrive only through dispatchTap calls.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void setMarker(Drawable marker) {
	}

	public void enableCompass() {
	}

	protected boolean dispatchTap() {
		return false;
	}
}
