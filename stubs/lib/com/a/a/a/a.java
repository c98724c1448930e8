// Stands in for the obfuscated name of android-async-http's AsyncHttpClient.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

public class a extends AsyncHttpClient {
	public void a(int timeout) {
		setTimeout(timeout);
	}

	public RequestHandle a(String url, u params, g handler) {
		return get(url, params, handler);
	}

	public RequestHandle b(String url, u params, g handler) {
		return post(url, params, handler);
	}
}
