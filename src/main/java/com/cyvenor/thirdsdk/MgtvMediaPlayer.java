/*
 * Wraps one playback session behind SdkPlayerInterface: the constructor builds a MgtvPlayerView
 * for display and a MgtvPlayerControl that drives it, and nearly every method forwards to that
 * control. Setup runs in a fixed order: the async-definition flag is set, the player manager is
 * initialised with a callback that configures the view, the view is created and its video player
 * handed to the report singleton, and only then is the control built around that view. Getters
 * return 0, false, null or -1 when there is no control, and a few flags and the version go through
 * static utilities instead of the instance.
 */
package com.cyvenor.thirdsdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.thirdsdk.datareport.VideoSDKReport;
import com.cyvenor.thirdsdk.playcore.MgtvPlayerControl;
import com.cyvenor.thirdsdk.playcore.PlayerData;
import com.cyvenor.thirdsdk.playcore.callback.MgtvPlayerListener;
import com.cyvenor.thirdsdk.playcore.callback.SdkPlayerInterface;
import com.cyvenor.thirdsdk.playcore.utils.PlayerUtil;
import com.cyvenor.thirdsdk.playcore.view.MgtvPlayerView;

public class MgtvMediaPlayer implements SdkPlayerInterface {

    /**
     * 点播
     */
    public static final int TYPE_VOD = 0;

    /**
     * 短视频
     */
    public static final int TYPE_SHORT_VIDEO = 1;

    /**
     * Created once in the constructor and returned by getDisPlayView as the view to place in a
     * layout.
     */
    private MgtvPlayerView mPlayerView;
    /**
     * Receives playback, ad, DLNA and listener calls; each forwarding method below checks it for
     * null first.
     */
    private MgtvPlayerControl mPlayerControl;

    public MgtvMediaPlayer(Context context, boolean isAsynChange, ImageView img, String appId) {
        // A static PlayerUtil call that needs no control, so it can run before the view and
        // control exist.
        setAsynChangeDefinitionEnable(isAsynChange);
        MgtvPlayerManager.init(context, appId, new MgtvPlayerManager.PlayerConfigCallback() {
            @Override
            public void configPlayer() {
                // The view is assigned only after init returns, so a callback made during init
                // finds it null and is skipped; later callbacks configure the built view.
                if (mPlayerView != null) {
                    mPlayerView.configPlayer();
                }
            }
        });
        if (mPlayerView == null) {
            mPlayerView = new MgtvPlayerView(context);
            if (img != null) {
                mPlayerView.addLogoView(img);
            }
        }
        // Needs the view to exist, so the view is built before this line and the control after it.
        VideoSDKReport.getInstance().setPlayer(mPlayerView.getVideoPlayer());

        if (mPlayerControl == null) {
            // The control gets the same view instance, so its commands act on what getDisPlayView
            // returns.
            mPlayerControl = new MgtvPlayerControl(context, mPlayerView);
        }
    }

    @Override
    public void startPlayer(String videoId, String clipId) {
        if (mPlayerControl != null) {
            mPlayerControl.startPlayer(videoId, clipId);
        }
    }

    @Override
    public boolean isPreview() {
        if (mPlayerControl != null) {
            return mPlayerControl.isPreview();
        }
        return false;
    }

    @Override
    public boolean isLocalPlay() {
        if (mPlayerControl != null) {
            return mPlayerControl.isLocalPlay();
        }
        return false;
    }

    @Override
    public int getRealDuration() {
        if (mPlayerControl != null) {
            return mPlayerControl.getRealDuration();
        }
        return 0;
    }

    /**
     * Stores the version through AppBaseInfoUtil's static setters; the big-data name is a fixed
     * prefix joined to the value read back through getVersionName, so it follows whatever that
     * getter returns after the set.
     */
    @Override
    public void setSdkVersion(String sdkVersion) {
        AppBaseInfoUtil.setVersionName(sdkVersion);
        AppBaseInfoUtil.setVersionNameForBigData("imgotv-aplsdk-" + AppBaseInfoUtil.getVersionName());
    }

    @Override
    public void setAdUiEnable(boolean adUiEnable) {
        if (mPlayerControl != null) {
            mPlayerControl.setAdUiEnable(adUiEnable);
        }
    }

