/*
 * Each loadAlbums call sends a fetchSetList request for the current channel. It returns a new
 * LiveData that the callback fills with the list, or with null when the list is empty or the
 * request fails.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.mvvmmodel.AlbumModel;

import java.util.List;

public class AlbumViewModel extends AndroidViewModel {
    private String channel = "Android";
    /**
     * Sent as the first request argument and bumped after each call, so the first call sends "1"
     * and the next sends "2".
     */
    private int requestSeq = 1;
    private AlbumModel albumModel;

    public AlbumViewModel(@NonNull Application application) {
        super(application);
        albumModel = new AlbumModel();
    }

    /**
     * Read when loadAlbums builds its request, so a change only affects later calls.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public MutableLiveData<List<XhmqSetEntity>> loadAlbums() {
        final MutableLiveData liveData = new MutableLiveData();

        XhmqRequests.fetchSetList("" + requestSeq++, BaseApplication.instance.getResources().getString(R.string.bbk), channel, new XhmqRequests.SetListCallback() {
            @Override
            public void onSuccess(List<XhmqSetEntity> list) {
                if (null != list && list.size() > 0) {
                    liveData.setValue(list);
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
}
