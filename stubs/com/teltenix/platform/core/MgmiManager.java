// Stand-in for the Mgmi ad SDK's MgmiManager (vendor SDK, not served): an ad service that has no ad, so there is nothing to start.
package com.teltenix.platform.core;

import android.content.Context;

public class MgmiManager {

    private static final MgmiManager instance = new MgmiManager();

    public static MgmiManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
