/*
 * Callback contract through which the model returns a company-list result, or an integer error
 * code, to the presenter.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.presenter;

import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;

public interface CompanyListDataLister {
    void onSuccess(ShowCommpanyListBeans result);
    void onError(int i);
}
