/*
 * Rescales each image the loader delivers to DetailsActivity so it fits the screen width, then
 * sets the scaled bitmap on the target view, which must be an ImageView or the cast throws.
 */
package com.talreno.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talreno.AppConstants;
import com.talreno.utils.BitmapUtils;

class DetailsImageLoadListener extends SimpleImageLoadingListener {
    final DetailsActivity activity;

    DetailsImageLoadListener(final DetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap leaves the view as the superclass left it.
        if (loadedImage != null) {
            int rawWidth = loadedImage.getWidth();
            int rawHeight = loadedImage.getHeight();

            // Width is capped at AppConstants.screenWidth and height keeps the ratio. With a cap of
            // 600, a 1200x800 image becomes 600x400.
            int newWidth = rawWidth >= AppConstants.screenWidth ? AppConstants.screenWidth : rawWidth;
            // The ratio is taken in double, because int division would give 0 whenever height is
            // below width. A 500x333 image under the cap keeps width 500, and (333/500)*500 = 333
            // after the int cast.
            int newHeight = (int) (((double) rawHeight / rawWidth) * newWidth);
            Bitmap newBitmap = BitmapUtils.scaleBitmap(loadedImage, newWidth, newHeight);
            ((ImageView) view).setImageBitmap(newBitmap);
        }
    }
}
