/*
 * Holds a typed list of items for a RecyclerView and passes each bind call to a
 * BaseRecyclerViewHolder, which gets the item at that position. The same list drives getItemCount
 * and binding, and addItems, addItem and clear change it without notifying the adapter, so callers
 * call a notify method afterwards.
 */
package com.dorronex.xblerge.base.baseadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();

    protected OnItemClickListener<T> onItemClickListener;
    protected OnItemLongClickListener<T> onItemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so every holder this adapter creates must extend
        // BaseRecyclerViewHolder or binding throws ClassCastException.
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder, position, payloads);
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        holder.bind(items.get(position), position);
    }

    public void bindHolderWithPayloads(final @NonNull BaseRecyclerViewHolder holder, int position,
            final @NonNull List<Object> payloads) {
        // RecyclerView's default payload handling falls back to the two-argument onBindViewHolder,
        // so without an override this ends in a full bindHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<T> tList) {
        items.addAll(tList);
    }

    public void addItem(T t) {
        items.add(t);
    }

    public void clear() {
        items.clear();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy, so the caller's edits change what the adapter binds.
     */
    public List<T> getItems () {
        return items;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

}
