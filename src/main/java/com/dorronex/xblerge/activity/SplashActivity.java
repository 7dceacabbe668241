/*
 * Shows a splash screen with a skip countdown, plays a start sound, and after permissions are
 * settled moves on to MainActivity. startApp arms two handler timers: message 1 ticks the
 * countdown every second and message 2 jumps after five seconds. Whichever reaches toMainActivity
 * first wins, because jumped lets only one call through. Pausing stops the ticks, and the next
 * resume jumps straight on if startup has run. On first open, and only when install time equals
 * last update time, a background thread empties the download directory; tab titles are also
 * registered with fixed positions.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.commonsdk.UMConfigure;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataCallback;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PermissionHelper;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.SoundPool;
import com.dorronex.xblerge.util.StatisticsUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private static String TAG = "SplashActivityAD";
    private RelativeLayout splashLayout;
    private TextView skipButton;
    private ImageView adImage;
    private SplashHandler handler;
    /**
     * Seconds shown on the skip button; each tick lowers it, and onPause uses countdown > 0 to
     * tell whether the countdown is still running.
     */
    private int countdown = 5;
    /**
     * Set by the first toMainActivity call, so later timer messages, resumes or skip taps never
     * start MainActivity again.
     */
    private boolean jumped = false;
    /**
     * Set by the first pause during the countdown; together with initialized it makes onResume
     * jump straight on.
     */
    private boolean paused = false;
    /**
     * Set at the start of startApp, so a resume while permissions are still pending does not jump.
     */
    private boolean initialized = false;
    private boolean resumed = false;
    /**
     * Static so other screens can read whether this launch was the first open; checkFirstOpen sets
     * it.
     */
    public static boolean firstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash_new);
            final Intent intent = getIntent();
            int flag = intent.getFlags();
            // If the intent only brought an existing task to the front, this extra splash closes
            // at once and the sequence does not restart.
            if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }

            //闪屏声音
            playSound("star.mp3");
            initView();
            initListener();
            permissionHelper = new PermissionHelper(this);
            permissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
                @Override
                public void onAfterApplyAllPermission() {
                    startApp();
                }
            });
            // Runtime permissions do not exist before Android M, so startup runs at once. From M
            // on it runs now if all permissions are granted, otherwise from the listener once the
            // permission flow ends.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startApp();
            } else {
                if (permissionHelper.isAllRequestedPermissionGranted()) {
                    startApp();
                } else {
                    permissionHelper.applyPermissions();
                }
            }

            UMConfigure.setLogEnabled(true);
            UMConfigure.setEncryptEnabled(true);
        } catch (Exception e) {
            LogUtil.e(TAG, "onCreate error e" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        resumed = true;
        // Example: the user leaves during the countdown after startApp ran, so paused and
        // initialized are both true; on return counting does not resume and the app jumps to
        // MainActivity.
        if (paused && initialized) {
            toMainActivity();
        }

        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
        resumed = false;

        StatService.onPause(this);
        // Only the first pause during the countdown removes the tick messages; message 2, the
        // five-second jump, stays queued.
        if (!paused && countdown > 0) {
            paused = true;
            if (handler != null) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        LogUtil.d(TAG, "onStop");
        super.onStop();

    }

    private void playSound(String name) {
        LogUtil.d(TAG, "playSound");
        SoundPool.play(name);
    }



    private void initView() {
        LogUtil.d(TAG, "initView");
        splashLayout = findViewById(R.id.rl_splash);
        skipButton = findViewById(R.id.tv_skip_button);
        adImage = findViewById(R.id.iv_company_ad);
    }

    private void initListener() {
        LogUtil.d(TAG, "initListener");
        splashLayout.setClickable(true);
        if (splashLayout != null) {
            splashLayout.setOnClickListener(this);
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }
    }

    private void updateSkipText() {
        LogUtil.d(TAG, "refreshTime");
        // Shows the remaining seconds followed by the skip label, for example 3 while three
        // seconds remain.
        skipButton.setText(countdown + " 跳过");
    }


    private PermissionHelper permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the helper that owns the permission flow started in onCreate;
        // onActivityResult does the same.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG, "onRequestPermissionsResult");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult");
    }

    private void startApp() {
        try {
            // initialized is set first, so onResume knows startup has begun even if a later step
            // throws.
            initialized = true;
            // The handler is created before any message is sent; toMainActivity and onPause check
            // it for null because they can run before startApp.
            handler = new SplashHandler(this);

            initCategories();
            double duration = 5.0;

            checkFirstOpen();
            // Message 2 is the hard limit at five seconds, and message 1 starts the countdown one
            // second from now.
            scheduleMainActivity(duration);
            handler.sendEmptyMessageDelayed(1, 1000);

            loadUserAccount();
        } catch (Exception e) {
            // Any failure during startup goes straight to MainActivity and records the exception,
            // so the user is not left on the splash.
            toMainActivity();
            StatisticsUtil.recordException(this, e);
        }
    }

    private void checkFirstOpen() {
        LogUtil.d(TAG, "checkIsFirstOpen");
        // The first-open flag is cleared right after the check, so the cache check runs only while
        // that flag is set.
        firstOpen = BaseApplication.instance.isFirstOpen();
        if(firstOpen) {
            checkFirstInstall();
            BaseApplication.instance.setFirstOpenDone();
        }
    }

    private void checkFirstInstall() {
        LogUtil.d(TAG, "checkIsFirstInstall");
        // Files are deleted on a separate thread so the UI thread is not blocked.
        if(isFirstInstall()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearCache();
                }
            }).start();
        }
    }

    private void toMainActivity() {
        if (jumped) {
            return;
        }
        LogUtil.i(TAG, "into toMainActivity once");

        // Pending countdown ticks are removed so the skip text stops changing after the jump; a
        // queued message 2 is stopped by jumped.
        if (handler != null)
        {
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
        }

        jumped = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");

    }

    /**
     * Jumps to MainActivity after the given delay.
     *
     * @param delaySeconds delay in seconds
     */
    private void scheduleMainActivity(double delaySeconds) {
        // Example: 5.0 seconds becomes a 5000 ms delay on message 2.
        handler.sendEmptyMessageDelayed(2, (long) (delaySeconds * 1000));
    }



    private void loadUserAccount() {
        // Only a missing account is handled, by storing is_login as false; a found account changes
        // nothing here.
        Injection.get().getUserAccount(new UserDataCallback() {
            @Override
            public void onDataNotAvailable() {
                SPUtils.putBoolean("is_login", false);
            }

            @Override
            public void getData(XhmqUser data) {
            }
        });
    }

    // OnClick Event
    @Override
    public void onClick(final View view) {
        LogUtil.d(TAG, "onClick");
        // The splash layout's clicks also arrive here, but only the skip button's id leads to the
        // jump.
        switch (view.getId()) {
            case R.id.tv_skip_button:
                StatService.onEvent(this, "screenad", "skipClick", 1);
                toMainActivity();
                break;
        }
    }

    /**
     * Holds the activity weakly so delayed messages do not keep a finished splash alive; messages
     * that arrive after it is collected are dropped.
     */
    static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage");
            super.handleMessage(msg);
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                dispatchMessage(activity, msg);
            }
        }

        private void dispatchMessage(SplashActivity activity, Message msg) {
            LogUtil.d(TAG, "something");
            switch (msg.what) {
                case 1:
                    // Example from startApp: ticks at 1 to 4 s show 4 to 1, and the tick at 5 s
                    // shows 0 and queues one more after 100 ms. That tick takes countdown to -1
                    // and jumps, unless message 2 at 5 s has already done so.
                    activity.countdown--;
                    if (activity.countdown >= 0) {
                        activity.updateSkipText();
                        sendEmptyMessageDelayed(1, activity.countdown == 0 ? 100 : 1000);
                    } else {
                        activity.toMainActivity();
                    }
                    break;
                case 2:
                    activity.toMainActivity();
                    break;
                case 3:
                    activity.toMainActivity();
                    break;
            }
        }
    }

    /**
     * Empties the download directory but keeps the directory itself; any exception is only logged.
     */
    private void clearCache() {
        LogUtil.d(TAG, "deleteAllFiles");
        try {
            deleteRecursively(new File(DownloadDirectory.getDirectory()));
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Goes depth first, so a directory is empty before its own delete. For a plain file listFiles
     * returns null, so the inner call returns and the file is then deleted; failed deletes are
     * ignored.
     */
    private void deleteRecursively(File folder) {
        LogUtil.d(TAG, "deleteAllFiles");
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
                try {
                    file.delete();
                } catch (Exception e) {
                    // ignored
                }
            } else if (file.exists()) {
                deleteRecursively(file);
                try {
                    file.delete();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    public boolean isFirstInstall() {
        // True when the app has not been updated since install. Both getters return 0 when the
        // package lookup fails, so failing on both sides also counts as a first install.
        return getFirstInstallTime() == getLastUpdateTime();
    }

    public long getFirstInstallTime() {
        long time = 0;
        String pkname = getPackageName();
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(pkname, 0);
            time = pi.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public long getLastUpdateTime() {
        long time = 0;
        String pkname = getPackageName();
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(pkname, 0);
            time = pi.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Maps each tab title from string resources to its position 1 to 5; this runs on every
     * startApp, so the mapping is rewritten on each launch.
     */
    public void initCategories() {
        saveCategory(getResources().getString(R.string.jingxuan), 1);
        saveCategory(getResources().getString(R.string.erge), 2);
        saveCategory(getResources().getString(R.string.donghua), 3);
        saveCategory(getResources().getString(R.string.gushi), 4);
        saveCategory(getResources().getString(R.string.yingwen), 5);
    }

    private void saveCategory(String title, int id) {
        AppConst.putTabPosition(title, id);
    }

}
