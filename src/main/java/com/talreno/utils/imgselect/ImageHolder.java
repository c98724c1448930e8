/*
 * Carries a decoded bitmap together with its source path and the ImageView it is meant for, tied
 * to the ImageLoader that owns it.
 */
package com.talreno.utils.imgselect;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片信息 
 *
 */
class ImageHolder
{
	final ImageLoader owner;
	Bitmap bitmap;
	String path;
	ImageView imageView;

    ImageHolder(ImageLoader owner)
	{
		this.owner = owner;
	}
}
