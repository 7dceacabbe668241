// Stand-in for the Mgtv SDK's HTTP-DNS settings (closed vendor SDK, not served): HTTP-DNS is off, so host names resolve as they are and no fixed IP is used.
package com.cyvenor.irouting;

public class HttpDnsSettings {

    public static boolean useHttpDns = false;

    public static void registerHost(String host) {
    }
}
