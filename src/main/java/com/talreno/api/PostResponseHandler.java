/*
 * Converts a POST response body to a String using the platform default charset and hands it to the
 * callback with the saved requestCode. A null body is delivered as null. On failure, onError
 * receives a plain Exception whose message is the body text, or "" without a body.
 */
package com.talreno.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class PostResponseHandler extends AsyncHttpResponseHandler {
	private final ResponseCallback callback;
	private final int requestCode;
	
	PostResponseHandler(ResponseCallback callback, int requestCode) {
		this.callback = callback;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = null;
		if (responseBody != null) {
			str = new String(responseBody);
		}
		// strip a leading byte order mark
		if (str != null && str.startsWith("\ufeff")) {
			str = str.substring(1);
		}
		if (callback != null) {
			callback.onSuccess(str, requestCode);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
		String errStr = "";
		if (responseBody != null) {
			errStr = new String(responseBody);
		}
		if (callback != null) {
			callback.onError(new Exception(errStr), requestCode);
		}
	}
}
