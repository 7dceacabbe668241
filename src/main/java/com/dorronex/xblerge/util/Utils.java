/*
 * Static helpers shared across the app: scaling view layout params by the screen factors in
 * AppConst, choosing storage paths, reading JSON and strings with defaults instead of exceptions,
 * persisting settings in the MAP_SHARE_CACHE_TAG preferences file, querying device, SIM and
 * network state, showing toasts, and serving bundled jQuery and cached images to web views. Most
 * methods read global state from AppConst (current activity, scale factors, screen size, storage
 * list, directories) or BaseApplication.instance, so that state must be set up before the calls
 * that use it. Some results are cached in static fields: Settings keeps the Android ID, device ID
 * and SIM flag, AppConst keeps the status bar height, and toastDialog keeps the last styled toast
 * so the next one replaces it. Integer flag values are turned into names through three lookup
 * tables, with a bit-splitting fallback for combined values.
 */
package com.dorronex.xblerge.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.StorageBean;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.model.entity.GroupEntity;
import com.dorronex.xblerge.model.entity.SetEntity;
import com.dorronex.xblerge.model.entity.SongEntity;
import com.dorronex.xblerge.view.CustomImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    private static Typeface typeface;
    /**
     * Scratch File reused by isFileExist; each call overwrites it, so it only ever reflects the
     * latest path checked.
     */
    private static File tmpFile;
    /**
     * One formatter shared by every getNowString call: four-digit year, month, day, then 24-hour
     * time to the second.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Last toast built by the styled setToast, kept so cancelToast can dismiss it before a new one
     * is shown; without it, rapid messages would queue up one after another.
     */
    private static Toast toastDialog = null;

    /**
     * Names for the two service type codes; getServiceType reads this map directly with no bit
     * decoding, so any other code returns null.
     */
    private static HashMap<Integer, String> serviceTypes = new HashMap<>();
    /**
     * Permission flag names keyed by single bits, plus 0; getHashMapValue splits combined values
     * into these bits and joins their names.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> charPermissions;
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> charProperties;
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> descPermissions;

    static {
        serviceTypes.put(0, "PRIMARY");
        serviceTypes.put(1, "SECONDARY");

        // Key 0 maps to UNKNOW directly, so a zero value never reaches bit decoding in this map.
        charPermissions = new HashMap<>();
        charPermissions.put(0, "UNKNOW");
        charPermissions.put(1, "READ");
        charPermissions.put(2, "READ_ENCRYPTED");
        charPermissions.put(4, "READ_ENCRYPTED_MITM");
        charPermissions.put(16, "WRITE");
        charPermissions.put(32, "WRITE_ENCRYPTED");
        charPermissions.put(64, "WRITE_ENCRYPTED_MITM");
        charPermissions.put(128, "WRITE_SIGNED");
        charPermissions.put(256, "WRITE_SIGNED_MITM");

        // Property flag names, one per bit from 1 to 128. There is no key 0, so
        // getCharPropertie(0) finds nothing, sets no bit in the fallback and returns an empty
        // string.
        charProperties = new HashMap<>();
        charProperties.put(1, "BROADCAST");
        charProperties.put(128, "EXTENDED_PROPS");
        charProperties.put(32, "INDICATE");
        charProperties.put(16, "NOTIFY");
        charProperties.put(2, "READ");
        charProperties.put(64, "SIGNED_WRITE");
        charProperties.put(8, "WRITE");
        charProperties.put(4, "WRITE_NO_RESPONSE");

        // Same keys and names as charPermissions, kept as a separate table that getDescPermission
        // reads.
        descPermissions = new HashMap<>();
        descPermissions.put(0, "UNKNOW");
        descPermissions.put(1, "READ");
        descPermissions.put(2, "READ_ENCRYPTED");
        descPermissions.put(4, "READ_ENCRYPTED_MITM");
        descPermissions.put(16, "WRITE");
        descPermissions.put(32, "WRITE_ENCRYPTED");
        descPermissions.put(64, "WRITE_ENCRYPTED_MITM");
        descPermissions.put(128, "WRITE_SIGNED");
        descPermissions.put(256, "WRITE_SIGNED_MITM");
    }

    /**
     * Returns the smaller of the two axis scale factors, so scaling by it fits both axes while
     * keeping proportions. Example: widthScale 1.5 and heightScale 1.2 give 1.2.
     */
    public static float getMinDensity() {
        return AppConst.widthScale > AppConst.heightScale ? AppConst.heightScale : AppConst.widthScale;
    }

    /**
     * Scales selected fields of a view by getMinDensity. The param bits pick the fields: 0x1 left,
     * 0x2 top, 0x4 right and 0x8 bottom margin, 0x10 width, 0x20 height. Results are truncated, so
     * a 10px margin at scale 1.25 becomes 12. Each call multiplies again, so calling twice scales
     * twice.
     */
    public static void scalParamFix(View currentview, int param) {

        // The cast throws ClassCastException unless the view's parent gave it RelativeLayout
        // params; scalParamFix2 accepts any margin params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentview.getLayoutParams();

        double wr = getMinDensity();
        if ((param & 0x1) == 1) {
            layoutParams.leftMargin = (int) (layoutParams.leftMargin * wr);
        }
        if ((param & 0x4) == 4) {
            layoutParams.rightMargin = (int) (layoutParams.rightMargin * wr);
        }
        if ((param & 0x02) == 2) {
            layoutParams.topMargin = (int) (layoutParams.topMargin * wr);
        }
        if ((param & 0x08) == 8) {
            layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * wr);
        }
        // Width and height are multiplied as stored, with no special case for the negative size
        // markers; scalParamFix2 leaves those unchanged through getLength.
        if ((param & 0x10) == 16) {
            layoutParams.width = (int) (layoutParams.width * wr);
        }
        if ((param & 0x20) == 32) {
            layoutParams.height = (int) (layoutParams.height * wr);
        }

    }

    /**
     * Uses the same bit flags as scalParamFix, but accepts any MarginLayoutParams, ignores a null
     * view, and routes each value through getLength so size markers are kept and tiny values do
     * not drop to zero.
     */
    public static void scalParamFix2(View currentview, int param) {
        if (currentview == null) {
            return;
        }
        // This cast throws for a view whose params are not MarginLayoutParams; adaptationLayer
        // applies it to every descendant, so every descendant needs margin params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) currentview.getLayoutParams();

        if ((param & 0x1) == 1) {
            layoutParams.leftMargin = getLength(layoutParams.leftMargin);
        }
        if ((param & 0x4) == 4) {
            layoutParams.rightMargin = getLength(layoutParams.rightMargin);
        }
        if ((param & 0x02) == 2) {
            layoutParams.topMargin = getLength(layoutParams.topMargin);
        }
        if ((param & 0x08) == 8) {
            layoutParams.bottomMargin = getLength(layoutParams.bottomMargin);
        }
        if ((param & 0x10) == 16) {
            layoutParams.width = getLength(layoutParams.width);
        }
        if ((param & 0x20) == 32) {
            layoutParams.height = getLength(layoutParams.height);
        }
    }

    /**
     * Scales one dimension by getMinDensity. The values 0, -1 (MATCH_PARENT) and -2 (WRAP_CONTENT)
     * pass through unchanged. A positive result below 1 is raised to 1 so a hairline stays
     * visible: 1px at scale 0.5 gives 0.5, which is returned as 1. Other results truncate, so 7px
     * at 1.5 gives 10.5, returned as 10.
     */
    private static int getLength(int length) {
        if (length == 0 || length == -1 || length == -2) {
            return length;
        }
        float result = length * getMinDensity();
        return (result < 1 && result > 0) ? 1 : (int) result;
    }

    /**
     * Scales all six fields (63 = 0x3F) of every descendant of currentView, but not of currentView
     * itself. The call is not idempotent: running it again on the same tree multiplies every value
     * once more.
     */
    public static void adaptationLayer(View currentView) {
        List<View> viewList = getAllChildViews(currentView);
        for (View view : viewList) {
            scalParamFix2(view, 63);
        }
    }

    /**
     * Collects descendants depth first in preorder, with each child followed by its own subtree. A
     * view that is not a ViewGroup yields an empty list.
     */
    public static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View viewChild = viewGroup.getChildAt(i);
                allchildren.add(viewChild);
                allchildren.addAll(getAllChildViews(viewChild));
            }
        }
        return allchildren;
    }


    /**
     * Unlike scalParamFix, scales the horizontal fields (left, right, width) by widthScale and the
     * vertical ones (top, bottom, height) by heightScale, so proportions change when the two
     * factors differ. Example: a 100x100 view with widthScale 1.2 and heightScale 0.9 becomes
     * 120x90.
     */
    public static void scalParamFixXy(View currentview, int param) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentview.getLayoutParams();

        if ((param & 0x1) == 1) {
            layoutParams.leftMargin = (int) (layoutParams.leftMargin * AppConst.widthScale);
        }
        if ((param & 0x4) == 4) {
            layoutParams.rightMargin = (int) (layoutParams.rightMargin * AppConst.widthScale);
        }
        if ((param & 0x02) == 2) {
            layoutParams.topMargin = (int) (layoutParams.topMargin * AppConst.heightScale);
        }
        if ((param & 0x08) == 8) {
            layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * AppConst.heightScale);
        }
        if ((param & 0x10) == 16) {
            layoutParams.width = (int) (layoutParams.width * AppConst.widthScale);
        }
        if ((param & 0x20) == 32) {
            layoutParams.height = (int) (layoutParams.height * AppConst.heightScale);
        }
    }

    /**
     * Picks a base directory for app files and returns "" if anything throws. On API 19 and up, a
     * single external files dir is used; with two or more, the second is used, or the first while
     * the second is unmounted (null). The "dorronex" folder is appended in both cases, and an
     * empty array leaves "". Below API 19, the second
     * AppConst.storageList entry is preferred, then the first, then /xblerge/ under external
     * storage. Without mounted external storage, a single storageList entry is used, or else
     * /xblerge/ under the system root.
     */
    public static String getSDCardPackagePath() {
        String path = "";
        try {
            if (hasSDCard()) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // Needs a current activity; if AppConst.getCurrentActivity() returns null,
                    // this call throws and the catch leaves the empty path.
                    File[] paths = AppConst.getCurrentActivity().getExternalFilesDirs(null);
                    if (paths.length == 1 || paths.length >= 2 && paths[1] == null) {
                        path = paths[0].toString() + File.separator + "dorronex" + File.separator;
                    }
                    if (paths.length >= 2 && paths[1] != null) {
                        path = path + paths[1].toString() + File.separator + "dorronex" + File.separator;
                    }

                } else {
                    if (AppConst.storageList.size() > 1) {
                        StorageBean storageBean = AppConst.storageList.get(1);
                        path = storageBean.getPath();
                    } else if (AppConst.storageList.size() == 1) {
                        StorageBean storageBean = AppConst.storageList.get(0);
                        path = storageBean.getPath();
                    } else {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xblerge/";
                    }
                }
            } else {
                if (AppConst.storageList.size() == 1) {
                    StorageBean storageBean = AppConst.storageList.get(0);
                    path = storageBean.getPath();
                } else {
                    path = Environment.getRootDirectory().toString() + "/xblerge/";
                }
            }

        } catch (Exception e) {

        }
        return path;
    }

    /**
     * Any exception is reported as not existing, such as the NullPointerException the File
     * constructor throws for a null path.
     */
    public static boolean isFileExist(String path) {
        try {
            tmpFile = new File(path);
            return tmpFile != null && tmpFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when the primary external storage state is exactly MEDIA_MOUNTED; a read-only
     * mount counts as no card.
     */
    private static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates only the last path level, so a missing parent makes mkdir fail and the method return
     * false. An existing path of any kind, even a plain file, returns true.
     */
    private static boolean createDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.exists();
    }

    /**
     * Measures the top of the visible window frame once and caches it in AppConst.statusBarHeight.
     * Zero means not yet measured, so a window that measures 0, for example before layout, is
     * measured again on the next call.
     */
    public static int getSystemUiHeight() {
        if (AppConst.statusBarHeight == 0) {
            Rect rect = new Rect();
            AppConst.getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            AppConst.statusBarHeight = rect.top;
        }
        return AppConst.statusBarHeight;
    }

    public static String getNowString() {
        return sdf.format(new Date());
    }

    /**
     * Prefers the installed package's versionName and copies it into BaseApplication's stored
     * value when the two differ. A null or empty versionName, or any exception, falls back to the
     * stored value.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String domain = pi.versionName;
            String version = BaseApplication.instance.getLocalVersionName();
            if (domain != null && domain.length() != 0) {
                if (!domain.equals(version)) {
                    BaseApplication.instance.setLocalVersionName(domain);
                }
            } else {
                domain = version;
            }

            return domain;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseApplication.instance.getLocalVersionName();
    }

    /**
     * Returns the value as text, or "" when the key is missing, holds JSON null, holds the literal
     * text null, or jsMsg itself is null. org.json's getString converts numbers and booleans to
     * text, so 5 comes back as "5".
     */
    public static String jsTryStr(String key, JSONObject jsMsg) {
        try {
            if (jsMsg.isNull(key)) {
                return "";
            } else {
                String value = jsMsg.getString(key);
                if (value == null || value.equals("null")) {
                    return "";
                } else {
                    return value;
                }
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns 0 for a missing or null key and for any value getInt cannot read as a number;
     * numeric text such as "12" is converted, and 3.9 is truncated to 3.
     */
    public static int jsTryInt(String key, JSONObject jsMsg) {
        try {
            if (jsMsg.isNull(key)) {
                return 0;
            } else {
                return jsMsg.getInt(key);
            }
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns the array, or null when the key is missing, null or not an array, so callers must
     * check for null rather than expect an empty array.
     */
    public static JSONArray jsTryJSONArray(String key, JSONObject jsMsg) {
        try {
            if (jsMsg.isNull(key)) {
                return null;
            } else {
                JSONArray jsData = jsMsg.getJSONArray(key);
                return jsData;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Null for a missing, null or non-object value, and for a null jsMsg.
     */
    public static JSONObject jsTryJSONObject(String key, JSONObject jsMsg) {
        try {
            if (jsMsg.isNull(key)) {
                return null;
            } else {
                JSONObject jsData = jsMsg.getJSONObject(key);
                return jsData;
            }
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * Null when the index is out of range, the element is not an object, or the array is null.
     */
    public static JSONObject jsTryJSONObject(int index, JSONArray jsMsg) {
        try {
            JSONObject jsData = jsMsg.getJSONObject(index);
            return jsData;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The context must supply the input method service; the view is needed only for its window
     * token, so any view in the target window works.
     */
    public static void hideInputboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Computes a box 77.33% as wide as AppConst.screenWidth, with a fixed 530:384 width-to-height
     * ratio; the starting values in the array are always overwritten. Example: screenWidth 1080
     * gives width 835, and height 384/530 * 835 = 604.98, truncated to 604.
     */
    public static Pair<Integer, Integer> resolveParentSize(Activity activity) {
        int[] SIZE_OBJ_SMALLER = {320, 240};
        int width = 384;
        SIZE_OBJ_SMALLER[0] = (int) ((float) AppConst.screenWidth * 0.7733333f);
        SIZE_OBJ_SMALLER[1] = (int) ((float) width / 530 * SIZE_OBJ_SMALLER[0]);

        return Pair.create(SIZE_OBJ_SMALLER[0], SIZE_OBJ_SMALLER[1]);
    }

    /**
     * Reads application meta-data from the manifest. A string value is returned as is; when the
     * key is absent or not a string, the boolean lookup is used instead, which gives "false"
     * unless a boolean true is stored, so a missing key yields "false", not null. Null comes back
     * only for null arguments, a missing package or absent meta-data.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String metaValue = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                try {
                    metaValue = metaData.getString(metaKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(metaValue)) {
                    metaValue = String.valueOf(metaData.getBoolean(metaKey));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return metaValue;
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel: density 2.625
     * and 10dp give 26.25 + 0.5 = 26.75, returned as 26.
     */
    public static int dipToPx(Context context, int dipVal) {
        return (int) (getScreenDensity(context) * dipVal + 0.5f);
    }

    /**
     * Reads the default display's density and falls back to 1 if the window service or the display
     * lookup throws.
     */
    public static float getScreenDensity(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(dm);
            return dm.density;
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * Only a full-string match counts: a three-character prefix from the listed 13x, 15x and 18x
     * ranges followed by exactly eight digits, eleven characters in all. Spaces or a leading
     * country code fail, and a null num throws.
     */
    public static boolean isMobileNum(String num) {
        boolean is_right = true;
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(num);

        if (false == m.matches()) {
            is_right = false;
        }
        return is_right;
    }

    /**
     * All settings below share the MAP_SHARE_CACHE_TAG preferences file and write with commit,
     * which blocks until the value is written to disk; the getters' defaults differ from key to
     * key.
     */
    public static void setShortcutCreated() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("app_short_cut_created", true).commit();
    }

    /**
     * False until setShortcutCreated has run once; nothing here sets it back to false.
     */
    public static boolean isShortcutCreated() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("app_short_cut_created", false);
    }

    public static void setOnlyWifi(boolean isOnlyWifi) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_IS_ONLY_WIFI", isOnlyWifi).commit();
    }

    /**
     * False when never set.
     */
    public static boolean isOnlyWifi() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("CONFIG_IS_ONLY_WIFI", false);
    }

    public static void setEyeControl(boolean isEye) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_EYE_CODE", isEye).commit();
    }

    public static boolean isEyeControl() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        // False when never set.
        return sp.getBoolean("CONFIG_EYE_CODE", false);
    }

    public static void setSingleRepeat(boolean isSingleRepeat) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_IS_SINGLE_REPEAT", isSingleRepeat).commit();
    }

    public static boolean isSingleRepeat() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("CONFIG_IS_SINGLE_REPEAT", false);
    }

    public static void setDefinitionRateType(int definitionRateType) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putInt("CONFIG_DEFINITION_RATE_TYPE", definitionRateType).commit();
    }

    /**
     * 0 when never set.
     */
    public static int getDefinitionRateType() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getInt("CONFIG_DEFINITION_RATE_TYPE", 0);
    }

    public static void setHighDefinition(boolean isHighDefinition) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_IS_HIGH_DEFINITION", isHighDefinition).commit();
    }

    /**
     * Defaults to true, unlike most flags in this file.
     */
    public static boolean isHighDefinition() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("CONFIG_IS_HIGH_DEFINITION", true);
    }

    public static void setVersionCode(int versionCode) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putInt("CONFIG_VERSION_CODE", versionCode).commit();
    }

    public static int getVersionCode() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        // 0 when never set.
        return sp.getInt("CONFIG_VERSION_CODE", 0);
    }

    /**
     * Only ever writes false, so after one call isFirstDownload stays false.
     */
    public static void setFirstDownload() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_FIRST_DOWNLOAD", false).commit();
    }

    /**
     * True until setFirstDownload has been called.
     */
    public static boolean isFirstDownload() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("CONFIG_FIRST_DOWNLOAD", true);
    }

    public static void setAutoLock(boolean isAutoLock) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_IS_AUTO_LOCK", isAutoLock).commit();
    }

    public static boolean isAutoLock() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("CONFIG_IS_AUTO_LOCK", false);
    }

    public static void setDownloadToLocal(boolean type) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("CONFIG_IS_DOWNLOAD_TO_LOCAL", type).commit();
    }

    /**
     * Defaults to true; getStorageAvailableMB reads it to choose between the first and second
     * storage entries.
     */
    public static boolean isDownloadToLocal() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        return sp.getBoolean("CONFIG_IS_DOWNLOAD_TO_LOCAL", true);
    }

    public static void setDownloadPath(String downloadPath) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        sp.edit().putString("CONFIG_DOWNLOAD_PATH", downloadPath).commit();
    }

    /**
     * With an empty AppConst.storageList the stored preference is ignored and /xblerge/ under the
     * system root is returned. Otherwise the stored path wins, with the first storage entry's path
     * as default; the inner size check is already settled by the outer one.
     */
    public static String getDownloadPath() {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences("MAP_SHARE_CACHE_TAG", Context.MODE_PRIVATE);
        if (AppConst.storageList.size() > 0) {
            return sp.getString("CONFIG_DOWNLOAD_PATH", AppConst.storageList.size() >= 1 ? AppConst.storageList.get(0).getPath() : Environment.getRootDirectory().toString() + "/xblerge/");
        }
        return Environment.getRootDirectory().toString() + "/xblerge/";
    }

    /**
     * Finds the storage entry whose path equals the download path, ignoring case; returns null
     * when none matches, for example when the stored path belongs to no listed storage.
     */
    public static com.dorronex.xblerge.bean.StorageBean getStorageBean() {
        String path = getDownloadPath();
        for (int i = 0; i < AppConst.storageList.size(); i++) {
            com.dorronex.xblerge.bean.StorageBean bean = AppConst.storageList.get(i);
            if (path.equalsIgnoreCase(bean.getPath())) {
                return AppConst.storageList.get(i);
            }
        }
        return null;
    }


    /**
     * With two or more storage entries, the local setting picks entry 0 when true and entry 1 when
     * false; with one entry, that entry is used; with none, a fixed 1000 is returned.
     */
    public static float getStorageAvailableMB() {
        if (AppConst.storageList.size() > 1) {
            return (isDownloadToLocal() ? AppConst.storageList.get(0) : AppConst.storageList.get(1)).getDriveAvailableMB();
        } else if (AppConst.storageList.size() > 0) {
            return AppConst.storageList.get(0).getDriveAvailableMB();
        }
        return 1000;
    }

    /**
     * Matches one or more ASCII digits over the whole string; empty text, signs, decimal points
     * and spaces fail, and null throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    /**
     * Decodes a drawable resource and scales it to w by h pixels; a non-positive w or h keeps that
     * side's original size. Example: a 200x100 bitmap with w 100 and h 0 gets scales 0.5 and 1,
     * giving 100x100.
     */
    public static Drawable resizeImage(int resId, int w, int h) {

        if (AppConst.screenWidth == 0) {
            AppConst.updateScreenSize(AppConst.getCurrentActivity());
        }
        Bitmap bitmap = BitmapFactory.decodeResource(AppConst.getCurrentActivity().getResources(), resId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidht = 1, scaleHeight = 1;
        if (w > 0) {
            scaleWidht = (float) w / (float) width;
        }
        if (h > 0) {
            scaleHeight = (float) h / (float) height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        // With filtering on, createBitmap applies the matrix to the whole source area and returns
        // a new scaled bitmap.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        Drawable drawable = new BitmapDrawable(newbmp);
        return drawable;
    }

    /**
     * Scales to exactly w by h, so both must be positive. Example: 400x200 to 200x200 uses scales
     * 0.5 and 1.0. A null bitmap returns null.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {

        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidht = (float) w / (float) width;
        float scaleHeight = (float) h / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * Drops the first two characters, meant for a prefix such as 0x, filters the rest with the
     * regex, then reads each pair of characters as one byte. Example: "0x0aff" gives "0aff", then
     * 0x0a = 10 and 0xff = 255, which byteValue narrows to -1. An odd trailing character is
     * ignored because the length is halved by integer division; text shorter than two characters
     * throws.
     */
    public static byte[] parseHexStringToBytes(String hex) {
        String tmp = hex.substring(2).replaceAll("[^[0-9][a-f]]", "");
        byte[] bytes = new byte[tmp.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String sub = tmp.substring(i * 2, i * 2 + 2);
            bytes[i] = Long.decode("0x" + sub).byteValue();
        }
        return bytes;
    }

    /**
     * Shows a centered long toast with the drawable id inserted before the text, at index 0. The
     * toast's default view must be a LinearLayout, or the cast throws.
     */
    public static void setToast(Context ctx, int id, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout itemView = (LinearLayout) toast.getView();
        ImageView icon = new CustomImageView(ctx);
        icon.setImageResource(id);
        itemView.addView(icon, 0);
        toast.show();
    }

    /**
     * Cancels the previous styled toast before building the new one, so only the latest message is
     * on screen. fonts is the text size in scaled pixels, and the text is forced onto one line.
     */
    public static void setToast(Context ctx, String error, float fonts) {
        cancelToast();

        toastDialog = Toast.makeText(ctx, error, Toast.LENGTH_SHORT);
        toastDialog.setGravity(Gravity.CENTER, 0, 0);
        toastDialog.setDuration(Toast.LENGTH_SHORT);

        View view = toastDialog.getView();
        // Padding is in raw pixels and is not scaled by density.
        view.setPadding(50, 25, 50, 25);
        view.setBackgroundResource(R.drawable.round_rectangle_10dp_half_trans);
        TextView message = (TextView) view.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(fonts);
            message.setTextColor(ctx.getResources().getColor(R.color.yb_color_ffffffff));
            message.setSingleLine();
        }
        if (toastDialog != null) {
            toastDialog.show();
        }
    }

    public static void cancelToast() {
        if (toastDialog != null) {
            toastDialog.cancel();
        }
    }

    /**
     * Direct lookup only: codes other than 0 and 1 return null.
     */
    public static String getServiceType(int type) {
        return serviceTypes.get(type);
    }

    public static String getCharPermission(int i) {
        return getHashMapValue(charPermissions, i);
    }

    public static String getCharPropertie(int i) {
        return getHashMapValue(charProperties, i);
    }

    public static String getDescPermission(int i) {
        return getHashMapValue(descPermissions, i);
    }

    /**
     * Returns the name for an exact key. Otherwise it splits the value into its set bits, lowest
     * first, and joins each bit's name followed by "|". Example with charProperties: 18 has no
     * entry, splits into 2 and 16, and gives "READ|NOTIFY|" with a trailing separator.
     */
    private static String getHashMapValue(HashMap<Integer, String> map, int integer) {
        String value = map.get(integer);
        if (TextUtils.isEmpty(value)) {
            List<Integer> keys = getElement(integer);
            value = "";
            for (int j = 0; j < keys.size(); j++) {
                value += map.get(keys.get(j)) + "|";
            }
        }
        return value;
    }

    /**
     * Lists the powers of two set in data, lowest first; 18 gives [2, 16]. Bit 31 is never listed,
     * because its mask is negative and the masked value fails the > 0 test.
     */
    private static List<Integer> getElement(int data) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            if ((data & (1 << i)) > 0) {
                list.add(1 << i);
            }
        }
        return list;
    }

    /**
     * Returns lowercase hex, two digits per byte, masking with 0xFF so negative bytes print as
     * unsigned values. The separator follows every byte including the last: {0x0A, -1} with ":"
     * gives "0a:ff:". Null or empty input returns null, not an empty string.
     */
    public static String bytesToHexString(byte[] data, String format) {
        int i = 0;
        StringBuilder sb = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        while (i < data.length) {
            String v = Integer.toHexString(data[i] & 0xFF);
            if (v.length() < 2) {
                sb.append(0);
            }
            sb.append(v);
            if (!TextUtils.isEmpty(format)) {
                sb.append(format);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * parseBoolean does not throw: null, or any text other than true in any letter case, gives
     * false.
     */
    public static boolean strTryBool(String a, boolean defaultValue) {
        try {
            return Boolean.parseBoolean(a);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Parses a full int and then keeps only the low eight bits, so "300" gives 44 and "255" gives
     * -1. Text that is not a number or is outside int range returns the default.
     */
    public static byte strTryByte(String a, byte defaultValue) {
        try {
            return (byte) Integer.parseInt(a);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Null or unparsable text returns the default; Float.parseFloat also accepts forms such as
     * "1e3" and "NaN".
     */
    public static float strTryFloat(String a, float defaultValue) {
        try {
            return Float.parseFloat(a);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Null, blank, decimal or out-of-range text returns the default.
     */
    public static long strTryLong(String a, long defaultValue) {
        try {
            return Long.parseLong(a);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Null, blank, decimal or out-of-range text returns the default.
     */
    public static int strTryInt(String a, int defaultValue) {
        try {
            return Integer.parseInt(a);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Private constructor: every member is static, so no instances are made.
     */
    private Utils() {
    }

    /**
     * Converts dp to px with the resources' display density, rounding positive values to the
     * nearest pixel; the local called fontScale holds that density, not the font scale.
     */
    public static int dip2px(Context context, float dipValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 30px at density 3 gives 10 + 0.5, returned as 10.
     */
    public static int px2dip(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Length of the vector (widthScale, heightScale); widthScale 0.6 and heightScale 0.8 give 1.0.
     */
    public static float px() {
        return (float) Math.sqrt(AppConst.widthScale * AppConst.widthScale + AppConst.heightScale * AppConst.heightScale);
    }

    /**
     * 50 units scaled by widthScale and truncated; widthScale 1.5 gives 75.
     */
    public static int densityX() {
        return (int) (50 * AppConst.widthScale);
    }

    /**
     * Every value other than "wifi" in any letter case counts as mobile, including "" and null;
     * pair it with isNetworkActive when there may be no connection.
     */
    public static boolean is3G(String net) {
        return !"wifi".equalsIgnoreCase(net);
    }

    /**
     * Only the empty string means inactive, and null counts as active. GetNetworkType returns ""
     * when nothing is connected.
     */
    public static boolean isNetworkActive(String net) {
        return !"".equalsIgnoreCase(net);
    }

    /**
     * True only for an active network that reports connected; a null context or missing service
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns "WIFI", "2G", "3G" or "4G", the raw subtype name for other mobile subtypes, or ""
     * when disconnected or on any other transport.
     */
    public static String GetNetworkType(Context context) {
        String strNetworkType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Starts from the raw subtype name, so a mobile subtype not listed below still
                // reports its name.
                String _strSubTypeName = networkInfo.getSubtypeName();
                strNetworkType = _strSubTypeName;
                int networkType = networkInfo.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        strNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        strNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "4G";
                        break;
                    default:
                        // Subtype codes not matched above fall back to a name check that classes
                        // these three names as 3G.
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = "3G";
                        }
                        break;
                }
            }
        }
        return strNetworkType;
    }

    /**
     * Lowercased copy of the latest URL passed to getWebResponse, overwritten on every call.
     */
    private static String tmpUrl = null;

    /**
     * Resolves the Android ID through three levels: the in-memory Settings.androidid, the "udid"
     * default preference, then the system settings provider. Stored values "0", "" and "null"
     * count as missing and trigger a new query. A failed query stores and returns "0"; a null
     * result is returned as "" and, being empty, is not treated as cached, so the next call
     * queries again.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(Settings.androidid)) {
            return Settings.androidid;
        }
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String androidid = sharedPrefs.getString("udid", null);
        if (androidid == null || androidid.equals("0") || androidid.equals("") || androidid.equals("null")) {
            androidid = "0";
            try {
                androidid = android.provider.Settings.System.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("udid", androidid);
            editor.commit();
        }
        if(TextUtils.isEmpty(androidid))
            androidid = "";
        Settings.androidid = androidid;

        return Settings.androidid;
    }

    /**
     * Same caching pattern as getAndroidId, under its own preference key. A SecurityException or
     * other failure keeps "0". A null id is written as null, which the editor treats as removing
     * the key, and is returned as "-1". The in-memory copy is non-empty on every path, so later
     * calls in the same process skip all lookups.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(Settings.deviceid)) {
            return Settings.deviceid;
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String deviceid = sharedPrefs.getString("KEY_TELEPHONY_SERVICE_DEVICE_ID", null);
        if (deviceid == null || deviceid.equals("0") || deviceid.equals("") || deviceid.equals("null")) {
            deviceid = "0";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceid = telephonyManager.getDeviceId();
            } catch (Exception e) {
            }

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("KEY_TELEPHONY_SERVICE_DEVICE_ID", deviceid);
            editor.commit();
        }
        if(TextUtils.isEmpty(deviceid))
            deviceid = "-1";
        Settings.deviceid = deviceid;

        return Settings.deviceid;
    }

    /**
     * Counts SIM queries made while no ready SIM has been seen; hasSimCard stops querying after
     * three.
     */
    private static int getSimCount = 0;

    /**
     * Once a ready SIM is seen, the result stays true for the process. Otherwise at most three
     * calls query the SIM state; after that, false is returned without asking, so a SIM that
     * becomes ready later is not picked up. States other than READY, such as PIN required, count
     * as no SIM.
     */
    public static boolean hasSimCard(Context context) {

        if (!Settings.hasSimCard) {
            if (getSimCount++ < 3) {
                // Locking on MainActivity.class makes the SIM query and the write to
                // Settings.hasSimCard run one caller at a time.
                synchronized (MainActivity.class) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    switch (telephonyManager.getSimState()) {
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                        case TelephonyManager.SIM_STATE_ABSENT:
                            break;
                        case TelephonyManager.SIM_STATE_READY:
                            Settings.hasSimCard = true;
                            break;
                    }
                }
            }
        }
        return Settings.hasSimCard;
    }

    /**
     * Linear, case-insensitive scan over every installed package name; true on the first match.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < infos.size(); i++) {
            String pakName = infos.get(i).packageName;
            if (pakName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns early when the package is not installed, then starts the first activity in that
     * package matching MAIN and LAUNCHER through an explicit component. The flags set on
     * resolveIntent only affect the query, not the intent that is started.
     */
    public static void doStartAppWithPackageName(Context context, String packagename) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resolveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String pkgName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkgName, className);
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    public static String resolveRemoteFilename(String url, String dot) {
        try {
            int indexDot = url.lastIndexOf(".");
            int indexSeperator = url.lastIndexOf("/");
            if (indexSeperator > indexDot) {
                String url1 = url.substring(0, indexDot);
                int indexSeperator1 = url1.lastIndexOf("/");
                url1 = url1.substring(indexSeperator1 + 1);
                String dot1 = url.substring(indexDot, indexSeperator);
                // The extension runs from the dot to the last slash; cutting it at the first slash
                // keeps a single segment, so ".../game.apk/a/b" gives "game_b.apk".
                int dotpos = dot1.indexOf("/");
                if (dotpos > -1) {
                    dot1 = dot1.substring(0, dotpos);
                }
                if (indexSeperator + 1 < url.length()) {
                    String result = url.substring(indexSeperator + 1);
                    return url1 + "_" + result + dot1;
                }
                return url1 + dot1;
            } else {
                String platform = url.substring(indexSeperator + 1, indexDot);
                int index = platform.indexOf("com.");
                if (index > 0) {
                    String result = platform.substring(index);
                    return result + dot;
                }
                return platform + dot;
            }
        } catch (Exception ex) {
            return "app" + dot;
        }
    }

    /**
     * Deletes depth first: each directory is deleted only after its children, since File.delete
     * cannot remove a non-empty directory. Delete failures are ignored, so a directory holding an
     * undeletable child stays in place.
     */
    public static void clear(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        clear(f);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * The dots are unescaped and match any character. The name must be jquery, then one to three
     * groups of any character plus one or two digits, then any character and js.
     * "jquery.1.12.4.js" matches, while "jquery.min.js" does not. Matching is case-sensitive on
     * the name as requested.
     */
    private static boolean isJQueryFile(String pic) {
        Pattern pattern = Pattern.compile("jquery((.([0-9]{1,2})){1,3}).js");
        return pattern.matcher(pic).matches();
    }

    /**
     * Supplies a local response for a web request, or null to supply none. A file name that looks
     * like a versioned jQuery build is served from the bundled raw script. .jpg and .png URLs are
     * served from AppConst.privateDir only when isDoubleServer is true, and a cache miss is
     * downloaded first. Suffix checks run on the lowercased URL, so a query string after the
     * extension keeps the image branch from applying. Images are cached by the last path segment
     * alone, so URLs ending in the same file name share one cache entry.
     */
    @SuppressLint("NewApi")
    public static WebResourceResponse getWebResponse(Context context, String requestUrl, boolean isDoubleServer) throws FileNotFoundException {
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        // The lowercased copy drives the extension checks; the original requestUrl is kept for
        // file names and the download.
        tmpUrl = null;
        tmpUrl = requestUrl.toLowerCase();
        if (tmpUrl.contains("jquery.") && tmpUrl.contains(".js")) {
            boolean isJquery = false;
            // The name check uses the original case, so a name such as jQuery.1.2.js passes the
            // lowercase test above but fails the pattern and ends at return null.
            String requestFileName = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(requestFileName) && isJQueryFile(requestFileName)) {
                isJquery = true;
            }
            if (isJquery) {
                // Serves the one bundled minified script for any matching file name, whatever
                // version was requested.
                InputStream fisJquery = context.getResources().openRawResource(R.raw.jquery_min);
                if (fisJquery != null) {
                    return new WebResourceResponse("text/javascript", "utf-8", fisJquery);
                }
            }
        } else if (tmpUrl.endsWith(".jpg") || tmpUrl.endsWith(".png")) {
            if (!isDoubleServer) {
                return null;
            }
            // The temporary name swaps the extension for .tmp: ".../a.png" downloads to a.tmp and
            // is renamed to a.png, so a half-written download never sits under the final name that
            // file.exists() checks.
            String tmpFileName = requestUrl.substring(requestUrl.lastIndexOf("/") + 1, requestUrl.lastIndexOf(".")) + ".tmp";
            String requestFileName = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(requestFileName)) {
                File file = new File(AppConst.privateDir + requestFileName);
                FileInputStream fisImg = null;
                if (!file.exists()) {
                    byte[] bImage = null;
                    int count1 = 0;
                    // at most two download attempts
                    do {
                        bImage = FileServer.getServerFilebytes(requestUrl);
                        if (bImage != null) {
                            // Success sets count1 to 100, so the loop ends right after the first
                            // good download.
                            count1 = 100;
                        }
                        count1++;
                    } while (count1 < 2);

                    if (bImage != null) {
                        // write to a temporary file first, then rename to the final name
                        FileUtils.saveFile(bImage, AppConst.privateDir, tmpFileName);
                        File tempFile = new File(AppConst.privateDir + tmpFileName);
                        if (tempFile.exists()) {
                            // The rename result is not checked; the file.exists() check below
                            // decides whether the image is served.
                            tempFile.renameTo(new File(AppConst.privateDir + requestFileName));
                        }
                    }
                }
                // Checked again because the download above may have just created the file; if it
                // did not, the method returns null.
                if (file.exists()) {
                    fisImg = new FileInputStream(file);
                }
                if (fisImg != null) {
                    // The MIME type follows the lowercased extension.
                    if (tmpUrl.endsWith(".jpg")) {
                        return new WebResourceResponse("image/jpg", "utf-8", fisImg);
                    } else {
                        return new WebResourceResponse("image/png", "utf-8", fisImg);
                    }
                }
            }
        }
        return null;
    }


    /**
     * True on API 23 and above, where dangerous permissions are requested at runtime; the SDK
     * level is logged on every call.
     */
    public static boolean canMakeSmores() {
        LogUtil.e("sdk  version", "SDK_VERSION " + android.os.Build.VERSION.SDK_INT);
        return (android.os.Build.VERSION.SDK_INT > 22);
    }

    /**
     * All three permission requests ask for the same four permissions and differ only in request
     * code (100, 20, 10), which lets the result handling tell which request finished.
     */
    public static void requestAllPermiss(Activity activity) {
        PermissionGen.with(activity).addRequestCode(100).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.READ_PHONE_STATE")
                .request();
    }

    /**
     * Request code 20, with the same permission set as requestAllPermiss.
     */
    public static void requestStorePermiss(Activity activity) {
        PermissionGen.with(activity).addRequestCode(20).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.READ_PHONE_STATE")
                .request();
    }

    /**
     * Request code 10, with the same permission set as requestAllPermiss.
     */
    public static void requestPhoneStatePermiss(Activity activity) {
        PermissionGen.with(activity).addRequestCode(10).permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.READ_PHONE_STATE")
                .request();
    }

    public static Typeface getTypeface(Context context) {
        return typeface;
    }

    /**
     * Shows a short toast offset 700 units from the left, scaled by widthScale, with the icon
     * before the text on a semi-transparent dark background. Any exception, such as a toast view
     * that is not a LinearLayout or is null at addView, is swallowed and no toast appears.
     */
    public static void setToastLeft(Context context, String hintMsg, int imgId) {
        try {
            Toast toast = Toast.makeText(context, hintMsg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.LEFT, (int) (700 * AppConst.widthScale), 0);
            LinearLayout itemView = (LinearLayout) toast.getView();
            if (itemView != null) {
                itemView.setBackgroundColor(Color.parseColor("#c0222222"));
            }
            ImageView icon = null;
            icon = new ImageView(context);
            icon.setImageResource(imgId);
            itemView.addView(icon, 0);
            TextView message = (TextView) itemView.findViewById(android.R.id.message);
            if (message != null) {
                message.setGravity(Gravity.CENTER);
                message.setTextColor(Color.parseColor("#ffffff"));
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    public static int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns "2" for the large or extra-large screen size class, "1" for smaller or undefined
     * ones, and "" when reading the configuration throws. The mask isolates the size bits of
     * screenLayout before the comparison.
     */
    public static String isPad(Context context) {
        String deviceType = "";
        try {
            boolean yes = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            deviceType = yes ? "2" : "1";
        } catch (Exception ex) {
            LogUtil.e("error ", ex.getMessage());
        }
        return deviceType;
    }

    /**
     * Upserts every song with its group and set ids reset to 0; insertOrReplace overwrites a row
     * with the same key. An exception silently stops the loop, so songs before the failure stay
     * written and the rest are skipped.
     */
    public static void compareRemoteSongData(int groupId, int setId, List<SongEntity> songsList) {
        try {
            for (SongEntity song : songsList) {
                song.setGroupId(0);
                song.setSetId(0);
                DBHelper.getInstance().getSession().getSongEntityDao().insertOrReplace(song);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same upsert pattern for sets, with no fields changed; a failure leaves earlier rows written
     * and skips the rest.
     */
    public static void compareRemoteSetData(List<SetEntity> setList) {
        try {
            for (SetEntity set : setList) {
                DBHelper.getInstance().getSession().getSetEntityDao().insertOrReplace(set);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same upsert pattern for groups, with the same partial-write behavior on failure.
     */
    public static void compareRemoteGroupData(List<GroupEntity> groupList) {
        try {
            for (GroupEntity group : groupList) {
                DBHelper.getInstance().getSession().getGroupEntityDao().insertOrReplace(group);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Lists packages with an activity in the APP_MARKET category. A null context or no matches
     * give an empty list, never null, and a package with several such activities appears once per
     * activity.
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pManager.queryIntentActivities(intent, 0);
        if (resolveInfo == null || resolveInfo.size() == 0) {
            return pkgs;
        }
        for (int i = 0, size = resolveInfo.size(); i < size; i++) {
            String pkgString = "";
            try {
                pkgString = resolveInfo.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pkgString)) {
                pkgs.add(pkgString);
            }
        }
        return pkgs;
    }

    /**
     * Opens the market details page for appPkg, restricted to marketPkg when one is given;
     * otherwise the system picks a handler. NEW_TASK lets a non-activity context start it, and any
     * failure, such as no activity for the intent, is swallowed.
     */
    public static void launchAppDetail(String appPkg, String marketPkg, Context context) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Formats a byte count with 1024-based units and two decimals: 1536 gives "1.50KB", and
     * 5368709120 gives "5.00GB". Below 1024 the raw count is shown with "bytes", negative sizes
     * included.
     */
    public static String getVideoSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("###.00");
        if (fileSize < 1024) {
            return fileSize + "bytes";
        } else if (fileSize < 1024 * 1024) {
            float kbsize = (float) fileSize / 1024f;
            return df.format(kbsize) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            float mbsize = (float) fileSize / 1024f / 1024f;
            return df.format(mbsize) + "MB";
        } else if (fileSize > 0) {
            float gbsize = (float) fileSize / 1024f / 1024f / 1024f;
            return df.format(gbsize) + "GB";
        } else {
            return "error";
        }
    }

    /**
     * Writes the drawable as path.png under AppConst.userImageDir, overwriting any existing
     * file. mkdir creates only the last directory level. Any failure returns null, including a
     * drawable that isn't a BitmapDrawable.
     */
    public static File putImagePathToLocal(Drawable drawable, String path) {
        try {
            File localFile = null;

            String where = AppConst.userImageDir;
            File destDir = new File(where);
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            Bitmap mBitmap = drawable2Bitmap(drawable);
            localFile = new File(destDir, path + ".png");
            // createNewFile does nothing when the file exists; the stream below truncates it,
            // which is how an existing file gets overwritten.
            localFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(localFile);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                // The finally block closes the stream even when compress throws; the outer catch
                // then returns null.
                fOut.close();
            }
            if (localFile.exists()) {
                return localFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Returns the drawable's backing bitmap rather than a copy; any drawable that is not a
     * BitmapDrawable makes the cast throw ClassCastException.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Logs and returns the device manufacturer string from Build.
     */
    public static String getManufacturer() {
        LogUtil.e("MANUFACTURER", android.os.Build.MANUFACTURER);
        return android.os.Build.MANUFACTURER;
    }
}
