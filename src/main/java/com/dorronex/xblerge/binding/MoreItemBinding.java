/*
 * Abstract holder for a single ImageView, cover, which a subclass supplies once through the
 * constructor. The field is public and final, so callers load images into it directly.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds the cover of one set on the more screen.
 */
public abstract class MoreItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView cover;

    /**
     * localFieldCount is passed straight to ViewDataBinding.
     */
    protected MoreItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView cover
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
    }

}
