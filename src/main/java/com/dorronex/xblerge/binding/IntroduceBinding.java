/*
 * Keeps a SubsamplingScaleImageView found by a layout-specific subclass; the protected constructor
 * stores it in imageView, and the class declares no variables or listeners.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Holds the zoomable picture of a study set introduction.
 */
public abstract class IntroduceBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SubsamplingScaleImageView imageView;

    /**
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected IntroduceBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , SubsamplingScaleImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

}
