/*
 * Wraps one ExoPlayer as a lazily created, process-wide singleton that plays the songs of a
 * PlayList, watches audio focus and call state, and passes playback events on to registered
 * PlaybackListeners. Callers pick a song through playListAt, playNext, playLast or playIndex,
 * which move the list's cursor and then go through playCurrent to build a media source from the
 * song's URL and start it. ExoPlayer state changes come back through onPlayerStateChanged. READY
 * runs the permission check, which either stops playback and asks for payment or records history
 * and reports playing, and ENDED advances according to the play mode. The pausedByFocusLoss flag
 * ties a focus-loss pause to a later focus gain, and release tears everything down and clears the
 * singleton so the next getInstance builds a fresh player.
 */
package com.dorronex.xblerge.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.DaoSession;
import com.dorronex.xblerge.model.PlayList;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements AudioManager.OnAudioFocusChangeListener,
        Player.EventListener, PlaybackControl {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * player; release sets it back to null.
     */
    private static volatile MusicPlayer instance = null;

    /**
     * Rebuilt on every playCurrent, so it always holds the source prepared last.
     */
    private MediaSource mediaSource;
    private Handler handler;
    private SimpleExoPlayer exoPlayer;
    /**
     * Replaced through setPlayList and set to null by release; the getters below return an empty
     * list or null while it is null.
     */
    private PlayList playList; //当前的播放列表
    /**
     * Listeners are called in the order they were added, and a listener added twice gets every
     * event twice.
     */
    private List<PlaybackListener> listeners = new ArrayList<PlaybackListener>(2);

    private DefaultDataSourceFactory dataSourceFactory;
    private DefaultExtractorsFactory extractorsFactory;

    private AudioManager audioManager;
    /**
     * Set only when this class pauses because focus was lost, so a later AUDIOFOCUS_GAIN resumes
     * only playback it interrupted and not a pause the user chose; playCurrent and the gain clear
     * it.
     */
    private boolean pausedByFocusLoss = false;

    /**
     * unregisterPhoneListener nulls this and registerPhoneListener creates a new one, so the field
     * can be null between those calls.
     */
    private CallStateListener phoneListener = new CallStateListener();
    private TelephonyManager telephonyManager;
    private DaoSession daoSession;

    /**
     * Runs once per singleton lifetime and needs BaseApplication.instance set, since that context
     * feeds the data source, renderers and system services; the no-argument Handler also needs a
     * thread with a Looper.
     */
    private MusicPlayer() {
        LogUtil.i("PlayerTest","Play 创建成功~");
        dataSourceFactory = new DefaultDataSourceFactory(BaseApplication.instance, "MusicPlayer");
        extractorsFactory = new DefaultExtractorsFactory();

        handler = new Handler();

        // 初始化exo
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(BaseApplication.instance, null, 0), trackSelector, loadControl);
        // Registering as listener routes ExoPlayer state changes into onPlayerStateChanged below.
        exoPlayer.addListener(this);

        // 初始化播放列表
        playList = new PlayList();

        // 获取焦点
        requestAudioFocus();

        // 注册电话监听
        registerPhoneListener();

        // dao session
        daoSession = DBHelper.getInstance().getSession();
    }

    /**
     * 获取音频焦点
     */
    private void requestAudioFocus() {
        // Looked up lazily because abandonAudioFocus nulls it, and the next request must fetch it
        // again.
        if (audioManager == null) {
            audioManager = (AudioManager) BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager == null) return;

        // Called from the constructor and again on every READY state via applyPlayPermission; the
        // result is only logged, and playback goes on either way.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i("PlayerTest","request audio focus success. ");
        } else {
            Log.i("PlayerTest","request audio focus fail. " + result);
        }
    }

    // 注册电话监听
    private void registerPhoneListener () {
        // Registers only while no manager is held, so the repeated calls from applyPlayPermission
        // never add the listener twice; unregisterPhoneListener nulls the manager to allow a new
        // registration.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) BaseApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                // 注销后监听器已被置空，重新注册时需重新创建
                if (phoneListener == null) {
                    phoneListener = new CallStateListener();
                }
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * 焦点改变
     * @param focusChange AudioManager.AUDIOFOCUS_*
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtil.i("PlayerTest","method onAudioFocusChange run. the value is : " + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: // 获得焦点
                // Resumes only when this class made the pause, so a gain after a user pause leaves
                // the player paused.
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false;
                    resume();
                }

                break;
            // Permanent loss also drops the phone listener and the focus itself, so no GAIN
            // callback follows and the flag stays set until playCurrent clears it; the next READY
            // state asks for both again.
            case AudioManager.AUDIOFOCUS_LOSS: // 焦点丢失，放弃焦点
                if (isPlaying()) {
                    pausedByFocusLoss = true;
                    pause();
                }
                unregisterPhoneListener();
                abandonAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 暂时失去焦点
                if (isPlaying()) {
                    pausedByFocusLoss = true;
                    pause();
                }
                break;
            // Handled like a transient loss: playback is paused rather than played on at lower
            // volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // 丢失焦点但是可以降低音量后继续播放
                if (isPlaying()) {
                    pausedByFocusLoss = true;
                    pause();
                }
                break;
        }
    }

    /**
     * 放下焦点
     */
    private void abandonAudioFocus () {
        if (this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this);
            // Cleared so requestAudioFocus fetches the service again before the next request.
            this.audioManager = null;
        }
    }

    // 注销电话监听
    private void unregisterPhoneListener () {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            // Both are nulled so registerPhoneListener's null checks create and register a new
            // listener later.
            telephonyManager = null;
            phoneListener = null;
        }
    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }

        return instance;
    }

    /**
     * 设置播放列表
     * @param playList 播放列表
     */
    public void setPlayList (PlayList playList) {
        // A null list is swapped for an empty one.
        this.playList = playList == null ? new PlayList() : playList;
    }

    @Override
    public PlayList getPlayList() {
        // With the field null, each call returns a new empty list, so changes made to it are not
        // kept.
        return this.playList == null ? new PlayList() : this.playList;
    }

    /**
     * 播放歌单中的音乐
     * @param playList 播放列表
     * @param index 歌曲索引（即定位到哪首歌）
     * @return 播放结果（是否播放成功）
     */
    @Override
    public boolean playListAt (PlayList playList, int index) {
        // The index must fall inside the list: with 3 songs, 0 to 2 are accepted and 3 returns
        // false without touching the player.
        if (playList == null || index < 0 || index >= playList.getNumOfSongs()) {
            return false;
        }

        // The index is set on the passed list before it becomes current, so prepare in playCurrent
        // sees the chosen song.
        playList.setPlayingIndex(index);
        setPlayList(playList);
        return playCurrent();
    }

    @Override
    public int getPlayingIndex() {
        return this.playList == null ? 0 : playList.getPlayingIndex();
    }

    @Override
    public boolean playCurrent() {

        if (playList == null) return false;

        // Cleared so an older focus-loss pause cannot resume playback on top of a song picked now.
        pausedByFocusLoss = false;

        // When the list reports no playable current song, the player is left as it was and false
        // is returned.
        if (playList.prepare()) {
            XhmqSongEntity song = playList.getCurrentSong();
            notifySongSelected(song);

            if (!exoPlayer.getPlayWhenReady()) {
                exoPlayer.setPlayWhenReady(false);
            }

            // A new progressive source from the song URL; preparing it replaces whatever was
            // loaded, so the position starts over.
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(extractorsFactory)
                    .createMediaSource(Uri.parse(song.getUrl()));

            exoPlayer.prepare(mediaSource);

            // 播放
            if (!exoPlayer.getPlayWhenReady()) {
                // ExoPlayer starts once enough is buffered; the READY callback then runs
                // applyPlayPermission, which may stop it again.
                exoPlayer.setPlayWhenReady(true);
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean playLast() {

        // Returns true once the cursor moved, whatever playCurrent then returns.
        if (playList.hasLast()) {
            notifySongChanged(playList.last(false));
            playCurrent();
            return true;
        }

        return false;
    }

    @Override
    public boolean playNext() {
        // Passes false here, while the automatic advance in onPlaybackEnded passes true.
        if (playList.hasNext(false)) {
            notifySongChanged(playList.next(false));
            playCurrent();
            return true;
        }

        return false;
    }

    @Override
    public boolean playIndex(int index) {
        if (playList.hasAppointIndex(index)) {
            notifySongChanged(playList.appoint(index));
            playCurrent();
            return true;
        }

        return false;
    }

    public boolean resume () {
        if (exoPlayer == null) {
            return false;
        }

        // Returns true only when the state actually changed; already playing gives false.
        if (!exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(true);
            return true;
        }

        return false;
    }

    @Override
    public boolean pause () {
        if (exoPlayer == null) {
            return false;
        }

        // Likewise true only when playback was on and is now paused.
        if (exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(false);
            return true;
        }

        return false;
    }

    @Override
    public boolean isPlaying () {
        // Reflects playWhenReady, so it is true while buffering too, not only while sound comes
        // out.
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public Bitmap getAlbumBitmap () {
        return this.playList == null ? null : playList.getmAlbumBitmap();
    }

    public void setAlbumBitmap (Bitmap bitmap) {
        if (this.playList == null) return;

        playList.setmAlbumBitmap(bitmap);
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds, narrowed from ExoPlayer's long.
        return this.exoPlayer == null ? 0 : (int) exoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.exoPlayer == null ? 0 : (int) this.exoPlayer.getDuration();
    }

    @Nullable
    @Override
    public XhmqSongEntity getCurrentSong() {
        return this.playList == null ? null : playList.getCurrentSong();
    }

    @Override
    public boolean seekTo(int index) {
        // The argument is a position in milliseconds, not a song index, and the result is true
        // every time.
        exoPlayer.seekTo(index);

        return true;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        // onPlaybackEnded reads this mode when a song finishes.
        playList.setPlayMode(playMode);
    }

    /**
     * Focus and phone listener go first, then ExoPlayer; methods that check for null return
     * defaults afterwards, and the next getInstance builds a new player.
     */
    public void release () {
        abandonAudioFocus();
        unregisterPhoneListener();

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }

        playList = null;
        instance = null;
    }

    /**
     * 检查播放权限并同步播放状态
     */
    private void applyPlayPermission (boolean isReady) {

        // After release nothing can play, so listeners only hear that playback stopped.
        if (playList == null || exoPlayer == null) {
            notifyPlayingChanged(false);
            return;
        }

        // Run on every READY state to win back the focus and phone listener that a permanent focus
        // loss gave up.
        requestAudioFocus();
        registerPhoneListener();

        // A result of 1 from AccountUtil counts as no right to play this song.
        boolean hasRight = AccountUtil.theRightOfVideo(playList.getCurrentSong()) != 1;

        // 播放 + 无权限 = 暂停 + 付款提醒
        if (isReady && !hasRight) {
            exoPlayer.setPlayWhenReady(false);
            notifyPlayingChanged(false);
            notifyPayRequired();
        }
        // 暂停 + 有权限 = 只同步暂停状态
        else if (!isReady && hasRight) {
            notifyPlayingChanged(false);
        }
        // 播放 + 有权限 = 同步播放状态 + 缓冲通知
        else if (hasRight) {
            recordPlayHistory(playList.getCurrentSong());
            notifyPlayingChanged(true);
            // Listeners get 3 in the percent argument once playing is allowed, and 2 while
            // ExoPlayer buffers.
            notifyBuffering(3);
        }
    }

    /**
     * SINGLE replays the current song; other modes advance when a next song exists, and at the end
     * of the list the player stays ended and listeners get null.
     */
    private void onPlaybackEnded () {
        XhmqSongEntity song;

        if (playList.getPlayMode() == PlayMode.SINGLE) {
            song = playList.getCurrentSong();
            playCurrent();
        } else {
            if (playList.hasNext(true)) {
                song = playList.next(true);
                this.playCurrent();
            } else {
                song = null;
            }
        }

        notifySongEnded(song);
    }

    // 以下播放器回调
    @Override
    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each listener call sits in its own try block, so one throwing listener does not stop the
     * rest; the same holds for the notify methods below.
     */
    private void notifyPlayingChanged(boolean playing) {
        for (PlaybackListener listener : listeners) {
            try {
                listener.onPlayingChanged(playing);
            } catch (Exception e) {};
        }
    }

    private void notifyPayRequired () {
        // Plays a sound clip first, then asks each listener to set up its status bar for the
        // payment prompt.
        SoundPool.play("pay_tip_of_listen.mp3");
        for (PlaybackListener listener : listeners) {
            try {
                listener.setupStatusBar();
            } catch (Exception e) {}
        }
    }

    private void notifySongSelected(XhmqSongEntity song) {
        if (song !=null && "".equals(song.getImg())) {
            song.setImg("");
        }

        for (PlaybackListener listener : listeners) {
            try {
                listener.onSongSelected(song);
            } catch (Exception e) {}
        }
    }

    private void notifySongPrepared(XhmqSongEntity song) {
        for (PlaybackListener listener : listeners) {
            try {
                listener.onSongPrepared(song);
            } catch (Exception e) {}
        }
    }

    private void notifySongChanged(XhmqSongEntity song) {
        for (PlaybackListener listener : listeners) {
            try {
                listener.onSongChanged(song);
            } catch (Exception e) {}
        }
    }

    private void notifySongEnded(XhmqSongEntity song) {
        for (PlaybackListener listener : listeners) {
            try {
                listener.onSongEnded(song);
            } catch (Exception e) {}
        }
    }

    private void notifyBuffering (int percent) {
        for (PlaybackListener listener : listeners) {
            try {
                listener.onBuffering(percent);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters s) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // ExoPlayer also calls this when only playWhenReady changes, so pause and resume while
        // ready both pass through applyPlayPermission, which is how listeners learn of them; IDLE
        // is ignored.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                notifyBuffering(2);
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                applyPlayPermission(playWhenReady);
                break;
            case Player.STATE_ENDED:
                onPlaybackEnded();
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * @param xhmqSongEntity 当前歌曲
     */
    private void recordPlayHistory (XhmqSongEntity xhmqSongEntity) {
        // Without a session, a song or its id, nothing is written.
        if (daoSession == null || xhmqSongEntity == null || xhmqSongEntity.getId() == null ){
            return;
        }
        // An audio record (playtype 2): the listen tab's mini player bar shows the latest one.
        daoSession.getRecordEntityDao().insertOrReplace(new RecordEntity(xhmqSongEntity.getId(), true,
                System.currentTimeMillis(), xhmqSongEntity.getImg(), xhmqSongEntity.getTitle(), 2, 0,
                Integer.parseInt(xhmqSongEntity.getParid()), xhmqSongEntity.getUrl(),
                Integer.parseInt(xhmqSongEntity.getHits()), xhmqSongEntity.getItemname()));
    }

    // 电话状态监听
    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);

            // Neither the off-hook nor the ringing branch touches the player; each only prints an
            // empty line.
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK: // 通话（接电话）
                    try {
                        System.out.println();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING: // 响铃（来电拨号中）
                    try {
                        System.out.println();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE: // 空闲（通话结束，回归闲置）
                    break;
            }
        }
    }
}
