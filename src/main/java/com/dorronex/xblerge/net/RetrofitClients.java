/*
 * Builds the two shared Retrofit instances, one on BASE_URL and one on BOSS_URL, with the same
 * OkHttp setup. CommonParamsInterceptor adds the shared parameters as an application interceptor.
 * A network interceptor keyed on an MD5 of the request rewrites any repeat seen within 500 ms, and
 * the last send times live in the static requestTimes map that both clients share. The instances
 * sit in a nested holder class, so they are created on first use of either getter and reused
 * afterwards.
 */
package com.dorronex.xblerge.net;

import android.support.v4.util.ArrayMap;

import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.MD5Util;
import com.dorronex.xblerge.util.Settings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClients {

    private static ArrayMap<String, io.reactivex.disposables.CompositeDisposable> disposables = new ArrayMap<>();
    public static Map<String, Long> requestTimes = new HashMap<String, Long>();
    /**
     * Each host is picked by LogUtil.DEBUG and then passed through Settings.hostUrl, whose result
     * becomes the base URL; for BOSS_URL both branches give the same string.
     */
    private static final String BASE_URL = Settings.hostUrl(LogUtil.DEBUG?"https://testapi.example":"https://api.example");
    private static final String BOSS_URL = Settings.hostUrl(LogUtil.DEBUG?"https://shop.example":"https://shop.example");

    public static Retrofit getMainRetrofit() {
        return RetrofitHolder.mainRetrofit;
    }

    public static Retrofit getBossRetrofit() {
        return RetrofitHolder.bossRetrofit;
    }

    /**
     * Calling either getter loads this class, whose static initializers run in textual order and
     * build both instances at once; JVM class initialization makes this happen a single time even
     * with concurrent callers.
     */
    private static class RetrofitHolder {
        private static Retrofit mainRetrofit = createMainRetrofit();
        private static Retrofit bossRetrofit = createBossRetrofit();

        public static Retrofit createMainRetrofit() {
            if (mainRetrofit == null) {
                // a request repeated within 500 ms is given an empty url so that it fails
                Interceptor interceptor  = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // The key is the upper-case MD5 of request.toString(), so two requests
                        // count as the same only when their string forms match; as a network
                        // interceptor this sees the request after the application interceptors
                        // have rewritten it.
                        String md5 =  MD5Util.getUpperMD5Str(request.toString());
                        // The read, compare and write happen as one step under the class lock
                        // because requestTimes is a plain HashMap shared by both clients'
                        // interceptors.
                        synchronized (RetrofitClients.class) {
                        // Example: a first send at now=1000 finds no entry, so lastTime is 0 and
                        // the gap of 1000 is not under 500, so 1000 is stored and the call
                        // proceeds. A repeat at 1300 gives 300 and is rewritten without touching
                        // the stored time. A repeat at 1600 gives 600, proceeds and stores 1600.
                        long lastTime = requestTimes.get(md5) != null  ? requestTimes.get(md5) : 0 ;
                        long now = System.currentTimeMillis();
                        if(now - lastTime < 500){
                            request  = request.newBuilder().url("").build();
                        }else{
                            requestTimes.put(md5, now);
                        }
                        }
                        Response response= chain.proceed(request);
                        return response.newBuilder().build();
                    }
                };
                // Application interceptors run in the order they are added, so in debug builds
                // CommonParamsInterceptor rewrites the request before the logging interceptor
                // prints it; the network interceptor runs later, just before sending.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(7, TimeUnit.SECONDS)
                        .readTimeout(6, TimeUnit.SECONDS)
                        .writeTimeout(7, TimeUnit.SECONDS)
                        .addNetworkInterceptor(interceptor)
                        .addInterceptor(new CommonParamsInterceptor());
                if (LogUtil.DEBUG) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.addInterceptor(httpLoggingInterceptor);
                }

                OkHttpClient client = builder.build();
                mainRetrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
            return mainRetrofit;
        }

        public static Retrofit createBossRetrofit() {
            // Built exactly like createMainRetrofit except that it uses BOSS_URL and stores into
            // bossRetrofit, so changes to timeouts or interceptors must be made in both.
            if (bossRetrofit == null) {
                // a request repeated within 500 ms is given an empty url so that it fails
                Interceptor interceptor  = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String md5 =  MD5Util.getUpperMD5Str(request.toString());
                        synchronized (RetrofitClients.class) {
                        long lastTime = requestTimes.get(md5) != null  ? requestTimes.get(md5) : 0 ;
                        long now = System.currentTimeMillis();
                        if(now - lastTime < 500){
                            request  = request.newBuilder().url("").build();
                        }else{
                            requestTimes.put(md5, now);
                        }
                        }
                        Response response= chain.proceed(request);
                        return response.newBuilder().build();
                    }
                };
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(7, TimeUnit.SECONDS)
                        .readTimeout(6, TimeUnit.SECONDS)
                        .writeTimeout(7, TimeUnit.SECONDS)
                        .addNetworkInterceptor(interceptor)
                        .addInterceptor(new CommonParamsInterceptor());
                if (LogUtil.DEBUG) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.addInterceptor(httpLoggingInterceptor);
                }

                OkHttpClient client = builder.build();
                bossRetrofit = new Retrofit.Builder()
                        .baseUrl(BOSS_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
            return bossRetrofit;
        }



    }
}
