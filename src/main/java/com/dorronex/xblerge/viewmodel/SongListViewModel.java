package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net2.XhmqRequests;

import java.util.List;

/**
 * Loads the songs of one set and reports a click on the set.
 */
public class SongListViewModel extends AndroidViewModel {

    public SongListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks for the first page of the set's songs. A failure or an empty answer posts null.
     */
    public MutableLiveData<List<XhmqSongEntity>> fetchSongs(String setId, String itemName) {
        final MutableLiveData<List<XhmqSongEntity>> liveData = new MutableLiveData<>();
        XhmqRequests.fetchSetSongListAlt("1", itemName, setId, new XhmqRequests.SongListCallback() {
            @Override
            public void onSuccess(List<XhmqSongEntity> items) {
                liveData.setValue(items);
            }

            @Override
            public void onFailure(String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * Reports a click on the set; the server's reply is posted, or null on a failure.
     */
    public MutableLiveData<String> addAlbumClickCount(String setId) {
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        XhmqRequests.trackAlbumClick(setId, new XhmqRequests.TextCallback() {
            @Override
            public void onSuccess(String responseBody) {
                liveData.setValue(responseBody);
            }

            @Override
            public void onFailure(String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
