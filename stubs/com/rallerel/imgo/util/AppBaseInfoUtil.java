// Stand-in for the Mgtv SDK's AppBaseInfoUtil (closed vendor SDK, not served): keeps the channel, salt id and version names it is given;
// the GUID is made once and kept in the preferences; the UA is the system's HTTP agent.
package com.rallerel.imgo.util;

import java.util.UUID;

public class AppBaseInfoUtil {

    private static String channel;
    private static String saltId;
    private static String versionName;
    private static String versionNameForBigData;
    private static String guid;

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setSaltId(String value) {
        saltId = value;
    }

    public static void setVersionName(String value) {
        versionName = value;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionNameForBigData(String value) {
        versionNameForBigData = value;
    }

    public static synchronized String getGUID() {
        if (guid == null) {
            guid = PreferencesUtil.getString("PREF_GUID", null);
            if (guid == null) {
                guid = UUID.randomUUID().toString();
                PreferencesUtil.putString("PREF_GUID", guid);
            }
        }
        return guid;
    }

    public static String getUA() {
        return System.getProperty("http.agent");
    }
}
