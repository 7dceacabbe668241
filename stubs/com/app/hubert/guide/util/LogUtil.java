// Stand-in for NewbieGuide's LogUtil (not served).
package com.app.hubert.guide.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String message, Throwable throwable) {
        Log.e("NewbieGuide", message, throwable);
    }
}
