/*
 * Provides one shared Retrofit instance for the app's API calls. The singleton is created under a
 * class lock and takes its OkHttp client from OkHttpClientFactory. The Retrofit object is built on
 * first use with the scalars converter, so responses come back as strings or primitives. It also
 * uses the RxJava2 call adapter, so service methods can return reactive types.
 */
package com.gartatix.ml.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求：客户端
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    private final OkHttpClient httpClient;
    private Retrofit retrofit;

    private RetrofitClient() {
        // The HTTP client is fixed for the life of the singleton and reused by the Retrofit
        // instance built later.
        this.httpClient = OkHttpClientFactory.getInstance().buildClient();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            // The check is repeated inside the lock because another thread may have created the
            // instance while this one waited.
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public static final String BASE_URL = "https://api.app.example/";

    /**
     * 获取Retrofit，首次调用时创建
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Retrofit requires the base URL to end in "/" so that relative endpoint paths resolve
            // beneath it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient).build();
        }
        return retrofit;
    }
}
