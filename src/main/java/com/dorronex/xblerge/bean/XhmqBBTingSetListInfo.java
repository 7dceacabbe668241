/*
 * A Gson response model whose "data" key holds a list of set-list entries, alongside the fields
 * inherited from XhmqSpecialResult.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XhmqBBTingSetListInfo extends XhmqSpecialResult{

    @SerializedName("data")
    private List<XhmqBBTAndXGroupSetListInfo> data;

    public List<XhmqBBTAndXGroupSetListInfo> getData() {
        return data;
    }

    public void setData(List<XhmqBBTAndXGroupSetListInfo> data) {
        this.data = data;
    }

}
