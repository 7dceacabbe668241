/*
 * Keeps two TextViews found by a layout-specific subclass; the protected constructor stores them,
 * tvSetNumber first, in final fields of the same names.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the title and song count shown above the player song list.
 */
public abstract class HeadMusicMessageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView tvSetNumber;
    @NonNull
    public final TextView tvSetTitle;

    /**
     * The arguments come in alphabetical order, number before title.
     */
    protected HeadMusicMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvSetNumber
            , TextView tvSetTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvSetNumber = tvSetNumber;
        this.tvSetTitle = tvSetTitle;
    }

}
