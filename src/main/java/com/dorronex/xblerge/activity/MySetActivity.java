/*
 * Settings screen that loads stored preferences into three toggles and a use-time label, and
 * writes each change back as the user clicks. The network toggle is inverted: checked means the
 * only-Wi-Fi setting is off. The use-time row opens a TimeUsePickerDialog whose minute value is
 * stored through BaseApplication; that is the same value MyRestActivity's timer reads. Changing
 * the eye-protect toggle re-applies the overlay at once, and onDestroy dismisses it.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.PopViewShow;
import com.dorronex.xblerge.view.TimeUsePickerDialog;

public class MySetActivity extends BaseActivity implements View.OnClickListener {

   @BindView(R.id.tv_title)
   TextView mTitle;

   @BindView(R.id.text_usetime)
   TextView mUsetime;

   @BindView(R.id.view_back)
   ImageView mBack;

   @BindView(R.id.ll_watch_time)
   RelativeLayout mllUsetime;

   @BindView(R.id.rel_feed)
   RelativeLayout mfeed;

   @BindView(R.id.rl_about_xbl)
   RelativeLayout mXbl;

   @BindView(R.id.net_ctrl)
   ToggleButton mNetCtrl;

   @BindView(R.id.screen_ctrl)
   ToggleButton mSrcCtrl;

   @BindView(R.id.eye_ctrl)
   ToggleButton mEyeCtrl;

   private TimeUsePickerDialog timePicker;

   private String tag = "MySetActivity";
   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState)  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.my_set_click_layout);
      ButterKnife.bind(this);
      // Despite its name, this attaches this activity as the click listener for seven views, so it
      // must run after ButterKnife.bind.
      registerNetworkReceiver();
      try {
         // A failure to load the title typeface is recorded and the screen continues with the
         // default font.
         mTitle.setTypeface(Utils.getTypeface(this));
      } catch (Exception e) {
         StatisticsUtil.recordException(this, e);
      }
      if(Utils.isAutoLock()) {
         mSrcCtrl.setChecked(true);
      }
      else {
         mSrcCtrl.setChecked(false);
      }
      // Inverted mapping: only-Wi-Fi on leaves the toggle unchecked.
      if(Utils.isOnlyWifi()) {
         mNetCtrl.setChecked(false);
      }
      else {
         mNetCtrl.setChecked(true);
      }

      if(Utils.isEyeControl()) {
         mEyeCtrl.setChecked(true);
      }
      else {
         mEyeCtrl.setChecked(false);
      }
      updateUseTimeText();
   }


   private void registerNetworkReceiver() {
      mBack.setOnClickListener(this);
      mfeed.setOnClickListener(this);
      mXbl.setOnClickListener(this);
      mSrcCtrl.setOnClickListener(this);
      mNetCtrl.setOnClickListener(this);
      mEyeCtrl.setOnClickListener(this);
      mllUsetime.setOnClickListener(this);
   }

   @Override
   protected void onResume(){
      super.onResume();
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Here unregisterNetworkReceiver applies the eye-protect overlay state once the window is
      // attached.
      unregisterNetworkReceiver();
   }
   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.view_back:
            finish();
            break;
         case R.id.net_ctrl:
            // A ToggleButton flips its checked state before onClick runs, so isChecked already
            // reports the new value.
            if (mNetCtrl.isChecked()) {
               Utils.setOnlyWifi(false);
            } else {
               Utils.setOnlyWifi(true);
            }
            break;
         case R.id.screen_ctrl:
            if (mSrcCtrl.isChecked())
               Utils.setAutoLock(true);
            else
               Utils.setAutoLock(false);
            break;
         case R.id.eye_ctrl:
            if(mEyeCtrl.isChecked()) {
               LogUtil.e(tag,"护眼开");
               Utils.setEyeControl(true);
            } else {
               LogUtil.e(tag,"护眼关");
               Utils.setEyeControl(false);
            }
            // Re-applies the overlay immediately so the change is visible without leaving the
            // screen.
            unregisterNetworkReceiver();
            break;
         case R.id.ll_watch_time:
            // The stored minutes preselect the picker.
            int time = BaseApplication.instance.getMySetUseTime();
            showTimePicker(time);
            break;
         case R.id.rel_feed:
            startActivity(new Intent(this, FeedBackActivity.class));
            break;
         case R.id.rl_about_xbl:
            startActivity(new Intent(this, AboutXblActivity.class));
            break;
      }
   }
   private void unregisterNetworkReceiver() {
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            if(Utils.isEyeControl()) {
               PopViewShow.showEyeProtectView(MySetActivity.this,true);
            }
            else {
               PopViewShow.showEyeProtectView(MySetActivity.this,false);
            }
         }
      });

   }
   private void showTimePicker(int minute) {
      // The dialog and its listener are built only once and reused on later opens; only the preset
      // values change.
      if (timePicker == null) {
         timePicker = new TimeUsePickerDialog.Builder(this)
                 .setOnTimeSelectedListener(new TimeUsePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int[] values) {
                       // Only the second value, the minutes, is stored; the first is ignored and
                       // is always preset to 0 below.
                       BaseApplication.instance.setMySetUseTime(values[1], true);
                       LogUtil.e(tag, "times[1] " + values[1]);
                       updateUseTimeText();
                    }
                 }).create();
      }
      timePicker.setCurrDateValues(0, minute);
      timePicker.show();
   }
   private void updateUseTimeText() {
      int mins = BaseApplication.instance.getMySetUseTime();
      // 0 shows the no-limit label; any other value shows the minutes, for example 30 as "30分钟".
      this.mUsetime.setText(mins == 0 ? "不限制" : mins + "分钟");
   }

   @Override
   protected void onDestroy() {
      // The popup is dismissed and its static reference cleared before super.onDestroy runs.
      if(PopViewShow.mEyePopView != null) {
         PopViewShow.mEyePopView.dismiss();
         PopViewShow.mEyePopView = null;
      }
      super.onDestroy();
   }

}
