/*
 * Hashes a string's UTF-8 bytes with MD5 into hex; any failure is logged and gives an empty
 * string.
 */
package com.dorronex.xblerge.util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 upper-case hex digits.
     */
    public static String getUpperMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to 0..255, so byte -1 prints as FF.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e("MD5Util", e.getMessage());
            return "";
        }
    }
}
