/*
 * An abstract data-binding holder for one history or favourite row. A concrete subclass passes the
 * row's five views through the protected constructor, which stores them in final public fields for
 * the adapter to fill in.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one history or favourite row: select box, cover, mark, title and play count.
 */
public abstract class SettingItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final View markView;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView tvTitle;

    /**
     * The view arguments go into the fields in the order they are declared. The first three
     * arguments go to ViewDataBinding unchanged.
     */
    protected SettingItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox cbSelect
            , ImageView ivCover
            , View markView
            , TextView tvPlayCount
            , TextView tvTitle
    ) {
        // The superclass constructor must run before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.markView = markView;
        this.tvPlayCount = tvPlayCount;
        this.tvTitle = tvTitle;
    }

}
