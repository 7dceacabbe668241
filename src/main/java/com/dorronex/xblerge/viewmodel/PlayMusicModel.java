/*
 * Subclass of SongListViewModel whose querySongs turns an int set id into text, 7 becoming "7",
 * and calls the inherited fetchSongs, which asks for the set's first page.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.model.entity.XhmqSongEntity;

import java.util.List;

/**
 * Loads the songs of the set the music player plays.
 */
public class PlayMusicModel extends SongListViewModel {

    public PlayMusicModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<XhmqSongEntity>> querySongs(int setId, String itemName) {
        return fetchSongs(String.valueOf(setId), itemName);
    }
}
