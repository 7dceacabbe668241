/*
 * Keeps thirteen views found by a layout-specific subclass: three banner ImageViews, five classify
 * ImageViews and five classify TextViews, along with one shared click listener. The protected
 * constructor stores each view in its same-named field. HeadThreeBannerLayoutBinding implements
 * setClick by storing the listener in mClick and letting the next rebind install it, on the
 * banners and on five RelativeLayouts of its own rather than on the classify fields.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the home list header: three banners and five category entries, each given the click
 * listener.
 */
public abstract class HeadThreeBannerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivBannerOne;
    @NonNull
    public final ImageView ivBannerThree;
    @NonNull
    public final ImageView ivBannerTwo;
    @NonNull
    public final ImageView ivClassifyFive;
    @NonNull
    public final ImageView ivClassifyFour;
    @NonNull
    public final ImageView ivClassifyOne;
    @NonNull
    public final ImageView ivClassifyThree;
    @NonNull
    public final ImageView ivClassifyTwo;
    @NonNull
    public final TextView tvClassifyFive;
    @NonNull
    public final TextView tvClassifyFour;
    @NonNull
    public final TextView tvClassifyOne;
    @NonNull
    public final TextView tvClassifyThree;
    @NonNull
    public final TextView tvClassifyTwo;

    /**
     * One listener serves every clickable view; onClick receives the clicked View, which lets a
     * handler tell the views apart.
     */
    protected android.view.View.OnClickListener mClick;

    /**
     * The arguments follow alphabetical order: BannerOne, BannerThree, BannerTwo, then Five, Four,
     * One, Three, Two for the classify images and again for the texts.
     */
    protected HeadThreeBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivBannerOne
            , ImageView ivBannerThree
            , ImageView ivBannerTwo
            , ImageView ivClassifyFive
            , ImageView ivClassifyFour
            , ImageView ivClassifyOne
            , ImageView ivClassifyThree
            , ImageView ivClassifyTwo
            , TextView tvClassifyFive
            , TextView tvClassifyFour
            , TextView tvClassifyOne
            , TextView tvClassifyThree
            , TextView tvClassifyTwo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBannerOne = ivBannerOne;
        this.ivBannerThree = ivBannerThree;
        this.ivBannerTwo = ivBannerTwo;
        this.ivClassifyFive = ivClassifyFive;
        this.ivClassifyFour = ivClassifyFour;
        this.ivClassifyOne = ivClassifyOne;
        this.ivClassifyThree = ivClassifyThree;
        this.ivClassifyTwo = ivClassifyTwo;
        this.tvClassifyFive = tvClassifyFive;
        this.tvClassifyFour = tvClassifyFour;
        this.tvClassifyOne = tvClassifyOne;
        this.tvClassifyThree = tvClassifyThree;
        this.tvClassifyTwo = tvClassifyTwo;
    }

    /**
     * Passing null removes the listener from those views at the next rebind.
     */
    public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
