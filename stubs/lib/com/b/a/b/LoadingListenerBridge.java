// Stands in for Universal Image Loader's ImageLoadingListener calls, handed on to the obfuscated listener com.b.a.b.f.a.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LoadingListenerBridge implements ImageLoadingListener {
	private final com.b.a.b.f.a listener;

	LoadingListenerBridge(com.b.a.b.f.a listener) {
		this.listener = listener;
	}

	public void onLoadingStarted(String uri, View view) {
		listener.a(uri, view);
	}

	public void onLoadingFailed(String uri, View view, FailReason reason) {
		listener.a(uri, view, new com.b.a.b.a.b(reason));
	}

	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		listener.a(uri, view, bitmap);
	}

	public void onLoadingCancelled(String uri, View view) {
		listener.b(uri, view);
	}
}
