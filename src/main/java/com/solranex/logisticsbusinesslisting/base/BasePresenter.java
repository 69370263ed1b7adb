/*
 * Presenter contract with a single start() method to implement.
 */
package com.solranex.logisticsbusinesslisting.base;

public interface BasePresenter {

    void start();
}
