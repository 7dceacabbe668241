package com.dorronex.xblerge.bean;

/**
 * Base answer of the main API: rc 0 means success, msg carries the server's text.
 */
public class SpecialResult {

    private int rc;
    private String msg;

    public int getRc() {
        return rc;
    }

    public String getMsg() {
        return msg;
    }

}
