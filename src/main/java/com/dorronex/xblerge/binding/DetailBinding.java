/*
 * Exposes the picture, TabLayout and ViewPager of the detail screen as public final fields, set
 * once by a protected constructor that a concrete subclass calls. The constructor only stores the
 * three views and does not link the tabs to the pager.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds the cover picture, the tabs and the pages of the detail screen.
 */
public abstract class DetailBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    protected DetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivPicture
            , TabLayout tabLayout
            , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivPicture = ivPicture;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
