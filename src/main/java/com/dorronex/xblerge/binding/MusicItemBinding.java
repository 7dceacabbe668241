/*
 * Abstract holder for one list row's four views: three TextViews and one ImageView. A subclass
 * supplies them through the constructor, and they are kept as public final fields for callers to
 * update. The constructor takes chargeTag first and title last.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row of the player song list: index, playing indicator, title and charge tag.
 */
public abstract class MusicItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView chargeTag;
    @NonNull
    public final TextView index;
    @NonNull
    public final ImageView playingIndicator;
    @NonNull
    public final TextView title;

    /**
     * The order is positional. Two of the TextView parameters could be swapped without any compile
     * error, so a subclass must follow this order.
     */
    protected MusicItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView chargeTag
            , TextView index
            , ImageView playingIndicator
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.chargeTag = chargeTag;
        this.index = index;
        this.playingIndicator = playingIndicator;
        this.title = title;
    }

}
