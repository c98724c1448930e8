// Stand-in for the old Weibo SDK's Oauth2AccessToken (obfuscated a_2): a token and its expiry time.
package com.c.a.a;

import android.text.TextUtils;

public class a_2 {
	private final String token;
	private long expiresTime;

	public a_2(String token, String expiresIn) {
		this.token = token;
		if (expiresIn != null && !expiresIn.equals("0")) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	public boolean a() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String b() {
		return token;
	}

	public long d() {
		return expiresTime;
	}
}
