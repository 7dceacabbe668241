// Stand-in for NewbieGuide's GuidePage, ProGuard name model.a (not served): a() = newInstance, a(View) = addHighLight,
// a(int) = setLayoutRes.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<View> highLights = new ArrayList<>();
    public int layoutRes;

    public static a a() {
        return new a();
    }

    public a a(View view) {
        highLights.add(view);
        return this;
    }

    public a a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
