/*
 * Broadcast receiver that reacts only to connectivity-change broadcasts by asking CheckNet for the
 * current link type and calling exactly one of three listener methods.
 */
package com.dorronex.xblerge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorronex.xblerge.util.CheckNet;

/**
 * Turns connectivity broadcasts into Wi-Fi, mobile-data and disconnected calls on its listener.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    public interface NetworkListener {
        void onMobileConnected();

        void onDisconnected();

        void onWifiConnected();
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, a broadcast arriving before setListener is dropped here instead of
        // throwing.
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Any result other than Wi-Fi or mobile, including the offline value, is reported as
        // disconnected.
        switch (CheckNet.checkNet(context)) {
            case CheckNet.NET_WIFI:
                listener.onWifiConnected();
                break;
            case CheckNet.NET_MOBILE:
                listener.onMobileConnected();
                break;
            default:
                listener.onDisconnected();
                break;
        }
    }
}
