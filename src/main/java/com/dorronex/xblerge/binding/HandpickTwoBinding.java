/*
 * Keeps five views found by a layout-specific subclass: two ImageViews, a LinearLayout and two
 * TextViews. The protected constructor stores each one in the final field of the same name.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a home group of two sets with its name and "more" entry.
 */
public abstract class HandpickTwoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivSet1;
    @NonNull
    public final ImageView ivSet2;
    @NonNull
    public final LinearLayout moreView;
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final TextView tvMore;

    /**
     * The view arguments follow localFieldCount in alphabetical field order, and a subclass must
     * pass them in exactly this order.
     */
    protected HandpickTwoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivSet1
            , ImageView ivSet2
            , LinearLayout moreView
            , TextView tvGroupName
            , TextView tvMore
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivSet1 = ivSet1;
        this.ivSet2 = ivSet2;
        this.moreView = moreView;
        this.tvGroupName = tvGroupName;
        this.tvMore = tvMore;
    }

}
