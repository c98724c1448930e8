// Stand-in for the Baidu map SDK's MyLocationOverlay: takes its LocationData; taps arrive only through dispatchTap calls.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
	}

	public void setMarker(Drawable marker) {
	}

	public void enableCompass() {
	}

	protected boolean dispatchTap() {
		return false;
	}
}
