/*
 * Answer holding a result that wraps a list of ad entries, each of which exposes only an integer
 * ad type.
 */
package com.dorronex.xblerge.bean;

import java.util.List;

public class BaiDuAdInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * This field has no initializer, so it stays null unless filled, and callers should check
         * it before iterating.
         */
        private List<AdInfoBean> adInfo;

        public List<AdInfoBean> getAdInfo() {
            return adInfo;
        }

        public static class AdInfoBean {

            private int adtype;

            public int getAdtype() {
                return adtype;
            }

        }

    }

}
