/*
 * Full-screen lock-screen activity that shows the time, the date and the current song title, with
 * previous, play and next buttons. It binds PlaybackService in onCreate and, once connected, uses
 * the service as its controller and registers for playback callbacks. A broadcast with action
 * "com.dorronex.xblerge.lock" is sent on create, on destroy and when the user leaves; the last two
 * also clear the application's screen-lock flag. Back and menu keys are consumed, so the screen
 * closes only by sliding, by leaving it, or through onDestroy, where initClickListeners unbinds
 * the service and removes the listener.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.AndroidViewModel;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ns.yc.ycutilslib.slideLayout.SlitherFinishLayout;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.binding.LockScreenBinding;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.player.PlaybackControl;
import com.dorronex.xblerge.player.PlaybackService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockScreenActivity extends com.dorronex.xblerge.base.BaseActivity<AndroidViewModel, LockScreenBinding> implements View.OnClickListener, PlaybackControl.PlaybackListener{

    /**
     * Set when the service connects and cleared on disconnect; playbackController holds the same
     * object but is cleared only by releaseController.
     */
    private PlaybackService playbackService;
    private PlaybackControl playbackController;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The broadcast goes out before super.onCreate and before any view is set up.
        Intent intent = new Intent();
        intent.setAction("com.dorronex.xblerge.lock");
        sendBroadcast(intent);
        super.onCreate(savedInstanceState);
        initViewModel();
        setContentView(R.layout.activity_lock_screen);
        getWindow().setBackgroundDrawable(null);
        collapseBar();

        showContent();
        initSlideFinish();
        bindClickListeners();
        showTime();
        // bindService's result is stored so that onDestroy knows whether to unbind, even if the
        // connection has not come up yet.
        bound = bindService(new Intent(this, PlaybackService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    private void initViewModel() {
        if (getWindow() != null) {
            Window win = getWindow();
            // These flags let the window cover the whole screen and show above the keyguard.
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // From KitKat on, the immersive flags replace the single hide-navigation flag set just
            // above.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied whenever focus returns, because the system can clear these flags while the
        // bars are revealed.
        if(hasFocus && getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu are consumed here; every other key gets default handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onDestroy()
    {
        // Unbinding through initClickListeners happens before super.onDestroy.
        Intent intent = new Intent();
        intent.setAction("com.dorronex.xblerge.lock");
        BaseApplication.instance.setScreenLock(false);
        sendBroadcast(intent);
        initClickListeners();
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Intent intent = new Intent();
        intent.setAction("com.dorronex.xblerge.lock");
        BaseApplication.instance.setScreenLock(false);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    private void initSlideFinish() {
        // Completing the slide gesture closes the lock screen.
        binding.slitherLayout.setOnSlitherFinishListener(new SlitherFinishLayout.a() {
            @Override
            public void a() {
                finish();
            }
        });
        binding.slitherLayout.setTouchView(getWindow().getDecorView());
    }

    private void bindClickListeners() {
        binding.ivPrev.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev:
                if (playbackController != null) {
                    playbackController.playLast();
                }
                break;
            case R.id.iv_play:
                if (playbackController != null) {
                    if (playbackController.isPlaying()) {
                        playbackController.pause();
                    } else {
                        playbackController.playCurrent();
                    }
                }
                break;
            case R.id.iv_next:
                if (playbackController != null) {
                    playbackController.playNext();
                }
                break;
        }
    }


    private void showTime() {
        // The pattern puts a "-" between the two parts so that one format call yields both:
        // splits[0] is 12-hour time, so 14:05 shows as "02:05", and splits[1] is month, day and
        // weekday in the Chinese locale.
        String yearMouthWeek = new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE).format(new Date());
        String splits[] = yearMouthWeek.split("-");
        binding.timeText.setText(splits[0]);
        binding.dateText.setText(splits[1]);
    }


    private void bindPlayer(PlaybackService service) {
        // The service itself acts as the controller; the current song is shown at once instead of
        // waiting for the next callback.
        playbackController = service;
        playbackController.addListener(this);
        onSongSelected(service.getCurrentSong());
    }


    /**
     * Of the playback callbacks, only onSongSelected updates the screen; the others do nothing.
     */
    @Override
    public void onBuffering(int percent) {

    }



    @Override
    public void onSongPrepared(@Nullable XhmqSongEntity song) {

    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onSongChanged(@Nullable XhmqSongEntity song) {

    }

    @Override
    public void setupStatusBar() {

    }

    @Override
    public void onSongEnded(@Nullable XhmqSongEntity nextSong) {

    }

    @Override
    public void onSongSelected(XhmqSongEntity song) {
        if (song != null) {
            binding.tvName.setText(song.getTitle());
        }
    }

    /**
     * Tracks whether unbindService still needs to be called.
     */
    private boolean bound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Bound to PlaybackService: get the service instance from the binder
            PlaybackService.PlaybackBinder binder = (PlaybackService.PlaybackBinder) service;
            playbackService = binder.getService();
            bindPlayer(playbackService);
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only playbackService is cleared here; playbackController keeps its reference until
            // releaseController runs.
            playbackService = null;
        }
    };


    /**
     * Unbinds the service and detaches this listener; resetting bound makes later calls do
     * nothing.
     */
    public void initClickListeners() {
        // releaseController dereferences playbackController, which stays null until the service
        // connects.
        if (bound) {
            unbindService(serviceConnection);
            if (playbackController != null) {
                releaseController();
            }
            bound = false;
        }
    }

    /**
     * Precondition: playbackController is not null, which initClickListeners checks before
     * calling.
     */
    private void releaseController() {
        playbackController.removeListener(this);
        playbackController = null;
    }

}
