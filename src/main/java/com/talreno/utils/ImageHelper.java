package com.talreno.utils;

import com.b.a.b.c.b;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.talreno.R;

public class ImageHelper {
    public static int defaultSize = 30;

    public static d_2 defaultOptions() {
        return new f_2()
                .a(R.drawable.main_item_default_img)
                .b(R.drawable.main_item_default_img).a(true).b(true)
                .a();
    }

    public static d_2 roundedOptions(int radius) {
        return new f_2()
                .a(R.drawable.user_head_defauld)
                .b(R.drawable.user_head_defauld).a(true).b(true)
                .a(new b(radius))
                .a();
    }

    /**
     * Returns the text after the last "/", e.g. "a/b/c.png" gives "c.png". Null, blank, or any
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
        // Only URLs starting with "http:" that lack the API base come back unchanged. Example:
        // "/upload/img/a.png" with 100, 80, 30 becomes
        // "/upload/cache/100x80-30/img/original/a.png" before the base is prefixed. String.replace
        // rewrites every match.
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
