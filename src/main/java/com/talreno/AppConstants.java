/*
 * Holds shared static values: screen width and height, which start at 0, and image cache paths,
 * which are built once under external storage when the class loads.
 */
package com.talreno;

import android.os.Environment;

public class AppConstants {
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String appName = "TalreNo";
	public static final String externalStorageRoot = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * MyApplication.initImageLoader uses this path as the image loader's disk cache directory.
	 */
	public static final String universalCacheDir = externalStorageRoot + "/"
			+ "TalreNo" + "/" + "universal_cache_dir";
}
