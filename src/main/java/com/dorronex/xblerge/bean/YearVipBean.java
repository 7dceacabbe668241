package com.dorronex.xblerge.bean;

/**
 * A banner: shown when info.publish is 1, info.image is the picture and info.url the page it opens.
 */
public class YearVipBean extends SpecialResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private int publish;
            private String url;
            private String image;

            public int getPublish() {
                return publish;
            }

            public String getUrl() {
                return url;
            }

            public String getImage() {
                return image;
            }

        }

    }

}