    @Override
    public void setBreakPointEnable(boolean isBreakPoint) {
        if (mPlayerControl != null) {
            mPlayerControl.setBreakPointEnable(isBreakPoint);
        }
    }

    @Override
    public void setAsynChangeDefinitionEnable(boolean isAsynChange) {
        PlayerUtil.setAsynChangeDefinitionEnable(isAsynChange);
    }

    @Override
    public void setBackgroundPlayer(boolean isBackgroundPlay) {
        if (mPlayerControl != null) {
            mPlayerControl.setBackgroundPlayer(isBackgroundPlay);
        }
    }

    /**
     * Like setAsynChangeDefinitionEnable, this goes to PlayerUtil rather than the control, so it
     * takes effect even with no control instance.
     */
    @Override
    public void setPauseAdEnable(boolean isPauseAd) {
        PlayerUtil.setPauseAdEnable(isPauseAd);
    }

    /**
     * Two DLNA overloads exist: this one passes only a status, the other also a url and title, and
     * both reach the control's startDlna.
     */
    @Override
    public void startDlna(int playStatus) {
        if (mPlayerControl != null) {
            mPlayerControl.startDlna(playStatus);
        }
    }

    @Override
    public void startDlna(String url, String title, int playStatus) {
        if (mPlayerControl != null) {
            mPlayerControl.startDlna(url, title, playStatus);
        }
    }

    @Override
    public void setPlaySpeed(float speedRate) {
        if (mPlayerControl != null) {
            mPlayerControl.setPlaySpeed(speedRate);
        }
    }

    /**
     * Without a control this returns 0 rather than a normal rate such as 1.0.
     */
    @Override
    public float getPlaySpeed() {
        if (mPlayerControl != null) {
            return mPlayerControl.getPlaySpeed();
        }
        return 0;
    }

    @Override
    public void switchFullScreen(boolean isFullscreen) {
        if (mPlayerControl != null) {
            mPlayerControl.switchFullscreen(isFullscreen);
        }
    }

    /**
     * Token-based start reuses the control's two-argument startPlayer, putting the token in the
     * video id slot and an empty string in the clip id slot.
     */
    @Override
    public void startPlayer(String playToken) {
        if (mPlayerControl != null) {
            mPlayerControl.startPlayer(playToken, "");
        }
    }

    @Override
    public void startLocalPlayer(String videoPath, String title) {
        if (mPlayerControl != null) {
            mPlayerControl.startLocalPlayer(videoPath, title);
        }
    }

    /**
     * Returns the player view object itself, the same one the control draws into.
     */
    @Override
    public View getDisPlayView() {
        if (mPlayerView != null) {
            return mPlayerView;
        }
        return null;
    }

    @Override
    public void changeDefination(int definition) {
        if (mPlayerControl != null) {
            mPlayerControl.changeDefination(definition);
        }
    }

    @Override
    public void setJumpBeforeOrEnd(boolean enable) {
        if (mPlayerControl != null) {
            mPlayerControl.setJumpBeforeOrEnd(enable);
        }
    }

    @Override
    public void pause() {
        if (mPlayerControl != null) {
            mPlayerControl.pause();
        }
    }

    @Override
    public void play() {
        if (mPlayerControl != null) {
            mPlayerControl.play();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mPlayerControl != null) {
            mPlayerControl.seek(msec);
        }
    }

