/*
 * Base binding for the about page. A subclass finds the four label views and passes them to the
 * protected constructor, which stores them in final public fields that never change afterwards.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the four labels of the about page.
 */
public abstract class AboutXblBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView thirdLabel;

    /**
     * Parameters come in the order first, fourth, second, third. The subclass passes its array
     * slots in that same order, and because all four are TextViews, a swapped argument would still
     * compile but would label the wrong view.
     */
    protected AboutXblBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView firstLabel
            , TextView fourthLabel
            , TextView secondLabel
            , TextView thirdLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.fourthLabel = fourthLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

}
