package com.talreno.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * AsyncHttpClient gives all its threads one HttpContext, where two requests at once read each
 * other's connection ("Connection has been shut down"): each request gets a child context.
 */
class ChildContextHttpClient extends AsyncHttpClient {
	@Override
	protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
			String contentType, ResponseHandlerInterface handler, Context androidContext) {
		return super.newAsyncHttpRequest(client, new BasicHttpContext(context), request, contentType, handler, androidContext);
	}
}
