// Stand-in for the Mgtv SDK's NetInfo (closed vendor SDK, not served): network type and operator as the HTTP-DNS code reads them; unknown (0) here.
package com.cyvenor.irouting.net;

public class NetInfo {

    private static final NetInfo instance = new NetInfo();

    public int netType;
    public int netOperator;

    public static NetInfo getInstance() {
        return instance;
    }
}
