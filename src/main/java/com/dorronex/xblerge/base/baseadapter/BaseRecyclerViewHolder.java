/*
 * Inflates an item layout with data binding and keeps its binding; bind lets the subclass fill it
 * through bindItem, then applies the pending bindings at once.
 */
package com.dorronex.xblerge.base.baseadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewHolder<T, D extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public D binding;

    public BaseRecyclerViewHolder(ViewGroup parent, int resId) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), resId, parent, false).getRoot());
        // The inflate result is not kept, so the binding is read back from the root view that the
        // super call received.
        binding = DataBindingUtil.getBinding(itemView);
    }

    public void bind(T item, int pos) {
        // Subclass fields are set before binding.executePendingBindings() runs.
        bindItem(item, pos);
        binding.executePendingBindings();
    }

    public abstract void bindItem(T t, int pos);

}
