/*
 * Loads the home screen data: a rotating group of three banner sets, the recommended set list,
 * pages of the top-100 song list and the member info for a token. Banner results go into one
 * shared LiveData that getBannerValue reads back, while the other loads each return a new
 * LiveData. loadTop100 advances the page counter inherited from BaseListViewModel and steps it
 * back on failure. fetchUserInfo also records a login flag in SPUtils and pushes the user into
 * Injection.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.XhmqSpecialResult;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.net2.XhmqResultSubscriber;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.FavriteEntityDao;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.model.entity.SetEntity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.user.XhmqUserInfo;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ErGeViewModel extends BaseListViewModel {

    private Random random = new Random();
    /**
     * Which group of three banners the next loadBanner call posts: 0 for items 0-2, 1 for items
     * 3-5, 2 for items 6-8.
     */
    private int bannerIndex = 0;

    private RecordEntityDao recordDao;
    private FavriteEntityDao favoriteDao;
    private SongEntityDao songDao;

    public ErGeViewModel(@NonNull Application application) {
        super(application);
        initDaos();
    }

    /**
     * Runs in the constructor, so each DAO comes from the DBHelper session at the time the view
     * model is created.
     */
    private void initDaos() {
        recordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        favoriteDao = DBHelper.getInstance().getSession().getFavriteEntityDao();
        songDao = DBHelper.getInstance().getSession().getSongEntityDao();
    }

    private MutableLiveData<HashMap<String, List<SetEntity>>> cache = new MutableLiveData<>();

    /**
     * Shared by every loadBanner call and read by getBannerValue, so it holds the group posted
     * last.
     */
    private final MutableLiveData<List<XhmqSetEntity>> bannerLiveData = new MutableLiveData<>();


    public MutableLiveData<List<XhmqSetEntity>> loadBanner() {
        final MutableLiveData liveData = bannerLiveData;
        XhmqRequests.fetchSetList("1",
                BaseApplication.instance.getResources().getString(R.string.bbk),
                "banner", new XhmqRequests.SetListCallback() {
            @Override
            public void onSuccess(List<XhmqSetEntity> list) {

                // Fewer than three sets, including a null or empty list, post null instead of a
                // partial group.
                if (null == list || list.size() <= 0) {
                    liveData.setValue(null);
                } else{
                    if (list.size() < 3) {
                        liveData.setValue(null);
                    } else {
                        // Before a group is chosen, a group whose end would pass the list size
                        // resets the index to 0. With 7 sets, group 2 needs 9 items, so the first
                        // three are posted and the index becomes 1.
                        List<XhmqSetEntity> newList = new ArrayList<>();
                        // each call returns the next group of three banners
                        if (bannerIndex * 3 + 3 > list.size()) {
                            bannerIndex = 0;
                        }
                        if (bannerIndex == 0 && list.size() > 2) {
                            newList = list.subList(0, 3);
                        }
                        if (bannerIndex == 1 && list.size() > 5) {
                            newList = list.subList(3, 6);
                        }
                        // Group 2 is the last one, so the index is set to -1 and the increment
                        // below brings it back to 0. With 9 sets the calls cycle through 0-2, 3-5,
                        // 6-8, then 0-2 again.
                        if (bannerIndex == 2) {
                            if (list.size() > 8) {
                                newList = list.subList(6, 9);
                            }
                            bannerIndex = -1;
                        }

                        bannerIndex += 1;

                        // The posted list is a subList view of the response, not a copy.
                        liveData.setValue(newList);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<XhmqSetEntity>> loadRecommend() {
        final MutableLiveData liveData = new MutableLiveData();
        XhmqRequests.fetchSetList("1",
                BaseApplication.instance.getResources().getString(R.string.bbk),
                "recommend", new XhmqRequests.SetListCallback() {
            @Override
            public void onSuccess(List<XhmqSetEntity> list) {
                if (null != list && list.size() > 0) {
                    liveData.setValue(list);
                    // The list is also kept in AppConst.xhmqSetList for code outside this view
                    // model; empty or failed loads leave the earlier value there.
                    AppConst.xhmqSetList = list;
                } else {
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(String error) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<List<XhmqSongEntity>> loadTop100() {
        final MutableLiveData liveData = new MutableLiveData();
        // The current page is sent and then incremented, so the first call asks for "1" and the
        // next for "2".
        XhmqRequests.fetchSongList("" + page++,
                BaseApplication.instance.getResources().getString(R.string.bbk),
                "itemTop100", new XhmqRequests.SongListCallback() {
            @Override
            public void onSuccess(List<XhmqSongEntity> list) {
                if (null != list && list.size() > 0) {
                    liveData.setValue(list);
                } else {
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(String error) {
                // Undoes the increment so that the page that failed is asked for again on the next
                // call.
                page--;
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<XhmqUser> fetchUserInfo(String token, int page) {
        final MutableLiveData liveData = new MutableLiveData();

        UserApi userApi = RetrofitClients.getBossRetrofit().create(UserApi.class);
        // Sends the token with fixed "1" and "android" values, plus the device, channel and
        // version held in AppConst.
        userApi.getMemberInfo(token, "1", "android", AppConst.deviceId,
                AppConst.channelId, AppConst.appVersionName)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new XhmqResultSubscriber() {
                    @Override
                    public void handleSuccess(XhmqSpecialResult specialResult) {
                        // Only status 1 counts as success. A status-1 result that is not an
                        // XhmqUserInfo leaves the LiveData unset and the login flag unchanged.
                        if (null != specialResult && specialResult.getStatus() == 1) {
                            if (specialResult instanceof XhmqUserInfo) {
                                XhmqUser data = ((XhmqUserInfo)specialResult).getData();
                                LogUtil.e("ErGeViewModel", "XhmqUser " + data);
                                if (null != data) {
                                    // A user in the response marks the app as logged in and is
                                    // handed to Injection before observers are told; a missing
                                    // user clears the flag.
                                    SPUtils.putBoolean("is_login", true);
                                    Injection.get().updateData(data);
                                    liveData.setValue(data);
                                } else {
                                    SPUtils.putBoolean("is_login", false);
                                    liveData.setValue(null);
                                }
                            }

                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // An error also clears the login flag, so a failed lookup counts as logged
                        // out.
                        SPUtils.putBoolean("is_login", false);
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * Returns the banner group posted last, or null before any banner load has finished or after
     * one posted null.
     */
    public List<XhmqSetEntity> getBannerValue() {
        if (null == bannerLiveData) {
            return null;
        }
        return bannerLiveData.getValue();
    }
}
