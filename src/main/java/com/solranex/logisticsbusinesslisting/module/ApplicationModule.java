/*
 * Dagger module that supplies the app-wide Retrofit instance, built once per component because of
 * @Singleton. Retrofit parses responses with fastjson and sends requests through an OkHttp client
 * that carries a logging interceptor.
 */
package com.solranex.logisticsbusinesslisting.module;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

@dagger.Module
public class ApplicationModule {
    private final Context context;

    public ApplicationModule(Context context) {
        this.context=context;
    }

    @Provides
    @Singleton
    Retrofit getRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, without headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return new Retrofit.Builder()
                .baseUrl("http://wcf.service.example/AppService.svc/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor).build())
                .build();
    }
}
