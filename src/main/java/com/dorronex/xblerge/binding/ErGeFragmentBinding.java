/*
 * Exposes a RelativeLayout content container and an XRecyclerView list as public final fields. The
 * protected constructor passes the binding component, root and observable field count to
 * ViewDataBinding first, then stores both views once.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Holds the home list of the watch tab.
 */
public abstract class ErGeFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final XRecyclerView recyclerView;

    protected ErGeFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout contentLayout
            , XRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

}
