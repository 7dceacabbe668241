/*
 * Base binding for the shared activity frame, holding the title bar, the toolbar, its title text
 * and the left and right slots. A subclass finds these views and hands them to the protected
 * constructor. footerContainer is not a separate view: it refers to the same FrameLayout as
 * flToolbarRight, so anything done through either field affects one view.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shared frame of every MVVM activity: the toolbar with its left and right slots and the title.
 * footerContainer is the right slot that addFooterLayout fills.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout flToolbarLeft;
    @NonNull
    public final FrameLayout flToolbarRight;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvToolbarTitle;
    @NonNull
    public final FrameLayout footerContainer;

    /**
     * Takes five views. footerContainer has no parameter of its own and is set from
     * flToolbarRight.
     */
    protected ActivityBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout flToolbarLeft
            , FrameLayout flToolbarRight
            , RelativeLayout titleBar
            , Toolbar toolbar
            , TextView tvToolbarTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.flToolbarLeft = flToolbarLeft;
        this.flToolbarRight = flToolbarRight;
        this.titleBar = titleBar;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
        // Aliases the right slot, so views added through footerContainer appear in the toolbar's
        // right slot.
        this.footerContainer = flToolbarRight;
    }

}
