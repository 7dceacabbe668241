package com.dorronex.xblerge.util;

import android.content.Context;

/**
 * checkNet answers 0 when offline, 1 on mobile data (or any other link) and 2 on Wi-Fi.
 */
public class CheckNet {
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;

    public static int checkNet(Context context) {
        if (!Utils.isNetworkConnected(context)) {
            return NET_NONE;
        }
        return "WIFI".equals(Utils.GetNetworkType(context)) ? NET_WIFI : NET_MOBILE;
    }

    /**
     * Playing needs a connection of any kind; the player screens ask about mobile data themselves.
     */
    public static boolean checkNetCanPlay(Context context) {
        return Utils.isNetworkConnected(context);
    }
}
