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
        Request originalRequest = chain.a();
        // A null map skips all changes and passes the request on as it is.
        Map<String, String> paramsMap = AppConst.getRequestHeaders();
        if (null != paramsMap) {
            Request.Builder requestBuilder = originalRequest.e();
            if ("GET".equalsIgnoreCase(originalRequest.b())) {
                HttpUrl.Builder httpBuilder = originalRequest.a().o();
                for (String key : paramsMap.keySet()) {
                    httpBuilder.a(key, paramsMap.get(key));
                }
                requestBuilder.a(httpBuilder.c());
            } else if (originalRequest.d() instanceof FormBody) {
                // Common params are added before the original fields, so they come first in the
                // body.
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (String key : paramsMap.keySet()) {
                    formBodyBuilder.a(key, paramsMap.get(key));
                }

                FormBody formBody = (FormBody) originalRequest.d();
                int size = formBody.a();
                for (int i = 0; i < size; i++) {
                    formBodyBuilder.a(formBody.b(i), formBody.d(i));
                }
                requestBuilder.a(formBodyBuilder.a());
            }

            // Requests that are neither GET nor form-encoded, such as multipart, are rebuilt
            // without any added params.
            Request request = requestBuilder.b();
            return chain.proceed(request).h().a();
        } else {
            return chain.proceed(originalRequest);
        }

    }


}
