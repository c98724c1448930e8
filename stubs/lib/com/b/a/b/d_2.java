// Stands in for the obfuscated name of Universal Image Loader's DisplayImageOptions (final there, so wrapped).
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
