/*
 * Shapes the favourites answer: result wraps a collection list, and each entry describes one saved
 * item with two ids, a title, a cover image, a video address, a view count and the time it was
 * saved. Every field is private and has only a getter, so this code never sets values itself.
 */
package com.dorronex.xblerge.bean;

import java.util.List;

/**
 * The user's favourites kept on the server; collectionTime is in seconds.
 */
public class FavoriteBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Has no initializer, so it stays null when the answer omits it.
         */
        private List<CollectionBean> collection;

        public List<CollectionBean> getCollection() {
            return collection;
        }

        public static class CollectionBean {

            /**
             * srcId and albumId are plain ints, so an absent value reads as 0 rather than null.
             */
            private int srcId;
            private String image;
            private int albumId;
            private String title;
            private String videoUrl;
            private int watchCount;
            /**
             * Seconds, not milliseconds. Multiply by 1000L before comparing with
             * System.currentTimeMillis or building a java.util.Date; for example, 60 becomes
             * 60000.
             */
            private long collectionTime;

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

            public long getCollectionTime() {
                return collectionTime;
            }

        }

    }

}
