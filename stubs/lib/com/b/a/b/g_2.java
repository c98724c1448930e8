// Stands in for the obfuscated name of Universal Image Loader's ImageLoader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 {
	private static final g_2 instance = new g_2();

	public static g_2 a() {
		return instance;
	}

	public void a(h config) {
		ImageLoader.getInstance().init(config.config);
	}

	public void a(String uri, ImageView view, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, view, options.options);
	}

	public void a(String uri, ImageView view, d_2 options, com.b.a.b.f.a listener) {
		ImageLoader.getInstance().displayImage(uri, view, options.options, new LoadingListenerBridge(listener));
	}

	public void a(String uri, com.b.a.b.f.a listener) {
		ImageLoader.getInstance().loadImage(uri, new LoadingListenerBridge(listener));
	}
}
