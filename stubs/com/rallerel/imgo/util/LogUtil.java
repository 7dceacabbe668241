// Stand-in for the Mgtv SDK's LogUtil (closed vendor SDK, not served): logcat output while the switch is on.
package com.rallerel.imgo.util;

import android.util.Log;

public class LogUtil {

    private static boolean enabled;

    public static void setSwitch(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }
}
