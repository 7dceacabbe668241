/*
 * Exposes the mine tab's tabs, pager, notice bar, tip text and closeView container as public final
 * fields. A subclass passes all five through the protected constructor, which lets ViewDataBinding
 * set up with the binding component, root and localFieldCount before storing them.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the tabs and pages of the mine tab and the VIP notice bar with its close button.
 */
public abstract class FragmentBabyMineBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout closeView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RelativeLayout vipPopup;
    @NonNull
    public final TextView vipTipText;

    protected FragmentBabyMineBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout closeView
            , TabLayout tabLayout
            , ViewPager viewPager
            , RelativeLayout vipPopup
            , TextView vipTipText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeView = closeView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.vipPopup = vipPopup;
        this.vipTipText = vipTipText;
    }

}
