/*
 * Refreshes the activity's counter text after each selection change. It ignores its arguments and
 * reads the shared list size, so adds and removes alike show the current total.
 */
package com.talreno.utils.imgselect;

/**
 * 已选择图片数量监听器  
 * 
 *
 */
class SelectCountListener implements SelectListener
{
	SelectCountListener(SelectImgActivity activity)
	{
		this.activity = activity;
	}

	final SelectImgActivity activity;

	@Override
	public void onSelectChanged(boolean add, String imagePath)
	{
		activity.totalCountView.setText("已选择" + ImageAdapter.selectedImages.size() + "张");
	}

}
