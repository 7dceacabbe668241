package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net2.XhmqRequests;

import java.util.List;

/**
 * Loads the songs of the set the music player plays.
 */
public class PlayMusicModel extends AndroidViewModel {

    public PlayMusicModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks for the first page of the set's songs. A failure or an empty answer posts null.
     */
    public MutableLiveData<List<XhmqSongEntity>> querySongs(int setId, String itemName) {
        final MutableLiveData<List<XhmqSongEntity>> liveData = new MutableLiveData<>();
        XhmqRequests.fetchSetSongListAlt("1", itemName, String.valueOf(setId), new XhmqRequests.SongListCallback() {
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
}
