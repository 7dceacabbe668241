// Stand-in for the Mgtv player SDK's ConfigManager (closed vendor SDK, not served): no remote config; the GUID is the app's own.
package com.cyvenor.thirdsdk.config;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;

public class ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void initConfig() {
    }

    public String getGuid() {
        return AppBaseInfoUtil.getGUID();
    }
}
