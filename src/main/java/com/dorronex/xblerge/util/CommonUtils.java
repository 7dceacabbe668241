/*
 * Resolves color resources through the application instance, so callers need no Context.
 */
package com.dorronex.xblerge.util;

import android.support.v4.content.ContextCompat;

import com.dorronex.xblerge.BaseApplication;

public class CommonUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.instance, resId);
    }
}
