/*
 * A Gson response model that maps the "data" key onto productList, a list of XhmqProductBean,
 * alongside the inherited XhmqSpecialResult fields. The Java name differs from the key, so the
 * annotation must stay.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XhmqProductListBean extends XhmqSpecialResult {

    @SerializedName("data")
    private List<XhmqProductBean> productList;

    public List<XhmqProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<XhmqProductBean> productList) {
        this.productList = productList;
    }

}
