// Stand-in for the Mgtv player SDK's MgtvPlayerControl (closed vendor SDK, not served): plays the given URL or local path with
// android.media.MediaPlayer; authorisation and the shadow-source lookup answer with the URL they are given; no ads, DLNA or P2P.
package com.cyvenor.thirdsdk.playcore;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cyvenor.thirdsdk.playcore.callback.MgtvPlayerListener;
import com.cyvenor.thirdsdk.playcore.view.MgtvPlayerView;

public class MgtvPlayerControl implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private final Context context;
    private final MgtvPlayerView playerView;
    private final MediaPlayer mediaPlayer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlayerData playerData = new PlayerData();

    private MgtvPlayerListener.VideoListener videoListener;
    private MgtvPlayerListener.ErrorListener errorListener;
    private MgtvPlayerListener.AuthResultListener authResultListener;
    private MgtvPlayerListener.SdkShadowSourceListenr shadowSourceListenr;

    private boolean prepared;
    private boolean localPlay;
    private boolean playWhenReady;
    private boolean stoppedByActivity;
    private boolean backgroundPlay;
    private int bookmark;
    private int bufferPercent;
    private float playSpeed = 1f;
    private int defaultDefinition;

    public MgtvPlayerControl(Context context, MgtvPlayerView playerView) {
        this.context = context;
        this.playerView = playerView;
        mediaPlayer = playerView.getVideoPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    public void startPlayer(String videoId, String clipId) {
        if (authResultListener != null) authResultListener.onAuthResult(videoId);
        open(videoId, false);
    }

    public void startLocalPlayer(String videoPath, String title) {
        open(videoPath, true);
    }

    private void open(String source, boolean local) {
        localPlay = local;
        prepared = false;
        bufferPercent = 0;
        playWhenReady = true;
        stoppedByActivity = false;
        playerData.status = PlayerData.STATUS_PREPARING;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(source));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playerData.status = PlayerData.STATUS_ERROR;
            if (errorListener != null) errorListener.onError(String.valueOf(e));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (bookmark > 0) {
            mp.seekTo(bookmark);
            bookmark = 0;
        }
        if (videoListener != null) videoListener.onVideoPrepare();
        if (playWhenReady) {
            play();
            if (videoListener != null) videoListener.onVideoStartPlayering();
        } else {
            playerData.status = PlayerData.STATUS_PAUSE;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerData.status = PlayerData.STATUS_COMPLETE;
        if (videoListener != null) videoListener.onVideoComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        playerData.status = PlayerData.STATUS_ERROR;
        if (errorListener != null) errorListener.onError(what + "," + extra);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        if (videoListener != null) videoListener.onVideoLoading(percent);
    }

    public void play() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
            playerData.status = PlayerData.STATUS_PLAYING;
        } else if (playerData.status == PlayerData.STATUS_PAUSE) {
            playerData.status = PlayerData.STATUS_PREPARING;
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
        if (playerData.status != PlayerData.STATUS_IDLE && playerData.status != PlayerData.STATUS_ERROR) {
            playerData.status = PlayerData.STATUS_PAUSE;
        }
    }

    public void seek(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            bookmark = msec;
        }
    }

    public void setBookmark(int bookmarkMs) {
        bookmark = bookmarkMs;
    }

    public void onActivityStart(boolean isRecover) {
        if (isRecover && stoppedByActivity) {
            stoppedByActivity = false;
            play();
        }
    }

    public void onActivityStop() {
        if (!backgroundPlay && playWhenReady && playerData.status != PlayerData.STATUS_IDLE) {
            pause();
            stoppedByActivity = true;
        }
    }

    public void release() {
        prepared = false;
        playWhenReady = false;
        playerData.status = PlayerData.STATUS_IDLE;
        playerView.release();
    }

    public void obtainShadowSource(final String playToken, int clarity, String callId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (shadowSourceListenr != null) shadowSourceListenr.onGetURLSuccess(0, playToken);
            }
        });
    }

    public int getVideoDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getRealDuration() {
        return getVideoDuration();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : bookmark;
    }

    public int getBufferPosition() {
        return getVideoDuration() * bufferPercent / 100;
    }

    public int getVideoHeight() {
        return prepared ? mediaPlayer.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public boolean isPreview() {
        return false;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public void setPlaySpeed(float speedRate) {
        playSpeed = speedRate;
        if (prepared && Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speedRate));
        }
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setMuteStatus(boolean isMute) {
        float volume = isMute ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }

    public void setBackgroundPlayer(boolean isBackgroundPlay) {
        backgroundPlay = isBackgroundPlay;
    }

    public void changeDefination(int definition) {
        if (videoListener != null) videoListener.onVideoDefinitionChanging();
        playerData.mCurrentDefinition = definition;
        if (videoListener != null) videoListener.onVideoDefinitionChanged();
    }

    public void setDefaultDefination(int definition) {
        defaultDefinition = definition;
        playerData.mCurrentDefinition = definition;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }

    public void setAdUiEnable(boolean adUiEnable) {
    }

    public void setBreakPointEnable(boolean isBreakPoint) {
    }

    public void startDlna(int playStatus) {
    }

    public void startDlna(String url, String title, int playStatus) {
    }

    public void switchFullscreen(boolean isFullscreen) {
    }

    public void setJumpBeforeOrEnd(boolean enable) {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setBufferStatus(boolean isBuffering) {
    }

    public void adClick() {
    }

    public int getAdTotalDuration() {
        return 0;
    }

    public void setVideoListener(MgtvPlayerListener.VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setOnErrorListener(MgtvPlayerListener.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setAuthResultListener(MgtvPlayerListener.AuthResultListener authResultListener) {
        this.authResultListener = authResultListener;
    }

    public void setShadowSourceListenr(MgtvPlayerListener.SdkShadowSourceListenr shadowSourceListenr) {
        this.shadowSourceListenr = shadowSourceListenr;
    }

    public void setAdListener(MgtvPlayerListener.AdListener adListener) {
    }

    public void setDlnaListener(MgtvPlayerListener.DlnaListener dlnaListener) {
    }
}
