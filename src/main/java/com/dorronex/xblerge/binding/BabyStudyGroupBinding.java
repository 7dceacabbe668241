/*
 * Exposes one XRecyclerView as a public final field, set once by the protected constructor that a
 * concrete subclass calls with the binding component, root view and observable field count.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Holds the group list of the study tab.
 */
public abstract class BabyStudyGroupBinding extends ViewDataBinding {
    // views
    @NonNull
    public final XRecyclerView recyclerView;

    protected BabyStudyGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , XRecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
