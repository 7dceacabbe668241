package com.dorronex.xblerge.util;

import java.util.Locale;

public class StringFormatUtil {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on; 0 gives "00:00".
     */
    public static String formatTimeSecond(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
