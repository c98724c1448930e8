package com.talreno.utils.imgselect;

import android.graphics.Bitmap;

/**
 * Memory cache of decoded bitmaps, sized in bytes.
 */
class ImageCache extends android.support.v4.c.f {
	final ImageLoader loader;

	ImageCache(ImageLoader loader, int maxBytes) {
		super(maxBytes);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
