/*
 * Binds MyRestActivity's unlock view as a ShineButton when the activity is bound, and clears it
 * again on unbind.
 */
package com.dorronex.xblerge.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.dorronex.xblerge.R;

public class MyRestActivity_ViewBinding implements Unbinder {
  private MyRestActivity target;

  @UiThread
  public MyRestActivity_ViewBinding(MyRestActivity target, View source) {
    this.target = target;

    target.mShineButton = Utils.findRequiredViewAsType(source, R.id.unlock, "field 'mShineButton'", ShineButton.class);
  }

  @Override
  public void unbind() {
    MyRestActivity target = this.target;
    // Unbinding is allowed only once: clearing target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShineButton = null;
  }
}
