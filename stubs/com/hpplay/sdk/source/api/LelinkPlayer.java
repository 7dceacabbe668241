// Stand-in for the Lelink cast SDK's LelinkPlayer (vendor AAR, not served): a plain TV. It records (logs) what is cast
// and reports connection, start and, after the play time in the system property lelink.duration (ms, default 10000),
// completion through the listeners on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkPlayer {
    private static final String TAG = "Lelink";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkPlayerInfo dataSource;
    private int volume;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "completed " + dataSource);
            if (playerListener != null) {
                playerListener.onCompletion();
            }
        }
    };

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void connect(final LelinkServiceInfo info) {
        if (!connected.contains(info)) {
            connected.add(info);
        }
        Log.i(TAG, "connected to " + info.getName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnect(info, 1);
                }
            }
        });
    }

    public void disConnect(final LelinkServiceInfo info) {
        if (!connected.remove(info)) {
            return;
        }
        handler.removeCallbacks(completion);
        Log.i(TAG, "disconnected from " + info.getName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info, 0, 0);
                }
            }
        });
    }

    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return new ArrayList<>(connected);
    }

    public void setDataSource(LelinkPlayerInfo info) {
        dataSource = info;
    }

    public void start() {
        if (connected.isEmpty() || dataSource == null) {
            return;
        }
        handler.removeCallbacks(completion);
        Log.i(TAG, "casting to " + connected.get(0).getName() + " at volume " + volume + ": " + dataSource);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onLoading();
                    playerListener.onStart();
                }
            }
        });
        handler.postDelayed(completion, Long.getLong("lelink.duration", 10000L));
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        connected.clear();
        connectListener = null;
        playerListener = null;
    }
}
