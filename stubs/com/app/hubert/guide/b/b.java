// Stand-in for NewbieGuide's ScreenUtils, ProGuard name b.b (not served): a(Context) = getScreenWidth.
package com.app.hubert.guide.b;

import android.content.Context;

public final class b {
    private b() {
    }

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
