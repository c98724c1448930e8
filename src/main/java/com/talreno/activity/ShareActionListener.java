/*
 * Turns share SDK callbacks into messages on the activity's shareHandler. Completion sends what 1.
 * An error sends what 2, with the action in arg1 and the throwable in obj. A cancel sends what 3.
 */
package com.talreno.activity;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final DetailsActivity activity;
	
	ShareActionListener(DetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(Platform platform, int action) {
		Log.d("", "sharesdk---onCancel");
		// obtainMessage sets the message's target to this handler, so sendMessage delivers it back
		// to shareHandler.
		Message msg = activity.shareHandler.obtainMessage();
		msg.what = 3;
		activity.shareHandler.sendMessage(msg);
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.d("", "sharesdk---onComplete");
		Message msg = activity.shareHandler.obtainMessage();
		msg.what = 1;
		activity.shareHandler.sendMessage(msg);
	}

	public void onError(Platform platform, int action, Throwable t) {
		Log.d("", "sharesdk---onError");
		Message msg = activity.shareHandler.obtainMessage();
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = t;
		activity.shareHandler.sendMessage(msg);
	}
}
