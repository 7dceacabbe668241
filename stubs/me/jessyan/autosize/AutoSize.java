// Stand-in for AndroidAutoSize's AutoSize (me.jessyan:autosize, not served): sets the activity's and the application's
// density so that the design size in dp spans the screen width (or height).
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        if (config.getScreenWidth() == 0 || config.getScreenHeight() == 0) {
            int[] size = ScreenUtils.getScreenSize(activity);
            config.setScreenWidth(size[0]);
            config.setScreenHeight(size[1]);
        }
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = screenSize / sizeInDp;
        float scaledDensity = density * (system.scaledDensity / system.density);
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        // Only density, scaledDensity and densityDpi change here, whereas AndroidAutoSize also
        // rewrites the configuration's screen width and height in dp, which this stub leaves as
        // they were.
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = densityDpi;
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }
}
