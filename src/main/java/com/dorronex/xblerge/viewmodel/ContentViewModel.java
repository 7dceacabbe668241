/*
 * loadSongs asks for one page of songs in a set and returns a new LiveData for the answer.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.List;

public class ContentViewModel extends AndroidViewModel {
    private final String tag = "ContentViewModel";

    public ContentViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<XhmqSongEntity>> loadSongs(int pageNum, String setId) {
        final MutableLiveData liveData = new MutableLiveData();

        // The page number is sent as a string, so page 2 goes out as "2", after a fixed "1" as the
        // first argument.
        XhmqRequests.fetchSetSongListAlt("1", setId, String.valueOf(pageNum), new XhmqRequests.SongListCallback() {
            @Override
            public void onSuccess(List<XhmqSongEntity> list) {
                // A null or empty list sets nothing, so observers of the returned LiveData get no
                // callback in that case; only a failure posts null.
                if (null != list && list.size() >= 1) {
                    liveData.setValue(list);
                    return;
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
