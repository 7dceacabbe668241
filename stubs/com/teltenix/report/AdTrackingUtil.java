// Stand-in for the Mgmi ad SDK's AdTrackingUtil (vendor SDK, not served): fills [NAME] macros of tracking URLs; the pings go nowhere.
package com.teltenix.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mgadplus.com.mgutil.SourceKitLogger;

public class AdTrackingUtil {

    public static Map<String, String> getTrackingParams() {
        return new HashMap<>();
    }

    public static List<String> resolve(List<String> urls, Map<String, String> params) {
        List<String> resolved = new ArrayList<>();
        for (String url : urls) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url = url.replace("[" + param.getKey() + "]", param.getValue());
            }
            resolved.add(url);
        }
        return resolved;
    }

    public static void reportClick(List<String> urls) {
        reportUrls(urls);
    }

    public static void reportUrls(List<String> urls) {
        for (String url : urls) {
            reportUrl(url);
        }
    }

    public static void reportUrl(String url) {
        SourceKitLogger.log("AdTrackingUtil", "tracking not sent: " + url);
    }
}
