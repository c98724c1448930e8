package com.talreno.widget;

/**
 * MyScrollLayout fires this when a snap starts, not when it finishes.
 */
public interface PageChangeListener {
	
	/**
	 * 滑动到某一页时调用
	 * @param  whichPage 0 第一页 1 第二页...
	 */
	void onPageSelected(int whichPage);
}
