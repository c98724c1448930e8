/*
 * Queries the media store for JPEG and PNG images, sorted by modification date ascending, and
 * builds one ImageFolder per distinct parent directory. Folders, the total count and the fullest
 * directory are written into fields of the activity. When done, it posts a message to the
 * activity's handler so the UI is updated on that handler's thread.
 */
package com.talreno.utils.imgselect;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import java.io.File;

/**
 * 扫描SD卡中的图片文件
 * 
 * 
 * 
 */
class ImageScanTask implements Runnable
{
	final SelectImgActivity activity;

	ImageScanTask(SelectImgActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = activity.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, Media.DATE_MODIFIED);
		String firstImage = null; // 记录第一张图片的路径
		Log.e("TAG", cursor.getCount() + "");
		while (cursor.moveToNext())
		{
			String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
			Log.e("TAG", path);
			if (firstImage == null)
				firstImage = path;
			File parentFile = new File(path).getParentFile(); // 获取图片所在目录
			if (parentFile == null) // 没有上级目录，进入下一次循环
				continue;
			String dirPath = parentFile.getAbsolutePath(); // 获取图片目录路径
			// scannedDirs makes each directory count once. A folder's first image is the first
			// matching row from that directory in date order.
			if (activity.scannedDirs.contains(dirPath)) // 包含该目录，进入下一次循环
				continue;
			activity.scannedDirs.add(dirPath); // 添加目录到集合
			ImageFolder folder = new ImageFolder();
			folder.setPath(dirPath);
			folder.setFirstImagePath(path);
			// The count comes from listing the directory through ImageFileFilter, not from
			// counting cursor rows.
			String[] names = parentFile.list(new ImageFileFilter(activity));
			if (names == null) // 目录无法列出，进入下一次循环
				continue;
			int count = names.length;
			// totalImageCount ends up as the sum of all folder counts.
			activity.totalImageCount += count;
			folder.setImageCount(count);
			activity.folders.add(folder);
			// The comparison is strictly greater, so on a tie the earlier folder stays chosen:
			// counts 5, 8, 8 pick the second folder.
			if (count > activity.maxImageCount)
			{
				activity.maxImageCount = count; // 记录目录中图片的最大数量
				activity.imageDir = parentFile; // 此目录中图片数量比较多，默认选择此目录为扫描目录
			}
		}
		cursor.close();
		activity.scannedDirs = null; // 释放目录集合
		// ScanDoneHandler does the UI work on the main thread.
		activity.handler.sendEmptyMessage(0x110); // handler发送0x110号消息
	}

}
