package com.talreno.utils.imgselect;

import android.view.View;
import android.view.WindowManager;

import com.talreno.R;

/**
 * 图片目录选择弹窗打开监听  
 * 
 *
 */
class PopupOpenListener implements View.OnClickListener
{
	final SelectImgActivity activity;

	PopupOpenListener(SelectImgActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Without a scan (no external storage) there is no popup to open.
		if (activity.dirPopup == null)
			return;
		activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir); //设置弹窗动画
		activity.dirPopup.showAsDropDown(activity.bottomLayout, 0, 0); //以底部布局为锚点显示
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes(); //设置背景变暗
		// Dims the whole window to 30% while the popup is open; PopupDismissListener restores it.
		lp.alpha = 0.3f;
		activity.getWindow().setAttributes(lp);
	}	
}
