// Stand-in for the in-video ad library's AdsVideoConfig (vendor SDK, not served): there is no ad to configure, so the settings are not kept.
package com.videoads.videolibrary;

import cn.com.videopls.pub.VideoPlus;

public class AdsVideoConfig {

    public AdsVideoConfig setHorVideoHeight(int value) {
        return this;
    }

    public AdsVideoConfig setHorVideoWidth(int value) {
        return this;
    }

    public AdsVideoConfig setVerSmallVideoHeight(int value) {
        return this;
    }

    public AdsVideoConfig setVerSmallVideoWidth(int value) {
        return this;
    }

    public AdsVideoConfig setVideoPath(String value) {
        return this;
    }

    public AdsVideoConfig setAppkey(String value) {
        return this;
    }

    public AdsVideoConfig setTitle(String value) {
        return this;
    }

    public AdsVideoConfig setVideoType(VideoPlus.VideoType value) {
        return this;
    }

    public AdsVideoConfig setPlatformId(String value) {
        return this;
    }

    public AdsVideoConfig setYpvideo_id(String value) {
        return this;
    }

    public AdsVideoConfig setYpplatform(String value) {
        return this;
    }
}
