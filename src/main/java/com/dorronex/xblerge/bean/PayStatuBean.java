package com.dorronex.xblerge.bean;

public class PayStatuBean extends SpecialResult {

    /**
     * 1 means the order is paid.
     */
    private int status;

    public int getStatus() {
        return status;
    }

}
