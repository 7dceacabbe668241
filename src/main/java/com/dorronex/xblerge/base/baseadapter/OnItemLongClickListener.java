/*
 * Generic long-click listener type that declares no methods, so it carries no callback.
 */
package com.dorronex.xblerge.base.baseadapter;

public interface OnItemLongClickListener<T> {
}
