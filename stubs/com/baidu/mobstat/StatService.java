// Stand-in for Baidu Mobstat's StatService (served mtj-sdk 4.0.7.6 lacks autoTrace): statistics are only logged;
// page and event start times are kept in memory to log durations.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call here ends in a debug log line under the tag StatService and nothing is sent anywhere,
 * whereas Baidu Mobstat records the pages and events and uploads them to its statistics service.
 */
public final class StatService {
    private static final String TAG = "StatService";
    private static final Map<String, Long> startTimes = new HashMap<>();

    private StatService() {
    }

    public static void setSessionTimeOut(int seconds) {
        Log.d(TAG, "session timeout " + seconds + " s");
    }

    public static void setLogSenderDelayed(int seconds) {
        Log.d(TAG, "log sender delay " + seconds + " s");
    }

    public static void autoTrace(Context context, boolean autoTraceActivity, boolean autoTraceFragment) {
        Log.d(TAG, "autoTrace " + autoTraceActivity + " " + autoTraceFragment);
    }

    public static void start(Context context) {
        Log.d(TAG, "start " + context.getPackageName());
    }

    public static void onResume(Activity activity) {
        onPageStart(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity, activity.getClass().getName());
    }

    public static synchronized void onPageStart(Context context, String name) {
        startTimes.put(name, SystemClock.elapsedRealtime());
        Log.d(TAG, "page start " + name);
    }

    public static synchronized void onPageEnd(Context context, String name) {
        Long start = startTimes.remove(name);
        Log.d(TAG, "page end " + name + (start == null ? "" : " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
    }

    public static synchronized void onEventStart(Context context, String eventId, String label) {
        startTimes.put(eventId, SystemClock.elapsedRealtime());
        Log.d(TAG, "event start " + eventId + " " + label);
    }

    public static synchronized void onEventEnd(Context context, String eventId, String label) {
        Long start = startTimes.remove(eventId);
        Log.d(TAG, "event end " + eventId + " " + label + (start == null ? "" : " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        Log.d(TAG, "event " + eventId + " " + label + " x" + count);
    }

    public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
        Log.d(TAG, "event " + eventId + " " + label + " " + milliseconds + " ms");
    }
}
