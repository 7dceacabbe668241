// Stand-in for NewbieGuide's Builder, ProGuard name core.a (not served): a(String) = setLabel, a(int) = setShowCounts,
// a(GuidePage) = addGuidePage, a(OnGuideChangedListener) = setOnGuideChangedListener, a() = show.
package com.app.hubert.guide.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class a {
    final Activity activity;
    String label;
    int showCounts = 1;
    final List<com.app.hubert.guide.model.a> pages = new ArrayList<>();
    com.app.hubert.guide.a.b listener;

    public a(Activity activity) {
        this.activity = activity;
    }

    public a a(String label) {
        this.label = label;
        return this;
    }

    public a a(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public a a(com.app.hubert.guide.model.a page) {
        pages.add(page);
        return this;
    }

    public a a(com.app.hubert.guide.a.b listener) {
        this.listener = listener;
        return this;
    }

    public b a() {
        b controller = new b(this);
        controller.show();
        return controller;
    }
}
