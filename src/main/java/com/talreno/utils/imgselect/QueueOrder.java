package com.talreno.utils.imgselect;

/**
 * 加载图片的队列顺序 
 *
 */
public enum QueueOrder
{
	/**
	 * 先进先出队列，早添加的图片先加载.
	 */
	FIFO,

	/**
	 * 后进先出队列，后添加的图片先加载.
	 */
	LIFO
}
