/*
 * Base binding holding one RecyclerView, which the subclass passes in once through the protected
 * constructor.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the single list of the set and song list screens.
 */
public abstract class ActivityListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is handed straight to ViewDataBinding; the subclass passes 0, so nothing is
     * observed.
     */
    protected ActivityListBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
