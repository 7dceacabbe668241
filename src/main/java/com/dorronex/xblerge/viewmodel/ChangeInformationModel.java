/*
 * updateUserInfo sends a new avatar, nickname and gender for a user id and token through the main
 * Retrofit client. It returns a LiveData that gets the result when its rc is 0 and null otherwise.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.event.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class ChangeInformationModel extends AndroidViewModel {

    public ChangeInformationModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SpecialResult> updateUserInfo(String userId, String token, String avatar, String nickname, int isGender) {
        final MutableLiveData liveData = new MutableLiveData();
        UserApi userApi = RetrofitClients.getMainRetrofit().create(UserApi.class);

        // The request is composed with the connectivity guard and given RetryWithDelay(3, 3000)
        // before it is subscribed. The callbacks write with setValue, which Android only allows on
        // the main thread.
        userApi.updateUser(userId, token, avatar, nickname, isGender)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
            @Override
            public void handlerSuccess(SpecialResult result) {
                // A result with a non-zero rc posts null but sends no event; only handlerError
                // also posts "update_fail" on the EventBus.
                if (null != result && result.getRc() == 0) {
                    liveData.setValue(result);
                } else {
                    liveData.setValue(null);
                }
            }

            @Override
            public void handlerError(Throwable e) {
                liveData.setValue(null);
                EventBus.getDefault().post(new EventMsg("update_fail"));
            }
        });
        return liveData;
    }
}
