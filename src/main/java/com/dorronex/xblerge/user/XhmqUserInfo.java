/*
 * Response whose JSON "data" field Gson fills as an XhmqUser; the remaining fields come from
 * XhmqSpecialResult.
 */
package com.dorronex.xblerge.user;

import com.google.gson.annotations.SerializedName;
import com.dorronex.xblerge.bean.XhmqSpecialResult;

public class XhmqUserInfo extends XhmqSpecialResult {

    @SerializedName("data")
    private XhmqUser data;


    public XhmqUser getData() {
        return data;
    }

    public void setData(XhmqUser data) {
        this.data = data;
    }

}
