/*
 * Holds process-wide static state and constants shared by the rest of the app: screen metrics and
 * their scale against a 1080x1920 design, timing values, storage paths, request headers and cached
 * song, set and favourite lists. Screens call setCurrentActivity and updateScreenSize, then read
 * the scale fields when sizing views. Lookup tables keyed by type id keep set lists and tab
 * positions between screens. Several constants read BaseApplication.instance when the class is
 * first loaded, so that field must already be set.
 */
package com.dorronex.xblerge;

import android.app.Activity;
import android.os.Environment;
import android.util.Pair;
import android.view.Display;

import com.dorronex.xblerge.bean.StorageBean;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.SetEntity;
import com.dorronex.xblerge.model.entity.SongEntity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Settings;
import com.dorronex.xblerge.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppConst {

    /**
     * Holds the single activity set most recently through setCurrentActivity; it is not cleared
     * automatically when that activity finishes.
     */
    private static Activity currentActivity = null;

    public static List<StorageBean> storageList = new ArrayList<>();
    public static List<SongEntity> songList=null;
    public static ArrayList<XhmqSongEntity> xhmqSongList;
    public static List<XhmqSetEntity> xhmqSetList=null;
    public static ArrayList<FavriteEntity> favoriteList;
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
    
    public static void setCurrentActivity(Activity activity) {
        currentActivity = null;
        currentActivity = activity;
    }
    
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float widthScale = 0;
    public static float heightScale = 0;
    public static int statusBarHeight = 0;
    /**
     * Starts at -1, which no list index can take.
     */
    public static int currentPosition = -1;
    public static int status;

    // Stores the shorter display side as width and the longer one as height.
    public static void updateScreenSize(final Activity activity) {
        // Reads the raw display size, which swaps with rotation; the min/max below make the stored
        // values independent of orientation.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        
        screenWidth = width > height ? height : width;
        screenHeight = width > height?width:height;
        // Example: a 720x1280 display in either orientation gives screenWidth 720, screenHeight
        // 1280 and both scales 0.667; 1080x1920 gives 1.0 and 1.0. The design sizes are read here
        // at call time, so declaring them further down is fine.
        widthScale = (float) screenWidth / (float) designWidth;
        heightScale = (float) screenHeight / (float) designHeight;
    }

    public static int designWidth = 1080;
    public static int designHeight = 1920;

    public static long retryDelayMillis = 500;

    /**
     * One minute.
     */
    public static long cacheTimeoutMillis = 60000;
    public static long oneDayMillis = 86400000;

    // 3 days
    public static long trialPeriodMillis = 259200000;

    /**
     * Twelve days, that is 12 times oneDayMillis.
     */
    public static long longExpiryMillis = 1036800000;

    public static final String boosHost = Settings.hostUrl("https://store.example");

    public static String apiBase = "https://api.example";
    public static String exitRecommendUrl = apiBase +"/xblbase/xbl_AR_exit_buttom_recommand.php";

    /**
     * These three are computed once, when AppConst is first loaded, from BaseApplication.instance,
     * so the class must not be touched before the application's onCreate has set that field.
     */
    public static final String deviceId = Utils.getDeviceId(BaseApplication.instance);
    public static final String channelId = Utils.getMetaValue(BaseApplication.instance, "BaiduMobAd_CHANNEL");
    public static final String appVersionName = Utils.getAppVersionName(BaseApplication.instance);
    /**
     * Uses the test notify endpoint when LogUtil.DEBUG is set and the live one otherwise.
     */
    public static final String oppoNotifyUrl = LogUtil.DEBUG ? "https://pay-test.example/pay/oppo/notify" : "https://pay.example/pay/oppo/notify";
    public static int versionCode;
    public static String versionName;

    public static final String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String downloadDir = sdcardRoot + "/Downloads/";

    public static final String userImageDir = sdcardRoot + "/userimage";
    /**
     * The leading dot in the folder name hides it from most file browsers.
     */
    public static final String appDir = sdcardRoot + "/appdata/.xblerge/";
    public static final String privateDir = appDir + "webprivate/";
    public static final String menuLogoDir = appDir + "menulogo/";
    public static final String mgtvLogoDir = appDir + "mgtvlogo/";

    public static String imagePath="";
    public static Pair<Integer,Integer> thumbSize = Pair.create(320, 240);
    public static Map<String,String> requestHeaders = new HashMap<String,String>();
    /**
     * Fills the shared map lazily on the first call while it is empty, then returns the same map
     * instance on every call. Values are not refreshed later, and a caller that adds to or clears
     * the returned map changes what all later callers see.
     */
    public static Map<String,String> getRequestHeaders(){
        if(requestHeaders!=null&&requestHeaders.size()==0){
            requestHeaders.put("udid",Utils.getAndroidId(BaseApplication.instance));
            requestHeaders.put("deviceid",Utils.getDeviceId(BaseApplication.instance));
            requestHeaders.put("devicetype", "1");
            requestHeaders.put("version",Utils.getAppVersionName(BaseApplication.instance));
            requestHeaders.put("channel",Utils.getMetaValue(BaseApplication.instance, "BaiduMobAd_CHANNEL"));
        }
        return requestHeaders;
    }
    /**
     * Returns null for a key that has no entry.
     */
    public static List<SetEntity> getSetsByKey(String stype_id) {
        return setsByKey.get(stype_id);
    }

    private static HashMap<String, List<SetEntity>> setsByKey = new HashMap<>();
    /**
     * tabPositions is a LinkedHashMap, so getTabKeys iterates in the order keys were first added;
     * putting an existing key again updates its position without moving it.
     */
    public static void putTabPosition(String stypeId, int position) {
        if (tabPositions == null) return;
        tabPositions.put(stypeId, position);     }

    public static Set<String> getTabKeys() {
        return tabPositions.keySet();
    }
    /**
     * Compares ids as integers, so "07" and "7" match. A non-numeric song id or favourite id makes
     * Integer.parseInt throw NumberFormatException. Favourite entries that are null or have a null
     * id are skipped, and a null or empty list gives false.
     */
    public static boolean isFavorite(XhmqSongEntity songInfo) {
        if(favoriteList==null||favoriteList.size()==0||songInfo==null||songInfo.getId()==null) return false;
        int sid = Integer.parseInt(songInfo.getId());
        for (int i = 0; i < favoriteList.size(); i++) {
            FavriteEntity entity = (FavriteEntity) favoriteList.get(i);
            if(entity==null||entity.getFavId()==null) continue;
                int fid = Integer.parseInt(entity.getFavId());
            if (sid==fid)
                return true;
        }
        return false;
    }


    /**
     * Keys are the type id turned into a string, so putXhmqSets(3, ...) and getXhmqSets(3) share
     * the key "3". A null list is ignored and leaves any earlier entry in place.
     */
    public static void putXhmqSets(int stype_id, List<XhmqSetEntity> list) {
        if (xhmqSetsByType == null || list == null) return;
        xhmqSetsByType.put(String.valueOf(stype_id), list);
    }

    public static List<XhmqSetEntity> getXhmqSets(int stype_id) {
        if (xhmqSetsByType == null) return null;
        return xhmqSetsByType.get(String.valueOf(stype_id));
    }
    private static final String downloadRoot = Environment.getExternalStorageDirectory().toString() + "/filedownloader";
    private static final String tempMusicDir = downloadRoot + "/music/FILETEMP";

    private static LinkedHashMap<String, Integer> tabPositions = new LinkedHashMap<>();
    private static HashMap<String, List<XhmqSetEntity>> xhmqSetsByType = new HashMap<String, List<XhmqSetEntity>>();
    private static boolean initialized = false;
    private static List<Object> favoriteEntries = new ArrayList<Object>();

}
