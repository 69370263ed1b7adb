/*
 * View contract, generic in presenter type T, receiving it via setPresenter.
 */
package com.solranex.logisticsbusinesslisting.base;

public interface BaseView<T > {

    void setPresenter(T presenter);
}
