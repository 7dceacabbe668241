package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Web page screen; its WebView is looked up by id.
 */
public abstract class PrivacyToolbarBinding extends ViewDataBinding {
    // views

    protected PrivacyToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
