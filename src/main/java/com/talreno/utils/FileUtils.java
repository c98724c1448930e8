/*
 * File helpers that fetch an image into a folder with a bundled fallback, copy a single file, test
 * whether a path exists and delete files or whole trees. loadImage and ImageLoadListener both fall
 * back to startAssetCopy, which runs AssetCopyTask on a new thread with the caller's handler, so
 * results arrive asynchronously.
 */
package com.talreno.utils;

import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

	public static void loadImage(Context context, String imageUrl, String rootPath, String defaultPath, String fileName,
			Handler msgHandler) {
		
		// An empty URL skips the network and goes straight to the fallback copy.
		if (StringUtils.isEmpty(imageUrl)) {
			
			startAssetCopy(context, msgHandler, rootPath, defaultPath);
			
		} else {
			
			ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener(context, msgHandler, rootPath, defaultPath, fileName));
		}
	}
   
	public static void copyFile(String fromPath, String toPath) {
		try {
			int byteSum = 0;
			int byteRead = 0;
			File oldFile = new File(fromPath);
			// Only an existing, readable regular file is copied, and otherwise nothing happens;
			// errors are printed and not passed on to the caller.
			if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
				if (oldFile.exists()) {
					InputStream inStream = new FileInputStream(fromPath);
					FileOutputStream fs = new FileOutputStream(toPath);

					byte[] buffer = new byte[1444];
					while ((byteRead = inStream.read(buffer)) != -1) {
						byteSum += byteRead;
						System.out.println(byteSum);
						fs.write(buffer, 0, byteRead);

					}
					inStream.close();
					fs.close();
				}
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
	}
	
	public static boolean fileExists(String path){		
		File f = new File(path);
		return f.exists();
	}
	
	static void startAssetCopy(Context context, Handler msgHandler, String rootPath, String defaultPath){
		AssetCopyTask run = new AssetCopyTask(rootPath, defaultPath, context, msgHandler);
		Thread thread = new Thread(run);
		thread.start();
	}
	
	public static boolean deletePath(String path) {
		boolean flag = false;
		File file = new File(path);
		// A missing path returns false; files and directories each go to their own deleter.
		if (!file.exists()) {
			return flag;
		}
		if (file.isFile()) {
			return deleteFile(path);
		} else {
			return deleteDirectory(path);
		}
	}
	
	public static boolean deleteFile(String path) {
		boolean flag = false;
		File file = new File(path);
		if (file.isFile() && file.exists()) {
			flag = file.delete();
		}
		return flag;
	}
	public static boolean deleteDirectory(String path) {
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		File dirFile = new File(path);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		File[] fileArr = dirFile.listFiles();
		// Deletes depth first and stops at the first failure, which returns false and leaves the
		// remaining entries in place; the directory itself is removed last because it must be
		// empty by then.
		for (int i = 0; i < fileArr.length; i++) {
			if (fileArr[i].isFile()) {
				flag = deleteFile(fileArr[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			} else {
				flag = deleteDirectory(fileArr[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}
		if (!flag) {
			return false;
		}
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
}
