// Stands in for the obfuscated name of Universal Image Loader's ImageLoadingListener.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a {
	void a(String imageUri, View view);

	void a(String imageUri, View view, com.b.a.b.a.b failReason);

	void a(String imageUri, View view, Bitmap loadedImage);

	void b(String imageUri, View view);
}
