/*
 * An abstract data-binding holder for the history, favourite and download list screen. A concrete
 * subclass calls the protected constructor, which passes the first three arguments to
 * ViewDataBinding and stores the seven views in final public fields. Screen code then reaches each
 * view through these fields and never looks it up again.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the list of the history, favourite and download screen, its empty view and the select-all
 * and delete bar.
 */
public abstract class SettingBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RelativeLayout deleteLayout;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout selectAllLayout;
    @NonNull
    public final TextView selectAllText;

    /**
     * The seven view arguments are stored in the order they are declared, so a subclass must pass
     * them in that same order.
     */
    protected SettingBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout bottomLayout
            , RelativeLayout deleteLayout
            , TextView deleteText
            , LinearLayout emptyLayout
            , RecyclerView recyclerView
            , RelativeLayout selectAllLayout
            , TextView selectAllText
    ) {
        // Java requires the superclass constructor to run first, so these three values reach
        // ViewDataBinding before any field is set.
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.deleteLayout = deleteLayout;
        this.deleteText = deleteText;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.selectAllLayout = selectAllLayout;
        this.selectAllText = selectAllText;
    }

}
