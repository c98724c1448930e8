// Stands in for the obfuscated name of Universal Image Loader's DisplayImageOptions.Builder.
package com.b.a.b;

import com.b.a.b.c.b;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 extends DisplayImageOptions.Builder {
	public f_2 a(int imageRes) {
		showImageOnLoading(imageRes);
		return this;
	}

	public f_2 b(int imageRes) {
		showImageForEmptyUri(imageRes);
		showImageOnFail(imageRes);
		return this;
	}

	public f_2 a(boolean cache) {
		cacheInMemory(cache);
		return this;
	}

	public f_2 b(boolean cache) {
		cacheOnDisk(cache);
		return this;
	}

	public f_2 a(b displayer) {
		displayer(displayer);
		return this;
	}

	public d_2 a() {
		return new d_2(build());
	}
}
