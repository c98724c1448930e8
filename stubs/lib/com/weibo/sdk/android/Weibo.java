// Stand-in for the old Weibo SDK's Weibo: the app configuration handed to the SSO handler.
package com.weibo.sdk.android;

public class Weibo {

	private Weibo() {
	}

	public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
		return new Weibo();
	}
}
