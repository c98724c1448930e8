package com.talreno.utils.imgselect;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the same kinds the media query keeps: JPEG and PNG, by file name.
 */
class ImageFileFilter implements FilenameFilter {
	final SelectImgActivity activity;

	ImageFileFilter(SelectImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
