/*
 * Restores the activity window to full opacity when the directory popup closes, undoing the 0.3
 * alpha dimming that PopupOpenListener applies on opening.
 */
package com.talreno.utils.imgselect;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗消失监听，以恢复背景为明亮  
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final SelectImgActivity activity;

	PopupDismissListener(SelectImgActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
