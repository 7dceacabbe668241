/*
 * Exposes the album list's RecyclerView as a public final field. A subclass supplies it through
 * the protected constructor, which first lets ViewDataBinding set up with the binding component,
 * root and localFieldCount.
 */
package com.dorronex.xblerge.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the album list of a watch channel.
 */
public abstract class FragmentLookAlbumBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentLookAlbumBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

}
