// Stand-in for the Mgtv SDK's big-data DataReporter (closed vendor SDK, not served): reports go nowhere.
package com.cyvenor.data.aphone.core;

import android.content.Context;

public class DataReporter {

    private static final DataReporter instance = new DataReporter();

    public static DataReporter getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setCommonParams(String guid, String sid, String channel, boolean enabled, String uid, String gps, String areaCode) {
    }
}
