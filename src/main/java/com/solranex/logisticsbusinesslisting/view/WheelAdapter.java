package com.solranex.logisticsbusinesslisting.view;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter
{
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * 在非超出范围中滑动的num
	 * @param index
	 *            给定的num滑动
	 *            the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * 获得放入滚轮adapter的字符串text的最大长度
	 * 为了滑动的时候滚轮的循环使用，因为可以放入滚轮的view的大小是取决于参数值调入的View的长度
	 * @return 最长的字符串长度，如果item为null则为0
	 */
	int getMaximumLength();
}
