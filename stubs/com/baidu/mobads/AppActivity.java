// Stand-in for Baidu MobAds' AppActivity (vendor SDK, not served): no ad landing page ever opens, so the theme is unused.
package com.baidu.mobads;

public final class AppActivity {
    private AppActivity() {
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }

    public enum ActionBarColorTheme {
        ACTION_BAR_NAVYBLUE_THEME
    }
}
