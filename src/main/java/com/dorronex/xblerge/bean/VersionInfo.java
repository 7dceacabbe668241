/*
 * Shape of the update check: a nested result with an update-level flag and a list of version
 * details, each holding a description text and an apk name.
 */
package com.dorronex.xblerge.bean;

import java.util.List;

public class VersionInfo {

    public static class ResultBean {

        /**
         * 0 means the update is forced: closing the prompt finishes the activity.
         */
        private int levelup;
        /**
         * Stays null unless filled, since it has no initializer.
         */
        private List<VerDetailBean> verDetail;

        /**
         * An unfilled int reads as 0, so a missing levelup counts as a forced update under the
         * rule above.
         */
        public int getLevelup() {
            return levelup;
        }

        public List<VerDetailBean> getVerDetail() {
            return verDetail;
        }

        public static class VerDetailBean {

            private String desc;
            private String apkname;

            public String getDesc() {
                return desc;
            }

            public String getApkname() {
                return apkname;
            }

        }

    }

}
