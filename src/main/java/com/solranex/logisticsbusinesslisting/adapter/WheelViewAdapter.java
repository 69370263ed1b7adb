package com.solranex.logisticsbusinesslisting.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data source for a wheel widget. Items are addressed by index from 0 to getItemsCount() - 1.
 */
public interface WheelViewAdapter {

	/**
	 * Observers registered here must be removed with unregisterDataSetObserver.
	 */
	void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Returns count of items in wheel
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Returns wheel item by index
     * 
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view to prepare empty item
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
