/*
 * An abstract data-binding holder for one study-set song row. A concrete subclass passes the four
 * views through the protected constructor, which stores them in final public fields.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one song row of a study set: cover, trial tag, title and play count.
 */
public abstract class StudyItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvPlayCount;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTrial;

    /**
     * The views are assigned in the order they are declared. The first three arguments are
     * forwarded to ViewDataBinding unchanged.
     */
    protected StudyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivCover
            , TextView tvPlayCount
            , TextView tvTitle
            , TextView tvTrial
    ) {
        // This call has to come first because Java does not allow field assignments before the
        // superclass constructor.
        super(bindingComponent, root, localFieldCount);
        this.ivCover = ivCover;
        this.tvPlayCount = tvPlayCount;
        this.tvTitle = tvTitle;
        this.tvTrial = tvTrial;
    }

}
