/*
 * Callback that receives the folder chosen in the directory popup.
 */
package com.talreno.utils.imgselect;

/**
 *  目录选择监听
 * 
 *
 */
public interface DirSelectListener
{
	void onDirSelected(ImageFolder folder);
}
