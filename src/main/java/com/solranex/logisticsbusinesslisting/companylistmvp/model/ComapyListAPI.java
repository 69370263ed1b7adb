/*
 * Retrofit service with one POST to GetUserInfoList, relative to the Retrofit base URL, sending a
 * raw body and parsing the reply into ShowCommpanyListBeans.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.model;

import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ComapyListAPI {
    @POST("GetUserInfoList")
    Call<ShowCommpanyListBeans> getCompanyList(@Body RequestBody info);
}
