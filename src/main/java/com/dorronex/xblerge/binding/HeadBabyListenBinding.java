/*
 * Keeps six ImageViews and a title TextView found by a layout-specific subclass, plus a click
 * listener. Callers hand the listener to setClick. HeadBabyListenLayoutBinding implements setClick
 * by storing the listener in mClick and scheduling a rebind, and that rebind installs it on the
 * six images.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the list header of the listen tab: a group title and six covers, each given the click
 * listener.
 */
public abstract class HeadBabyListenBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivContentFive;
    @NonNull
    public final ImageView ivContentFour;
    @NonNull
    public final ImageView ivContentOne;
    @NonNull
    public final ImageView ivContentSix;
    @NonNull
    public final ImageView ivContentThree;
    @NonNull
    public final ImageView ivContentTwo;
    @NonNull
    public final TextView tvGroupTitle;

    /**
     * Read only when bindings execute, so a new value reaches the views after the next rebind, not
     * at once.
     */
    protected android.view.View.OnClickListener mClick;

    /**
     * The view arguments come in alphabetical order (Five, Four, One, Six, Three, Two), not
     * numeric order.
     */
    protected HeadBabyListenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivContentFive
            , ImageView ivContentFour
            , ImageView ivContentOne
            , ImageView ivContentSix
            , ImageView ivContentThree
            , ImageView ivContentTwo
            , TextView tvGroupTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivContentFive = ivContentFive;
        this.ivContentFour = ivContentFour;
        this.ivContentOne = ivContentOne;
        this.ivContentSix = ivContentSix;
        this.ivContentThree = ivContentThree;
        this.ivContentTwo = ivContentTwo;
        this.tvGroupTitle = tvGroupTitle;
    }

    /**
     * Null is allowed; once bound, it removes the listener from the images.
     */
    public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
