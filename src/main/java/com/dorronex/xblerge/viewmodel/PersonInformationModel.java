/*
 * uploadAvatar sends an image and the user id as request bodies to the main Retrofit client. It
 * returns a new LiveData that gets the upload result or null.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.UploadPictureBean;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;

import okhttp3.RequestBody;

public class PersonInformationModel extends AndroidViewModel {

    public PersonInformationModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both parts must already be built as okhttp RequestBody values; no conversion is done here.
     */
    public MutableLiveData<UploadPictureBean> uploadAvatar(RequestBody file, RequestBody userId) {
        final MutableLiveData liveData = new MutableLiveData();
        UserApi userApi = RetrofitClients.getMainRetrofit().create(UserApi.class);

        // The request is composed with the connectivity guard and given RetryWithDelay(3, 3000)
        // before the callback is subscribed.
        userApi.uploadPicture(file, userId)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        // Unlike the other requests, no rc is checked: any UploadPictureBean is
                        // posted as it is, and a null or other result posts null.
                        if (result instanceof UploadPictureBean) {
                            UploadPictureBean bean = (UploadPictureBean)result;
                            liveData.setValue(bean);
                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void handlerError(Throwable e) {
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }
}
