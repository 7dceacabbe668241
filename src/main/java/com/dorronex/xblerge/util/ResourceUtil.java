/*
 * Converts server history and favorite responses into RecordEntity and FavriteEntity lists, and
 * builds "#"-joined key strings from those entities. Each key is a set id and an item id, mostly
 * followed by a time in seconds, all joined by "_". Server times arrive in seconds and are stored
 * in milliseconds, and the key builders divide by 1000 again. A static counter used by
 * getSomeDayTime gives each favorite that lacks a time its own fallback time.
 */
package com.dorronex.xblerge.util;

import com.dorronex.xblerge.bean.FavoriteBean;
import com.dorronex.xblerge.bean.HistoryBean;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ResourceUtil {
    /**
     * Added to the fallback time and incremented on each getSomeDayTime call, so successive calls
     * return values one second apart.
     */
    private static int mCount = 0;

    /**
     * Returns an empty list, never null, when the bean, its result or the record list is missing.
     * Each record is converted in order with no filtering, so a null record becomes an empty
     * entity in the list.
     */
    public static List<RecordEntity> getAllRecord(HistoryBean bean) {
        List<RecordEntity> resultData = new ArrayList<>();
        if (bean == null || bean.getResult() == null) {
            return resultData;
        }
        List<HistoryBean.ResultBean.WatchRecordBean> watchRecord = bean.getResult().getWatchRecord();
        if (watchRecord == null) {
            return resultData;
        }
        for (HistoryBean.ResultBean.WatchRecordBean bea : watchRecord) {
            RecordEntity record = changeWatchToRecord(bea);
            resultData.add(record);
        }
        return resultData;
    }

    private static RecordEntity changeWatchToRecord(HistoryBean.ResultBean.WatchRecordBean bea) {
        RecordEntity recordEntity = new RecordEntity();
        if (bea == null) {
            return recordEntity;
        }
        recordEntity.setRecordId("" + bea.getSrcId());
        recordEntity.setImage(bea.getImage());
        recordEntity.setSetID(bea.getAlbumId());
        recordEntity.setVideoname(bea.getTitle());
        recordEntity.setVideourl(bea.getVideoUrl());
        recordEntity.setWatchCount(bea.getWatchCount());
        // Seconds to milliseconds: a search time of 1700 is stored as 1700000. The long literal
        // makes the product a long.
        recordEntity.setWatchTime(bea.getSearchTime() * 1000L);
        recordEntity.setIsWatch(true);
        return recordEntity;
    }

    public static List<FavriteEntity> getAllCollection(FavoriteBean bean) {
        List<FavriteEntity> resultData = new ArrayList<>();
        if (bean == null || bean.getResult() == null) {
            return resultData;
        }
        List<FavoriteBean.ResultBean.CollectionBean> collection = bean.getResult().getCollection();
        if (collection == null) {
            return resultData;
        }
        for (FavoriteBean.ResultBean.CollectionBean bea : collection) {
            FavriteEntity favorite = changeCollectionToRecord(bea);
            // Entries without an image are dropped, and this also drops the empty entities made
            // for null source items.
            if (favorite != null && favorite.getImage() != null && !favorite.getImage().equals("")) {
                resultData.add(favorite);
            }
        }
        return resultData;
    }

    private static FavriteEntity changeCollectionToRecord(FavoriteBean.ResultBean.CollectionBean bea) {
        FavriteEntity recordEntity = new FavriteEntity();
        if (bea == null) {
            return recordEntity;
        }
        recordEntity.setFavId("" + bea.getSrcId());
        recordEntity.setImage(bea.getImage());
        recordEntity.setSetID(bea.getAlbumId());
        recordEntity.setVideoname(bea.getTitle());
        recordEntity.setVideourl(bea.getVideoUrl());
        recordEntity.setWatchCount(bea.getWatchCount());
        recordEntity.setWatchTime(bea.getCollectionTime() * 1000L);
        recordEntity.setIsFav(true);
        return recordEntity;
    }

    /**
     * The key uses the current time in seconds: parid 7 and id 11 at 100 s gives "7_11_100".
     * Returns an empty string when the entity or its id is null.
     */
    public static String getStyleOfRecord(XhmqSongEntity entity) {
        if (entity == null || entity.getId() == null) {
            return "";
        }
        long nowTime = System.currentTimeMillis() / 1000;
        return entity.getParid() + "_" + entity.getId() + "_" + nowTime;
    }


    public static String getStyleOfRecordByHistory(RecordEntity entity) {
        if (entity == null || entity.getRecordId() == null) {
            return "";
        }
        // Turns the stored milliseconds back into seconds, so set 5, record 9 and a watch time of
        // 3000 ms give "5_9_3".
        long nowTime = (entity.getWatchTime() / 1000);
        return entity.getSetID() + "_" + entity.getRecordId() + "_" + nowTime;
    }

    /**
     * The same key without a time part, such as "5_9"; getAllSelectMessage uses this form for
     * history.
     */
    public static String getStyleOfRecord(RecordEntity entity) {
        if (entity == null || entity.getRecordId() == null) {
            return "";
        }
        return entity.getSetID() + "_" + entity.getRecordId();
    }

    public static String getStyleOfCollect(XhmqSongEntity entity) {
        if (entity == null || entity.getId() == null) {
            return "";
        }
        long nowTime = System.currentTimeMillis() / 1000;
        return entity.getParid() + "_" + entity.getId() + "_" + nowTime;
    }

    public static String getStyleOfCollect(FavriteEntity entity) {
        if (entity == null || entity.getFavId() == null) {
            return "";
        }
        long nowTime = (entity.getWatchTime() / 1000);
        // A zero or negative time is replaced by getSomeDayTime, so each such favorite gets its
        // own time value.
        if (nowTime <= 0) {
            nowTime = getSomeDayTime();
        }
        return entity.getSetID() + "_" + entity.getFavId() + "_" + nowTime;
    }

    /**
     * Parses a fixed timestamp string in the device's default time zone, converts it to seconds
     * and adds mCount; if parsing fails, the current time is used instead. Two calls in a row
     * return t and t+1.
     */
    public static long getSomeDayTime(){
        long haha = System.currentTimeMillis();
        String nowDate = "2019-05-13 12:00:00";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(nowDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            haha = calendar.getTimeInMillis();
        }catch (Exception e){

        }
        haha = haha / 1000;
        haha += mCount;
        mCount ++;
        return haha;
    }

    /**
     * Returns null for a null or empty list. "type_history" casts each item to RecordEntity and
     * "type_favorite" casts each to FavriteEntity, so the items must match the type. Any other
     * type returns the text built so far, which is empty at the first item. Two history records of
     * set 7 with ids 11 and 12 give "7_11#7_12".
     */
    public static String getAllSelectMessage(List<Object> dataList, String type) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            Object data = dataList.get(i);
            String style;
            if (type.equals("type_history")) {
                style = getStyleOfRecord((RecordEntity) data);
            } else if (type.equals("type_favorite")) {
                style = getStyleOfCollect((FavriteEntity) data);
            } else {
                return sb.toString();
            }
            // The separator follows every item but the last, so there is no trailing "#".
            if (i != size - 1) {
                style += "#";
            }
            sb.append(style);
        }
        return sb.toString();
    }


    /**
     * Returns null for a null or empty list; otherwise the timed keys are joined by "#", as in
     * "5_9_3#5_10_4".
     */
    public static String getAllHistoryMessage(List<RecordEntity> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            RecordEntity data = dataList.get(i);
            String str = getStyleOfRecordByHistory(data);
            if (i != size - 1) {
                str += "#";
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Works like getAllHistoryMessage but with favorite keys, so items without a time use up
     * getSomeDayTime counter values.
     */
    public static String getAllCollectionMessage(List<FavriteEntity> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            FavriteEntity data = dataList.get(i);
            String str = getStyleOfCollect(data);
            if (i != size - 1) {
                str += "#";
            }
            sb.append(str);
        }
        return sb.toString();
    }

}
