// Stand-in for NewbieGuide's LogUtil, ProGuard name b.a (not served): a(String, Throwable) = e.
package com.app.hubert.guide.b;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void a(String message, Throwable throwable) {
        Log.e("NewbieGuide", message, throwable);
    }
}
