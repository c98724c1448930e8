/*
 * Handler, bound to the thread that created it, that puts a finished bitmap into its ImageView.
 */
package com.talreno.utils.imgselect;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class UiHandler extends Handler {

    final ImageLoader imageLoader;
    UiHandler(ImageLoader imageLoader){
        this.imageLoader = imageLoader;
    }

    @Override
    public void handleMessage(Message message) {
        ImageHolder holder = (ImageHolder) message.obj;

        ImageView imageView = holder.imageView;
        Bitmap bitmap = holder.bitmap;
        String path = holder.path;

        // Skips the bitmap if the view's tag has since changed to another path, meaning the view
        // was reused for a different image.
        if (imageView.getTag().toString().equals(path)){
            imageView.setImageBitmap(bitmap);
        }
    }
}
