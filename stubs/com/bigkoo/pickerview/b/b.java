// Stand-in for Android-PickerView 3.x's OnDismissListener, ProGuard name b.b (not served): onDismiss is a(Object).
package com.bigkoo.pickerview.b;

public interface b {
    void a(Object o);
}
