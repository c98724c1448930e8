/*
 * Runs on the thread that created the handler and ignores the message code. It dismisses the
 * progress dialog, loads the images, then shows the directory popup, in that order.
 */
package com.talreno.utils.imgselect;

import android.os.Handler;
import android.os.Message;

class ScanDoneHandler extends Handler
{
	final SelectImgActivity activity;

	ScanDoneHandler(SelectImgActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.progressDialog.dismiss();
		activity.loadImages();
		activity.showDirPopup();
	}

}
