// Stand-in for the QQ Open SDK's Tencent: login completes with {"openid": system property talreno.qq.openid}, or cancels without it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
	private boolean sessionValid;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		String openid = System.getProperty("talreno.qq.openid");
		if (TextUtils.isEmpty(openid)) {
			listener.onCancel();
		} else {
			sessionValid = true;
			listener.onComplete(new JSONObject(Collections.singletonMap("openid", openid)));
		}
		return 0;
	}

	public QQToken getQQToken() {
		return new QQToken();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
