// Stand-in for the Mgtv player SDK's P2pManager (closed vendor SDK, not served): no P2P, media is fetched straight from its URL.
package com.cyvenor.thirdsdk.playcore.p2p;

import android.content.Context;

public class P2pManager {

    private static final P2pManager instance = new P2pManager();

    public static P2pManager getInstance() {
        return instance;
    }

    public void init(Context context, P2pDetails details) {
    }
}
