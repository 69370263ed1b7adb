/*
 * Single-method callback, hasFocus, taking no arguments, signalling gained focus.
 */
package com.solranex.logisticsbusinesslisting.jiekou;

public interface OngetFocusListener {
    public void hasFocus();
}
