/*
 * Image helpers for Universal Image Loader. Two option presets share one placeholder for loading,
 * an empty URI and failure, and both cache in memory and on disk; the second also draws rounded
 * corners. Two URL helpers take a path's last segment and rewrite server image paths into sized
 * cache URLs.
 */
package com.talreno.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talreno.R;

public class ImageHelper {
    public static int defaultSize = 30;

    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.main_item_default_img)
                .showImageForEmptyUri(R.drawable.main_item_default_img)
                .showImageOnFail(R.drawable.main_item_default_img).cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions roundedOptions(int radius) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_head_defauld)
                .showImageForEmptyUri(R.drawable.user_head_defauld)
                .showImageOnFail(R.drawable.user_head_defauld).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
    }

    /**
     * Returns the text after the last "/", so "/upload/a/b.png" gives "b.png". Null, blank, or any
     * value containing "null" (even "nullable.png") gives "".
     */
    public static String fileName(String value) {
        String fileName = "";
        if (value != null && value.trim().length() != 0
                && !value.trim().contains("null")) {
            String[] components = value.split("/");
            fileName = components[components.length - 1];
        }
        return fileName;
    }

    public static String cacheImageUrl(String url, int width, int height, int size) {
        String urlCache = "";
        if (StringUtils.isEmpty(url)) {
            return urlCache;
        }
        // Only URLs that start with "http:" and do not contain the API base come back unchanged;
        // all others are rewritten, and every occurrence of the name or "upload" is replaced. For
        // example, "/upload/x/a.png" at 100x80 with size 2 becomes
        // "/upload/cache/100x80-2/x/original/a.png", which then gets the API base and a slash in
        // front.
        if (!url.startsWith("http:") || url.contains("http://dev2.server.example/api")) {
            try {
                String fileName = fileName(url);
                urlCache = url.replace(fileName, "original/" + fileName)
                        .replace("upload", "upload/cache/" + width + "x" + height + "-" + size);
                if (!urlCache.contains("http://dev2.server.example/api")) {
                    urlCache = "http://dev2.server.example/api/" + urlCache;
                }
            } catch (Exception e) {
                System.out.println("getImageCacheUrlString null string !");
                urlCache = "";
            }
            return urlCache;
        } else {
            return url;
        }
    }
}
