/*
 * Shows the rest screen that replaces a video player after a stored number of played minutes, and
 * lets the user leave it only through a verify dialog. A player gets its timer from useTimeTimer;
 * each timeout adds a minute to a static counter shared by all players, and reaching the limit
 * starts this activity and finishes the player. Here, clicking or checking the ShineButton shows
 * the VerifyDialog, and the back key does nothing. onDestroy dismisses the eye-protect popup that
 * PopViewShow holds in a static field.
 */
package com.dorronex.xblerge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.dialog.VerifyDialog;
import com.dorronex.xblerge.util.CanResetTimer;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.view.PopViewShow;

public class MyRestActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.unlock)
   ShineButton mShineButton;

    private VerifyDialog verifyDialog;

    private String tag = "MyRestActivity";

    // Minutes of video played since the last rest, counted by the players' use-time timers.
    private static int playedMinutes = 0;

    /**
     * The use-time timer a player runs while it is in front: each minute counts, and once the
     * stored use time is reached (no limit when none is stored or it is 0) the rest screen takes
     * the player's place.
     */
    public static CanResetTimer useTimeTimer(final Activity player) {
        final CanResetTimer timer = new CanResetTimer(60000, 60000, 1);
        timer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                int useTime = BaseApplication.instance.getMySetUseTime();
                // The && short-circuits, so when no limit is set (0 or less) the counter is not
                // advanced. With a limit of 30, the 30th timeout resets the count and opens the
                // rest screen. If the limit is lowered below the minutes already counted, the next
                // timeout triggers because of >=.
                if (useTime > 0 && ++playedMinutes >= useTime) {
                    playedMinutes = 0;
                    // The rest screen is started before the player finishes, so it takes the
                    // player's place in the task.
                    player.startActivity(new Intent(player, MyRestActivity.class));
                    player.finish();
                } else {
                    // The timer is restarted by hand after every timeout that does not hit the
                    // limit; on the final timeout it is not restarted, so counting stops along
                    // with the player.
                    timer.start();
                }
            }
        });
        return timer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rest_layout);
        // Fills mShineButton through MyRestActivity_ViewBinding; this must happen before the
        // listeners are attached below.
        ButterKnife.bind(this);
        if(this.mShineButton != null){
            mShineButton.init(this);
        }
        // Despite its name, this attaches the click and check-change listeners to the unlock
        // button.
        registerNetworkReceiver();
        // The dialog is created after the listeners, but they only fire on user input, so it
        // exists by the time they run.
        verifyDialog = new VerifyDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps the popup from outliving this activity and lets the
        // next screen create a fresh one.
        if(PopViewShow.mEyePopView != null) {
           PopViewShow.mEyePopView.dismiss();
           PopViewShow.mEyePopView = null;
        }

    }
    private void registerNetworkReceiver() {
        this.mShineButton.setOnClickListener(this);

        mShineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                LogUtil.e(tag,"click2 "+ checked);
                // A checked button opens the verify dialog. An unchecked one is enlarged by a
                // tenth of the AppConst scale factors; with a widthScale of 1, scaleX becomes 1.1.
                if(checked) {
                    unregisterNetworkReceiver();
                } else {
                    view.setScaleX((float)(1.0f+0.1* AppConst.widthScale));
                    view.setScaleY((float)(1.0f+0.1*  AppConst.heightScale));
                }
            }
        });
    }
    private void unregisterNetworkReceiver() {
        // The dialog is shown only if it was created in onCreate.
        if(verifyDialog != null)verifyDialog.show();
    }
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
          case R.id.unlock:
              unregisterNetworkReceiver();
              break;
      }
    }

    // Back is ignored while the rest screen is shown
    @Override
    public void onBackPressed() {

    }

}
