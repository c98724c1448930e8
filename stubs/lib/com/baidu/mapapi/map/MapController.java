// Stand-in for the Baidu map SDK's MapController: takes the centre and zoom and keeps neither.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	MapController() {
	}

	public void setZoom(float zoom) {
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint point) {
	}
}
