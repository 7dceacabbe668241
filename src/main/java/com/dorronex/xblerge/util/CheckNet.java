package com.dorronex.xblerge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * checkNet answers 0 when offline, 1 on mobile data (or any other link) and 2 on Wi-Fi.
 */
public class CheckNet {
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;

    public static int checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /**
     * Playing needs a connection of any kind; the player screens ask about mobile data themselves.
     */
    public static boolean checkNetCanPlay(Context context) {
        return checkNet(context) != NET_NONE;
    }
}
