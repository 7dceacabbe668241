/*
 * Finds the four HistoryListActivity views in the source view and assigns them to its fields, and
 * unbind sets those fields back to null. A missing view or a view of the wrong type fails at bind
 * time with a message naming the field.
 */
package com.dorronex.xblerge.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xblerge.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  @UiThread
  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_history_empty_tip, "field 'mIvEmpty'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mRecycleHisSongList = Utils.findRequiredViewAsType(source, R.id.recycleview_hissonglist, "field 'mRecycleHisSongList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvEmpty = null;
    target.mBack = null;
    target.mRecycleHisSongList = null;
  }
}
