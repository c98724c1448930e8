// Stands in for the obfuscated name of Universal Image Loader's ImageLoaderConfiguration.Builder.
package com.b.a.b;

import android.content.Context;

import com.b.a.a.a.a.b;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j extends ImageLoaderConfiguration.Builder {
	public j(Context context) {
		super(context);
	}

	public j a(int priority) {
		threadPriority(priority);
		return this;
	}

	public j a() {
		denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public j a(b cache) {
		diskCache(cache);
		return this;
	}

	public j b(int size) {
		diskCacheSize(size);
		return this;
	}

	public j a(QueueProcessingType type) {
		tasksProcessingOrder(type);
		return this;
	}

	public h b() {
		return new h(build());
	}
}
