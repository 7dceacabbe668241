/*
 * Binds MySetActivity's nine views by id and type when the activity is bound: the title and
 * use-time labels, the back icon, three clickable rows and three toggles. findRequiredViewAsType
 * needs each id to be present in the source layout with a matching type. unbind nulls the same
 * nine fields and may run only once per binding.
 */
package com.dorronex.xblerge.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorronex.xblerge.R;

public class MySetActivity_ViewBinding implements Unbinder {
  private MySetActivity target;

  /**
   * Runs on the UI thread during ButterKnife.bind(this) in onCreate, before any listener is
   * attached to these fields.
   */
  @UiThread
  public MySetActivity_ViewBinding(MySetActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mUsetime = Utils.findRequiredViewAsType(source, R.id.text_usetime, "field 'mUsetime'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'mBack'", ImageView.class);
    target.mllUsetime = Utils.findRequiredViewAsType(source, R.id.ll_watch_time, "field 'mllUsetime'", RelativeLayout.class);
    target.mfeed = Utils.findRequiredViewAsType(source, R.id.rel_feed, "field 'mfeed'", RelativeLayout.class);
    target.mXbl = Utils.findRequiredViewAsType(source, R.id.rl_about_xbl, "field 'mXbl'", RelativeLayout.class);
    target.mNetCtrl = Utils.findRequiredViewAsType(source, R.id.net_ctrl, "field 'mNetCtrl'", ToggleButton.class);
    target.mSrcCtrl = Utils.findRequiredViewAsType(source, R.id.screen_ctrl, "field 'mSrcCtrl'", ToggleButton.class);
    target.mEyeCtrl = Utils.findRequiredViewAsType(source, R.id.eye_ctrl, "field 'mEyeCtrl'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    MySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // clearing twice.
    this.target = null;

    // Nulling every field leaves the activity holding no views after unbind.
    target.mTitle = null;
    target.mUsetime = null;
    target.mBack = null;
    target.mllUsetime = null;
    target.mfeed = null;
    target.mXbl = null;
    target.mNetCtrl = null;
    target.mSrcCtrl = null;
    target.mEyeCtrl = null;
  }
}
