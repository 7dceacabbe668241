/*
 * Abstract holder for one ranked row: an ImageView and a TextView for the rank, and a TextView for
 * the word. A subclass supplies them once through the constructor, and callers set them through
 * the public final fields.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one hot search word: its rank as picture or number, and the word.
 */
public abstract class SearchNameItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView rankImage;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView titleText;

    /**
     * The order is positional: rankImage, then rankText, then titleText. Swapping the two
     * TextViews would still compile.
     */
    protected SearchNameItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView rankImage
            , TextView rankText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rankImage = rankImage;
        this.rankText = rankText;
        this.titleText = titleText;
    }

}
