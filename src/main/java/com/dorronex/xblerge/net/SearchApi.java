/*
 * Declares the Retrofit form-encoded POST calls to the /Apppub and /Appmem endpoints. Retrofit
 * generates the implementation. Each call sends its arguments as form fields named by the @Field
 * annotations and returns a Flowable whose value is parsed into the declared bean, or the raw
 * ResponseBody for recordHit and sendFeedback. Every method ends with the same group of app and
 * device fields. Because the bodies are FormBody, a client carrying CommonParamsInterceptor puts
 * its shared parameters in front of these fields.
 */
package com.dorronex.xblerge.net;

import com.dorronex.xblerge.bean.XhmqBBTingSetListInfo;
import com.dorronex.xblerge.bean.XhmqGroupSetListInfo;
import com.dorronex.xblerge.bean.XhmqHotWordsInfo;
import com.dorronex.xblerge.bean.XhmqSearchInfo;
import com.dorronex.xblerge.bean.XhmqSetSongListInfo;
import com.dorronex.xblerge.bean.YearVipBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A request runs when the returned Flowable is subscribed, not when the method is called. Paths
 * starting with / resolve from the host root and drop any path the base URL carries, while
 * Appmem/feedback has no leading slash and resolves relative to the base URL's path.
 * getGroupSetList, getYearVipBanner and getSetSongDetail post identical fields to /Apppub/datalist
 * and differ only in the bean the response is parsed into, so the arguments passed decide what
 * comes back.
 */
public interface SearchApi {

    //获取热搜词
    @FormUrlEncoded
    @POST("/Apppub/searchlist")
    Flowable<XhmqHotWordsInfo> getSearchHotWords(@Field("stype") String stype,
                                              @Field("appid") String appid, @Field("os") String os,
                                              @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                              @Field("version ") String version);

    //搜索
    @FormUrlEncoded
    @POST("/Apppub/search")
    Flowable<XhmqSearchInfo> search(@Field("kwords") String kwords,
                                  @Field("appid") String appid, @Field("os") String os,
                                  @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                  @Field("version ") String version);

    //获取分组专辑
    @FormUrlEncoded
    @POST("/Apppub/datalist")
    Flowable<XhmqGroupSetListInfo> getGroupSetList(@Field("p") String p, @Field("program") String program,
                                                @Field("title") String title, @Field("appid") String appid,
                                                @Field("os") String os, @Field("deviceno") String deviceno,
                                                @Field("isfrom") String isfrom, @Field("version ") String version);

    //获取年费会员banner
    @FormUrlEncoded
    @POST("/Apppub/datalist")
    Flowable<YearVipBean> getYearVipBanner(@Field("p") String p, @Field("program") String program, @Field("title") String title,
            @Field("appid") String appid, @Field("os") String os, @Field("deviceno") String deviceno, @Field("isfrom") String isfrom, @Field("version ") String version);

    //获取故事会分组专辑
    @FormUrlEncoded
    @POST("/Apppub/catelist")
    Flowable<XhmqBBTingSetListInfo> getBBTingSetList(@Field("p") String p, @Field("program") String program,
                                                @Field("callname") String callname, @Field("appid") String appid,
                                                @Field("os") String os, @Field("deviceno") String deviceno,
                                                @Field("isfrom") String isfrom, @Field("version ") String version);

    //获取具体专辑列表
    @FormUrlEncoded
    @POST("/Apppub/ones")
    Flowable<XhmqSetSongListInfo> getSetSongList(@Field("p") String p, @Field("itemname") String itemName,
                                              @Field("id") String id, @Field("appid") String appid,
                                              @Field("os") String os, @Field("deviceno") String deviceno,
                                              @Field("isfrom") String isfrom, @Field("version ") String version);

    //获取具体专辑详情
    @FormUrlEncoded
    @POST("/Apppub/datalist")
    Flowable<XhmqSetSongListInfo> getSetSongDetail(@Field("p") String p, @Field("program") String program,
                                                @Field("title") String title, @Field("appid") String appid,
                                                @Field("os") String os, @Field("deviceno") String deviceno,
                                                @Field("isfrom") String isfrom, @Field("version ") String version);

    @FormUrlEncoded
    @POST("/Apppub/txtlist")
    Flowable<XhmqHotWordsInfo> getTxtList(@Field("kwords") String txtId,
                                  @Field("appid") String appid, @Field("os") String os,
                                  @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                  @Field("version ") String version);

    //记录点击量
    @FormUrlEncoded
    @POST("/Apppub/hits")
    Flowable<ResponseBody> recordHit(@Field("token") String token,
                                  @Field("id") String itemId, @Field("itemname") String itemName,
                                  @Field("appid") String appid, @Field("os") String os,
                                  @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                  @Field("version ") String version);

    //意见反馈
    @FormUrlEncoded
    @POST("Appmem/feedback")
    Flowable<ResponseBody> sendFeedback(@Field("token") String token,
                       @Field("contact") String contact, @Field("title") String title,
                       @Field("content") String content, @Field("appid") String appid,
                       @Field("os") String os, @Field("deviceno") String deviceno,
                       @Field("isfrom") String isfrom, @Field("version ") String version);

}
