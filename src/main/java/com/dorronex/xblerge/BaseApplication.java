/*
 * Application subclass that starts the app: in the main process it publishes itself as the static
 * instance, loads storage info and the version code, starts statistics, parses the home config
 * into Settings and adjusts screen adaptation to orientation. Three SDKs are initialised in every
 * process. It also acts as a thin store over the default SharedPreferences for flags such as first
 * open, privacy consent, play mode, ad visibility and search history. It builds ExoPlayer
 * data-source factories with its user agent and checks a three-day trial window measured from the
 * first install time.
 */
package com.dorronex.xblerge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.dorronex.xblerge.player.PlayMode;
import com.dorronex.xblerge.storage.StorageUtil;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Settings;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseApplication extends MultiDexApplication {
    /**
     * Set only in the main process by onCreate. Static helpers such as getAppContext and
     * isWithinTrialPeriod use it directly, so calling them before that point or in another process
     * meets a null field.
     */
    public static BaseApplication instance;
    public Settings settings;
    protected String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the running process list is null or has no entry for this pid, processName is
            // null, the equals check below fails and the main-process setup is skipped.
            String processName = getProcessName(this, Process.myPid());
            // Built before the process check so the data-source factories have a user agent in
            // every process.
            userAgent = Util.getUserAgent(this, "xbl_erge");
            if (getApplicationInfo().packageName.equals(processName)) {
                instance = this;
                StorageUtil.loadStorageInfo();

                AppConst.versionCode = Utils.getVersionCode();
                // The crash handler is installed only in non-debug builds.
                if (!LogUtil.DEBUG) CrashHandler.getInstance(this);

                ViewTarget.setTagId(R.id.glide_tag);
                // Example: the code read through Utils is 5 while the package reports 8, so the
                // stored value is replaced with 8; a read of 7 or higher is never rewritten here.
                if (AppConst.versionCode <= 6 && AppConst.versionCode != getVersionCode())
                    Utils.setVersionCode(getVersionCode());
                initStatistics();
                loadHomeConfig();
                // Before each activity is adapted, this feeds AutoSize the current screen size,
                // swapping the two reported sides when the configuration is landscape. In portrait
                // ints[0] becomes the width; in landscape ints[1] does.
                AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        int[] ints = ScreenUtils.getScreenSize(activity);
                        int orientation = activity.getResources().getConfiguration().orientation;
                        int curWidth = orientation != Configuration.ORIENTATION_LANDSCAPE ? ints[0] : ints[1];
                        int curHeight = orientation != Configuration.ORIENTATION_LANDSCAPE ? ints[1] : ints[0];
                        AutoSizeConfig.getInstance().setScreenWidth(curWidth);
                        AutoSizeConfig.getInstance().setScreenHeight(curHeight);
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {

                    }
                });
            }
            // These run in every process, outside the main-process check. An exception in any
            // earlier step skips them, because the whole body shares one catch that only records
            // the exception.
            com.rallerel.imgo.BaseApplication.setContext(this);
            com.cyvenor.player.MgtvPlayer.init(this);
            com.cyvenor.downloader.Downloader.getInstance().init(this, 3);

        } catch (Exception ex) {
            StatisticsUtil.recordException(this, ex);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the downloader started in onCreate.
        com.cyvenor.downloader.Downloader.getInstance().release();
    }

    private ILelinkServiceManager lelinkManager;

    public void setLelinkManager(ILelinkServiceManager lelinkManager) {
        this.lelinkManager = lelinkManager;
    }

    public ILelinkServiceManager getLelinkManager() {
        return lelinkManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before anything else in the app loads classes from them.
        MultiDex.install(this);
    }

    /**
     * Throws NullPointerException if instance has not been set yet.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    private void initStatistics() {
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(2);
        StatService.autoTrace(this, true, false);
        StatService.start(this);
    }

    /**
     * Copies home-screen data from the JSON in settings.homejsonData into the Settings fields. A
     * JSON value that is not an object fails the cast, and the exception is recorded rather than
     * thrown.
     */
    private void loadHomeConfig() {
        if (settings == null) settings = new Settings();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, ?> es = sp.getAll();
        Iterator it = es.keySet().iterator();
        while (it.hasNext()) {
            String propName = (String) it.next();
            if (propName.startsWith(Settings.PREFIX_TOPICS)) {
                String topic = sp.getString(propName, "");
                TextUtils.isEmpty(topic);
            }

        }
        try {
            JSONObject jsHomeConfig = (JSONObject) new JSONTokener(settings.homejsonData).nextValue();
            if (jsHomeConfig != null) {
                settings.uuid = Utils.jsTryStr("uuid", jsHomeConfig);
                JSONObject screenshot = Utils.jsTryJSONObject("screenshot", jsHomeConfig);
                String baseurl = Utils.jsTryStr("baseurl", jsHomeConfig);
                if (screenshot != null) {
                    settings.screenshot_id = Utils.jsTryStr("id", screenshot);
                    settings.screenshot_name = Utils.jsTryStr("name", screenshot);
                    // The photo and img values are joined to baseurl without a separator, so
                    // baseurl must end with any slash the paths need.
                    settings.screenshot_photo = baseurl + Utils.jsTryStr("photo", screenshot);
                    settings.screenshot_img = baseurl + Utils.jsTryStr("img", screenshot);
                    settings.screenshot_url = Utils.jsTryStr("url", screenshot);
                    settings.screenshot_vuid = Utils.jsTryStr("vuid", screenshot);
                    settings.screenshot_type = Utils.jsTryInt("type", screenshot);
                }
                JSONObject adbar = Utils.jsTryJSONObject("adbar", jsHomeConfig);
                if (adbar != null) {
                    settings.adbar_id = Utils.jsTryStr("id", adbar);
                    settings.adbar_name = Utils.jsTryStr("name", adbar);
                    settings.adbar_photo_name = Utils.jsTryStr("photo", adbar);
                    // The bare photo name is kept separately before the full URL is built from it.
                    settings.adbar_photo = baseurl + settings.adbar_photo_name;
                    settings.adbar_img = baseurl + Utils.jsTryStr("img", adbar);
                    settings.adbar_url = Utils.jsTryStr("url", adbar);
                    settings.adbar_vuid = Utils.jsTryStr("vuid", adbar);
                    settings.adbar_type = Utils.jsTryInt("type", adbar);
                }
            }
        } catch (Exception ex) {
            StatisticsUtil.recordException(this, ex);
        }

        // Falls back to the manifest meta-data value only when no channel was set earlier.
        if (TextUtils.isEmpty(Settings.BaiduMobAd_CHANNEL)) Settings.BaiduMobAd_CHANNEL = Utils.getMetaValue(instance, "BaiduMobAd_CHANNEL");
    }

    /**
     * Finds the process name for the given pid by a linear scan of the running app processes,
     * returning null when the list is unavailable or has no match.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List l = am.getRunningAppProcesses();
        if (l == null) return null;
        Iterator i = l.iterator();

        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    private static final String KEY_SP_FIRST_OPEN_ID = "is_first_open";

    public boolean isFirstOpen() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a fresh install counts as a first open until setFirstOpenDone
        // stores false.
        return sp.getBoolean(KEY_SP_FIRST_OPEN_ID, true);
    }

    public void setFirstOpenDone() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SP_FIRST_OPEN_ID, false);
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.commit();
    }

    private static final String KEY_SP_LOCAL_VERSION_NAME_VALID_ID = "LOCAL_VERSION_NAME_FOR_VALID";

    public String getLocalVersionName() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getString(KEY_SP_LOCAL_VERSION_NAME_VALID_ID, "");
    }

    public void setLocalVersionName(String versionName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString(KEY_SP_LOCAL_VERSION_NAME_VALID_ID, versionName).commit();
    }

    private static final String KEY_SP_HISTORY_SEARCH_ID = "HISTORY_SEARCH";

    public String getHistorySearch() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getString(KEY_SP_HISTORY_SEARCH_ID, "");
    }

    public void setHistorySearch(String history) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString(KEY_SP_HISTORY_SEARCH_ID, history).commit();
    }

    private static final String KEY_SP_NET_STATE_ID = "KEY_SP_NET_STATE_ID";

    public boolean isNetStateEnabled() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getBoolean(KEY_SP_NET_STATE_ID, false);
    }

    public void setNetStateEnabled(boolean enabled) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putBoolean(KEY_SP_NET_STATE_ID, enabled).commit();
    }

    /**
     * Returns 0 if the package info lookup fails; isWithinTrialPeriod then treats the trial as
     * over.
     */
    public long getFirstInstallTime() {
        String packageName = getPackageName();
        long installTime = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            installTime = packageInfo.firstInstallTime;
        } catch (Exception ex) {
            StatisticsUtil.recordException(this, ex);
        }
        return installTime;
    }

    public void setProtect(boolean p) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("protect", p).commit();
    }

    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager packageManager = getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception ex) {
            StatisticsUtil.recordException(this, ex);
        }

        return versionCode;
    }

    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Wraps the HTTP factory from createHttpDataSourceFactory, so HTTP requests carry the user
        // agent built in onCreate, while local and asset URIs go through the default sources.
        return new DefaultDataSourceFactory(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }


    public void setMySetUseTime(int useTime, boolean positive) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("MY_SET_USE_TIME", useTime).commit();
    }

    public int getMySetUseTime() {
        // -1 means no value has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("MY_SET_USE_TIME", -1);
    }

    public void setBaiduAdShow(boolean b) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("BAIDU_AD_SHOW", b).commit();
    }


    public boolean isBaiduAdVisible() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Ads stay hidden while "protect" is true (its default) and the install is still inside
        // the trial window. Example: on day 1 with nothing stored, both terms are false and the
        // method returns false; on day 4 the trial term is true, so the result is whatever
        // BAIDU_AD_SHOW holds, false by default.
        boolean adVisible = !sp.getBoolean("protect", true) || !isWithinTrialPeriod();
        if (adVisible) return sp.getBoolean("BAIDU_AD_SHOW", false);
        return false;
    }

    public void setPlayMode(PlayMode mode) {
        // Stores the enum constant's name, which getPlayMode turns back with valueOf.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("PLAY_MODE", mode.name()).commit();
    }

    public PlayMode getPlayMode() {
        String mode = PreferenceManager.getDefaultSharedPreferences(this).getString("PLAY_MODE", null);
        // A stored string that matches no PlayMode constant makes valueOf throw
        // IllegalArgumentException; with nothing stored, the default mode is returned.
        if (mode != null) return PlayMode.valueOf(mode);
        return PlayMode.getDefault();
    }

    public void setDownTimeType(int type) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("DOWN_TIME_TYPE", type).commit();
    }

    public int getDownTimeType() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("DOWN_TIME_TYPE", 0);
    }

    public void setScreenLock(boolean isLock) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("SCREEN_LOCK", isLock).commit();
    }

    public void setRedIconHidden(boolean hide) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_red_icon_hide", hide).commit();

    }

    public boolean isRedIconHidden() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_red_icon_hide", false);
    }

    /**
     * Whether the app was first installed no more than three days ago.
     */
    public static boolean isWithinTrialPeriod() {
        long installTime = instance.getFirstInstallTime();
        long currentTime = System.currentTimeMillis();
        // 259200000 ms is 3 times 86400000, so three days. The test is inclusive: exactly three
        // days after install still counts as inside the trial.
        return currentTime - installTime <= 259200000L;
    }
    public boolean isPrivacyProtocolPending() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so consent stays pending until setPrivacyProtocolAccepted stores
        // false.
        return sp.getBoolean("IS_PRIVACY_PROTOCOL", true);
    }
    public void setPrivacyProtocolAccepted() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("IS_PRIVACY_PROTOCOL", false);
        editor.commit();
    }
    public boolean isLoginBack() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getBoolean("IS_LOGIN_BACK", false);
    }
    public void setLoginBack(boolean is_login_back) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("IS_LOGIN_BACK", is_login_back);
        editor.commit();
    }
}
