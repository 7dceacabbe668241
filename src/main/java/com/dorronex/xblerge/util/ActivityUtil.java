package com.dorronex.xblerge.util;

import android.app.Activity;

public class ActivityUtil {

    /**
     * True when the activity is gone, finishing or already destroyed.
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
