package com.solranex.logisticsbusinesslisting.view;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener
{
	/**
	 * callback method to be invoked when current item clicked
	 * 点击的回掉的方法
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
