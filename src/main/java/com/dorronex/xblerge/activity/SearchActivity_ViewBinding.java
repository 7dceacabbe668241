/*
 * Finds the search screen's views inside a source view and writes each one into a field of the
 * activity, then nulls those same fields again on unbind. The constructor does every lookup at
 * once, so a layout that lacks any listed id, or holds a view of another type there, fails when it
 * is built rather than later. An instance can be unbound only once, because unbind clears its
 * stored target and checks for that first.
 */
package com.dorronex.xblerge.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.view.BounceScrollView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is null once unbind has run, and that is how a
   * second call is detected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife puts into its error message when the
    // id is missing or the view cannot be cast. The last argument fixes the cast.
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.rel_hot_search, "field 'hotSearch'", RelativeLayout.class);
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.his_history, "field 'mSearchHistory'", RelativeLayout.class);
    target.mSearchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_recylerview, "field 'mSearchResultRecyclerView'", RecyclerView.class);
    target.mRecSearchSet = Utils.findRequiredViewAsType(source, R.id.rec_search_set, "field 'mRecSearchSet'", RecyclerView.class);
    // The view under R.id.scrollview must be the app's BounceScrollView or a subclass of it, or
    // this lookup fails.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", BounceScrollView.class);
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_history, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_hot, "field 'mHotRecyclerView'", RecyclerView.class);
    target.mMayBeSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_maybe, "field 'mMayBeSearchRecyclerView'", RecyclerView.class);
    target.mSearchImagineRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_imagine, "field 'mSearchImagineRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBack'", ImageView.class);
    target.mSearchName = Utils.findRequiredViewAsType(source, R.id.search_name, "field 'mSearchName'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearch'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mDelete'", ImageView.class);
    target.mSearchNo = Utils.findRequiredViewAsType(source, R.id.rel_search_no, "field 'mSearchNo'", RelativeLayout.class);
    target.mDeleteHistoryImageView = Utils.findRequiredViewAsType(source, R.id.iv_search_delete_his, "field 'mDeleteHistoryImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is touched, so a repeated call throws
    // IllegalStateException instead of nulling fields a second time.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set. Activity code that reads these fields after
    // unbind gets null.
    target.hotSearch = null;
    target.mSearchHistory = null;
    target.mSearchResultRecyclerView = null;
    target.mRecSearchSet = null;
    target.mScrollview = null;
    target.mHistoryRecyclerView = null;
    target.mHotRecyclerView = null;
    target.mMayBeSearchRecyclerView = null;
    target.mSearchImagineRecyclerView = null;
    target.mBack = null;
    target.mSearchName = null;
    target.mSearch = null;
    target.mDelete = null;
    target.mSearchNo = null;
    target.mDeleteHistoryImageView = null;
  }
}
