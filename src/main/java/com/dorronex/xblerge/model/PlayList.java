/*
 * Holds an ordered list of song entities together with a current position and a play mode, and
 * moves that position for a player. Callers call prepare to put the position on the first song,
 * then move it with next, last or appoint and read it with getCurrentSong; next and last choose
 * the new position from playMode, and removeSong shifts playingIndex so it keeps pointing into the
 * list. numOfSongs is a cached count that the constructors and the add and remove methods reset
 * from songs.size(). The class is Parcelable, so writeToParcel and readFromParcel must handle the
 * same fields in the same order.
 */
package com.dorronex.xblerge.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.player.PlayMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 歌曲播放列表
 */
public class PlayList implements Parcelable {

    /*常量*/
    public static final int NO_POSITION = -1;

    /**
     * Starts empty and non-null; the list constructors copy the caller's songs into it with
     * addAll, while setSongs stores the given list object itself.
     */
    private List<XhmqSongEntity> songs = new ArrayList<>();

    private String name; // 歌单名字
    private String image; // 歌单图片
    private int numOfSongs; // 歌单数目
    private Date createdAt; // 歌单创建时间
    private Date updatedAt; // 歌单最近刷新时间
    /**
     * Not written to the parcel, so a PlayList rebuilt from a parcel has no bitmap.
     */
    private Bitmap mAlbumBitmap;
    /**
     * Stays NO_POSITION until prepare, appoint, next or last sets it; those methods and
     * getCurrentSong pass it straight to songs.get.
     */
    private int playingIndex = NO_POSITION;
    private PlayMode playMode = PlayMode.LOOP;

    public PlayList() {
    }

    /**
     * Used by CREATOR; fields are read back in the order writeToParcel wrote them.
     */
    public PlayList(Parcel parcel) {
        readFromParcel(parcel);
    }

    public PlayList(XhmqSongEntity songBean) {
        this.songs.add(songBean);
        this.numOfSongs = 1;
    }

    public PlayList(String name, String image, List<XhmqSongEntity> songBean) {
        this.songs.addAll(songBean);
        this.name = name;
        this.image = image;
        this.numOfSongs = this.songs.size();
    }

    public PlayList(List<XhmqSongEntity> songBean) {
        this.songs.addAll(songBean);
        this.numOfSongs = this.songs.size();

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Bitmap getmAlbumBitmap() {
        return mAlbumBitmap;
    }

    public void setmAlbumBitmap(Bitmap mAlbumBitmap) {
        this.mAlbumBitmap = mAlbumBitmap;
    }

    /**
     * Returns the live list, not a copy, so edits made through it do not update numOfSongs.
     */
    @NonNull
    public List<XhmqSongEntity> getSongs() {
        if (songs == null) {
            songs = new ArrayList<>();
        }
        return songs;
    }

    /**
     * A null argument becomes a new empty list so songs is not null afterwards; numOfSongs and
     * playingIndex are left as they were.
     */
    public void setSongs(@Nullable List<XhmqSongEntity> songs) {
        if (songs == null) {
            songs = new ArrayList<>();
        }
        this.songs = songs;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads in exactly this order, so a new field must be added at the same
        // spot in both methods.
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeInt(this.numOfSongs);
        // A null date is written as -1, and readFromParcel turns -1 back into null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeTypedList(this.songs);
        dest.writeInt(this.playingIndex);
        // The mode travels as its ordinal, so reordering the PlayMode constants changes what a
        // parcel decodes to; null travels as -1.
        dest.writeInt(playMode == null ? -1 : playMode.ordinal());
    }

    public void readFromParcel(Parcel parcel) {
        this.name = parcel.readString();
        this.image = parcel.readString();
        this.numOfSongs = parcel.readInt();
        long tmpClickAt = parcel.readLong();
        this.createdAt = tmpClickAt == -1 ? null : new Date(tmpClickAt);
        long tmpUpdatedAt = parcel.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        this.songs = parcel.createTypedArrayList(XhmqSongEntity.CREATOR);
        this.playingIndex = parcel.readInt();
        int tmpPlayMode = parcel.readInt();
        this.playMode = tmpPlayMode == -1 ? null : PlayMode.values()[tmpPlayMode];

    }

    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {

        @Override
        public PlayList createFromParcel(Parcel source) {

            return new PlayList(source);
        }

        @Override
        public PlayList[] newArray(int size) {

            return new PlayList[size];
        }
    };


    /**
     * Reads the live list size rather than the cached numOfSongs.
     */
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public void addSong(@Nullable XhmqSongEntity song) {
        if (song == null) {
            return;
        }
        songs.add(song);
        numOfSongs = songs.size();
    }

    public void addSong(@Nullable XhmqSongEntity song, int position) {
        if (song == null) {
            return;
        }
        // position must be between 0 and size, or List.add throws IndexOutOfBoundsException;
        // playingIndex is not adjusted here.
        songs.add(position, song);
        numOfSongs = songs.size();
    }

    public void addSong(@Nullable List<XhmqSongEntity> songs, int position) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        this.songs.addAll(position, songs);
        numOfSongs = this.songs.size();

    }

