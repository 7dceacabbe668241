/*
 * Wraps account requests and the user's lists in LiveData for the settings screens. Remote calls
 * pass a connectivity guard, and all but the watch-history fetch also RetryWithDelay(3, 3000). The
 * banner, bind, gift and remove calls share the static subscribe helper, while the profile and
 * history fetches build their own subscribers. Local lists come from greenDAO tables whose DAOs
 * the constructor takes from DBHelper's session, and are set on the LiveData before it is
 * returned.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.bean.HistoryBean;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.XhmqSpecialResult;
import com.dorronex.xblerge.bean.YearVipBean;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.greendao.gen.FavriteEntityDao;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.net.ApiHolder;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.net2.XhmqResultSubscriber;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.user.XhmqUserInfo;
import com.dorronex.xblerge.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Account page and the history, favourite and download lists. Every call returns a new LiveData
 * that gets one value; null stands for a failure.
 */
public class SettingViewModel extends AndroidViewModel {

    private String contentType;
    /**
     * DAO for the watch records table, read by getLocalRecords.
     */
    private RecordEntityDao recordDao;
    /**
     * DAO for the favourites table, read by getFavorites.
     */
    private FavriteEntityDao favoriteDao;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        // DBHelper's session must already be open when the model is built, since both DAOs are
        // taken here and not when a list is read.
        recordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        favoriteDao = DBHelper.getInstance().getSession().getFavriteEntityDao();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Top year-VIP banner, asked for by its title as the watch tab's banner is.
     */
    public MutableLiveData<YearVipBean> d() {
        return yearVipBanner("yearvip_top");
    }

    /**
     * Bottom year-VIP banner; like the top one, by its own title.
     */
    public MutableLiveData<YearVipBean> e() {
        return yearVipBanner("yearvip_bottom");
    }

    /**
     * Shared by d and e, which differ only in title; builds the banner request from the app's
     * device, channel and version constants and the bbk string resource, and hands it to
     * subscribe.
     */
    private MutableLiveData<YearVipBean> yearVipBanner(String title) {
        MutableLiveData<YearVipBean> liveData = new MutableLiveData<>();
        subscribe(ApiHolder.getService().getYearVipBanner("1", BaseApplication.instance.getResources().getString(R.string.bbk),
                title, "1", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName), liveData);
        return liveData;
    }

