/*
 * Passes each OkHttp request on with its URL and headers unchanged. Once the response is back, it
 * resolves a host that is a name rather than a dotted number through InetAddress, and stores the
 * resulting address in the request statistics it was given. The connection wrapper creates those
 * statistics and later reads their ip field when it builds speed records.
 */
package com.cyvenor.irouting.okhttp;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterceptor implements Interceptor {
    /**
     * find() looks for three digit-and-dot groups anywhere in the host, so a dotted-quad numeric
     * host matches and a name with letters between its dots does not.
     */
    public static String ip_regex="(\\d*\\.){3}\\d*";
    // 通过Pattern对象编译正则表达式
    public static Pattern ip_pattern = Pattern.compile(ip_regex);
    /**
     * This is the same object the creating connection holds, so whatever is written here is
     * visible to it. When it is null, only the recording of the resolved address is skipped.
     */
    public HttpDnsURLConnection.RequestStats stats = null;
    /**
     * 初始化一个DefaultInterceptor
     *
     * @param requestStats 请求的统计信息
     */
    public DefaultInterceptor(HttpDnsURLConnection.RequestStats requestStats ) {
        this.stats = requestStats;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        // 获取到原始的url
        Request oldRequest = chain.request();

        String originalUrl = oldRequest.url().toString();
        String originalHost = oldRequest.url().host();
        Log.v("#httpdns#", "[DefaultInterceptor]origin url:" + originalUrl + ", host:" + originalHost);
        // 构建新的request。
        // 注意这里，我们并没有改接口Url信息。
        Request.Builder newBuilder = oldRequest.newBuilder();
        Request newRequest = newBuilder.build();
        Log.v("#httpdns#", "[DefaultInterceptor]newUrl:" + newRequest.url());
        Response response;
        response = chain.proceed(newRequest);
        // 本地解析
        if (!ip_pattern.matcher(originalHost).find() ){
            // This lookup runs after the response arrives and may block. A lookup failure is
            // logged and the response is still returned.
            try {
                InetAddress address = InetAddress.getByName(originalHost);
                String ip = address.getHostAddress();// IP地址字符串
                Log.v("#httpdns#","[DefaultInterceptor]InetAddress:"+originalHost+","+ip);
                if (stats!=null) stats.ip = ip;
            } catch (UnknownHostException e) {
                Log.v("#httpdns#","[DefaultInterceptor]InetAddress failed:"+originalHost);
            }
        }

        Log.v("#httpdns#", "[DefaultInterceptor]cost time : "+ (System.currentTimeMillis() -start) + "ms");
        return response;
    }
}
