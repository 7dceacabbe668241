/*
 * Shapes the WeChat order answer. The status inherited from the base says whether the request
 * succeeded, and data holds the order. Gson maps the JSON keys data, package and code_url onto
 * fields with other Java names through SerializedName, so those keys, not the field names, define
 * the wire format.
 */
package com.dorronex.xblerge.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat order: data carries the PayReq fields as the server signed them, and the QR picture's
 * address for paying by scan.
 */
public class XhmqWeChatPayBean extends XhmqSpecialResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text. Since the server signed these fields together, changing any of them, such
         * as reformatting this value, would no longer match sign.
         */
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and the annotation maps the
         * JSON key back to it.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        /**
         * Reads the snake_case key code_url; it holds the QR picture address used when paying by
         * scan.
         */
        @SerializedName("code_url")
        private String codeUrl;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

    }

}
