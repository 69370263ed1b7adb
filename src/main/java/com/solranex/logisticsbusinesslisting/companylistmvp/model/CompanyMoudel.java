/*
 * Model contract for fetching the company list, where the caller supplies the listener, the
 * Retrofit instance and the request bean to send.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.model;

import com.solranex.logisticsbusinesslisting.beans.CommpanyList;
import com.solranex.logisticsbusinesslisting.companylistmvp.presenter.CompanyListDataLister;

import retrofit2.Retrofit;

public interface CompanyMoudel {
    void getCompanyList(CompanyListDataLister dataLister, Retrofit retrofit, CommpanyList commpanyList);
}
