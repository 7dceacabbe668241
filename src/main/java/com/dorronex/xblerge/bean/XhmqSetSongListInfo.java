/*
 * A Gson response model whose "data" key holds one XmhqSetInfo, alongside the inherited
 * XhmqSpecialResult fields.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;

public class XhmqSetSongListInfo extends XhmqSpecialResult{

    @SerializedName("data")
    private XmhqSetInfo data;

    public XmhqSetInfo getData() {
        return data;
    }

    public void setData(XmhqSetInfo data) {
        this.data = data;
    }

}
