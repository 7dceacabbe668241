// Stand-in for the Mgtv SDK's native HTTP-DNS lookup JniHttpdns (closed native library, not served): no HTTP-DNS, the best "IP" of a host is the host name itself.
package com.cyvenor.irouting.utils;

public class JniHttpdns {

    private static final JniHttpdns instance = new JniHttpdns();

    public static JniHttpdns getInstance() {
        return instance;
    }

    public byte[] http_query_bestip(String host, int netType, int netOperator) {
        return host.getBytes();
    }
}
