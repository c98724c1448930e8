// Stands in for the obfuscated name of Universal Image Loader's SimpleImageLoadingListener.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener implements a {
	public void a(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}

	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

	public void b(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
	}
}
