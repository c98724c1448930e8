// Stand-in for the old Weibo SDK's Weibo (obfuscated b_2): the app configuration handed to the SSO handler.
package com.c.a.a;

public class b_2 {

	private b_2() {
	}

	public static b_2 a(String appKey, String redirectUrl, String scope) {
		return new b_2();
	}
}
