// Stand-in for the Mgtv player SDK's MgtvPlayerListener (closed vendor SDK, not served): the listener types MgtvPlayer registers.
package com.cyvenor.thirdsdk.playcore.callback;

public interface MgtvPlayerListener {

    interface AdListener {
        void onAdPrepare();

        void onAdStartPlayering();

        void onAdEmpty();

        void onAdComplete();

        void onAdCutDown(int time);

        void onAdClick(int adType, String url);

        void onAdLoading(int percent);
    }

    interface AuthResultListener {
        void onAuthResult(String result);
    }

    interface VideoListener {
        void onVideoPrepare();

        void onVideoStartPlayering();

        void onVideoDefinitionChanging();

        void onVideoDefinitionChanged();

        void onVideoLoading(int percent);

        void onVideoComplete();
    }

    interface ErrorListener {
        void onError(String s);
    }

    interface SdkShadowSourceListenr {
        void onGetURLSuccess(int p2pFlag, String shadowUrl);

        void onGetURLFailed(int playUrl);
    }

    interface DlnaListener {
    }
}
