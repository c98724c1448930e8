// Stands in for the obfuscated name of android-async-http's AsyncHttpClient.
package com.a.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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

	// The served client gives all its threads one HttpContext, where two requests at once read each
	// other's connection ("Connection has been shut down"): each request gets a child context.
	@Override
	protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
			String contentType, ResponseHandlerInterface handler, Context androidContext) {
		return super.newAsyncHttpRequest(client, new BasicHttpContext(context), request, contentType, handler, androidContext);
	}
}
