// Stand-in for NewbieGuide's OnGuideChangedListener, ProGuard name a.b (not served): a = onShowed, b = onRemoved.
package com.app.hubert.guide.a;

public interface b {
    void a(com.app.hubert.guide.core.b controller);

    void b(com.app.hubert.guide.core.b controller);
}
