package com.dorronex.xblerge.util;

import java.util.Locale;

public class TimeUtil {

    /**
     * Remaining seconds as "mm:ss", minutes counting past 59 (3600 gives "60:00").
     */
    public static String getTimeStrBySecond(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
