/*
 * Creates the SearchApi used by ApiHolder. The constructor already builds one on its own OkHttp
 * client, which has shorter timeouts, no interceptors and AppConst.boosHost as its base URL.
 * getService therefore returns that instance and falls back to the BOSS_URL Retrofit from
 * RetrofitClients only if the public service field has been set to null.
 */
package com.dorronex.xblerge.net;

import com.google.gson.Gson;
import com.dorronex.xblerge.AppConst;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    public static Map<String, Long> requestTimes = new HashMap<String, Long>();
    public SearchApi service;

    public SearchApi getService() {
        if (service == null) {
            service = RetrofitClients.getBossRetrofit()
                    .create(SearchApi.class);
        }
        return service;
    }

    /**
     * Package-private, so instances are made inside this package, as ApiHolder does.
     */
    ServiceFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        service = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(AppConst.boosHost)
                .build()
                .create(SearchApi.class);
    }


}
