// Stand-in for the Baidu map SDK's GeoPoint: a point in integer microdegrees, which the map that draws nothing does not keep.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	public GeoPoint(int latitudeE6, int longitudeE6) {
	}
}
