/*
 * Static read and write helpers over the application's default SharedPreferences, reached through
 * BaseApplication.instance, which must be set before any call.
 */
package com.dorronex.xblerge.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorronex.xblerge.BaseApplication;

/**
 * Account flags (is_login, is_vip_login, ...) in the app's default preferences.
 */
public class SPUtils {

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.instance);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a later read in the same process already
        // sees the new value.
        getSp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
