/*
 * Receives network and permission callbacks from the Baidu map SDK and shows a long toast on the
 * application context for the state values it handles. Any other value is ignored.
 */
package com.talreno;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class BaiduErrorListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int state) {
		// Only states 2 and 3 show a message.
		if (state == 2) {
			Toast.makeText(MyApplication.getInstance().getApplicationContext(),
					"您的网络出错啦！", Toast.LENGTH_LONG).show();
		} else if (state == 3) {
			Toast.makeText(MyApplication.getInstance().getApplicationContext(),
					"输入正确的检索条件！", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onGetPermissionState(int state) {
		if (state == 300) {
			Toast.makeText(MyApplication.getInstance().getApplicationContext(),
					"请在 DemoApplication.java文件输入正确的授权Key！", Toast.LENGTH_LONG)
					.show();
			// Nothing in this class sets the flag back to true, so once state 300 arrives,
			// MyApplication.permissionGranted stays false.
			MyApplication.getInstance().permissionGranted = false;
		}
	}

}
