package com.dorronex.xblerge.download.db;

import android.os.Environment;

/**
 * Where downloads live: finished files as "(folder)name" in the base dir, partial ones in the temp
 * dir, both under one root.
 */
public class DownloadDirectory {

    private static final String ROOT = Environment.getExternalStorageDirectory().toString() + "/filedownloader";

    public static String getDirectory() {
        return ROOT;
    }

    public static String getBaseDir() {
        return ROOT + "/music";
    }

    public static String getTempDir() {
        return getBaseDir() + "/FILETEMP";
    }

    public static String getFolderName(String taskId) {
        return taskId;
    }
}
