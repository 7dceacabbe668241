// Stand-in for the Mgtv player SDK's MgtvPlayerManager (closed vendor SDK, not served): there is no config server, so init keeps nothing.
package com.cyvenor.thirdsdk;

import android.content.Context;

public class MgtvPlayerManager {

    public interface PlayerConfigCallback {
        void configPlayer();
    }

    public static void init(Context context, String appId, PlayerConfigCallback callback) {
    }
}
