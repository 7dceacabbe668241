/*
 * Downloads a whole HTTP response into memory with blocking calls that wait up to the timeouts, so
 * it runs off the main thread.
 */
package com.dorronex.xblerge.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileServer {

    /**
     * The body of a GET on the URL, or null when the request fails or answers other than 200.
     */
    public static byte[] getServerFilebytes(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds, and a timeout ends in the
            // catch, which returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 4096 bytes at a time until read returns -1; the whole body is held in memory
            // before it is returned.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            LogUtil.e("FileServer", "getServerFilebytes " + e.getMessage());
            return null;
        } finally {
            // disconnect runs on every path, including the early null return for a non-200 answer.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
