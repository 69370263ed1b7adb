package com.solranex.logisticsbusinesslisting.view;

/**
 * Wheel changed listener interface
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener
{
	/**
	 * 是在将wheel（滚轮）选中的回掉
	 * @param wheel 滚轮的自定义view
	 * @param oldValue 原始位置
	 * @param newValue 选中位置
	 *            the new wheel position
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
