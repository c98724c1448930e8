// Stands in for the obfuscated name of Universal Image Loader's ImageLoaderConfiguration (final there, so wrapped).
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
	final ImageLoaderConfiguration config;

	h(ImageLoaderConfiguration config) {
		this.config = config;
	}
}
