/*
 * Callback for a tapped hot-search tag or for entered text.
 */
package com.solranex.logisticsbusinesslisting.jiekou;

import com.solranex.logisticsbusinesslisting.beans.HotsBean;

public interface Notesable {
    void getHot(HotsBean hotsBean);

    void getText(String text);
}
