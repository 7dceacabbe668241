// Stand-in for the Mgtv SDK's com.rallerel.imgo.BaseApplication (closed vendor SDK, not served): holds the application context for the SDK utilities.
package com.rallerel.imgo;

import android.content.Context;

public class BaseApplication {

    private static Context context;

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
