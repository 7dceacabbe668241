/*
 * Adds the shared parameters returned by AppConst.getRequestHeaders to each outgoing request
 * before it goes on down the OkHttp chain. GET requests get them as query parameters, and requests
 * whose body is a FormBody get a rebuilt body with them placed before the original fields. Any
 * other request, such as a multipart upload, keeps its URL and body as they were, and a null map
 * skips all rewriting.
 */
package com.dorronex.xblerge.net;

import com.dorronex.xblerge.AppConst;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Map<String, String> paramsMap = AppConst.getRequestHeaders();
        if (null != paramsMap) {
            Request.Builder requestBuilder = originalRequest.newBuilder();
            if ("GET".equalsIgnoreCase(originalRequest.method())) {
                HttpUrl.Builder httpBuilder = originalRequest.url().newBuilder();
                for (String key : paramsMap.keySet()) {
                    httpBuilder.addQueryParameter(key, paramsMap.get(key));
                }
                requestBuilder.url(httpBuilder.build());
            } else if (originalRequest.body() instanceof FormBody) {
                // Common fields go in first and the original fields after, so common {appid=a}
                // with body kwords=x becomes appid=a&kwords=x; a key present in both is sent
                // twice.
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (String key : paramsMap.keySet()) {
                    formBodyBuilder.add(key, paramsMap.get(key));
                }

                FormBody formBody = (FormBody) originalRequest.body();
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    formBodyBuilder.add(formBody.name(i), formBody.value(i));
                }
                requestBuilder.method(originalRequest.method(), formBodyBuilder.build());
            }

            Request request = requestBuilder.build();
            return chain.proceed(request).newBuilder().build();
        } else {
            return chain.proceed(originalRequest);
        }

    }


}
