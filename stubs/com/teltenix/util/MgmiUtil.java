// Stand-in for the Mgmi ad SDK's MgmiUtil (vendor SDK, not served): screen size from the display metrics; ad mode 0 and no video id, as no ad plays.
package com.teltenix.util;

import android.content.Context;

public class MgmiUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAdMode() {
        return 0;
    }

    public static String getVideoId() {
        return "";
    }
}
