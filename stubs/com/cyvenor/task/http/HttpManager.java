// Stand-in for the Mgtv SDK's HttpManager (closed vendor SDK, not served): builds the SDK's shared OkHttpClient from the headers and interceptors it is given.
package com.cyvenor.task.http;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {

    static OkHttpClient client = new OkHttpClient();

    public static class Config {
        private final HashMap<String, String> headers = new HashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public void setHeaders(HashMap<String, String> headers) {
            this.headers.clear();
            this.headers.putAll(headers);
        }

        public void addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
        }
    }

    public static void init(Context context, final Config config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : config.headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            }
        });
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
    }
}
