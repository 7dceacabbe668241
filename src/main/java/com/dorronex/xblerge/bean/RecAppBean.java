package com.dorronex.xblerge.bean;

/**
 * The app or content recommended in the exit dialog. adtype 1 is an app (apkname, appname, url of
 * the apk), 2 an album (setid), 3 a web page (url).
 */
public class RecAppBean {

    private String image;
    private int adtype;
    private int setid;
    private String url;
    private String apkname;
    private String appname;

    public String getImage() {
        return image;
    }

    public int getAdtype() {
        return adtype;
    }

    public int getSetid() {
        return setid;
    }

    public String getUrl() {
        return url;
    }

    public String getApkname() {
        return apkname;
    }

    public String getAppname() {
        return appname;
    }

}
