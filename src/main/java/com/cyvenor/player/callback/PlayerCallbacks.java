/*
 * Groups the listener interfaces that `MgtvPlayer` forwards SDK player events to. `MgtvPlayer`
 * keeps one reference per interface and skips any that is null.
 */
package com.cyvenor.player.callback;

/**
 * 播放器回调列表
 */
public class PlayerCallbacks {
    public interface AuthCallback {
        void onAuthResult(String result);
    }

    public interface AdCallback {
        void onAdComplete();

        void onAdClick(String result);

        void onAdCutDown(int result);

        void onAdPrepare();

        void onAdStart();
    }

    public interface VideoCallback {
        void onVideoPrepare();

        void onVideoLoading(int result);

        void onVideoComplete();

        void onDefinitionChanging();

        void onDefinitionChanged();

        void onVideoStart();
    }

    public interface ErrorCallback {
        void onError(String error);
    }

    public interface ShadowSourceCallback{
        /**
         * `isP2p` receives the SDK's integer P2P flag unchanged.
         */
        void onGetURLSuccess(int isP2p, String shadowUrl);

        void onGetURLFailed(int playUrl);
    }
}
