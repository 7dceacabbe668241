package com.dorronex.xblerge.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import com.dorronex.xblerge.util.Utils;

import com.dorronex.xblerge.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  @UiThread
  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvEmpty = Utils.a(source, R.id.tv_history_empty_tip, "field 'mIvEmpty'", ImageView.class);
    target.mBack = Utils.a(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mRecycleHisSongList = Utils.a(source, R.id.recycleview_hissonglist, "field 'mRecycleHisSongList'", RecyclerView.class);
  }
}
