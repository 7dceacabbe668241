/*
 * Shows and hides one full-screen overlay view, inflated from the eye-protect layout, as a
 * non-focusable translucent toast-type window added through the system WindowManager. All state is
 * static and shared: the view is inflated once and reused, and isShown keeps it from being added
 * twice. hidePopupWindow pauses the video view if one is set, removes the overlay only while it is
 * shown, then clears the flag.
 */
package com.dorronex.xblerge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;

/**
 * Easy manage to add view to the top window.
 *
 */
public class WindowUtils {
    private static final String TAG = "WindowUtils";
    private static View mView;//第一个浮动窗口
    private static WindowManager mWindowManager;//窗口管理者
    private static Context mContext;//上下文环境
    private static VideoView videoView;
    public static Boolean isShown = false;

    /**
     * 显示弹出框
     */
    public static void showPopupWindow(final Context context) {
        LogUtil.e(TAG, "isShown.........1" + isShown);
        // Returning early when already shown stops the same View from being added to the
        // WindowManager a second time, which would throw.
        if (isShown) {
            return;
        }
        // The flag is set before addView, and the catch below rolls it back if adding fails.
        isShown = true;
        LogUtil.e(TAG, "isShown.........2" + isShown);
        //获取应用的Context
        mContext = context.getApplicationContext();
        //获取 WindowManager
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The view is inflated only once; hiding removes it from the window but keeps the field,
        // so later shows reuse it.
        if (mView == null) {
            mView = setUpView(context); // 初始化View
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Being non-focusable lets key input reach the windows behind the overlay.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;         //不可聚焦
        params.format = PixelFormat.TRANSLUCENT; // 设置图片格式，效果为背景透明
        // The size comes from the screen dimensions stored in AppConst, so the overlay spans the
        // screen as far as those values are set.
        params.width = AppConst.screenWidth;
        params.height = AppConst.screenHeight;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // 显示悬浮窗
        try {
            mWindowManager.addView(mView, params);
        } catch (RuntimeException e) {
            // Clearing the flag lets a later call try again, and the exception still reaches the
            // caller.
            isShown = false;
            throw e;
        }

    }

    @SuppressLint("InflateParams")
    private static View setUpView(final Context context) {
        // With a null parent, the layout's root layout params are not applied; the window params
        // in showPopupWindow set the size instead.
        View v = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.my_eye_protect_dialog, null);
        return v;
    }

    /**
     * 隐藏弹出框
     */
    public static void hidePopupWindow() {
        LogUtil.e(TAG, "hidePopupWindow.........isShown " + isShown);
        try {
            if (videoView != null) {
                LogUtil.e(TAG, "mV is pause() ");
                videoView.pause();
            }
            if (mView != null) {
                // removeView runs only while the flag says the view is attached, so a repeated
                // hide, or a hide before any show, just clears the flag.
                if (isShown) {
                    LogUtil.e(TAG, "mView is removeView ");
                    mWindowManager.removeView(mView);
                }
                isShown = false;
            } else {
                LogUtil.e(TAG, "mView is null ");
            }
            LogUtil.e(TAG, "hidePopupWindow.........isShown " + isShown);
        } catch (Exception e) {
                LogUtil.d(TAG, "Exception........." + e.getMessage());
        }

    }


}
