package com.talreno.utils.imgselect;

import android.os.Handler;
import android.os.Message;

class UiHandler2 extends Handler
{
	final SelectImgActivity activity;

	UiHandler2(SelectImgActivity aActivity)
	{
		super();
		activity = aActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Any message triggers this work because the message code is never checked.
		activity.progressDialog.dismiss();
		activity.loadImages();
		activity.showDirPopup();
	}

}
