/*
 * Callback told when an image path is selected (add is true) or deselected.
 */
package com.talreno.utils.imgselect;

/**
 * 图片选择变化监听  
 *
 */
public interface SelectListener
{
	void onSelectChanged(boolean add,String imagePath);
}
