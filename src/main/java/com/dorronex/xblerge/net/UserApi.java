/*
 * Declares the Retrofit POST calls for the account, record, membership, payment and upload
 * endpoints. Each returns a Flowable that sends the request on subscription, and the converter of
 * the Retrofit that creates the interface parses the response into the declared bean. Most .app
 * endpoints identify the user by an auth string, the /record endpoints take an int uid, and the
 * /Apppub and /Appmem calls take a code or token plus the same app and device fields used by
 * SearchApi.
 */
package com.dorronex.xblerge.net;

import com.dorronex.xblerge.bean.HistoryBean;
import com.dorronex.xblerge.bean.PayStatuBean;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.UploadPictureBean;
import com.dorronex.xblerge.bean.XhmqProductListBean;
import com.dorronex.xblerge.bean.XhmqWeChatPayBean;
import com.dorronex.xblerge.user.User;
import com.dorronex.xblerge.user.XhmqUserInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Int arguments such as uid and gender are sent as their decimal text. Every path here starts with
 * /, so it resolves from the host root whatever path the base URL has. uploadPicture is multipart,
 * so CommonParamsInterceptor leaves its body alone. Retrofit writes each part name into form-data;
 * name="...", so the quotes inside file"; filename="image.png" close the name and add a filename,
 * giving name="file"; filename="image.png" for the image part.
 */
public interface UserApi {

    // 登陆发送验证码
    @FormUrlEncoded
    @POST("/sms/logincode.app")
    public Flowable<SpecialResult> sendLoginCode(@Field("phone") String phone);

    // 绑定微信
    @FormUrlEncoded
    @POST("/bind/weixin.app")
    public Flowable<SpecialResult> bindWeixin(@Field("auth") String auth, @Field("code") String code);

    // 绑定手机
    @FormUrlEncoded
    @POST("/bind/phone.app")
    public Flowable<SpecialResult> bindPhone(@Field("auth") String auth, @Field("phone") String phone, @Field("code") String code);

    // 更新信息
    @FormUrlEncoded
    @POST("/user/update.app")
    public Flowable<SpecialResult> updateUser(@Field("auth") String auth, @Field("nickname") String nickName,
                                             @Field("headimgurl") String headImgUrl, @Field("birthday") String birthday,
                                             @Field("gender") int gender);

    //收藏添加
    @FormUrlEncoded
    @POST("/record/addCollection")
    public Flowable<SpecialResult> addCollection(@Field("uid") int uid , @Field("collection") String collection);

    // 添加观看记录
    @FormUrlEncoded
    @POST("/record/addWatchRecord")
    public Flowable<SpecialResult> addWatchRecord(@Field("uid") int uid , @Field("watchRecord") String watchRecord);


    // 获取用户数据
    @FormUrlEncoded
    @POST("/user/info.app")
    public Flowable<User> getUserInfo(@Field("auth") String appAuth);

    // 获取支付状态
    @FormUrlEncoded
    @POST("/wxpay/status.app")
    public Flowable<PayStatuBean> getPayStatus(@Field("auth") String auth, @Field("billid") String billid);

    //删除收藏
    @FormUrlEncoded
    @POST("/record/deleteCollection")
    public Flowable<SpecialResult> removeCollection(@Field("uid") int uid , @Field("collection") String collection);

    //获取观看记录
    @FormUrlEncoded
    @POST("/record/getWatchRecord")
    public Flowable<HistoryBean> getWatchRecord(@Field("uid") int uid);

    /**
     * Posts only the auth string and reads a SpecialResult. From wxLogin on, calls use the /Apppub
     * and /Appmem endpoints and identify the user by a login code or token instead of auth.
     */
    @FormUrlEncoded
    @POST("/user/getvip.app")
    public Flowable<SpecialResult> getVip(@Field("auth") String appAuth);

    //头像上传
    @Multipart
    @POST("/common/upload.app")
    public Flowable<UploadPictureBean> uploadPicture(@Part("auth")RequestBody auth, @Part("file\"; filename=\"image.png\"")RequestBody imageBody);

    //微信登录
    @FormUrlEncoded
    @POST("/Apppub/wxlogin")
    public Flowable<XhmqUserInfo> wxLogin(@Field("code") String code,
                                         @Field("appid") String appid, @Field("os") String os,
                                         @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                         @Field("version ") String version);

    //手机号登录
    @FormUrlEncoded
    @POST("/Apppub/phonelogin")
    public Flowable<XhmqUserInfo> phoneLogin(@Field("phone") String phone, @Field("code") String code,
                                         @Field("appid") String appid, @Field("os") String os,
                                         @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                         @Field("version ") String version);

    //会员中心
    @FormUrlEncoded
    @POST("/Appmem/myinfo")
    public Flowable<XhmqUserInfo> getMemberInfo(@Field("token") String token,
                                         @Field("appid") String appid, @Field("os") String os,
                                         @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                         @Field("version ") String version);

    //会员商品列表
    @FormUrlEncoded
    @POST("/Appmem/products")
    public Flowable<XhmqProductListBean> getProductList(@Field("token") String token,
                                                  @Field("appid") String appid, @Field("os") String os,
                                                  @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                                  @Field("version ") String version);

    //微信支付
    @FormUrlEncoded
    @POST("/Appmem/wxapp")
    public Flowable<XhmqWeChatPayBean> getWxPayInfo(@Field("token") String token,
                                              @Field("proid") String proid, @Field("appid") String appid,
                                              @Field("os") String os,
                                              @Field("deviceno") String deviceno, @Field("isfrom") String isfrom,
                                              @Field("version ") String version);

}
