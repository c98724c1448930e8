/*
 * Receives ImageLoader results for FileUtils.loadImage. A loaded bitmap is saved to
 * saveDir/fileName and the path is sent to the handler as what 4, while a failed save or a failed
 * load starts the fallback asset copy instead. The start and cancel callbacks are ignored, so a
 * cancelled load reports nothing.
 */
package com.talreno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {

	private final Context context;
	private final Handler handler;
	private final String saveDir;
	private final String fallbackPath;
	private final String fileName;
	
	ImageLoadListener(Context context, Handler handler, String saveDir, String fallbackPath, String fileName){
		this.context = context;
		this.handler = handler;
		this.saveDir = saveDir;
		this.fallbackPath = fallbackPath;
		this.fileName = fileName;
	}	

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap bitmap) {
		
		File path = BitmapUtils.saveBitmap(bitmap, saveDir, fileName);
		// A null file means the save failed, so the fallback asset is copied in its place.
		if (path == null) {
			FileUtils.startAssetCopy(context, handler, saveDir, fallbackPath);
		} else {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = saveDir + "/" + fileName;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		FileUtils.startAssetCopy(context, handler, saveDir, fallbackPath);

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
