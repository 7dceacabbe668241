/*
 * Shapes the watch history answer: result wraps a watchRecord list, and each record gives one
 * watched item with two ids, a title, a cover image, a video address, a view count and the time it
 * was watched. The fields have getters only and no setters.
 */
package com.dorronex.xblerge.bean;

import java.util.List;

/**
 * The user's watch history kept on the server; searchTime is in seconds.
 */
public class HistoryBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null unless filled, because there is no initializer; check it before looping.
         */
        private List<WatchRecordBean> watchRecord;

        public List<WatchRecordBean> getWatchRecord() {
            return watchRecord;
        }

        public static class WatchRecordBean {

            /**
             * Both ids are ints, so a missing value shows up as 0.
             */
            private int srcId;
            private String image;
            private int albumId;
            private String title;
            private String videoUrl;
            private int watchCount;
            /**
             * Held in seconds. Use searchTime * 1000L for millisecond APIs; for example, 90
             * becomes 90000.
             */
            private long searchTime;

            public int getSrcId() {
                return srcId;
            }

            public String getImage() {
                return image;
            }

            public int getAlbumId() {
                return albumId;
            }

            public String getTitle() {
                return title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getWatchCount() {
                return watchCount;
            }

            public long getSearchTime() {
                return searchTime;
            }

        }

    }

}
