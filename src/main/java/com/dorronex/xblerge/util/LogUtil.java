/*
 * Sends lines to android.util.Log only while the static DEBUG flag is on, and DEBUG stays false
 * until other code sets it. The string constants are tags for callers to pass in, and eAll splits
 * long messages into numbered chunks.
 */
package com.dorronex.xblerge.util;

import android.util.Log;

public class LogUtil {


    public static final String MAINUI = "MAINUI";
    public static final String YBWEB = "YBWEB";
    public static final String DOWNLOGO = "DOWNLOGO";
    public static final String PUSH = "PUSH";
    public static final String UPDATELIST = "UPDATELIST";
    public static final String MENUINFO = "MENUINFO";
    public static final String HTTPPOST = "HTTPPOST";
    public static final String CONTENTVO = "CONTENTVO";
    public static final String SPLASH = "SPLASH";
    public static final String JNI = "JNI";
    public static boolean DEBUG; // 是否开启debug log

    /**
     * Drops the message when DEBUG is off or the tag is null or empty; d, e and w below apply the
     * same two checks at their own level.
     */
    public static void i(String TAG, String msg) {
        if (!DEBUG) {
            return;
        }
        if (TAG == null || TAG.length() < 1) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (!DEBUG) {
            return;
        }
        if (TAG == null || TAG.length() < 1) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (!DEBUG) {
            return;
        }
        if (TAG == null || TAG.length() < 1) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if (!DEBUG) {
            return;
        }
        if (TAG == null || TAG.length() < 1) {
            return;
        }
        Log.w(TAG, msg);
    }

    /**
     *  将长日志按每1024个字符分段输出
     *
     * @param tips 每一行描述 如HttpTask
     */
    public static void eAll(String TAG,String tips,String msg){
        // Unlike the single-line methods, this checks only DEBUG and not the tag, and msg must be
        // non-null because its length is read first.
        if (!DEBUG) {
            return;
        }
        int strLength = msg.length();
        int scale = 1024;
        // Ceiling of length over 1024: a 2500-character message has 2 full chunks plus 452 left
        // over, so it prints 3 lines labelled tips0 to tips2, covering 0-1024, 1024-2048 and
        // 2048-2500.
        int times = (0 == strLength%scale) ? strLength/scale: strLength/scale+1 ;
        for(int i=0;i<times;i++)
        {
            int endIndex = i*scale;
            int startIndex = endIndex + scale;
            if(startIndex>strLength){
                startIndex = strLength;
            }
            Log.e(TAG, tips+ i +": "+msg.substring(endIndex,startIndex));
        }
    }
}
