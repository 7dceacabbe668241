package com.dorronex.xblerge.bean;

/**
 * Base answer of the Apppub/Appmem API: status 1 means success.
 */
public class XhmqSpecialResult {

    private int status;

    public int getStatus() {
        return status;
    }

}
