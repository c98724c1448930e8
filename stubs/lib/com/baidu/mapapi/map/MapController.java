// Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom it is given.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	GeoPoint center;
	float zoom;

	MapController() {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
