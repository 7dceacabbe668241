// Stand-in for the Mgtv SDK's AreaConfig (closed vendor SDK, not served).
package com.rallerel.imgo.global;

public class AreaConfig {

    private static int areaCode;

    public static void setAreaCode(int code) {
        areaCode = code;
    }
}
