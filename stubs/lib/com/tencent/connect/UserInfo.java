// Stand-in for the QQ Open SDK's UserInfo: completes with the system properties talreno.qq.nickname / talreno.qq.avatar as nickname / figureurl_qq_2, or cancels without a nickname.
package com.tencent.connect;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.HashMap;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		String nickname = System.getProperty("talreno.qq.nickname");
		if (TextUtils.isEmpty(nickname)) {
			listener.onCancel();
			return;
		}
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("nickname", nickname);
		String avatar = System.getProperty("talreno.qq.avatar");
		if (avatar != null) {
			info.put("figureurl_qq_2", avatar);
		}
		listener.onComplete(new JSONObject(info));
	}
}
