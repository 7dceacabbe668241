// Stand-in for the Mgtv SDK's Utility (closed vendor SDK, not served): MIME type from the file name's extension.
package com.rallerel.imgo.util;

import android.webkit.MimeTypeMap;

import java.io.File;

public class Utility {

    public static String getMimeType(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
