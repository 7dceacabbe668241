// Stand-in for the Mgtv player SDK's SdkPlayerInterface (closed vendor SDK, not served): the methods MgtvMediaPlayer implements.
package com.cyvenor.thirdsdk.playcore.callback;

import android.view.View;

import com.cyvenor.thirdsdk.playcore.PlayerData;

public interface SdkPlayerInterface {
    void startPlayer(String videoId, String clipId);

    boolean isPreview();

    boolean isLocalPlay();

    int getRealDuration();

    void setSdkVersion(String sdkVersion);

    void setAdUiEnable(boolean adUiEnable);

    void setBreakPointEnable(boolean isBreakPoint);

    void setAsynChangeDefinitionEnable(boolean isAsynChange);

    void setBackgroundPlayer(boolean isBackgroundPlay);

    void setPauseAdEnable(boolean isPauseAd);

    void startDlna(int playStatus);

    void startDlna(String url, String title, int playStatus);

    void setPlaySpeed(float speedRate);

    float getPlaySpeed();

    void switchFullScreen(boolean isFullscreen);

    void startPlayer(String playToken);

    void startLocalPlayer(String videoPath, String title);

    View getDisPlayView();

    void changeDefination(int definition);

    void setJumpBeforeOrEnd(boolean enable);

    void pause();

    void play();

    void seekTo(int msec);

    void setDefaultDefination(int definition);

    void setMute(boolean isMute);

    void setBookmark(int bookmarkMs);

    void setAspectRatio(int aspectRatio);

    PlayerData getPlayerData();

    int getVideoHeight();

    int getVideoWidth();

    int getVideoDuration();

    void setBufferStatus(boolean isBuffering);

    int getLoadingSpeed();

    int getCurrentPosition();

    int getCurrentDefinition();

    int getPlayerStatus();

    void release();

    void setOnAuthResultListener(MgtvPlayerListener.AuthResultListener authResultListener);

    void setOnAdListener(MgtvPlayerListener.AdListener adListener);

    void setOnVideoListener(MgtvPlayerListener.VideoListener videoListener);

    void setOnErrorListener(MgtvPlayerListener.ErrorListener errorListener);

    void setOnDlnaListener(MgtvPlayerListener.DlnaListener dlnaListener);

    void setShadowSourceListenr(MgtvPlayerListener.SdkShadowSourceListenr sdkShadowSourceListenr);

    void onActivityStart(boolean isRecover);

    void onActivityStop();

    String getVersion();

    int getDefaultDefinition();

    void adClick();

    int getBufferingPosition();

    int getAdTotalDuration();

    void obtainShadowSource(String playToken, int clarity, String callId);
}
