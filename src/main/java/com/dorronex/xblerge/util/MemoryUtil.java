/*
 * Reports device memory in bytes: available memory comes from ActivityManager, and total memory is
 * parsed from /proc/meminfo.
 */
package com.dorronex.xblerge.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil {
    private static final String TAG = "MemoryUtil";

    /**
     * Returns 0 when there is no context or no ActivityManager.
     */
    public static long getAvailMemory(Context context) {
        if (context == null) {
            return 0 ;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem 当前系统的可用内存。
        return mi.availMem;
    }

    public static long getTotalMemory() {
        long totalMemory = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bfr = new BufferedReader(fileReader, 8192);
            // Reads only the first line, such as "MemTotal: 3882456 kB". Splitting on whitespace
            // puts the kB count in slot 1, and 3882456 kB becomes 3975634944 bytes.
            String[] memList = bfr.readLine().split("\\s+");
            totalMemory = 1024L * Integer.valueOf(memList[1]).longValue();
            bfr.close();
            return totalMemory;
        } catch (IOException e) {
            // On a read error the message goes to the debug log and 0 is returned.
            LogUtil.d(TAG, e.getMessage());
        }
        return totalMemory;
    }
}
