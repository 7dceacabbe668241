// Stand-in for NewbieGuide's NewbieGuide, called under its ProGuard name a_2 (com.github.huburt-Hu:NewbieGuide, not
// served): a(Activity) = with.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.a;

public final class a_2 {
    private a_2() {
    }

    public static a a(Activity activity) {
        return new a(activity);
    }
}
