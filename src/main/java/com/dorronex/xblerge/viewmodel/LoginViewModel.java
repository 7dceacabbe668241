/*
 * Logs a user in by WeChat code or by phone and code, binds a phone to an account and asks for a
 * login code. Both logins build their request on the boss Retrofit client and share the private
 * login method. That method treats status 1 with an XhmqUserInfo as success and posts the user, or
 * null, into a new LiveData. requestVerifyCode and bindPhone use the main client, whose results
 * count as success when rc is 0. requestVerifyCode also posts a tip text on the EventBus for every
 * outcome.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.XhmqSpecialResult;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.net2.XhmqResultSubscriber;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.user.XhmqUserInfo;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

public class LoginViewModel extends AndroidViewModel {

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<XhmqUser> login(String wxCode) {
        UserApi userApi = RetrofitClients.getBossRetrofit()
                .create(UserApi.class);

        // Sends the code with fixed "1" and "android" values, plus the device, channel and version
        // held in AppConst.
        return login(userApi.wxLogin(wxCode, "1", "android", AppConst.deviceId,
                AppConst.channelId, AppConst.appVersionName));
    }

    /**
     * The phone and the code it received; a wrong code comes back as null.
     */
    public MutableLiveData<XhmqUser> loginByPhone(String phoneNum, String verifyCode) {
        return login(RetrofitClients.getBossRetrofit().create(UserApi.class).phoneLogin(phoneNum, verifyCode,
                "1", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName));
    }

    /**
     * Takes a request that has not been subscribed yet and subscribes it here, after the
     * connectivity guard and RetryWithDelay(1, 3000) are applied.
     */
    private MutableLiveData<XhmqUser> login(Flowable<XhmqUserInfo> request) {
        final MutableLiveData liveData = new MutableLiveData();

        request
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(1, 3000))
                .subscribe(new XhmqResultSubscriber() {
                    @Override
                    public void handleSuccess(XhmqSpecialResult specialResult) {
                        // A status-1 response that is not an XhmqUserInfo leaves the LiveData
                        // without a value; any other status posts null.
                        if (null != specialResult && specialResult.getStatus() == 1) {
                            if (specialResult instanceof XhmqUserInfo) {
                                XhmqUser data = ((XhmqUserInfo)specialResult).getData();
                                if (null != data) {
                                    liveData.setValue(data);
                                } else {
                                    liveData.setValue(null);
                                }
                            }

                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        liveData.setValue(null);
                    }
                });

        return liveData;
    }

    /**
     * Keeps the phone on the user of the token, when the code is the one the phone received.
     */
    public MutableLiveData<SpecialResult> bindPhone(String auth, String phoneNum, String verifyCode) {
        MutableLiveData<SpecialResult> liveData = new MutableLiveData<>();
        // The response handling belongs to SettingViewModel.subscribe; this method only supplies
        // the request and the new LiveData it returns.
        SettingViewModel.subscribe(RetrofitClients.getMainRetrofit().create(UserApi.class).bindPhone(auth, phoneNum, verifyCode), liveData);
        return liveData;
    }

    /**
     * Each call sends a new code request and returns a new LiveData; observers also learn the
     * outcome through the "the_result_of_code" event.
     */
    public MutableLiveData<SpecialResult> requestVerifyCode(String phoneNum) {
        final MutableLiveData liveData = new MutableLiveData();
        UserApi userApi = RetrofitClients.getMainRetrofit().create(UserApi.class);

        userApi.sendLoginCode(phoneNum)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        String tip;
                        // The tip is chosen in order: a fixed success text when rc is 0, else the
                        // server's message, else a fixed failure text.
                        if (null != result && result.getRc() == 0) {
                            liveData.setValue(result);
                            tip = "获取成功~";
                        } else {
                            liveData.setValue(null);
                            if (null != result && null != result.getMsg()) {
                                tip = result.getMsg();
                            } else {
                                tip = "获取验证码失败~";
                            }
                        }
                        // Posted after the LiveData is set, for every success callback.
                        EventBus.getDefault()
                                .post(new EventMsg("the_result_of_code", tip));
                    }

                    @Override
                    public void handlerError(Throwable e) {
                        liveData.setValue(null);
                        // Errors post a fixed retry-later text rather than a server message.
                        String tip = "获取验证码失败，请稍后重试~";
                        EventBus.getDefault()
                                .post(new EventMsg("the_result_of_code", tip));
                    }
                });
        return liveData;
    }

}
