// Stand-in for the Mgtv SDK's PreferencesUtil (closed vendor SDK, not served): strings in the SDK's own SharedPreferences file.
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.imgo.BaseApplication;

public class PreferencesUtil {

    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("imgo_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
