/*
 * Worker task for ImageLoader's thread pool: it decodes one image file scaled to its ImageView's
 * size, caches it, and posts the result to the UI handler.
 */
package com.talreno.utils.imgselect;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadImageTask implements Runnable {

    final ImageLoader imageLoader;

    private final ImageView imageView;
    private final String path;

    LoadImageTask(ImageLoader imageLoader, ImageView imageView, String path){
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.path = path;
    }


    @Override
    public void run() {
        //获得图片实际需要压缩的宽度和高度
        ImageSize imageSize = imageLoader.getImageViewSize(imageView);
        int width = imageSize.width;
        int height = imageSize.height;
        Bitmap bitmap = imageLoader.decodeSampledBitmap(path, width, height);
        imageLoader.addBitmapToCache(path, bitmap);
        ImageHolder holder = new ImageHolder(imageLoader);
        // Reads back from the cache, so if another task already cached this path, that bitmap is
        // the one shown.
        holder.bitmap = imageLoader.getBitmapFromCache(path);
        holder.imageView = imageView;
        holder.path = path;
        Message message = Message.obtain();
        message.obj = holder;
        imageLoader.uiHandler.sendMessage(message);
        // Gives back the permit PollingHandler took, so the polling thread can dispatch the next
        // task.
        imageLoader.threadPoolSemaphore.release();

    }
}
