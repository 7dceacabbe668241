/*
 * Drives the shared `VideoAdsController` singleton for one ad container. The constructor derives a
 * landscape full-screen size and a 16:9 small-window size from the screen. `playAd` writes those
 * sizes and per-video identifiers into the controller's config, then starts demand play and ad
 * loading. The remaining methods forward lifecycle and screen-mode changes to the same singleton.
 * The config belongs to the controller, not to this object, so whatever the latest `playAd` wrote
 * is what the controller holds.
 */
package com.teltenix.thirdparty.videoads;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.videopls.pub.VideoPlus;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.util.MgmiUtil;
import com.videoads.videolibrary.AdVideoLisenter;
import com.videoads.videolibrary.AdsVideoConfig;
import com.videoads.videolibrary.VideoAdsController;

import mgadplus.com.mgutil.SourceKitLogger;

public class VideoAdsManager {

    private Context context;
    private AdsListener listener;
    /**
     * Passed to `demandPlay`; the instance created in the constructor overrides nothing.
     */
    private AdVideoLisenter videoListener;
    private ViewGroup container;
    private int videoWidth;
    private int videoHeight;
    private int smallVideoWidth;
    private int smallVideoHeight;

    public VideoAdsManager(AdsListener listener, ViewGroup container, Context context) {
        this.listener = listener;
        this.container = container;
        this.context = context;
        videoListener = new AdVideoLisenter() {
        };
        int screenWidth = MgmiUtil.getScreenWidth(this.context);
        int screenHeight = MgmiUtil.getScreenHeight(this.context);
        // 确保宽为较长边
        if (screenWidth < screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        videoWidth = screenWidth;
        videoHeight = screenHeight;
        // 竖屏小窗按 16:9 计算高度
        smallVideoWidth = videoHeight;
        smallVideoHeight = smallVideoWidth * 9 / 16;
    }

    public void playAd(String videoId) {
        AdsVideoConfig config = VideoAdsController.getInstance().getConfig();
        // The two branches differ only in the app key: ad mode 0 selects one key, and any other
        // mode selects the other.
        if (MgmiUtil.getAdMode() == 0) {
            config.setHorVideoHeight(videoHeight)
                    .setHorVideoWidth(videoWidth)
                    .setVerSmallVideoHeight(smallVideoHeight)
                    .setVerSmallVideoWidth(smallVideoWidth)
                    .setVideoPath("$"+ videoId + "$rallerel")
                    .setAppkey("YOUR_APP_KEY")
                    .setTitle("")
                    .setVideoType(VideoPlus.VideoType.BOTH)
                    .setPlatformId("YOUR_PLATFORM_ID")
                    .setYpvideo_id(videoId)
                    .setYpplatform("4");
        } else {
            config.setHorVideoHeight(videoHeight)
                    .setHorVideoWidth(videoWidth)
                    .setVerSmallVideoHeight(smallVideoHeight)
                    .setVerSmallVideoWidth(smallVideoWidth)
                    .setVideoPath("$" + videoId + "$rallerel")
                    .setAppkey("YOUR_ALT_APP_KEY")
                    .setTitle("")
                    .setVideoType(VideoPlus.VideoType.BOTH)
                    .setPlatformId("YOUR_PLATFORM_ID")
                    .setYpvideo_id(videoId)
                    .setYpplatform("4");
        }

        // `listener` must be non-null here, since its full-screen state sets the initial mode.
        // `demandPlay` is called before `startLoadAd` for the same container.
        VideoAdsController.getInstance().demandPlay(context, container, videoListener, listener.isFullScreen());
        VideoAdsController.getInstance().startLoadAd(container);
    }

    public void pause() {
        VideoAdsController.getInstance().onPause();
    }

    public void resume() {
        VideoAdsController.getInstance().onResume();
    }

    public void destroy() {
        VideoAdsController.getInstance().onDestroy();
    }

    /**
     * The controller is told the new mode first. Entering full screen then tries to open the ad,
     * and leaving it closes the ad.
     */
    public void switchScreen(boolean isFullScreen) {
        VideoAdsController.getInstance().switchScreen(isFullScreen);
        if (isFullScreen) {
            openAd();
        } else {
            closeAd();
        }
    }

    public void closeAd() {
        SourceKitLogger.log("VideoAdsManager", "closeAd");
        VideoAdsController.getInstance().closeAd();
    }

    public void openAd() {
        SourceKitLogger.log("VideoAdsManager", "openAd");
        // Opening also needs the listener to report full screen, so a `switchScreen(true)` the
        // listener disagrees with leaves the ad closed.
        if (listener == null || !listener.isFullScreen()) {
            return;
        }
        VideoAdsController.getInstance().openAd();
    }

    public void bringAdToFront() {
        VideoAdsController.getInstance().bringAdToFront();
    }
}
