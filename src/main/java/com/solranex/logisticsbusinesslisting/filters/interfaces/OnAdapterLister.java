/*
 * Callback fired when a third-level cell is tapped, with its second-level parent.
 */
package com.solranex.logisticsbusinesslisting.filters.interfaces;

import com.solranex.logisticsbusinesslisting.filters.module.Zidian;

public interface OnAdapterLister {
    void show(Zidian.TwoBean dd, Zidian.ThreeBean cc);
}
