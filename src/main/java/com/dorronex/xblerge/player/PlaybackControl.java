package com.dorronex.xblerge.player;

import android.support.annotation.Nullable;

import com.dorronex.xblerge.model.PlayList;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

/**
 * 播放控制
 * 播放，暂停，播放上一首，播放下一首等
 */
public interface PlaybackControl {

    /**
     * 播放器状态监听回调
     */
    interface PlaybackListener {
        /**
         * Called after playback was stopped because the current song lacks the right to play,
         * right after the pay tip sound.
         */
        void setupStatusBar(); //需要付费时的监听
        void onSongSelected(XhmqSongEntity currentSong); //选中歌曲时的监听
        void onSongPrepared(@Nullable XhmqSongEntity currentSong); //歌曲准备好了的监听
        /**
         * MusicPlayer passes status codes here, not a percentage: 2 while buffering and 3 once
         * ready with the right to play.
         */
        void onBuffering(int percent); //歌曲缓冲中的监听
        /**
         * May receive null; implementations must not dereference the song unchecked.
         */
        void onSongChanged(@Nullable XhmqSongEntity currentSong); //歌曲切换了的监听
        /**
         * Receives the repeated song in SINGLE mode, the next song otherwise, or null when the
         * list has no next song.
         */
        void onSongEnded(@Nullable XhmqSongEntity currentSong); //歌曲播放完毕了的监听
        void onPlayingChanged(boolean playing); //播放状态发生变化的监听
    }

    /**
     * 获取播放列表
     * @return  播放列表
     */
    PlayList getPlayList();

    /**
     * 播放当前歌曲
     * @return  这次播放成功了没
     */
    boolean playCurrent();

    /**
     * 播放当前列表的某个索引的歌曲
     * @param index 歌曲索引
     * @return  这次播放成功了没
     */
    boolean playListAt(PlayList playList, int index);

    /**
     * 获取播放歌曲在列表中的具体位置
     * @return  通常为0.1.2.3
     */
    int getPlayingIndex();

    /**
     * 播放上一曲
     * @return 这次播放成功了没
     */
    boolean playLast();

    /**
     * 播放下一首
     * @return  这次播放成功了没
     */
    boolean playNext();

    /**
     * 播放指定索引的歌曲
     * @param index 歌曲索引
     * @return  这次播放成功了没
     */
    boolean playIndex(int index);

    /**
     * 暂停
     * @return  暂停成功了没
     */
    boolean pause ();

    /**
     * 是否正在播放
     * @return  确定
     */
    boolean isPlaying ();

    /**
     * 获取当前播放时长
     * @return  时长
     */
    int getCurrentPosition ();

    /**
     * 获取总时长
     * @return  长度
     */
    int getDuration ();

    /**
     * 获取当前歌曲
     * @return 歌曲
     */
    XhmqSongEntity getCurrentSong();


    /**
     * 跳转到指定位置
     * @param index 要拖到的位置
     * @return  到了没
     */
    boolean seekTo(int index);

    /**
     * 设置播放模式，单曲循环/循环播放/随机播放
     * @param playMode 播放模式
     */
    void setPlayMode(PlayMode playMode);

    /**
     * 添加监听
     * @param listener  播放状态变化监听
     */
    void addListener (PlaybackListener listener);

    /**
     * 移除监听
     * @param listener  播放状态变化监听
     */
    void removeListener (PlaybackListener listener);


}