    public boolean removeSong(XhmqSongEntity song) {
        if (song == null) {
            return false;
        }
        // Tries an equal object first; if none matches, falls back to the first song whose URL
        // equals the given song's URL.
        int position = songs.indexOf(song);
        if (position != -1) { // 说明相等的对象能查到到
            if (songs.remove(position) != null) { // 说明删除了一条数据
                numOfSongs = songs.size();
                onSongRemoved(position);
                return true;
            }

        } else {
            int index = 0;
            // index advances with the iterator, so it equals the removed element's position when
            // passed to onSongRemoved.
            for (Iterator<XhmqSongEntity> iterator = songs.iterator(); iterator.hasNext(); index++) {
                XhmqSongEntity next = iterator.next();
                if (song.getUrl().equals(next.getUrl())) {
                    iterator.remove();
                    numOfSongs = songs.size();
                    onSongRemoved(index);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Keeps playingIndex on the same song when an earlier one goes, and pulls it back when it has
     * run past the end. Example with A, B, C playing index 2: removing A at 0 gives 1, still C;
     * removing C itself leaves size 2, and since 2 >= 2 it becomes 1. Removing the only song at
     * index 0 gives -1, which is NO_POSITION.
     */
    private void onSongRemoved(int position) {
        if (position < playingIndex || playingIndex >= songs.size()) {
            playingIndex--;
        }
    }

    /*数据播放数据准备*/
    public boolean prepare() {
        // An empty list cannot be played, and playingIndex is left untouched.
        if (songs.isEmpty()) {
            return false;
        }
        // An existing position is kept, so prepare resumes rather than restarts.
        if (playingIndex == NO_POSITION) {
            playingIndex = 0;
        }
        return true;
    }

    /*获得当前播放的歌曲*/
    public XhmqSongEntity getCurrentSong() {
        // Returns null only for NO_POSITION; any other index goes straight to List.get.
        if (playingIndex != NO_POSITION) {
            return songs.get(playingIndex);
        }
        return null;
    }

    /*是否有上一首*/
    public boolean hasLast() {
        // Ends up true whenever the list has at least one song, whatever the position or mode,
        // because last wraps around.
        boolean isEmpty = false;

        if (songs == null || songs.size() == 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        return isEmpty;
    }

    /*选出上一首*/
    public XhmqSongEntity last(boolean isAutoNext) {
        // In SINGLE mode an automatic advance keeps the index so the same song repeats, while a
        // user step moves back as in LOOP; LOOP wraps from 0 to the end, so index 0 of 3 songs
        // becomes 2.
        switch (playMode) {
            case SINGLE:
                if (!isAutoNext) {
                    playingIndex--;
                    if (playingIndex < 0) {
                        playingIndex = songs.size() - 1;
                    }
                }
                break;
            case LOOP:
                playingIndex--;
                if (playingIndex < 0) {
                    playingIndex = songs.size() - 1;
                }
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
        }
        return songs.get(playingIndex);
    }

    /*是否有下一首*/
    public boolean hasNext(boolean isAutoNext) {
        // Ignores isAutoNext; every mode yields a song while the list is non-empty.
        return !songs.isEmpty();
    }

    /*选出下一首*/
    public XhmqSongEntity next(boolean isAutoNext) {
        // Mirrors last: LOOP and a user step in SINGLE wrap from the end to 0, so index 2 of 3
        // songs becomes 0.
        switch (playMode) {
            case SINGLE:
                if (!isAutoNext) {
                    playingIndex++;
                    if (playingIndex >= songs.size()) {
                        playingIndex = 0;
                    }
                }
                break;
            case LOOP:
                playingIndex++;
                if (playingIndex >= songs.size()) {
                    playingIndex = 0;
                }
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
        }
        return songs.get(playingIndex);
    }

    private int randomPlayIndex() {
        // With two or more songs it draws again until the result differs from playingIndex; with
        // one song it returns 0. Random.nextInt throws IllegalArgumentException for an empty list,
        // so the list must not be empty here.
        int rIndex = new Random().nextInt(songs.size());
        if (songs.size() > 1 && rIndex == playingIndex) {
            return randomPlayIndex();
        }
        return rIndex;
    }


    public boolean hasAppointIndex(int index) {
        if (songs == null || songs.isEmpty()) {
            return false;
        }
        // True only for a real slot, 0 up to size minus 1.
        return (0 <= index && index < songs.size());
    }

    /**
     * Does no range check itself; an out-of-range index makes List.get throw after playingIndex
     * has already been changed, so hasAppointIndex is the guard to use first.
     */
    public XhmqSongEntity appoint(int index) {
        playingIndex = index;
        return songs.get(playingIndex);
    }
}
