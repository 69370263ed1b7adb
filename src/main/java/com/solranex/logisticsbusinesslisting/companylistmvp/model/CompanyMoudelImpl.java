/*
 * Fetches the company list. The request bean is serialized to JSON with fastjson and posted
 * through a Retrofit-created ComapyListAPI. The outcome reaches the listener asynchronously
 * through callbacks, never as a return value.
 */
package com.solranex.logisticsbusinesslisting.companylistmvp.model;

import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.beans.CommpanyList;
import com.solranex.logisticsbusinesslisting.beans.ShowCommpanyListBeans;
import com.solranex.logisticsbusinesslisting.companylistmvp.presenter.CompanyListDataLister;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CompanyMoudelImpl implements CompanyMoudel {
    @Override
    public void getCompanyList(final CompanyListDataLister listener, Retrofit retrofit, CommpanyList bean) {
        ComapyListAPI api = retrofit.create(ComapyListAPI.class);
        String str_json = JSONObject.toJSONString(bean);
        RequestBody requestBody =
                RequestBody.create
                        (MediaType.parse("application/json; charset=utf-8"), str_json);
        Call<ShowCommpanyListBeans> call = api.getCompanyList(requestBody);
        call.enqueue(new Callback<ShowCommpanyListBeans>() {
            @Override
            public void onResponse(Call<ShowCommpanyListBeans> call, Response<ShowCommpanyListBeans> response) {
                // Only status 200 counts as success. Any other status, such as 404 or 500, goes to
                // onError with that code.
                if (response.code() == 200) {
                    ShowCommpanyListBeans infoList = response.body();
                    listener.onSuccess(infoList);
                } else {
                    listener.onError(response.code());
                }

            }

            @Override
            public void onFailure(Call<ShowCommpanyListBeans> call, Throwable t) {
                t.getMessage();
                // Transport failures report 1, a value no HTTP status uses, so the listener can
                // tell them apart from server replies.
                listener.onError(1);
            }
        });
    }
}
