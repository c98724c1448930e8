/*
 * Receives authorization results on the handler given to the QQ and Weibo helpers, stores the
 * granted identity in the activity's shared fields, and starts the server login with the matching
 * type.
 */
package com.talreno.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talreno.utils.MiscUtils;

class LoginHandler extends Handler{
	final BaseLoginActivity activity;
	
	LoginHandler(BaseLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// For code 1001 the message object is the account id string; it is stored before
		// loginOther, which reads userId.
		if (msg.what == 1001) {// qq授权
			MiscUtils.logDebug(activity.logTag, "AAA:qq授权---qq授权成功2");
			activity.userId = (String) msg.obj;
			MiscUtils.showToast(activity.context, "QQ登录成功");
			activity.loginOther("1");
		}
		
		// For code 1002 the bundle carries uid and access_token; the token is kept for the profile
		// fetch after the login.
		if (msg.what == 1002) {// 微博授权
			MiscUtils.logDebug(activity.logTag, "AAA:微博授权---微博授权成功2");
			Bundle data = msg.getData();
			activity.userId = data.getString("uid");
			activity.accessToken = data.getString("access_token");
			MiscUtils.showToast(activity.context, "微博登录成功");
			activity.loginOther("2");
		}
	}
}