    @Override
    public void setDefaultDefination(int definition) {
        if (mPlayerControl != null) {
            mPlayerControl.setDefaultDefination(definition);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (mPlayerControl != null) {
            mPlayerControl.setMuteStatus(isMute);
        }
    }

    @Override
    public void setBookmark(int bookmarkMs) {
        if (mPlayerControl != null) {
            mPlayerControl.setBookmark(bookmarkMs);
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        if (mPlayerControl != null) {
            mPlayerControl.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Null either when there is no control or when the control has no data; the getters below that
     * read PlayerData fields check for both.
     */
    @Override
    public PlayerData getPlayerData() {
        if (mPlayerControl != null) {
            return mPlayerControl.getPlayerData();
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        if (mPlayerControl != null) {
            return mPlayerControl.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mPlayerControl != null) {
            return mPlayerControl.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoDuration() {
        if (mPlayerControl != null) {
            return mPlayerControl.getVideoDuration();
        }
        return 0;
    }

    @Override
    public void setBufferStatus(boolean isBuffering) {
        if (mPlayerControl != null) {
            mPlayerControl.setBufferStatus(isBuffering);
        }
    }

    @Override
    public int getLoadingSpeed() {
        // Reads loadingSpeed straight from PlayerData, returning 0 when the control or its data is
        // missing.
        if (mPlayerControl != null && mPlayerControl.getPlayerData() != null) {
            return mPlayerControl.getPlayerData().loadingSpeed;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayerControl != null) {
            return mPlayerControl.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getCurrentDefinition() {
        if (mPlayerControl != null && mPlayerControl.getPlayerData() != null) {
            // Taken from PlayerData rather than the control, unlike getDefaultDefinition, which
            // returns -1 instead of 0 when there is no control.
            return mPlayerControl.getPlayerData().mCurrentDefinition;
        }
        return 0;
    }

    @Override
    public int getPlayerStatus() {
        if (mPlayerControl != null && mPlayerControl.getPlayerData() != null) {
            return mPlayerControl.getPlayerData().getPlayerStatus();
        }
        return 0;
    }

    /**
     * Only tells the control to release; both fields keep their references, so later calls still
     * reach the released control.
     */
    @Override
    public void release() {
        if (mPlayerControl != null) {
            mPlayerControl.release();
        }
    }

    /**
     * Listener setters only register with the control; when it is null the listener is dropped
     * without notice.
     */
    @Override
    public void setOnAuthResultListener(MgtvPlayerListener.AuthResultListener authResultListener) {
        if (mPlayerControl != null) {
            mPlayerControl.setAuthResultListener(authResultListener);
        }
    }

    @Override
    public void setOnAdListener(MgtvPlayerListener.AdListener adListener) {
        if (mPlayerControl != null) {
            mPlayerControl.setAdListener(adListener);
        }
    }

    @Override
    public void setOnVideoListener(MgtvPlayerListener.VideoListener videoListener) {
        if (mPlayerControl != null) {
            mPlayerControl.setVideoListener(videoListener);
        }
    }

    @Override
    public void setOnErrorListener(MgtvPlayerListener.ErrorListener errorListener) {
        if (mPlayerControl != null) {
            mPlayerControl.setOnErrorListener(errorListener);
        }
    }

    @Override
    public void setOnDlnaListener(MgtvPlayerListener.DlnaListener dlnaListener) {
        if (mPlayerControl != null) {
            mPlayerControl.setDlnaListener(dlnaListener);
        }
    }

    @Override
    public void setShadowSourceListenr(MgtvPlayerListener.SdkShadowSourceListenr sdkShadowSourceListenr) {
        if (mPlayerControl != null) {
            mPlayerControl.setShadowSourceListenr(sdkShadowSourceListenr);
        }
    }

    /**
     * Forwards the host activity's start, with isRecover unchanged, to the control; does nothing
     * without a control.
     */
    @Override
    public void onActivityStart(boolean isRecover) {
        if (mPlayerControl != null) {
            mPlayerControl.onActivityStart(isRecover);
        }
    }

    @Override
    public void onActivityStop() {
        if (mPlayerControl != null) {
            mPlayerControl.onActivityStop();
        }
    }

    /**
     * Reads the version from AppBaseInfoUtil rather than the control, so it works even without
     * one.
     */
    @Override
    public String getVersion() {
        return AppBaseInfoUtil.getVersionName();
    }

    /**
     * Here -1, not 0, marks the no-control case.
     */
    @Override
    public int getDefaultDefinition() {
        if (mPlayerControl != null) {
            return mPlayerControl.getDefaultDefinition();
        }
        return -1;
    }

    @Override
    public void adClick() {
        if (mPlayerControl != null) {
            mPlayerControl.adClick();
        }
    }

    @Override
    public int getBufferingPosition() {
        if (mPlayerControl != null) {
            return mPlayerControl.getBufferPosition();
        }
        return 0;
    }

    @Override
    public int getAdTotalDuration() {
        if (mPlayerControl != null) {
            return mPlayerControl.getAdTotalDuration();
        }
        return 0;
    }

    /**
     * Passes the token, clarity and call id through unchanged; nothing is returned, and without a
     * control the request is dropped.
     */
    @Override
    public void obtainShadowSource(String playToken, int clarity, String callId) {
        if (mPlayerControl != null) {
            mPlayerControl.obtainShadowSource(playToken, clarity, callId);
        }
    }
}
