// Stand-in for the Mgtv player SDK's PlayerUtil (closed vendor SDK, not served): one definition and no ads, so both switches change nothing.
package com.cyvenor.thirdsdk.playcore.utils;

public class PlayerUtil {

    public static void setAsynChangeDefinitionEnable(boolean enable) {
    }

    public static void setPauseAdEnable(boolean enable) {
    }
}
