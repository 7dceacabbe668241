// Stand-in for the Mgtv SDK's ReportClient (closed vendor SDK, not served): speed reports go nowhere.
package com.cyvenor.irouting.utils;

import android.util.Log;

public class ReportClient {

    public static String act = "";
    public static String bid = "";

    public static void report(String type, String content) {
        Log.v("#httpdns#", "report " + type + " not sent");
    }
}
