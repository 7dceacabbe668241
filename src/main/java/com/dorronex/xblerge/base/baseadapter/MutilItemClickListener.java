package com.dorronex.xblerge.base.baseadapter;

/**
 * A click inside a nested list: the outer row's position, then the position inside that row.
 */
public interface MutilItemClickListener<T> {
    void onItemClick(T t, int position, int innerPosition);
}
