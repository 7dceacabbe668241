/*
 * Presents an OkHttp call through the HttpURLConnection API. The constructor picks the HttpDNS or
 * the plain interceptor from HttpDnsSettings. Setters for timeouts, headers and URL only add to an
 * OkHttpClient.Builder and a Request.Builder. The request runs in connect or in the first
 * getResponseCode, and the header, length and stream getters then read the stored Response. A
 * request that fails with an exception turns the shared RequestStats into a SpeedRecord in a
 * static per-domain log; that log is reported and cleared once enough records build up across all
 * instances.
 */
package com.cyvenor.irouting.okhttp;

import android.util.Log;

import com.cyvenor.irouting.HttpDnsSettings;
import com.cyvenor.irouting.net.NetInfo;
import com.cyvenor.irouting.utils.ReportClient;
import com.cyvenor.irouting.utils.SpeedRecord;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDnsURLConnection extends HttpURLConnection {
    private URL requestUrl;
    /**
     * Timeouts and the interceptor collect here until connect builds the client, so changes made
     * after the request has run do not affect it.
     */
    private OkHttpClient.Builder clientBuilder= new OkHttpClient().newBuilder();
    private Request.Builder requestBuilder = new Request.Builder();
    /**
     * Receives this connection's stats object, so the timings and IP the interceptor writes are
     * visible to reportSpeed.
     */
    private DefaultInterceptor httpDnsInterceptor = null;
    private Response response = null;
    private int connectTimeoutMs = 5000;
    private int readTimeoutMs = 5000;
    private int requestMethodCode = 1;//1:get 2:post
    /**
     * Set once a response with at least one header is stored. While it is false, both connect and
     * getResponseCode run the request again.
     */
    private boolean connectDone = false;
    /**
     * 1 selects HttpDnsInterceptor and the "httpdns" label in speed records; 2, the default,
     * selects DefaultInterceptor and "local".
     */
    private int dnsMode = 2; // 用哪种方式拿ip
    public RequestStats stats = new RequestStats();
    /**
     * Counts speed records added by every instance since the last report, and is guarded by
     * logLock together with hostLogs.
     */
    public static long requestCount = 0;
    /**
     * Static, so records from all connections are grouped by domain in one map until
     * addSpeedRecord reports and clears it.
     */
    private static HashMap<String, ArrayList<SpeedRecord>> hostLogs = new HashMap();
    private static Lock logLock = new ReentrantLock();

    /**
     * With a null URL the request builder gets no URL, so setRequestUrl must be called before the
     * request is built.
     */
    public HttpDnsURLConnection(URL url) throws HttpDnsException {
        super(url);
        // The setting is read at construction, so changing it later affects only connections
        // created afterwards.
        if(HttpDnsSettings.useHttpDns) this.dnsMode = 1;

        // 选择默认拦截器
        if (this.dnsMode == 1){
            this.httpDnsInterceptor = new HttpDnsInterceptor(this.stats);
        }else {
            this.httpDnsInterceptor = new DefaultInterceptor(this.stats);
        }

        this.clientBuilder.interceptors().add(this.httpDnsInterceptor);
        if (url!=null) this.setRequestUrl(url);
    }


    @Override
    public void disconnect() {
        // Closing the response releases its body and connection. Without a response there is
        // nothing to close.
        if (this.response != null) this.response.close();
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public void setConnectTimeout(int timeoutMs) {
        this.connectTimeoutMs = timeoutMs;
        this.clientBuilder.connectTimeout((long)timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setReadTimeout(int timeoutMs) {
        this.readTimeoutMs = timeoutMs;
        this.clientBuilder.readTimeout((long)timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setRequestMethod(String method) {
        // Only GET and POST change the code; any other method name, including null, keeps the
        // previous value.
        if ("GET".equals(method)) {
            this.requestMethodCode = 1;
        } else if ("POST".equals(method)) {
            this.requestMethodCode = 2;
        }
    }

    /**
     * 传进来的是原url
     */
    public void setRequestUrl(URL url) {
        // Kept separately because reportSpeed takes the domain for speed records from it.
        this.requestUrl = url;
        //传递 原url 到 拦截器中
        this.requestBuilder.url(url);
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // A null key or value is dropped without notice. header() replaces any earlier value for
        // the same name.
        if (key == null || value == null) {
            return;
        }
        this.requestBuilder.header(key,value);
    }

    @Override
    public synchronized void connect() throws IOException {
        // Synchronized together with getResponseCode, so only one thread runs the request at a
        // time, and a completed connection returns here at once.
        if (connectDone) {
            return;
        }

        // 没有拿到响应头时需要重新抛出的异常，普通IOException只记录不抛出
        Exception failure = null;
        try {
            try {
                this.stats.connectStart = System.currentTimeMillis();

                // The client and request are built fresh from the builders on each attempt, so
                // settings made after a failed attempt apply to the retry.
                OkHttpClient client = this.clientBuilder.build();
                Request request = this.requestBuilder.build();
                this.response = client.newCall(request).execute();

                this.stats.connectEnd = System.currentTimeMillis();
            } catch (ConnectException e) {
                e.printStackTrace();
                // 处理socket connect timeout
                this.stats.errorCode = HttpDnsException.ERROR_Connect;
                // The error code is set before reportSpeed so that the speed record carries it.
                reportSpeed();
                Log.e("#httpdns#", "[ConnectException]" +
                        "okhttpclient request error : " + e.toString());
                failure = e;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // 处理socket read timeout
                this.stats.errorCode = HttpDnsException.ERROR_SocketTimeout;
                reportSpeed();
                Log.e("#httpdns#", "[SocketTimeoutException]" +
                        "okhttpclient request error : " + e.toString());
                failure = e;
            } catch (SSLHandshakeException e) {
                e.printStackTrace();
                // 处理SSL握手异常
                this.stats.errorCode = HttpDnsException.ERROR_SSLHandshake;
                reportSpeed();
                Log.e("#httpdns#", "[SSLHandshakeException]" +
                        "okhttpclient request error : " + e.toString());
                failure = e;
            } catch (IOException e) {
                e.printStackTrace();
                // 处理其他IO异常
                this.stats.errorCode = HttpDnsException.ERROR_UNKown;
                reportSpeed();
                Log.e("#httpdns#", "[IOException]" +
                        "okhttpclient request error : " + e.toString());
            }catch (Exception e) {
                e.printStackTrace();
                // 处理未知错误
                this.stats.errorCode = HttpDnsException.ERROR_UNKown;
                reportSpeed();
                Log.e("#httpdns#", "[Exception]" +
                        "okhttpclient request error : " + e.toString());
                failure = e;
            }
        } catch (Throwable t) {
            this.connectDone  = true;
            if (getHeaderField(0)==null){
                this.connectDone  = false;
                Log.e("#httpdns#","connect Exception : "+ this.stats.errorCode);
            }
            throw t;
        }
        this.connectDone  = true;
        // getHeaderField(0) yields the first header value. A response with no headers therefore
        // counts as unconnected, and the next call retries the request.
        if (getHeaderField(0)==null){
            this.connectDone  = false;
            // Rethrows the stored failure with its original type, so callers can tell a timeout
            // from a refused connection or a handshake error.
            if (failure != null) {
                if (failure instanceof RuntimeException) {
                    throw (RuntimeException) failure;
                }
                throw (IOException) failure;
            }
            // Reached when a plain IOException was only logged, or when the call returned a
            // response without headers. In both cases connect returns normally and the next call
            // retries.
            Log.e("#httpdns#","connect Exception : "+ this.stats.errorCode);
        }
    }

    @Override
    public synchronized int getResponseCode() throws IOException {
        // Runs the request itself when connect has not succeeded, so callers may skip connect.
        if (!connectDone) {
            // 没有拿到响应头时需要重新抛出的异常
            Exception failure = null;
            try {
                try {
                    this.stats.connectStart = System.currentTimeMillis();

                    OkHttpClient client = this.clientBuilder.build();
                    Request request = this.requestBuilder.build();
                    this.response = client.newCall(request).execute();

                    this.stats.connectEnd = System.currentTimeMillis();
                } catch (ConnectException e) {
                    e.printStackTrace();
                    // 处理socket connect timeout
                    this.stats.errorCode = HttpDnsException.ERROR_Connect;
                    reportSpeed();
                    Log.e("#httpdns#", "[ConnectException]" +
                            "okhttpclient request error : " + e.toString());
                    failure = e;
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    // 处理socket read timeout
                    this.stats.errorCode = HttpDnsException.ERROR_SocketTimeout;
                    reportSpeed();
                    Log.e("#httpdns#", "[SocketTimeoutException]" +
                            "okhttpclient request error : " + e.toString());
                    failure = e;
                } catch (SSLHandshakeException e) {
                    e.printStackTrace();
                    // 处理SSL握手异常
                    this.stats.errorCode = HttpDnsException.ERROR_SSLHandshake;
                    reportSpeed();
                    Log.e("#httpdns#", "[SSLHandshakeException]" +
                            "okhttpclient request error : " + e.toString());
                    failure = e;
                } catch (IOException e) {
                    e.printStackTrace();
                    // 处理其他IO异常
                    this.stats.errorCode = HttpDnsException.ERROR_UNKown;
                    reportSpeed();
                    Log.e("#httpdns#", "[IOException]" +
                            "okhttpclient request error : " + e.toString());
                    failure = e;
                }catch (Exception e) {
                    e.printStackTrace();
                    // 处理未知错误
                    this.stats.errorCode = HttpDnsException.ERROR_UNKown;
                    reportSpeed();
                    Log.e("#httpdns#", "[Exception]" +
                            "okhttpclient request error : " + e.toString());
                    failure = e;
                }
            } catch (Throwable t) {
                this.connectDone  = true;
                if (getHeaderField(0)!=null){
                    throw t;
                }
                this.connectDone  = false;
                Log.e("#httpdns#","getResponseCode Exception : "+ this.stats.errorCode);
                // Returns the HttpDnsException code set by the failing handler, or -1 when none
                // was set; a read timeout, for example, yields ERROR_SocketTimeout in place of an
                // HTTP status.
                return this.stats.errorCode!=0?this.stats.errorCode:-1;
            }
            this.connectDone  = true;
            if (getHeaderField(0)==null){
                this.connectDone  = false;
                // Exceptions from the call are rethrown. A response without headers and without an
                // exception falls through to the error-code return below.
                if (failure != null) {
                    if (failure instanceof RuntimeException) {
                        throw (RuntimeException) failure;
                    }
                    throw (IOException) failure;
                }
                Log.e("#httpdns#","getResponseCode Exception : "+ this.stats.errorCode);
                return this.stats.errorCode!=0?this.stats.errorCode:-1;
            }
        }

        if (response!=null) {
            return response.code();
        }
        else return -1;
    }

    @Override
    public long getContentLengthLong() {
        if (this.response==null){
            Log.v("#httpdns#","Response is null");
            return -1;
        }
        // OkHttp header lookups ignore case. A missing header makes parseLong(null) throw, which
        // yields -1. A value of 2048 returns 2048, while Integer.MAX_VALUE or more also returns
        // -1.
        String contentLength = this.response.headers().get("content-length");
        Log.v("#httpdns#","Content-Length : "+contentLength);
        try {
            long size = Long.parseLong(contentLength);
            return size<Integer.MAX_VALUE?size:-1;
        } catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int getContentLength() {
        if (this.response==null){
            Log.v("#httpdns#","Response is null");
            return -1;
        }

        String contentLength = this.response.headers().get("content-length");
        Log.v("#httpdns#","Content-Length : "+contentLength);

        try {
            // A value beyond the int range makes parseInt throw, so it returns -1 like a missing
            // header; exactly Integer.MAX_VALUE also returns -1.
            int size = Integer.parseInt(contentLength);
            return size<Integer.MAX_VALUE?size:-1;
        } catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public InputStream getInputStream() {
        if (this.response==null){
            Log.v("#httpdns#","Response is null");
            return null;
        }

        // Exceptions and errors from reading the body both end in null, so callers must check for
        // null. The stream belongs to the one response body, so it can be read through only once.
        try {
            try{
                return this.response.body().byteStream();
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }
        } catch (Throwable t) {
            // 其余错误同样返回null
        }
        return null;
    }

    @Override
    public String getHeaderField(String key) {
        if (this.response==null){
            Log.v("#httpdns#","Response is null");
            return null;
        }

        try {
            Headers headers = this.response.headers();
            if (headers == null) return null;
            else return headers.get(key);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getHeaderField(int pos) {
        // The key is looked up first because that lookup returns null for a missing response or an
        // out-of-range position. value(pos) therefore runs only when both are valid, and connect
        // uses position 0 as its test for received headers.
        String key = getHeaderFieldKey(pos);
        return key == null ? null : this.response.headers().value(pos);
    }

    @Override
    public String getHeaderFieldKey(int pos) {
        if (this.response==null){
            Log.v("#httpdns#","Response is null");
            return null;
        }

        try {
            Headers headers = this.response.headers();
            if (headers == null) return null;
            else return headers.name(pos);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void reportSpeed() {
        // Builds a record from the current stats. In "local" mode nothing sets overallStart or
        // overallEnd, so reqCost is 0. connectCost is also 0 after a throw, because connectEnd is
        // not updated past connectStart.
        SpeedRecord speedRecord = new SpeedRecord(this.dnsMode != 2 ? "httpdns" : "local"); // HttpDNS or LocalDNS
        speedRecord.domain = this.requestUrl.getHost();  // domain
        speedRecord.netType = NetInfo.getInstance().netType;
        speedRecord.netOperator = NetInfo.getInstance().netOperator;
        speedRecord.reqCost = this.stats.totalCost(); // reqcost
        speedRecord.connectCost = String.valueOf(this.stats.connectCost());   // connectcost
        speedRecord.ip = this.stats.ip;  // ip
        speedRecord.errorCode = this.stats.errorCode;
        Log.v("#httpdns#speed#", "toJson : " + speedRecord.toJsonString());
        addSpeedRecord(this.requestUrl.getHost(), speedRecord);
    }

    /**
     * The method lock covers only this instance, so the static logLock is what serializes access
     * to hostLogs and requestCount across connections.
     */
    public synchronized void addSpeedRecord(String domain, SpeedRecord speedRecord) {
        logLock.lock();
        if (hostLogs.containsKey(domain)) {
            hostLogs.get(domain).add(speedRecord);
        } else {
            ArrayList<SpeedRecord> sIpLoglist = new ArrayList<>();
            sIpLoglist.add(speedRecord);
            hostLogs.put(domain, sIpLoglist);
        }

        // 输出该域名的所有速度记录
        if (hostLogs.get(domain)!=null) Log.v("#httpdns#", "domain : " + domain + ", sIpLoglist : " + hostLogs.get(domain).toString());

        requestCount++;

        // 记录超过5条后统一上报并清空
        if (requestCount > 5) {
            String put_string = toSpeedJson();
            if (put_string != null) {
                Log.v("#httpdns#", "put_string : " + put_string);
                ReportClient.report("speed", put_string);
            }

            hostLogs.clear();
            requestCount = 0;
        }
        logLock.unlock();
    }

    public String toSpeedJson() {
        JSONArray jsonArray = new JSONArray();
        // Runs under logLock from addSpeedRecord. Each record of every domain becomes one element
        // of the list array.
        Iterator iterator = hostLogs.keySet().iterator();
        while (iterator.hasNext()) {
            String domain = (String) iterator.next();
            for (int i = 0; i < hostLogs.get(domain).size(); i++) {
                jsonArray.put(hostLogs.get(domain).get(i).toJson());
            }
        }
        // With no records there is nothing to report, and addSpeedRecord skips the report when it
        // gets null.
        if (jsonArray.length() <= 0) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("list", jsonArray);
            json.put("act", ReportClient.act);
            json.put("bid", ReportClient.bid);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("#httpdns#", "rkey:list,jsonArray:" + jsonArray + ",err:" + e.getMessage());
        }
        return json.toString();
    }


    /**
     * An inner, non-static class, so each instance belongs to one connection. Both interceptors
     * and reportSpeed read and write the same fields.
     */
    public class RequestStats {
        public long overallStart = 0;
        public long overallEnd = 0;
        public long connectStart = 0;
        public long connectEnd = 0;
        /**
         * Stays "-1" until an interceptor records a resolved address or lookup answer.
         */
        public String ip = "-1";
        public int errorCode = 0;

        /**
         * Clamps negative spans to 0: a start of 1500 with an end still at 0 after a thrown call
         * gives 0, not -1500.
         */
        public long totalCost () {
            long cost = this.overallEnd - this.overallStart;
            return cost>0?cost:0;
        }
        public long connectCost () {
            long cost = this.connectEnd - this.connectStart;
            return cost>0?cost:0;
        }
    }
}
