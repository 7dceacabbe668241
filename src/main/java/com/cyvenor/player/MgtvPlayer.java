/*
 * Wraps one SDK player object behind a small control and callback API, plus a static setup routine
 * for app-wide services. `init` passes the application context, in a fixed order, to the P2P,
 * Mgmi, area, HTTP, reporting, config and image-loader singletons. `createPlayer` builds the SDK
 * player and registers listeners that forward its events to whichever callbacks are set at the
 * moment each event fires. Until `createPlayer` runs, `player` is null. Every control method then
 * does nothing, or returns null or 0.
 */
package com.cyvenor.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.teltenix.platform.core.MgmiManager;
import com.cyvenor.data.aphone.core.DataReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.player.callback.PlayerCallbacks;
import com.cyvenor.task.http.HttpManager;
import com.cyvenor.thirdsdk.MgtvMediaPlayer;
import com.cyvenor.thirdsdk.config.ConfigManager;
import com.cyvenor.thirdsdk.datareport.VideoSDKReport;
import com.cyvenor.thirdsdk.datareport.event.PVSourceEvent;
import com.cyvenor.thirdsdk.playcore.callback.MgtvPlayerListener;
import com.cyvenor.thirdsdk.playcore.callback.SdkPlayerInterface;
import com.cyvenor.thirdsdk.playcore.p2p.P2pDetails;
import com.cyvenor.thirdsdk.playcore.p2p.P2pManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MgtvPlayer {

    /**
     * Handed to the SDK player in `createPlayer`; it is package-visible, so only code in this
     * package can set it before that call.
     */
    ImageView displayView;

    /**
     * Null until `createPlayer` assigns it, which is why every delegating method below checks it
     * first.
     */
    private SdkPlayerInterface player;
    /**
     * Each callback may be null; the listeners in `createPlayer` read these fields when an event
     * fires, so a callback set after `createPlayer` still receives later events.
     */
    private PlayerCallbacks.AuthCallback authCallback;
    private PlayerCallbacks.VideoCallback videoCallback;
    private PlayerCallbacks.ErrorCallback errorCallback;
    private PlayerCallbacks.AdCallback adCallback;
    private PlayerCallbacks.ShadowSourceCallback shadowCallback;

    public MgtvPlayer() {
    }

    /**
     * Channel and salt are stored before any service starts, because `initReport` reads the
     * channel back through `AppBaseInfoUtil.getChannel()`.
     */
    public static void init(Context context){
        AppBaseInfoUtil.setChannel("a1012");
        AppBaseInfoUtil.setSaltId("YOUR_SALT_ID");
        // Narrowed to the application context so the long-lived singletons initialised below do
        // not keep an Activity reachable.
        context = context.getApplicationContext();
        BaseApplication.setContext(context);
        initP2p(context);
        initMgmi(context);
        initArea();
        initNetworkModule(context);
        initReport(context);
        initConfig(context);
        initImageLoader(context);
    }

    private static void initImageLoader(Context context) {
        ImageLoader.init(context);
    }

    private static void initP2p(Context context) {
        Log.i("PlayerCore", "initP2P");
        P2pDetails p2pDetails = new P2pDetails();
        p2pDetails.proxystatus = 1;
        p2pDetails.status = 1;
        p2pDetails.uploadstatus = 1;
        P2pManager.getInstance().init(context, p2pDetails);
    }

    private static void initMgmi(Context context) {
        Log.i("PlayerCore", "initMgmi");
        MgmiManager.getInstance().init(context);
    }

    private static void initReport(Context context) {
        Log.i("PlayerCore", "initReport");
        DataReporter.getInstance().init(context);
        VideoSDKReport.getInstance().init();
        // Common report parameters: GUID, the session id from `PVSourceEvent`, the channel set in
        // `init`, and the stored GPS preference, which falls back to an empty string when nothing
        // is saved.
        DataReporter.getInstance().setCommonParams(AppBaseInfoUtil.getGUID(), PVSourceEvent.getSid(), AppBaseInfoUtil.getChannel(), true, "", PreferencesUtil.getString("PREF_GPS_MSG", ""), "0");
    }

    private static void initConfig(Context context) {
        Log.i("PlayerCore", "initConfig");
        ConfigManager.getInstance(context).initConfig();
        ConfigManager.getInstance(context).getGuid();
    }


    private static void initArea() {
        Log.i("PlayerCore", "initArea");
        AreaConfig.setAreaCode(0);
    }



    /**
     * Builds an `HttpManager` configuration with one fixed default header and a User-Agent
     * interceptor, then initialises `HttpManager` with it.
     */
    private static void initNetworkModule(Context context) {
        Log.i("PlayerCore", "initNetworkModule");
        HttpManager.Config config = new HttpManager.Config();
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("_support", "10100001");
        config.setHeaders(headers);
        config.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // A User-Agent is added only when the app has a non-empty one and the request
                // carries none. A request already sending User-Agent "x" proceeds unchanged; one
                // without a User-Agent, when `getUA()` returns "abc", is rebuilt with "abc".
                Request request = chain.request();
                String ua = AppBaseInfoUtil.getUA();
                if (!TextUtils.isEmpty(ua) && TextUtils.isEmpty(request.header("User-Agent"))) {
                    Request.Builder builder = request.newBuilder();
                    builder.header("User-Agent", ua);
                    return chain.proceed(builder.build());
                }
                return chain.proceed(request);
            }
        });
        // Called only after the headers and interceptor are added, so every configured client
        // starts with both.
        HttpManager.init(context, config);
    }


    /**
     * Creates a new SDK player for `type2Url` and `displayView`, then registers listeners that map
     * the SDK event names onto the `PlayerCallbacks` methods. An event whose callback is null is
     * silently dropped.
     */
    public void createPlayer(Context context, String type2Url) {
        player = new MgtvMediaPlayer(context, true, displayView, type2Url);
        player.setPauseAdEnable(true);//是否开启暂停广告
        player.setSdkVersion("6.1.1.2");

        //广告监听
        player.setOnAdListener(new MgtvPlayerListener.AdListener() {
            @Override
            public void onAdPrepare() {
                if(adCallback!=null) adCallback.onAdPrepare();
            }

            @Override
            public void onAdStartPlayering() {
                if(adCallback!=null) adCallback.onAdStart();
            }

            // `AdCallback` has no matching method, so this event goes nowhere.
            @Override
            public void onAdEmpty() {
            }

            @Override
            public void onAdComplete() {
                if(adCallback!=null) adCallback.onAdComplete();
            }

            @Override
            public void onAdCutDown(int time) {
                if(adCallback!=null) adCallback.onAdCutDown(time);
            }

            // Only the URL is forwarded; `AdCallback.onAdClick` takes no ad type.
            @Override
            public void onAdClick(int adType, String url) {
                if(adCallback!=null) adCallback.onAdClick(url);
            }

            // Load progress of ads has no `AdCallback` counterpart, so the percent is discarded.
            @Override
            public void onAdLoading(int percent) {

            }
        });

        //鉴权
        player.setOnAuthResultListener(new MgtvPlayerListener.AuthResultListener() {
            @Override
            public void onAuthResult(String result) {
                if(authCallback!=null) authCallback.onAuthResult(result);
            }
        });

        //视频播放
        player.setOnVideoListener(new MgtvPlayerListener.VideoListener() {
            @Override
            public void onVideoPrepare() {
                if(videoCallback!=null) videoCallback.onVideoPrepare();
            }

            @Override
            public void onVideoStartPlayering() {
                if(videoCallback!=null) videoCallback.onVideoStart();
            }

            @Override
            public void onVideoDefinitionChanging() {
                if(videoCallback!=null) videoCallback.onDefinitionChanging();
            }

            @Override
            public void onVideoDefinitionChanged() {
                if(videoCallback!=null) videoCallback.onDefinitionChanged();
            }

            @Override
            public void onVideoLoading(int percent) {
                if(videoCallback!=null) videoCallback.onVideoLoading(percent);
            }

            @Override
            public void onVideoComplete() {
                if(videoCallback!=null) videoCallback.onVideoComplete();
            }
        });
        //播放error
        player.setOnErrorListener(new MgtvPlayerListener.ErrorListener() {
            @Override
            public void onError(String s) {
                if(errorCallback!=null) errorCallback.onError(s);
            }
        });

        //影子源
        player.setShadowSourceListenr(new MgtvPlayerListener.SdkShadowSourceListenr() {
            @Override
            public void onGetURLSuccess(int p2pFlag, String shadowUrl) {
                if(shadowCallback!=null) shadowCallback.onGetURLSuccess(p2pFlag,shadowUrl);
            }

            @Override
            public void onGetURLFailed(int playUrl) {
                if(shadowCallback!=null) shadowCallback.onGetURLFailed(playUrl);
            }
        });
    }

    /**
     * Returns null before `createPlayer`, so callers must create the player before adding its view
     * to a layout.
     */
    public View getDisplayView(){
        if(player!=null) return player.getDisPlayView();
        return null;
    }

    public void startPlayer(String videoUATId) {
        // The second argument to the SDK is always an empty string here.
        if (player != null) player.startPlayer(videoUATId,"");
    }

    //离线播放
    public void startLocalPlayer(String path, String path2) {
        if (player != null) player.startLocalPlayer(path,path2);
    }

    public void play(){
        if (player != null) player.play();
    }

    public void pausePlayback() {
        if (player != null) player.pause();
    }

    public void seekTo(int time) {
        if (player != null) player.seekTo(time);
    }

    public void setActivityStarted(boolean isActivityStarted) {
        if (player != null) player.onActivityStart(isActivityStarted);
    }

    public void setActivityStopped() {
        if (player != null) player.onActivityStop();
    }

    /**
     * 0 is also returned when no player exists, so a result of 0 cannot tell "not created" from
     * "zero length".
     */
    public int getDuration() {
        if (player != null) return player.getVideoDuration();
        return 0;
    }

    /**
     * Same 0 fallback as `getDuration` when no player exists.
     */
    public int getPosition() {
        if (player != null) return player.getCurrentPosition();
        return 0;
    }

    public void release() {
        if (player != null) player.release();
    }


    public void setAuthCallback(PlayerCallbacks.AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public void setVideoCallback(PlayerCallbacks.VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }


    public void setErrorCallback(PlayerCallbacks.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setShadowCallback(PlayerCallbacks.ShadowSourceCallback shadowCallback) {
        this.shadowCallback = shadowCallback;
    }


    /**
     * Returns 0 when no player exists; callers cannot distinguish that from an SDK status of 0.
     */
    public int getStatus(){
        if (player != null) return player.getPlayerStatus();
        return 0;
    }

   /**
    * Returns nothing. A shadow-source outcome reaches callers only through `shadowCallback`, via
    * the listener registered in `createPlayer`.
    */
   public void requestShadowSource(String videoUATId, int clarity, String  videoId){
        if (player != null) player.obtainShadowSource(videoUATId, clarity, videoId);
   }
}
