/*
 * Single-level click callback that receives the item and its position, unlike the nested listener
 * that also takes an inner position.
 */
package com.dorronex.xblerge.base.baseadapter;

public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
