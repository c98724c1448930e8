// Stand-in for the old Weibo SDK's SsoHandler (obfuscated c.a): authorisation completes with the uid in the system property talreno.weibo.uid, or cancels without it.
package com.c.a.a.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.c.a.a.b_2;
import com.c.a.a.f;

public class a {

	public a(Activity activity, b_2 weibo) {
	}

	public void a(f listener) {
		String uid = System.getProperty("talreno.weibo.uid");
		if (TextUtils.isEmpty(uid)) {
			listener.a();
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", "token-" + uid);
		values.putString("expires_in", "86400");
		listener.a(values);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
