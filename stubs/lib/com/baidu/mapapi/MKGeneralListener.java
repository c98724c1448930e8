// Stand-in for the Baidu map SDK's MKGeneralListener: the two state callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
