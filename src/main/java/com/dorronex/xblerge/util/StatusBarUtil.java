/*
 * Colours the status bar, or makes it transparent with the layout extended beneath it and a chosen
 * view pushed below it, using the status bar height read from the platform's dimension resource.
 */
package com.dorronex.xblerge.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn, or
        // setStatusBarColor shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Lets the window draw under a transparent status bar and moves the given bar down by the
     * status bar's height, once.
     */
    public static void setTransparentForWindow(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            // The padding check keeps a second call from adding the height again: with a 72px bar
            // and 0 top padding the view gets 72, and a later call sees 72 and skips.
            if (needOffsetView.getPaddingTop() < statusBarHeight) {
                needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                        needOffsetView.getPaddingTop() + statusBarHeight,
                        needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
                ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
                // Only a fixed height is grown; wrap_content and match_parent are negative
                // constants and stay as they are.
                if (lp != null && lp.height > 0) {
                    lp.height += statusBarHeight;
                }
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