    /**
     * Fetches the member's profile; a user who comes back is also stored as the cached user.
     */
    public MutableLiveData<XhmqUser> a(String auth, int page) {
        final MutableLiveData<XhmqUser> liveData = new MutableLiveData<>();
        // The profile comes from the boss Retrofit client, while the bind, gift, history and
        // remove calls use the main client.
        RetrofitClients.getBossRetrofit().create(UserApi.class)
                .getMemberInfo(auth, "1", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName)
                .compose(NetworkGuardTransformer.<XhmqUserInfo>connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new XhmqResultSubscriber() {
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        XhmqUser user = null;
                        // A user is taken only when the status is 1 and the result is an
                        // XhmqUserInfo; a reply with status 0 leaves user null, so null is posted
                        // and the cached user stays as it was.
                        if (result != null && result.getStatus() == 1 && result instanceof XhmqUserInfo) {
                            user = ((XhmqUserInfo) result).getData();
                        }
                        if (user != null) {
                            // The cache is updated before setValue, so an active observer, which
                            // setValue calls at once, already sees the new user through Injection.
                            Injection.get().updateData(user);
                        }
                        liveData.setValue(user);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Reached only for errors that RetryWithDelay lets through; the cached
                        // user is left untouched.
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * Binds the WeChat account of the authorisation code to the user.
     */
    public MutableLiveData<SpecialResult> a(String auth, String code) {
        MutableLiveData<SpecialResult> liveData = new MutableLiveData<>();
        subscribe(RetrofitClients.getMainRetrofit().create(UserApi.class).bindWeixin(auth, code), liveData);
        return liveData;
    }

    /**
     * Receives the new-user gift of membership.
     */
    public MutableLiveData<SpecialResult> b(String auth) {
        MutableLiveData<SpecialResult> liveData = new MutableLiveData<>();
        subscribe(RetrofitClients.getMainRetrofit().create(UserApi.class).getVip(auth), liveData);
        return liveData;
    }

    /**
     * The user's watch history kept on the server (type 1, the only remote list), newest first
     * as the server sends it.
     */
    public MutableLiveData<List<Object>> getRemoteList(int type) {
        final MutableLiveData<List<Object>> liveData = new MutableLiveData<>();
        // No retry is applied here, so the first error after the connectivity guard posts null.
        RetrofitClients.getMainRetrofit().create(UserApi.class)
                .getWatchRecord(Injection.get().getUid())
                .compose(NetworkGuardTransformer.<HistoryBean>connectivityGuard(BaseApplication.instance))
                .subscribe(new DisposableSubscriber<HistoryBean>() {
                    @Override
                    public void onNext(HistoryBean historyBean) {
                        // Each emitted HistoryBean sets a new ArrayList copy of the records from
                        // ResourceUtil.getAllRecord, typed as Object to match the local lists.
                        liveData.setValue(new ArrayList<Object>(ResourceUtil.getAllRecord(historyBean)));
                    }

                    @Override
                    public void onError(Throwable t) {
                        liveData.setValue(null);
                    }

                    // Nothing to do on completion, since onNext has already set the value.
                    @Override
                    public void onComplete() {
                    }
                });
        return liveData;
    }

    /**
     * Deletes the favourites with the given "#"-joined ids from the user's remote list (type 11).
     */
    public MutableLiveData<SpecialResult> updateRemoteList(int type, String srcIds) {
        MutableLiveData<SpecialResult> liveData = new MutableLiveData<>();
        subscribe(RetrofitClients.getMainRetrofit().create(UserApi.class)
                .removeCollection(Injection.get().getUid(), srcIds), liveData);
        return liveData;
    }

    /**
     * Watched records kept on the device, latest first.
     */
    public MutableLiveData<List<Object>> getLocalRecords() {
        MutableLiveData<List<Object>> liveData = new MutableLiveData<>();
        // The query runs synchronously on the caller's thread and the value is set before
        // returning; LiveData still hands this latest value to observers added afterwards.
        liveData.setValue(new ArrayList<Object>(recordDao.queryBuilder()
                .where(RecordEntityDao.Properties.IsWatch.eq(true))
                .orderDesc(RecordEntityDao.Properties.WatchTime)
                .list()));
        return liveData;
    }

    /**
     * Favourites kept on the device, latest first.
     */
    public MutableLiveData<List<Object>> getFavorites() {
        MutableLiveData<List<Object>> liveData = new MutableLiveData<>();
        // Filtered on IsFav but still ordered by WatchTime descending, so a favourite saved later
        // comes first.
        liveData.setValue(new ArrayList<Object>(favoriteDao.queryBuilder()
                .where(FavriteEntityDao.Properties.IsFav.eq(true))
                .orderDesc(FavriteEntityDao.Properties.WatchTime)
                .list()));
        return liveData;
    }

    public MutableLiveData<List<DownloadBean>> getDownloads() {
        MutableLiveData<List<DownloadBean>> liveData = new MutableLiveData<>();
        // The list from DownloadUtils is set as it is, with no copy made here.
        liveData.setValue(DownloadUtils.getAllDownloads());
        return liveData;
    }

    /**
     * Shared pipeline for SpecialResult requests: the connectivity guard, then RetryWithDelay(3,
     * 3000), then a RequestCallback that posts the result cast to T, or null on an error that gets
     * through.
     */
    static <T extends SpecialResult> void subscribe(Flowable<T> request, final MutableLiveData<T> liveData) {
        request.compose(NetworkGuardTransformer.<T>connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        liveData.setValue((T) result);
                    }

                    @Override
                    public void handlerError(Throwable t) {
                        liveData.setValue(null);
                    }
                });
    }
}
