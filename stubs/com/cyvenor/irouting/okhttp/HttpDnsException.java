// Stand-in for the Mgtv SDK's HttpDnsException (closed vendor SDK, not served): the error codes HttpDnsURLConnection records.
package com.cyvenor.irouting.okhttp;

public class HttpDnsException extends Exception {
    public static final int ERROR_Connect = 1;
    public static final int ERROR_SocketTimeout = 2;
    public static final int ERROR_SSLHandshake = 3;
    public static final int ERROR_UNKown = 4;
}
