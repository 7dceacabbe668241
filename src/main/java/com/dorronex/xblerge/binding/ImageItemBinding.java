package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds one picture of an introduction; its parent is a LinearLayout.
 */
public abstract class ImageItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView image;

    protected ImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

}
