/*
 * A lazily created shared instance. getRetrofit keeps no state and builds a fresh Retrofit on each
 * call, so a caller that needs the same one again should hold on to it.
 */
package com.ralrarix.sp.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for a base URL, parsing bodies with Gson and returning RxJava2 Observables.
 */
public class RemoteHelper {
    private static RemoteHelper sInstance;

    public static RemoteHelper getInstance() {
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null)
                    sInstance = new RemoteHelper();
            }
        }
        return sInstance;
    }

    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
