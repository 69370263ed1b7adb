package com.solranex.logisticsbusinesslisting.view;

/**
 * 回掉的接口
 */
public interface OnWheelScrollListener
{
	/**
	 * 滚动开始的回掉
	 * @param wheel 滚轮的自定义的view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束的回掉
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
