/*
 * A Gson response model whose "data" key holds a single set-list entry, not a list, alongside the
 * inherited XhmqSpecialResult fields.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;

public class XhmqGroupSetListInfo extends XhmqSpecialResult{

    @SerializedName("data")
    private XhmqBBTAndXGroupSetListInfo data;

    public XhmqBBTAndXGroupSetListInfo getData() {
        return data;
    }

    public void setData(XhmqBBTAndXGroupSetListInfo data) {
        this.data = data;
    }

}
