// Stand-in for the in-video ad library's VideoAdsController (vendor SDK, not served): an ad service that has no ad; nothing is loaded or shown.
package com.videoads.videolibrary;

import android.content.Context;
import android.view.ViewGroup;

public class VideoAdsController {

    private static final VideoAdsController instance = new VideoAdsController();

    private final AdsVideoConfig config = new AdsVideoConfig();

    public static VideoAdsController getInstance() {
        return instance;
    }

    public AdsVideoConfig getConfig() {
        return config;
    }

    public void demandPlay(Context context, ViewGroup container, AdVideoLisenter listener, boolean isFullScreen) {
    }

    public void startLoadAd(ViewGroup container) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void switchScreen(boolean isFullScreen) {
    }

    public void openAd() {
    }

    public void closeAd() {
    }

    public void bringAdToFront() {
    }
}
