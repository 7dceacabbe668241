/*
 * Rewrites each OkHttp request so that it is sent to an IP chosen by the native HttpDNS lookup,
 * while the original name stays in the Host header. The host is first registered with
 * HttpDnsSettings, then looked up with the network type and operator from NetInfo. Only an answer
 * matching the dotted-number pattern is put into the URL; any other answer leaves the request
 * unchanged. Start and end times and the answer go into the shared RequestStats.
 */
package com.cyvenor.irouting.okhttp;

import android.util.Log;

import com.cyvenor.irouting.HttpDnsSettings;
import com.cyvenor.irouting.net.NetInfo;
import com.cyvenor.irouting.utils.JniHttpdns;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 使用OkHttp时的拦截器：通过httpdns获取host对应的ip，并用ip替换请求url中的host
 */
public class HttpDnsInterceptor extends DefaultInterceptor {
    public static String ipv4_regex="(\\d*\\.){3}\\d*";
    // 通过Pattern对象编译正则表达式
    public static Pattern ipv4_pattern = Pattern.compile(ipv4_regex);
    /**
     * Static, so it holds the last rewritten URL produced by any instance on any thread.
     */
    public static String replacedUrl;

    public HttpDnsInterceptor(HttpDnsURLConnection.RequestStats stats) {
        super(stats);
    }

    /**
     * Each null argument is logged and turned into HttpDnsException. The host is passed to
     * replaceFirst as a regular expression, so only its first match in the URL is swapped and the
     * scheme, port, path and query stay as they were.
     */
    public static String replaceHostWithIp(String url, String host, String ip) throws HttpDnsException {
        if (url == null) {Log.e("#httpdns#","URL NULL"); throw new HttpDnsException();}
        if (host == null) {Log.e("#httpdns#","host NULL");throw new HttpDnsException();}
        if (ip == null) {Log.e("#httpdns#","ip NULL");throw new HttpDnsException();}

        String ipUrl = url;
        if (url!=null && host!=null && ip!=null) {
            // 把url里面的host字段用ip来替代，得到ipUrl
            ipUrl = url.replaceFirst(host, ip);
            Log.v("#httpdns#", "ipUrl : " + ipUrl);
        }
        return ipUrl;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (stats!=null) stats.overallStart = System.currentTimeMillis();
        // 获取到原始的url
        Request request = chain.request(); // request里面是包含url的
        String originalUrl = request.url().toString();
        String originalHost = request.url().host();
        HttpDnsSettings.registerHost(originalHost);
        Log.v("#httpdns#", "origin url:" + originalUrl);
        Log.v("#httpdns#", "origin host:" + originalHost);
        // 构建新的request。
        Request.Builder newBuilder = request.newBuilder();

        if (!ipv4_pattern.matcher(originalHost).find()) {
            // 通过httpdns同步获取host对应的最佳ip
            JniHttpdns jniHttpdns = JniHttpdns.getInstance();
            String hostIp = new String(jniHttpdns.http_query_bestip(originalHost, NetInfo.getInstance().netType, NetInfo.getInstance().netOperator));
            // The raw answer is recorded even when it is not usable as an IP, so the stats show
            // what the lookup returned.
            if (stats!=null) stats.ip = hostIp;
            Log.v("#httpdns#","use hostIp:"+hostIp);
            if (ipv4_pattern.matcher(hostIp).find()){
                try {
                    String ipUrl = replaceHostWithIp(originalUrl, originalHost, hostIp);
                    replacedUrl = ipUrl;
                    newBuilder.url(ipUrl);
                    // Keeps the original name for the server; without it OkHttp would derive Host
                    // from the URL, which now holds the IP.
                    newBuilder.header("Host", originalHost);
                    Log.v("#httpdns#", "the host has replaced with ip " + hostIp);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                Log.e("#httpdns#","can't get the ip , can't replace the host");
            }
        }

        Request newRequest = newBuilder.build();
        Log.v("#httpdns#", "newUrl:" + newRequest.url());
        Response response = null;
        // Failures are printed and rethrown, so the caller sees the original I/O cause.
        try {
            response = chain.proceed(newRequest);
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }

        // overallEnd is set only after proceed succeeds. If proceed throws, totalCost sees an end
        // of 0 and clamps the negative span to 0.
        if (stats!=null) {
            stats.overallEnd = System.currentTimeMillis();
            Log.v("#httpdns#","[HttpDNSInterceptor]cost time : "+stats.totalCost()+"ms");
        }
        return response;
    }
}
