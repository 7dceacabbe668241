/*
 * Static request helpers for the Xhmq service. Each helper calls an ApiHolder service method with
 * fixed trailing arguments ("1", "android", device id, channel id, app version) and retries
 * through RetryWithDelay. Most helpers unwrap the XhmqSpecialResult on the main thread and call
 * the caller's callback. onSuccess is used only when the status is 1, the result has the expected
 * subclass and its list is non-empty; other outcomes go to onFailure. Static boolean flags act as
 * per-request guards shared by all callers, so a call made while the same kind of request is
 * pending is dropped without any callback.
 */
package com.dorronex.xblerge.net2;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.XhmqBBTAndXGroupSetListInfo;
import com.dorronex.xblerge.bean.XhmqBBTingSetListInfo;
import com.dorronex.xblerge.bean.XhmqGroupSetListInfo;
import com.dorronex.xblerge.bean.XhmqHotWordsInfo;
import com.dorronex.xblerge.bean.XhmqSearchInfo;
import com.dorronex.xblerge.bean.XhmqSetSongListInfo;
import com.dorronex.xblerge.bean.XhmqSpecialResult;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net.ApiHolder;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class XhmqRequests {

    /**
     * These three values are read once when the class is initialized, so BaseApplication.instance
     * must already be set before anything in XhmqRequests is first touched.
     */
    private static String appVersion = Utils.getAppVersionName(BaseApplication.instance);
    private static String deviceId = Utils.getDeviceId(BaseApplication.instance);
    private static String androidId = Utils.getAndroidId(BaseApplication.instance);
    private static String TAG = XhmqRequests.class.getName();
    /**
     * Where a method uses one of these flags as a guard, it returns at once if the flag is set,
     * sets the flag before sending, and clears it in both the success and the error handler.
     */
    private static boolean albumLoading = false;
    private static boolean feedbackLoading = false;
    private static boolean watchCountLoading = false;
    private static boolean babyLearnLoading = false;
    private static boolean searchSongLoading = false;
    private static boolean hotWordsLoading = false;
    private static boolean channelInitialized = false;
    private static boolean adLoading = false;
    private static boolean subscribeLoading = false;
    private static boolean setListLoading = false;
    private static boolean albumClickLoading = false;
    private static boolean eventLoading = false;
    private static boolean songListLoading = false;
    private static boolean searchLoading = false;
    private static boolean searchInFlight = false;
    /**
     * The last keyword searchAll sent and the time it was sent. The initial time of 0 makes the
     * first call's elapsed time far larger than one second, so the first search is never skipped.
     */
    private static String lastSearchKeyword = "";
    private static long lastSearchTime = 0l;
    private static int pendingCount = 0;
    /**
     * No guard flag is used, so overlapping calls each send their own request. On success the
     * callback gets getData().getSubs() of an XhmqGroupSetListInfo.
     */
    public static void fetchSetList(String type,String id,String size,SetListCallback callback){
        // RetryWithDelay(1, 3000) retries a failed request once after 3 seconds, and a second
        // error reaches handleError. observeOn runs both handlers and therefore the callbacks on
        // the main thread.
        ApiHolder.getService().getGroupSetList(type, id, size, 1 + "", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1, 3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new
                XhmqResultSubscriber(){

                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        // Any exception inside this block is only logged, and the caller then
                        // receives no callback at all. This includes a null getData() or an
                        // exception thrown by the callback itself.
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqGroupSetListInfo) {
                                    List<XhmqSetEntity> items = ((XhmqGroupSetListInfo) result).getData().getSubs();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        // An empty or null list counts as a failure, so onSuccess
                                        // never receives an empty list.
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        // Errors arrive here only after the retry is used up. The message is
                        // concatenated with an empty string, so a throwable without a message
                        // yields the text "null".
                        callback.onFailure(""+ t.getMessage());
                    }
                });
    }
    /**
     * Same flow as fetchSetList, but it expects an XhmqSetSongListInfo and passes its song subs
     * list. There is no guard flag here either.
     */
    public static void fetchSongList(String type, String albumId, String eventId, SongListCallback callback){

        ApiHolder.getService().getSetSongDetail(type, albumId, eventId, 1 + "", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1, 3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new XhmqResultSubscriber(){
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqSetSongListInfo) {
                                    List<XhmqSongEntity> items = ((XhmqSetSongListInfo) result).getData().getSubs();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                    }
                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure(""+ t.getMessage());
                    }
                });
    }
    /**
     * Same result handling as fetchSongList, sent to getSetSongList with event, album and song ids
     * in that order.
     */
    public static void fetchSetSongListAlt(String eventId, String albumId, String songId, final SongListCallback callback) {
        ApiHolder.getService().getSetSongList(eventId, albumId, songId, 1 + "", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1, 3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new XhmqResultSubscriber(){
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqSetSongListInfo) {
                                    List<XhmqSongEntity> items = ((XhmqSetSongListInfo) result).getData().getSubs();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                    }
                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure(""+ t.getMessage());
                    }
                });
    }

    /**
     * The group name argument is read from the bbt string resource on each call. Unlike the set
     * list results, getData() is itself the list handed to the callback.
     */
    public static void fetchBabyGroups(BabyGroupCallback callback) {
        ApiHolder.getService().getBBTingSetList(1+"",BaseApplication.instance.getResources().getString(R.string.bbt),"baobaoting",1+""
                ,"android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new XhmqResultSubscriber(){
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqBBTingSetListInfo) {
                                    XhmqBBTingSetListInfo listInfo = (XhmqBBTingSetListInfo) result;
                                    LogUtil.e(TAG, "getXhmq_groupListInfo " + listInfo.getData());
                                    List<XhmqBBTAndXGroupSetListInfo> items = listInfo.getData();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure(""+ t.getMessage());
                    }
                });
    }
    /**
     * Same request as fetchBabyGroups, but with the bbx resource and an empty third argument. It
     * is guarded by babyLearnLoading, so a second call while one is pending returns silently.
     */
    public static void fetchBabyLearnList(BabyGroupCallback callback) {
        if (babyLearnLoading) {
            return;
        }
        babyLearnLoading = true;
        LogUtil.e(TAG, "getBabyLearnInfo ");
        ApiHolder.getService().getBBTingSetList(1+"",BaseApplication.instance.getResources().getString(R.string.bbx),""
                ,1+"","android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new XhmqResultSubscriber(){
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqBBTingSetListInfo) {
                                    XhmqBBTingSetListInfo listInfo = (XhmqBBTingSetListInfo) result;
                                    LogUtil.e(TAG, "getXhmq_groupListInfo " + listInfo.getData());
                                    List<XhmqBBTAndXGroupSetListInfo> items = listInfo.getData();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                        // Placed after the try block, so the guard is released even when
                        // unwrapping or the callback threw. On failure it is released in
                        // handleError instead.
                        babyLearnLoading = false;
                    }
                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure(""+ t.getMessage());
                        babyLearnLoading = false;
                    }
                });
    }
    /**
     * Loads hot search words with an empty first argument. It is guarded by hotWordsLoading, and
     * onSuccess receives the getWordsList() items.
     */
    public static void fetchHotWords(HotWordCallback callback) {
        if (hotWordsLoading) {
            return;
        }
        hotWordsLoading = true;
        LogUtil.e(TAG, "getBabyLearnInfo ");
        ApiHolder.getService().getSearchHotWords("",1+""
                ,"android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new XhmqResultSubscriber(){
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqHotWordsInfo) {
                                    XhmqHotWordsInfo listInfo = (XhmqHotWordsInfo) result;
                                    LogUtil.e(TAG, "XhmqHotWordsInfo " + listInfo.getWordsList());
                                    List<XhmqHotWordsInfo.HotWord> items = listInfo.getWordsList();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                        // Cleared after the try block so an exception during handling cannot leave
                        // hot-word loading stuck as pending.
                        hotWordsLoading = false;
                    }

                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure(""+ t.getMessage());
                        hotWordsLoading = false;
                    }
                });
    }
    /**
     * Sends the same hot-word request as fetchHotWords but uses albumClickLoading as its guard.
     * The two methods therefore block only their own repeats, not each other.
     */
    public static void fetchHotWordsAlt(HotWordCallback callback) {
        if (albumClickLoading) {
            return;
        }
        albumClickLoading = true;
        LogUtil.e(TAG, "addAlbumClickCount ");
        LogUtil.e(TAG, "getBabyLearnInfo ");
        ApiHolder.getService().getSearchHotWords("",1+""
                ,"android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(1,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new XhmqResultSubscriber(){
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        try {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqHotWordsInfo) {
                                    XhmqHotWordsInfo listInfo = (XhmqHotWordsInfo) result;
                                    LogUtil.e(TAG, "XhmqHotWordsInfo " + listInfo.getWordsList());
                                    List<XhmqHotWordsInfo.HotWord> items = listInfo.getWordsList();
                                    if (items != null && items.size() > 0){
                                        callback.onSuccess(items);
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            }else{
                                callback.onFailure("");
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                        albumClickLoading = false;
                    }

                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure(""+ t.getMessage());
                        albumClickLoading = false;
                    }
                });
    }
    /**
     * Searches text items for a keyword and reports them as hot words. It is guarded by
     * searchSongLoading.
     */
    public static void searchSongs(String keyword,HotWordCallback callback) {
        if (searchSongLoading) {
            return;
        }
        searchSongLoading = true;
        LogUtil.e(TAG, "getSearchSongInfo ");
        // A null or empty keyword sends nothing, clears the guard at once and reports
        // onFailure(""). Only in that branch is a null callback tolerated.
        if(keyword != null && !"".equals(keyword)){
            ApiHolder.getService().getTxtList(keyword,1+"","android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                    .retryWhen(new RetryWithDelay(1,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new XhmqResultSubscriber(){
                        @Override
                        public void handleSuccess(XhmqSpecialResult result) {
                            try {
                                if (result != null && result.getStatus() == 1) {
                                    if (result instanceof XhmqHotWordsInfo) {
                                        XhmqHotWordsInfo listInfo = (XhmqHotWordsInfo) result;
                                        LogUtil.e(TAG, "XhmqHotWordsInfo " + listInfo.getWordsList());
                                        List<XhmqHotWordsInfo.HotWord> items = listInfo.getWordsList();
                                        if (items != null && items.size() > 0){
                                            callback.onSuccess(items);
                                        }else{
                                            callback.onFailure("");
                                        }
                                    }else{
                                        callback.onFailure("");
                                    }
                                }else{
                                    callback.onFailure("");
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                            }
                            searchSongLoading = false;
                        }

                        @Override
                        public void handleError(Throwable t) {
                            callback.onFailure("" + t.getMessage());
                            searchSongLoading = false;
                        }
                    });
        }else{
            searchSongLoading = false;
            if(callback != null){
                callback.onFailure("");
            }
        }

    }
    /**
     * Two guards apply. searchInFlight drops any call while a search is pending, and the
     * one-second window drops a repeat of the last keyword. Example: "cat" sent at t=0 ms and
     * finished, then "cat" again at t=500 ms is skipped, and "cat" at t=1200 ms is sent.
     */
    public static void searchAll(String keyword, SearchCallback callback) {
        if(searchInFlight){
            return;
        }
        searchInFlight = true;
        // ignore the same keyword repeated within one second
        long timeSinceLastSearch = System.currentTimeMillis() - lastSearchTime;
        if(timeSinceLastSearch < 1000 && lastSearchKeyword.equals(keyword)){
            searchInFlight = false;
            return;
        }
        // The time and keyword are recorded before the empty check, so even a null or empty
        // keyword, which sends nothing and calls no callback, becomes the remembered last search.
        lastSearchTime = System.currentTimeMillis();
        lastSearchKeyword = keyword;
        if(keyword != null && !"".equals(keyword)){
            LogUtil.e(TAG, "getSearchSongInfo ");
            ApiHolder.getService().search(keyword,1+"","android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                    .retryWhen(new RetryWithDelay(2,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new XhmqResultSubscriber(){
                        @Override
                        public void handleSuccess(XhmqSpecialResult result) {
                            if (result != null && result.getStatus() == 1) {
                                if (result instanceof XhmqSearchInfo) {
                                    XhmqSearchInfo listInfo = (XhmqSearchInfo) result;
                                    LogUtil.e(TAG, "XhmqHotWordsInfo " + listInfo.getData());
                                    List<XhmqSongEntity> items = listInfo.getData().getVideo();
                                    List<XhmqSetEntity> items2 = listInfo.getData().getEdition();
                                    // The video and audio pairs are reported independently. Each
                                    // pair is passed only when both of its lists are non-null, and
                                    // empty lists still pass. One response can therefore call both
                                    // callbacks, one of them, or neither, and onFailure is not
                                    // called when neither pair is complete.
                                    if (items != null && items2 != null) {
                                        callback.onVideoSuccess(items, items2);
                                    }
                                    List<XhmqSongEntity> items3 = listInfo.getData().getAudio();
                                    List<XhmqSetEntity> items4 = listInfo.getData().getAlbum();
                                    if (items3 != null && items4 != null) {
                                        callback.onAudioSuccess(items3, items4);
                                    }
                                    searchInFlight = false;
                                }else{
                                    callback.onFailure("");
                                    searchInFlight = false;
                                }
                            }else{
                                callback.onFailure("");
                                searchInFlight = false;
                            }
                        }
                        @Override
                        public void handleError(Throwable t) {
                            callback.onFailure(""+ t.getMessage());
                            searchInFlight = false;
                            // Resetting the remembered keyword lets the same keyword be retried
                            // right after a failure instead of being swallowed by the one-second
                            // window.
                            lastSearchKeyword = "";
                        }
                    });
        }else{
            searchInFlight = false;
        }
    }
    /**
     * Records a hit for sid with its start and current times and retries twice. Both scheduling
     * steps use io, so the TextCallback runs on a background thread, not the main thread.
     */
    public static void subscribeWatchCount(String sid,String startTime,String curtime, TextCallback callback) {
        if (watchCountLoading) {
            return;
        }
        watchCountLoading = true;
        LogUtil.e(TAG, "watchCountSub ");
        ApiHolder.getService().recordHit(sid,startTime,curtime,1+"","android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(2,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RawResponseSubscriber(){
                    @Override
                    public void handleResponse(ResponseBody result) {
                        try {
                            // The guard is cleared before the body is read, so it is released even
                            // when string() throws an IOException. In that case the callback is
                            // never called.
                            watchCountLoading = false;
                            // ResponseBody.string() reads the whole body and closes it, so the
                            // body can be consumed only once. The callback receives the text
                            // unparsed.
                            String string = result.string();
                            callback.onSuccess(string);
                        } catch (IOException e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                    }
                    @Override
                    public void handleError(Throwable t) {
                        callback.onFailure("error " + t.getMessage());
                        watchCountLoading = false;
                    }
                });
    }
    /**
     * Sends feedback content, song id, type as text and version. The raw response text is
     * delivered on an io thread, as in subscribeWatchCount.
     */
    public static void submitFeedback(String content,int type,String version,String songId,TextCallback callback) {
        if (feedbackLoading) {
            return;
        }
        feedbackLoading = true;
        LogUtil.e(TAG, "startFeedBack");
        ApiHolder.getService().sendFeedback(content,songId,type +"",version,1+"","android",AppConst.deviceId,AppConst.channelId,AppConst.appVersionName)
                .retryWhen(new RetryWithDelay(2,3000)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RawResponseSubscriber(){

                    @Override
                    public void handleResponse(ResponseBody result) {
                        try {
                            String string = result.string();
                            callback.onSuccess(string);

                        } catch (IOException e) {
                            LogUtil.e(TAG, "getAdInfo file error " + e.getMessage());
                        }
                        // Released after the try block, so an IOException while reading the body
                        // still frees the guard, though no callback is made.
                        feedbackLoading = false;
                    }

                    @Override
                    public void handleError(Throwable t) {
                        // Failure messages from this method and subscribeWatchCount start with
                        // "error ", unlike the list requests, which pass the bare message.
                        callback.onFailure("error "+ t.getMessage());
                        feedbackLoading = false;
                    }
                });
    }
    public static void initChannel(TextCallback callback,String statSource) {
        Utils.getMetaValue(BaseApplication.instance,"BaiduMobAd_CHANNEL");
        if(channelInitialized){
            return;
        }
        channelInitialized = true;
    }

    /*
    *点击事件
    *eventName--事件名称
     */
    public static void trackAlbumClick(String eventName,TextCallback callback) {
        if (eventLoading) {
            return;
        }
        eventLoading = true;
        LogUtil.e(TAG, "addAlbumClickCount ");
    }
    /**
     * Receives raw response text from subscribeWatchCount and submitFeedback, on a background
     * thread.
     */
    public interface TextCallback{
        void onSuccess(String responseBody);
        void onFailure(String msg);
    }
    /**
     * Used by fetchSetList; onSuccess only ever receives a non-empty list.
     */
    public interface SetListCallback{
        void onSuccess(List<XhmqSetEntity> items);
        void onFailure(String msg);
    }
    /**
     * Shared by fetchSongList and fetchSetSongListAlt; onSuccess only ever receives a non-empty
     * song list.
     */
    public interface SongListCallback{
        void onSuccess(List<XhmqSongEntity> items);
        void onFailure(String msg);
    }
    /**
     * Shared by fetchBabyGroups and fetchBabyLearnList, which differ only in request arguments and
     * guarding.
     */
    public interface BabyGroupCallback{
        void onSuccess(List<XhmqBBTAndXGroupSetListInfo> items);
        void onFailure(String msg);
    }
    /**
     * Shared by fetchHotWords, fetchHotWordsAlt and searchSongs; searchSongs also delivers its
     * keyword results as hot words.
     */
    public interface HotWordCallback{
        void onSuccess(List<XhmqHotWordsInfo.HotWord> words);
        void onFailure(String msg);
    }
    /**
     * searchAll may call onVideoSuccess and onAudioSuccess for the same response. onFailure comes
     * only from a bad status, an unexpected result type or a request error.
     */
    public interface SearchCallback{
        void onVideoSuccess(List<XhmqSongEntity> videos,List<XhmqSetEntity> editions);
        void onFailure(String msg);
        void onAudioSuccess(List<XhmqSongEntity> audios,List<XhmqSetEntity> albums);
    }

}
