// Stand-in for the Mgtv SDK's obfuscated client holder com.cyvenor.task.http.d (closed vendor SDK, not served): a() is the shared OkHttpClient HttpManager built.
package com.cyvenor.task.http;

import okhttp3.OkHttpClient;

public class d {

    public static OkHttpClient a() {
        return HttpManager.client;
    }
}
