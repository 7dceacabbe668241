/*
 * Holds shared keys, static device values and a url rewriter driven by a system property. Each
 * instance also carries string fields for screenshot, ad bar and cached json data, which start
 * empty.
 */
package com.dorronex.xblerge.util;

public class Settings {

    public static final String KEY_TELEPHONY_SERVICE_DEVICE_ID = "KEY_TELEPHONY_SERVICE_DEVICE_ID";

    public static final String KEY_UDID = "udid";

    //android设备id
    public static String androidid;
    public static String deviceid;

    public static String PREFIX_TOPICS = "topics";

    /**
     * Stays false, like the static strings above stay null, until other code assigns it.
     */
    public static boolean hasSimCard;

    public static String BaiduMobAd_CHANNEL;

    /**
     * With the system property xblerge.server set (e.g. http://127.0.0.1:8080), https://host/path
     * becomes <server>/host/path and https://host becomes <server>/host/; without it the url stays.
     */
    public static String hostUrl(String url) {
        String server = System.getProperty("xblerge.server");
        if (server == null) {
            return url;
        }
        // Everything after the first "://" is kept; a url with no "://" gives indexOf -1, so only
        // its first two characters are dropped.
        String rest = url.substring(url.indexOf("://") + 3);
        return server + "/" + rest + (rest.indexOf('/') < 0 ? "/" : "");
    }
    /**
     * Instance fields start as empty strings or 0, so readers never see null before assignment.
     */
    public String uuid = "";
    public String screenshot_id = "";
    public String screenshot_name = "";
    public int screenshot_type = 0;
    public String screenshot_photo = "";
    public String screenshot_img = "";
    public String screenshot_url = "";
    public String screenshot_vuid = "";

    public String adbar_id = "";
    public String adbar_name = "";
    public int adbar_type = 0;
    public String adbar_photo = "";
    public String adbar_photo_name = "";
    public String adbar_img = "";
    public String adbar_url = "";
    public String adbar_vuid = "";

    public String homejsonData = "";
    public String hotsearchData = "";
    public String channelData = "";

}
