/*
 * Plays a list of videos or audio items with ExoPlayer in a landscape screen that switches between
 * a windowed layout, with playlist and controls, and a full-screen video layout. The same screen
 * also handles downloads, favorites, watch history, banner ads, screen lock and network changes.
 * The list comes from the static playList filled through setPlayList, or is fetched by set id;
 * both startPlayback and initPlayer lead to checkNetworkBeforePlay, then playCurrentSong,
 * preparePlayback and startPlaying, where the media source is built and prepared. Player callbacks
 * then drive the buffering overlay, the position timer and the move to the next item when one
 * ends. Shared flags such as fullScreen, locked, paused and resumePosition link the click
 * handlers, gesture callbacks, countdown timers and network receiver, and onDestroy tears
 * everything down in a fixed order.
 */
package com.dorronex.xblerge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.gson.Gson;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.DownloadAdapter;
import com.dorronex.xblerge.adapter.PlayVodNewAdapter;
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.XhmqSpecialResult;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.net2.XhmqResultSubscriber;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.dialog.ToupingSelectTVDialog;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadInfo;
import com.dorronex.xblerge.download.DownloadListener;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.greendao.gen.FavriteEntityDao;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.greendao.gen.XhmqSongEntityDao;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.receiver.NetworkChangeReceiver;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.user.XhmqUserInfo;
import com.dorronex.xblerge.util.CanResetTimer;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.ExoPlayerUtil;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.OnVideoGestureChangeListener;
import com.dorronex.xblerge.util.ResourceUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.SoundPool;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.StringFormatUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.util.VideoGesture;
import com.dorronex.xblerge.util.audiotool.IMAudioManager;
import com.dorronex.xblerge.view.EventLogger;
import com.dorronex.xblerge.view.PopViewShow;
import com.dorronex.xblerge.view.SlideLockView;
import com.dorronex.xblerge.view.SurfaceViewOutlineProvider;
import com.dorronex.xblerge.view.VerticalSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for every control and the ExoPlayer event listener, so
 * onClick and onPlayerStateChanged are the two central dispatch points. Through CustomAdapt,
 * AndroidAutoSize sizes this screen from getSizeInDp and isBaseOnWidth rather than from the global
 * defaults.
 */
public class PlayVodActivity extends BaseActivity implements View.OnClickListener,
        Player.EventListener, CustomAdapt {
    private static final String TAG = "PlayVodActivity";
    // Timer UI update interval in milliseconds
    private static final long UI_TICK_MS = 200;
    // VIP tip image
    private static final int TIP_BANNER_RES = R.drawable.video_vip_xbl;
    // Auto hide delay in seconds
    private static final int AUTO_HIDE_SECONDS = 10;

    /**
     * Static, so one bandwidth estimate is shared by every instance of this screen; initPlayer
     * hands it to AdaptiveTrackSelection.Factory when it builds the track selector.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * For select position
     */
    private int playIndex = 0; // 记录播放序号
    /**
     * Starts at -1 so that the first onTracksChanged for any non-negative index starts the
     * position timer; after that the timer is restarted only when playIndex has moved to another
     * item.
     */
    private int lastPlayIndex = -1; // 上一次启动进度计时的播放序号
    /**
     * For Ui show & control
     */
    private RelativeLayout landscapeBox; // 横屏控制区
    private RecyclerView playlistView; // 播放列表
    private ToggleButton repeatToggle; // 是否单曲循环
    private ImageView volumeIcon; // 音量icon
    private ImageView exitButton; // 退出
    private ImageView projectionButton; // 投屏
    private ImageView toolbarBackground; // 播放条背景
    private TextView titleText; //  播放视频的title
    private TextView currentTimeText; // 当前播放时间
    private TextView totalTimeText; // 总时间
    private ImageView smallLockIcon; // 锁屏 小锁图标
    private ImageView playButton; // 播放暂停按钮
    private SlideLockView slideLockView;
    private ImageView favoriteButton; // 收藏按钮
    private ImageView screenLockButton;//锁屏按钮
    private ImageView downloadButton; // 下载按钮
    private AudioManager audioManager; // 声音管理器
    /**
     * For Play Controller
     */
    private PlayVodNewAdapter playlistAdapter; // 播放列表 adapter
    private SimpleExoPlayerView playerView;  // 显示视频界面（exo)
    private VerticalSeekBar volumeSeekBar;// 音量进度条
    private SeekBar landscapeSeekBar;// 视频进度条
    private ImageView leftCorner;
    private ImageView rightCorner;
    private ImageView leftBottomCorner;
    private ImageView rightBottomCorner;
    /**
     * Set while the user drags the landscape seek bar; PositionUpdater reads it and leaves the
     * bar's progress alone during a drag, so the thumb is not pulled back to the playing position
     * every tick.
     */
    protected boolean seeking = false;//是否拖动
    private boolean locked = false;//是否锁屏
    private boolean fullScreen = false;//是否全屏
    private boolean paused = false;//是否暂停
    /**
     * A value of 0 is read as "no saved position". onPause, the projection button and the network
     * handlers write it; onResume, startPlaying, the projection dialog's dismiss and the reconnect
     * handlers consume it and reset it to 0.
     */
    private long resumePosition = 0;//播放进度
    private long lastNetEventTime = 0;//上一次网络事件的时间
    /**
     * Checked in the STATE_READY branch of onPlayerStateChanged, where the player and the seek bar
     * are moved to it once and it is set back to -1.
     */
    private int pendingSeek = -1;  // -1 表示没有待跳转的位置
    /**
     * For Play Data
     */
    public static String sourcePosition = "";
    /**
     * Static list shared with the caller through setPlayList. clearDownloadState sets it to null
     * in onDestroy, so each launch needs either a fresh setPlayList call or a non-zero set id for
     * fetchSongList.
     */
    private static ArrayList<XhmqSongEntity> playList = new ArrayList<>();
    /**
     * Static, so after the user confirms one mobile-data download, later item clicks in this
     * process skip the prompt; see the is3G check in initDownloadRecycler.
     */
    public static boolean mobileDownloadConfirmed = false;
    private SimpleExoPlayer player;//播放器
    private Handler mainHandler;//主线程Handler
    private MediaSource mediaSource;//播放资源
    private DefaultTrackSelector trackSelector;
    private DataSource.Factory dataSourceFactory;
    private EventLogger eventLogger;
    /**
     * While true, playCurrentSong shows the network toast and returns, the auto-hide timeout does
     * not enter full screen, and the play button does nothing; confirming the network dialog in
     * showNetChangeDialog sets it back to false.
     */
    private boolean playbackBlocked = false;//判断是否网络变化
    /**
     * Stays false until the network listener has seen one event that was not debounced; that first
     * event is swallowed, since registering for CONNECTIVITY_ACTION delivers the current sticky
     * broadcast at once.
     */
    private boolean skipNetCheck = false;//跳过首次收到的网络事件

    /**
     * For Download
     */
    private RecyclerView downloadRecycler; // 下载列表
    private TextView downloadAllButton; // 下载全部
    private DownloadAdapter downloadAdapter; // 下载列表 adapter
    private RelativeLayout downloadPanel; // 下载面板
    private ImageView downloadBackButton; // 下载返回按钮
    private List<DownloadBean> downloadList;
    private DownloadManager2 downloadService;
    /**
     * For Loading & Tip
     */
    private RelativeLayout loadingLayout;//缓冲浮层布局
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private RelativeLayout.LayoutParams loadingDefaultParams; //缓冲浮层信息
    private RelativeLayout tipLayout;
    private ImageView xblImage;
    private ImageView tipImage;
    /**
     * Captured in bindViews before the layout is first changed, so restoreVideoLayout can put the
     * windowed size back after expandVideoLayout has swapped in MATCH_PARENT params.
     */
    private RelativeLayout.LayoutParams defaultVideoParams;//非全屏状态下播放器的布局参数
    private RelativeLayout playerContainer; //广告容器
    private long openTime;
    /**
     * For Count Down Timer
     */
    private CanResetTimer autoHideTimer; //自动隐藏交互信息
    private CanResetTimer smallLockTimer; //锁屏按钮计时器
    private CanResetTimer networkTipTimer; //计时没网提示
    private CanResetTimer useTimeTimer; //观看时长
    private SystemEventReceiver closeReceiver;
    private NetworkChangeReceiver networkReceiver2;//网络广播
    private Timer positionTimer;
    private PositionTask positionTask;
    private ToupingSelectTVDialog projectionDialog;
    /**
     * For Gesture
     */
    private RelativeLayout gestureLayout;
    private TextView gestureText;
    private ImageView gestureIcon;
    private AppCompatSeekBar gestureProgress;//手势调整进度和状态
    /**
     * For Baidu Ad
     */
    private LinearLayout adContainer;
    private AdView adView;
    private DisplayMetrics displayMetrics;
    /**
     * Kept as a string; loadPlayList and saveWatchRecord pass it to Integer.parseInt, so a
     * non-numeric value throws there.
     */
    private String setId = "0";
    private String itemName;
    private int srcId;
    private String cachedUrl;
    private Gson gson = null;
    /**
     * Initialised when the activity object is built and reset by startPlayback and by each
     * automatic advance; STATE_ENDED compares against it with a 4000 ms window to tell a real end
     * from an end that comes straight after a switch.
     */
    private long lastSwitchTime = System.currentTimeMillis();//列表切换时间
    /**
     * ignoreEndEvent makes the next STATE_ENDED skip playCurrentSong once and clear itself;
     * quickEndAllowed, when true, lets an end inside the 4000 ms window advance instead of
     * restarting from 0.
     */
    private boolean ignoreEndEvent = false;
    private int tipMode = 0;//消息提醒模式
    private VolumeChangeReceiver volumeReceiver;  //监听音量 receiver
    /**
     * Incremented on each fetchSongList call and sent as the first argument, as a string, so
     * consecutive requests carry different numbers.
     */
    public int requestSeq = 1;
    private boolean quickEndAllowed = false;
    private XhmqSongEntityDao songDao;
    private RecordEntityDao recordDao;
    private FavriteEntityDao favoriteDao;
    private XhmqUser currentUser = null;

    /**
     * Stores the caller's list object itself, not a copy; saveSongsToDatabase later stamps parid
     * on these same entities and markDownloadedUrl can rewrite their URLs, so the caller sees
     * those changes.
     */
    public static void setPlayList(ArrayList<XhmqSongEntity> list) {
        playList = list;
    }

    /**
     * Window format and keep-screen-on flags are set before super.onCreate. Everything after
     * setContentView runs inside one try, so an exception in any step skips all later steps and is
     * only logged. The order matters: bindViews must run before setupListeners and
     * initPlaylistView, and initDataAccess must run before loadPlayList, because startPlayback
     * saves songs through songDao and checkNetworkBeforePlay posts through mainHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 窗口样式透明背景
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        /*初始化EventBus代码*/
        EventBus.getDefault().register(this);
        // Registered just before, so this activity also receives its own event in
        // dispatchEventMsg, where the name falls through to the default branch and nothing
        // happens.
        EventBus.getDefault().post(new EventMsg("enter_to_play_vod_activity"));

        try {
            openTime = System.currentTimeMillis();
            setContentView(R.layout.activity_playvod);
            getWindow().setBackgroundDrawable(null);
            bindViews();
            initDownloadService();
            readIntentExtras();
            initDataAccess();
            setupListeners();
            initCountdownTimers();
            initPlaylistView();
            loadPlayList();
            IMAudioManager.instance().init(this);
            refreshDownloadList();
            registerNetworkReceiver2();
            registerVolumeReceiver();

        } catch (Exception ex) {
            LogUtil.e(TAG, "error " + ex.getMessage());
        }
    }


    /**
     * Reads the launch intent: playIndex from "getPlayIndex" (0 by default), then the set id, item
     * name, source id and entry point from the extras bundle. Both null checks return early, so
     * with no bundle setId stays "0" and loadPlayList takes the no-op branch unless a list was
     * preset.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        gson = new Gson();
        playIndex = intent.getIntExtra("getPlayIndex", 0);
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }
        // Accepts any extra type and turns it into a string, for example an Integer 12 becomes
        // "12"; a missing extra gives "0".
        setId = bundle.get("setid") == null ? "0" : "" + bundle.get("setid");
        itemName = bundle.getString("itemname");
        // Maps the incoming item names, case-insensitively: "video" becomes "edition" and "audio"
        // becomes "album"; any other value is kept as it is. The result is sent with
        // fetchSongList.
        if (itemName != null && itemName.equalsIgnoreCase("video")) {
            itemName = "edition";
        }
        if (itemName != null && itemName.equalsIgnoreCase("audio")) {
            itemName = "album";
        }
        // -1 means no specific item was asked for; startPlayback otherwise looks for the list
        // entry whose id equals it and moves playIndex there.
        srcId = bundle.getInt("srcid", -1);
        if (sourcePosition == null || "".equals(sourcePosition)) {
            sourcePosition = bundle.getString("from_position", "");
        }
        // Taken from the auto-lock setting; when true, startPlaying calls lockScreen for every
        // item it starts, so playback opens locked and full screen.
        locked = Utils.isAutoLock();
    }

    private void initDownloadService() {
        downloadService = DownLoadService.getDownloadManager();
    }

    /**
     * 展示百度广告
     */
    private void setupBaiduAd() {
        // Builds the banner ad on demand and attaches it, wrapped in a horizontal LinearLayout, to
        // playerContainer, centred horizontally. It is reached from showAdIfAllowed each time the
        // screen enters full screen, and removeAdViews undoes it when the screen leaves full
        // screen.
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_NAVYBLUE_THEME);
        // Reused while it exists; removeAdViews destroys it and sets it to null, so the next
        // full-screen entry builds a new one.
        if (adView == null) {
            Log.w("PlayVodAd", "mBaiDuAdView onCreate");
            adView = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
        }
        if (adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);
        }
        // Every callback only logs, except onAdClick, which also records a click statistic.
        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
                Log.w("PlayVodAd", "onAdSwitch");
            }

            public void onAdShow(JSONObject info) {
                Log.w("PlayVodAd", "onAdShow " + info.toString());
            }

            public void onAdReady(AdView adView) {
                Log.w("PlayVodAd", "onAdReady " + adView);
            }

            public void onAdFailed(String reason) {
                Log.w("PlayVodAd", "onAdFailed " + reason);
            }

            public void onAdClick(JSONObject info) {
                Log.w("PlayVodAd", "onAdClick " + info.toString());
                StatisticsUtil.clickStatistics(PlayVodActivity.this, "click_close_advertising_page", "在播放页点击关闭广告");
            }

            public void onAdClose(JSONObject arg0) {
                Log.w("PlayVodAd", "onAdClose");
            }
        });

        if (displayMetrics == null)
            displayMetrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Sizes the banner from the shorter side of the screen so it is the same in either
        // orientation; for a 1920×1080 display, width is 1080 and height is 1080 * 3 / 20 = 162
        // pixels.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = width * 3 / 20;

        LinearLayout.LayoutParams linearParams;
        if (adContainer == null) {
            adContainer = new LinearLayout(this);
            adContainer.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        linearParams = new LinearLayout.LayoutParams(width, height);
        // The container is kept between calls while the adView is new after each removeAdViews,
        // which emptied the container with removeAllViews.
        adContainer.addView(adView, linearParams);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        playerContainer.addView(adContainer, relativeParams);
    }

    /**
     * Records a click statistic and opens PayActivity, passing flag as the "select_year_price"
     * extra; the tip overlay's click passes false.
     */
    private void openVipPayPage(boolean flag) {
        StatisticsUtil.clickStatistics(this, "play_openvip_page",
                "推荐Banner进来的播放时长统计");
        startPayActivity(flag);
    }

    private void startPayActivity(boolean flag) {
        Intent intent = new Intent(PlayVodActivity.this, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_year_price", flag);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 注册监听系统音量的receiver
     */
    private void registerVolumeReceiver() {
        // Keeps volumeSeekBar in step when the volume is changed outside this screen, for example
        // with the hardware keys; unregisterReceivers removes it in onDestroy.
        volumeReceiver = new VolumeChangeReceiver();
        //设置接收广播的类型
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        //注册广播接收者
        registerReceiver(volumeReceiver, intentFilter);
    }

    /**
     * The three DAOs come from the shared DBHelper session. mainHandler is bound to the main
     * looper so that the delayed network prompt and the media source's events run on the UI
     * thread. dataSourceFactory is reused by every startPlaying call.
     */
    private void initDataAccess() {
        recordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        favoriteDao = DBHelper.getInstance().getSession().getFavriteEntityDao();
        songDao = DBHelper.getInstance().getSession().getXhmqSongEntityDao();
        mainHandler = new Handler(getMainLooper());//主线程Handler
        dataSourceFactory = ExoPlayerUtil.buildDataSourceFactory(true);
    }

    /**
     * Three cases: a non-empty preset list plays at once; a set id of "0" with no list does
     * nothing (emptyHook is empty); any other set id fetches the list from the server. A
     * non-numeric set id throws from parseInt, and that exception ends in onCreate's catch.
     */
    private void loadPlayList() {
        if (null != playList && playList.size() >= 1) {
            startPlayback();
        } else if (Integer.parseInt(setId) == 0) {
            emptyHook();
        } else {
            fetchSongList();
        }
    }

    /**
     * The callback replaces playList only when the server returns at least one song, so an empty
     * or null reply leaves the screen without a list; failures are only logged.
     */
    private void fetchSongList() {
        XhmqRequests.fetchSetSongListAlt(
                String.valueOf(requestSeq++),
                itemName,
                setId,
                new XhmqRequests.SongListCallback() {
                    @Override
                    public void onSuccess(List<XhmqSongEntity> songs) {
                        if (songs != null && songs.size() >= 1) {
                            // The cast assumes the request layer hands back an ArrayList, since
                            // the static field is typed ArrayList.
                            playList = (ArrayList<XhmqSongEntity>) songs;
                            startPlayback();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        LogUtil.e(TAG, "getSetIdForSongList  error __>  " + error);
                    }
                }
        );
    }

    /**
     * Resolves which item to play, then refreshes the download panel and playlist, stores the
     * songs and starts the network check. When srcId is not -1 but matches no entry, playIndex
     * keeps the value from the intent.
     */
    private void startPlayback() {
        if (playList != null && playList.size() > 0) {
            // 播放指定的item
            if (srcId != -1) {
                for (int i = 0; i < playList.size(); i++) {
                    // Ids are compared as integers after turning getId() into a string; an id that
                    // is not numeric throws NumberFormatException, which escapes this method.
                    if (srcId == Integer.parseInt(playList.get(i).getId() + "")) {
                        playIndex = i;
                        break;
                    }
                }
            }
            lastSwitchTime = System.currentTimeMillis();
            // runOnUiThread runs the block at once when already on the UI thread (the onCreate
            // path) and posts it otherwise, which covers a fetch callback that arrives on another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadList();
                    refreshPlaylist();
                    saveSongsToDatabase("" + setId, playList);
                    // On the onCreate path the player does not exist yet, so playCurrentSong
                    // returns without playing and initPlayer starts playback later from onStart;
                    // on the fetch path the player usually exists and playback starts here.
                    checkNetworkBeforePlay();
                }
            });
        }
    }

    /**
     * Stamps every song with the set id as parid, even those it does not store, then
     * insert-or-replaces only songs whose hit count is not 0. One hit count that does not parse
     * throws, is caught and logged, and the songs after it are neither stamped nor stored.
     */
    private void saveSongsToDatabase(String setId, List<XhmqSongEntity> list) {
        try {
            if (TextUtils.isEmpty(setId)) {
                return;
            }
            for (XhmqSongEntity song : list) {
                song.setParid(setId);
                if (Integer.parseInt(song.getHits()) != 0) {
                    songDao.insertOrReplace(song);
                }
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "compareRemoteSongData error " + ex.getMessage());
        }
    }


    /*
     * 无网络且当前歌曲未下载时提示
     * */
    private void downloadCurrentSong() {
        // Only warns, it does not download: the toast appears when CheckNet.checkNet returns 0 and
        // the song has no local copy (canDownload not -1, the case markDownloadedUrl turns into a
        // file URL). Called from the playlist click before playIndex moves, so it checks the item
        // that is playing now, not the one clicked.
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }
        if (playList == null || playIndex < 0 || playIndex >= playList.size()) {
            return;
        }

        final XhmqSongEntity song = playList.get(playIndex);
        String taskId = DownloadUtils.getKeyFromSong(playList.get(playIndex));
        int code = 1;
        if (downloadService != null) {
            code = downloadService.canDownload(taskId, song.getTitle(), null);
        }
        if (CheckNet.checkNet(this) == 0 && code != -1) {
            Utils.setToast(PlayVodActivity.this, "网络异常，请检查网络", 20);
        }
    }

    /*
     * Selection List
     * */
    private void initPlaylistView() {
        // Vertical list of all items, bound to the shared playList and highlighting playIndex. A
        // click on another row resets resumePosition so the new item starts from the beginning and
        // goes through playCurrentSong; a click on the current row does nothing.
        playlistView = findViewById(R.id.recyclerview_playvod);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        playlistView.setLayoutManager(layoutManager);
        playlistAdapter = new PlayVodNewAdapter(this, playList);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setHasFixedSize(true);
        playlistView.setNestedScrollingEnabled(false);
        playlistAdapter.setPlayingPosition(playIndex);
        playlistView.scrollToPosition(playIndex);
        playlistAdapter.setOnItemClickListener(new PlayVodNewAdapter.PlayVodItemClickListener() {
            @Override
            public void onItemClick(int position) {
                downloadCurrentSong();
                if (playIndex != position) {
                    resumePosition = 0;
                    playIndex = position;
                    LogUtil.e(TAG, "pos- startPlay -" + position);
                    playCurrentSong();
                }
            }
        });
        // Stops the auto-hide countdown while the list is dragged or settling and restarts it when
        // scrolling goes idle, so the screen does not jump to full screen under the user's finger.
        playlistView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (autoHideTimer != null) {
                        autoHideTimer.start();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (autoHideTimer != null) {
                        autoHideTimer.stop();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (autoHideTimer != null) {
                        autoHideTimer.stop();
                    }
                }
            }
        });
    }

    /**
     * Hands the current playList to the adapter; needed after a fetch, because the adapter was
     * built in onCreate with the list that existed then.
     */
    private void refreshPlaylist() {
        if (playlistView == null || playlistAdapter == null || playList == null) {
            return;
        }
        playlistAdapter.setSongs(playList);
        playlistAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化计时器，用于自动进入全屏、隐藏小锁图标、没网提示
     */
    private void initCountdownTimers() {
        // autoHideTimer drives entering full screen after inactivity: its timeout calls
        // showControls unless playback is paused, locked or blocked. Touches on the controls call
        // reset so the countdown starts over.
        autoHideTimer = new CanResetTimer(1000, 1000, AUTO_HIDE_SECONDS);
        autoHideTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (!paused && !locked && !playbackBlocked) {
                    showControls();
                }
            }
        });


        // Its timeout hides the small lock icon; updateSmallLockAndTimer restarts it on entering
        // full screen and stops it on leaving.
        smallLockTimer = new CanResetTimer(1000, 1000, 10);
        smallLockTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (smallLockIcon != null) {
                    smallLockIcon.setVisibility(View.GONE);
                }
            }
        });

        // Shows a slow-network toast when it times out; pauseHideTimers and the play button stop
        // it.
        networkTipTimer = new CanResetTimer(1000, 1000, 15);
        networkTipTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                Utils.setToast(PlayVodActivity.this, "您的网络好像不太给力哦~", 20);
            }
        });
        // Built by MyRestActivity; onResume starts it and onPause stops it, so only time in the
        // foreground is counted.
        useTimeTimer = MyRestActivity.useTimeTimer(this);
    }

    /**
     * Looks up every view and records the default layout params of the player and loading views
     * before anything changes them; the fonts for the title and time labels come from
     * Utils.getTypeface.
     */
    private void bindViews() {
        playerContainer = findViewById(R.id.rl_layout_player);
        playerView = findViewById(R.id.player_view);
        if (defaultVideoParams == null) {
            defaultVideoParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        }
        toolbarBackground = findViewById(R.id.video_tool_bg);
        landscapeBox = findViewById(R.id.rl_landscape_box);
        smallLockIcon = findViewById(R.id.iv_small_lock);
        volumeIcon = findViewById(R.id.iv_volume);
        exitButton = findViewById(R.id.iv_landscape_exit);
        landscapeSeekBar = findViewById(R.id.seek_vod_landscape);
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        currentTimeText = findViewById(R.id.tv_time_landscape);
        totalTimeText = findViewById(R.id.tv_time_landscape_r);
        currentTimeText.setTypeface(Utils.getTypeface(this));
        totalTimeText.setTypeface(Utils.getTypeface(this));
        playButton = findViewById(R.id.iv_landscape_play);
        repeatToggle = findViewById(R.id.tb_landscape_repeat);
        repeatToggle.setChecked(Utils.isSingleRepeat());
        slideLockView = findViewById(R.id.lock_view);
        projectionButton = findViewById(R.id.touping_id);
        favoriteButton = findViewById(R.id.favorite_id);
        downloadButton = findViewById(R.id.download_id);
        screenLockButton = findViewById(R.id.screenlock_id);
        gestureText = findViewById(R.id.tv_gesture_content);
        gestureLayout = findViewById(R.id.rl_gesture_control);
        gestureIcon = findViewById(R.id.iv_gesture_src);
        gestureProgress = findViewById(R.id.gesture_progress);
        downloadPanel = findViewById(R.id.rl_download);
        downloadBackButton = findViewById(R.id.iv_download_back);
        titleText = findViewById(R.id.tv_title);
        titleText.setTypeface(Utils.getTypeface(this));
        leftCorner = findViewById(R.id.vod_left);
        rightCorner = findViewById(R.id.vod_right);
        leftBottomCorner = findViewById(R.id.vod_left_bottom);
        rightBottomCorner = findViewById(R.id.vod_right_bottom);
        loadingLayout = findViewById(R.id.arl_loading_view);
        loadingImage = findViewById(R.id.iv_loading_view);
        // The layout's loading image drawable must be an AnimationDrawable, otherwise this cast
        // throws and onCreate's catch skips the remaining setup.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        tipLayout = findViewById(R.id.rl_tip);
        xblImage = findViewById(R.id.iv_xbl);
        tipImage = findViewById(R.id.iv_tip);

        if (loadingDefaultParams == null) {
            loadingDefaultParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        }

        // 设定窗口圆角
        if (Build.VERSION.SDK_INT >= 21) {
            playerView.setOutlineProvider(new SurfaceViewOutlineProvider(Utils.dip2px(this, 12)));
            playerView.setClipToOutline(true);
            setCornersVisible(false);
        } else {

            setCornersVisible(true);
        }

        // With auto-lock on, the small lock button is hidden from the start, since startPlaying
        // locks the screen by itself.
        if (Utils.isAutoLock()) {
            smallLockIcon.setVisibility(View.GONE);
        } else {
            smallLockIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the blocking tip overlay with two images loaded by Glide. In full screen it first
     * leaves full screen through hideControls, so the tip appears over the windowed layout. A
     * finishing activity gets no image loads.
     */
    private void showLoadingTip(int xblResource, int tipResource) {
        if (tipLayout == null || xblImage == null) {
            return;
        }
        if (fullScreen) {
            hideControls();
        }
        if (this.isFinishing()) {
            return;
        }
        Glide.with(this).load(xblResource).into(xblImage);
        Glide.with(this).load(tipResource).into(tipImage);
        if (tipLayout.getVisibility() != View.VISIBLE) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingTip() {
        if (tipLayout == null || xblImage == null) {
            return;
        }
        if (tipLayout.getVisibility() != View.GONE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * repeatToggle gets the same listener twice; the second call replaces the first, so this has
     * no extra effect.
     */
    private void setupListeners() {
        playerView.setOnClickListener(this);
        landscapeBox.setOnClickListener(this);
        repeatToggle.setOnClickListener(this);
        smallLockIcon.setOnClickListener(this);
        volumeIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        repeatToggle.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        screenLockButton.setOnClickListener(this);
        projectionButton.setOnClickListener(this);
        downloadBackButton.setOnClickListener(this);
        tipLayout.setClickable(true);
        tipLayout.setOnClickListener(this);
        landscapeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressValue = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    // Guards against a second start-of-drag while one is running; stopping
                    // autoHideTimer keeps the screen from going full screen during the drag.
                    if (seeking) {
                        return;
                    }
                    seeking = true;
                    autoHideTimer.stop();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    seeking = false;
                    if (null != player) {
                        // The bar's range is the duration in milliseconds (PositionUpdater sets
                        // max and progress in ms), so the progress value can go straight to
                        // seekTo; a paused player is started again after the seek.
                        player.seekTo(landscapeSeekBar.getProgress());
                        if (!player.getPlayWhenReady()) {
                            player.setPlayWhenReady(true);
                        }
                    }
                    autoHideTimer.start();
                } catch (Exception ex) {
                }
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The seek bar range is the music stream's volume steps, so a progress value maps
        // one-to-one onto a volume level.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(max);
        int volCur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(volCur);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { // 音量进度条
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Sets both the system and the music stream to the same step, then reads the
                    // music stream back and shows that value, so the bar ends on the volume the
                    // device actually accepted.
                    audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeSeekBar.setProgress(curVol);
                    autoHideTimer.reset();
                } catch (Exception ex) {
                    LogUtil.e(TAG, "Error " + ex.getMessage());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A completed slide unlocks: the view is reset and hidden, locked cleared and hideControls
        // returns to the windowed layout. An incomplete slide keeps locked true.
        slideLockView.setOnUnLockListener(new SlideLockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean unLocked) {
                LogUtil.d(TAG, "OnUnLockListener: " + unLocked);

                if (unLocked) {
                    slideLockView.reset();
                    slideLockView.setVisibility(View.GONE);
                    locked = false;
                    hideControls();
                } else {
                    locked = true;
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Landscape is forced before super.onResume so the screen does not lay out in portrait first,
     * and the AutoSize density is applied again because returning from another activity can change
     * it.
     */
    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        try {
            AutoSize.autoConvertDensity(this, AutoSizeConfig.getInstance().getDesignHeightInDp(), false);
            StatService.onResume(this);
            if (useTimeTimer != null) useTimeTimer.start();
            // Resumes only when onPause or a network handler saved a non-zero position; a pause at
            // position 0 is treated as nothing to resume.
            if (player != null && resumePosition != 0) {
                player.setPlayWhenReady(true);
                player.seekTo(resumePosition);
                resumePosition = 0;
                paused = false;
            }
        } catch (Exception ex) {
            StatisticsUtil.recordException(this, ex);
        }
    }

    /**
     * Shows or hides the eye-protection overlay depending on the setting, once the window exists;
     * onDestroy hides it again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEyeControl()) {
                    PopViewShow.showEyeProtectView(PlayVodActivity.this, true);
                } else {
                    PopViewShow.showEyeProtectView(PlayVodActivity.this, false);
                }
            }
        });
    }


    /**
     * Creates the player the first time the screen becomes visible; initPlayer returns early when
     * a player is already there.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (player == null) {
                initPlayer();
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    /**
     * Builds the player with an adaptive track selector, renderers with extensions turned off and
     * the default load control, hooks up the event logger and attaches it to the view. It then
     * puts the screen into the windowed layout, installs the touch gesture handler and, if a list
     * is already loaded, starts the network check that leads to playback.
     */
    private void initPlayer() {
        if (player != null) {
            return;
        }
        // The track selector survives while the player is null, and unregisterNetworkReceiver sets
        // it back to null when the player is released.
        if (trackSelector == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        }

        eventLogger = new EventLogger(trackSelector);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(BaseApplication.instance, null,
                DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
        player.addListener(this);
        player.addListener(eventLogger);
        player.addMetadataOutput(eventLogger);
        player.setAudioDebugListener(eventLogger);
        player.setVideoDebugListener(eventLogger);
        if (playerView != null) {
            playerView.setPlayer(player);
            // RESIZE_MODE_FILL stretches the video to fill the view, ignoring its aspect ratio.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
        hideControls();

        OnVideoGestureChangeListener onChangedListener = new OnVideoGestureChangeListener() {
            //调节音量
            @Override
            public void onVolumeChanged(int percent, int currentVolume) {
                if (gestureLayout.getVisibility() == View.GONE) {
                    gestureLayout.setVisibility(View.VISIBLE);
                }
                if (gestureText.getVisibility() == View.VISIBLE) {
                    gestureText.setVisibility(View.GONE);
                }
                //将音量控制在0-100内
                gestureIcon.setImageResource(R.drawable.gesture_voice);
                gestureProgress.setMax(100);
                gestureProgress.setProgress(percent);
            }

            //调节亮度
            @Override
            public void onBrightnessChanged(int percent) {
                if (gestureLayout.getVisibility() == View.GONE) {
                    gestureLayout.setVisibility(View.VISIBLE);
                }
                if (gestureText.getVisibility() == View.VISIBLE) {
                    gestureText.setVisibility(View.GONE);
                }
                gestureIcon.setImageResource(R.drawable.gesture_light);
                gestureProgress.setMax(100);
                gestureProgress.setProgress(percent);
            }

            //手指放开，手势调节完毕
            @Override
            public void onNoGesture() {
                if (gestureLayout.getVisibility() == View.VISIBLE) {
                    gestureLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowSeekSize(boolean up, long seekPosition, boolean adjust) {
                // Called while the user swipes to seek: the overlay shows the target time against
                // the duration, and the player moves only when up is true, that is when the finger
                // is lifted, so dragging does not trigger a seek for every move.
                if (player == null) return;

                if (gestureLayout.getVisibility() == View.GONE) {
                    gestureLayout.setVisibility(View.VISIBLE);
                }
                if (gestureText.getVisibility() == View.GONE) {
                    gestureText.setVisibility(View.VISIBLE);
                }
                if (adjust) {
                    gestureIcon.setImageResource(R.drawable.gesture_right);
                } else {
                    gestureIcon.setImageResource(R.drawable.gesture_left);
                }

                gestureProgress.setMax((int) player.getDuration());

                // Both values are turned from milliseconds into whole seconds before formatting; a
                // seekPosition of 90,500 ms is passed as 90.
                final String currentText = StringFormatUtil.formatTimeSecond((int) (seekPosition / 1000)) + " / " +
                        StringFormatUtil.formatTimeSecond((int) player.getDuration() / 1000);
                gestureText.setText(currentText);
                gestureProgress.setProgress((int) seekPosition);

                if (up) {
                    player.seekTo(seekPosition);
                }
            }

            // A tap on the video does the same as onClick's player_view case: from the playing,
            // windowed layout it enters full screen; otherwise it leaves full screen, or, when
            // locked, shows the slide-to-unlock view.
            @Override
            public void onChangeScreenState() {
                if (!fullScreen && !paused) {
                    showControls();
                    LogUtil.d(TAG, "change to big video");
                } else {
                    if (!locked) {
                        hideControls();
                        LogUtil.d(TAG, "change to small video");
                    } else if (locked) {
                        slideLockView.showLock();
                    }
                }
            }

            @Override
            public boolean getScreenState() {
                return fullScreen;
            }

            @Override
            public boolean isLocked() {
                return locked;
            }

        };

        VideoGesture videoGesture = new VideoGesture(this, player);
        videoGesture.setOnVideoGestureChangeListener(onChangedListener);
        playerView.setOnTouchListener(videoGesture);
        if (playList != null && playList.size() != 0) {
            checkNetworkBeforePlay();
        }
    }

    /**
     * Reached from startPlayback, initPlayer, onMobileConnected and nowhere else; it is the single
     * gate before playback starts.
     */
    private void checkNetworkBeforePlay() {
        try {
            // Plays at once when CheckNet reports 2 or 0, or when the user has already agreed to
            // play on this network. Otherwise the prompt is shown 1000 ms later through
            // mainHandler. unregisterReceivers removes that post if the screen closes first.
            // With Wi-Fi-only off it plays at once too, as playback starts through here as well.
            if (CheckNet.checkNet(this) == 2
                    || CheckNet.checkNet(this) == 0
                    || BaseApplication.instance.isNetStateEnabled()
                    || !Utils.isOnlyWifi()) {
                playCurrentSong();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNetChangeDialog();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "error  " + ex.getMessage());
        }
    }

    /**
     * The left button clears the app-wide permission to play on this network and closes the
     * screen; the right button grants it, clears playbackBlocked and starts playback.
     */
    private void showNetChangeDialog() {
        PopViewShow.showNetChgPlayPopView(PlayVodActivity.this, new PopViewShow.OnClickBack() {
            @Override
            public void onLeft() {
                BaseApplication.instance.setNetStateEnabled(false);
                finish();
            }

            @Override
            public void onRight() {
                BaseApplication.instance.setNetStateEnabled(true);
                playbackBlocked = false;
                playCurrentSong();
            }
        });
    }

    /**
     * Confirming records the mobile-data consent for the rest of the process and resumes the
     * paused task for the row at position.
     */
    private void showDownloadDialog(final int position) {
        PopViewShow.showDownloadPlayPopView(this, new PopViewShow.OnClickBack() {
            @Override
            public void onRight() {
                mobileDownloadConfirmed = true;
                resumeDownload(downloadList.get(position));
            }

            @Override
            public void onLeft() {

            }
        });
    }

    /**
     * Used for a first download on mobile data: confirming adds the task, attaches the row
     * listener (which only works once the task exists), marks the row started and records the
     * consent. A null download service shows a toast.
     */
    private void startDownloadWithDialog(final DownloadBean bean, final int position) {
        if (bean == null) {
            return;
        }
        PopViewShow.showDownloadPlayPopView(PlayVodActivity.this, new PopViewShow.OnClickBack() {
            @Override
            public void onRight() {
                if (downloadService == null) {
                    downloadService = DownLoadService.getDownloadManager();
                }
                if (downloadService != null) {
                    // getParid is parsed as an integer here; saveSongsToDatabase set it to setId,
                    // so a non-numeric set id throws at this point.
                    downloadService.addDownload(DownloadUtils.getKeyFromBean(bean), bean.getVideoUrl(), bean.getTitle(),
                            bean.getImage(), Integer.parseInt(bean.getParid()));
                    attachDownloadListener(bean, position);
                    downloadAdapter.notifyItemChanged(position, "state_start");
                    bean.setState(1);
                    mobileDownloadConfirmed = true;
                } else {
                    Toast.makeText(PlayVodActivity.this, "下载服务异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLeft() {
            }
        });
    }

    //恢复暂停的下载任务
    private void resumeDownload(DownloadBean bean) {
        // Only restarts a task that already exists in the download manager; if getDownloadInfo
        // finds none, nothing is started and the row state is left as it was.
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }
        if (downloadService == null) {
            Toast.makeText(PlayVodActivity.this, "下载服务异常，请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadInfo download = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
        if (download != null) {
            downloadService.startDownload(download.getTaskId());
            bean.setState(1);
        }
    }

    /**
     * Saves the position and pauses without releasing the player, so onResume can seek back and
     * continue; the watch-time timer and the statistics session pause too.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (useTimeTimer != null) useTimeTimer.stop();
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            paused = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Order of teardown: report time on screen, hide the eye-protection overlay, detach download
     * listeners, leave EventBus, then stop the position timer, unregister receivers and clear
     * pending posts, drop the static list, release the player and finally release timers, ads and
     * view references.
     */
    @Override
    protected void onDestroy() {

        // Time on screen is reported in milliseconds since openTime, which onCreate set; e.g.
        // opened at 10,000 and destroyed at 70,000 gives 60,000.
        if (null != sourcePosition && !"".equals(sourcePosition)) {
            // 计算使用时长
            long duration = System.currentTimeMillis() - openTime;
            StatisticsUtil.onEventDuration(this, sourcePosition, "推荐Banner进来的播放时长统计", duration);
            sourcePosition = "";
        }
        PopViewShow.showEyeProtectView(this, false);
        // Despite its name, this removes the download listeners for every row and clears the
        // download list; see registerNetworkReceiver.
        registerNetworkReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        stopPositionTimer();
        unregisterReceivers();
        clearDownloadState();
        unregisterNetworkReceiver();
        releaseViews();
        System.gc();
    }

    /**
     * Timers are stopped before being set to null so that a pending timeout cannot reach views
     * that are being released; the projection dialog is dismissed before its reference is dropped.
     */
    private void releaseViews() {
        // 停止并释放Timer
        if (autoHideTimer != null) {
            autoHideTimer.stop();
            autoHideTimer = null;
        }
        if (smallLockTimer != null) {
            smallLockTimer.stop();
            smallLockTimer = null;
        }
        if (networkTipTimer != null) {
            networkTipTimer.stop();
            networkTipTimer = null;
        }

        // AdView清理
        if (adView != null) {
            adView.destroy();
        }

        // RelativeLayout
        landscapeBox = null;
        // SeekBar
        landscapeSeekBar = null;
        volumeSeekBar = null;
        currentTimeText = null;
        playButton = null;
        smallLockIcon = null;
        repeatToggle = null;
        exitButton = null;
        volumeIcon = null;
        toolbarBackground = null;
        cachedUrl = null;
        // SlideLockView
        slideLockView = null;
        // PlayerView
        playerView = null;
        playlistView = null;
        playlistAdapter = null;
        // RecyclerView
        downloadRecycler = null;
        // Button
        downloadAllButton = null;
        // Adapter
        downloadAdapter = null;
        // RelativeLayout
        downloadPanel = null;
        downloadBackButton = null;
        loadingLayout = null;
        loadingImage = null;
        loadingDefaultParams = null;
        defaultVideoParams = null;
        // Animation
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        playerContainer = null;
        // Dialog
        if (projectionDialog != null) {
            projectionDialog.dismissDialog();  // 先关闭Dialog
            projectionDialog = null;
        }
    }

    /**
     * The network listener is cleared before unregistering so that an event already in flight
     * reaches no callback. removeCallbacksAndMessages(null) drops every pending post on
     * mainHandler, including the delayed network prompt.
     */
    private void unregisterReceivers() {
        if (networkReceiver2 != null) {
            networkReceiver2.setListener(null);
            unregisterReceiver(networkReceiver2);
            networkReceiver2 = null;
        }
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // 清理音频管理器
        if (audioManager != null) {
            // AudioManager不需要显式释放，但清空引用
            audioManager = null;
        }
    }


    /**
     * Setting the static playList to null means a later launch starts empty unless setPlayList is
     * called again or a set id is passed; resumePosition is reset so no old position carries over.
     */
    private void clearDownloadState() {
        if (playList != null) {
            playList = null;
        }

        if (downloadList != null) {
            downloadList.clear();
            downloadList = null;
        }

        resumePosition = 0;
    }

    /**
     * Despite its name, it detaches the listener of every download row from the download manager,
     * then drops the download list and the local reference to the manager; the tasks themselves
     * are not stopped here. It does nothing when the list is empty or no manager is available.
     */
    public void registerNetworkReceiver() {
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }

        if (downloadList == null
                || downloadList.size() == 0
                || downloadService == null) {
            return;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadBean bean = downloadList.get(i);
            downloadService.removeListener(DownloadUtils.getKeyFromBean(bean));
        }
        downloadList.clear();
        downloadList = null;
        downloadService = null;
    }

    /**
     * Despite its name, it releases the media source and then stops and releases the player, and
     * drops the track selector, event logger and data-source factory; the player reference itself
     * stays set.
     */
    public void unregisterNetworkReceiver() {
        if (mediaSource != null) {
            mediaSource.releaseSource();  // 释放资源
            mediaSource = null;
        }
        // 释放播放器资源
        if (player != null) {
            player.stop();
            player.release();
            trackSelector = null;
            eventLogger = null;
            dataSourceFactory = null;
        }
    }


    /**
     * Stops the current item unless already paused, sets paused until STATE_READY clears it, then
     * updates the title and the playlist highlight and hands over to preparePlayback. An empty
     * list or a blocked network gives the "网络异常" toast, and with no player yet it returns quietly.
     */
    public void playCurrentSong() {
        try {
            XhmqSongEntity song = getCurrentSong();
            if (null == song || playbackBlocked) {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            if (player == null) {
                return;
            }
            if (!paused) {
                player.stop();
                paused = true;
            }

            String url = song.getUrl();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "获取播放地址失败", Toast.LENGTH_SHORT).show();
                return;
            }
            titleText.setText(song.getTitle());
            playlistAdapter.setPlayingPosition(playIndex);
            playlistView.scrollToPosition(playIndex);
            preparePlayback();
        } catch (Exception ex) {
            LogUtil.e(TAG, "error " + ex.getMessage());
        }
    }

    /**
     * Hides any tip overlay and stops a prompt sound left from a restricted item before starting
     * the new one.
     */
    private void preparePlayback() {
        // 隐藏提示浮层
        hideLoadingTip();
        stopSound();
        startPlaying();
    }

    /*
     * 播放选择后的资源
     * */
    private void startPlaying() {
        // Order per item: record history, refresh the favorite icon, check viewing rights, swap in
        // a local file URL if downloaded, report a view, re-lock if needed, then build and prepare
        // a new media source. The rights check comes before preparing, so a restricted item shows
        // the tip and plays its sound without loading any media.
        try {
            XhmqSongEntity song = getCurrentSong();
            if (null == song) {
                Toast.makeText(this, "获取播放资源失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // A hit count of 0 means the list entry was not stored by saveSongsToDatabase; its
            // history record is then built from the copy stored earlier under the same id. Only
            // the other branch reports the record to the server.
            if (Integer.parseInt(song.getHits()) == 0) {
                recordHistoryFromDb(song);
            }else{
                // 保存播放到历史记录
                saveWatchRecord(song);
                reportWatchRecord(song); // 上报播放纪录
            }
            // 判断是否收藏
            updateFavoriteIcon(song);
            // 验证用户权限
            if (AccountUtil.theRightOfVideo(song) == 1) {
                showLoadingTip(TIP_BANNER_RES, R.drawable.video_vip_tip);
                playSound("pay_tip_of_anime.mp3");
                return;
            }

            // Must run before the URL is read below, because it may replace the song's URL with a
            // local file path.
            markDownloadedUrl(song);
            String url = song.getUrl();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "获取播放资源失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // 上传播放次数
            currentUser = Injection.get().getBasicUserInfo();
            if (currentUser != null) {
                XhmqRequests.subscribeWatchCount(
                        currentUser.getToken(),
                        "" + song.getId(),
                        song.getItemname(),
                        new XhmqRequests.TextCallback() {
                            @Override
                            public void onSuccess(String json) {
                                LogUtil.e(TAG, "上报次数成功 " + song.getId());
                                LogUtil.e(TAG, "上报次数成功 json " + json);
                            }

                            @Override
                            public void onFailure(String error) {
                                LogUtil.e(TAG, "String 失败" + error);
                            }
                        }
                );
            }else{
                XhmqRequests.subscribeWatchCount(
                        "",
                        "" + song.getId(),
                        song.getItemname(),
                        new XhmqRequests.TextCallback() {
                            @Override
                            public void onSuccess(String json) {
                                LogUtil.e(TAG, "上报次数成功 " + song.getId());
                                LogUtil.e(TAG, "上报次数成功 json " + json);
                            }

                            @Override
                            public void onFailure(String error) {
                                LogUtil.e(TAG, "String 失败" + error);
                            }
                        }
                );
            }

            if (locked) {
                lockScreen();
            }

            // The previous media source is released before the new one is built, so no more than
            // one source is held at a time.
            if (mediaSource != null) {
                mediaSource.releaseSource();
                mediaSource = null;
            }
            mediaSource = ExoPlayerUtil.buildMediaSource(Uri.parse(url), null, dataSourceFactory, mainHandler, eventLogger);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);

            // A position saved before the switch, for example by onPause, is applied once right
            // after prepare and then cleared.
            if (resumePosition != 0) {
                player.seekTo(resumePosition);
                resumePosition = 0;
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "error msg playIndexChange() " + ex.getMessage());
        }
    }

    /*
     * 更新收藏按钮的状态
     * */
    private void updateFavoriteIcon(XhmqSongEntity song) {
        // With the "is_login" flag set, the icon follows AppConst.isFavorite; otherwise it follows
        // whether the local favorites table has an entry with this id.
        if (song == null || song.getId() == null) {
            return;
        }
        if (SPUtils.getBoolean("is_login", false)) {
            updateRemoteFavoriteIcon(song);
        } else {
            updateLocalFavoriteIcon(song);
        }
    }

    private void updateLocalFavoriteIcon(XhmqSongEntity song) {
        if (song == null || song.getId() == null) {
            return;
        }
        FavriteEntity favriteEntity = favoriteDao.queryBuilder().where(FavriteEntityDao.Properties.FavId.eq(song.getId())).unique();
        if (favriteEntity != null) {
            favoriteButton.setImageResource(R.drawable.faverite_full_icon);
        } else {
            favoriteButton.setImageResource(R.drawable.faverite_icon);
        }
    }

    private void updateRemoteFavoriteIcon(XhmqSongEntity song) {
        if (song == null || song.getId() == null) {
            return;
        }
        if (AppConst.isFavorite(song)) {
            favoriteButton.setImageResource(R.drawable.faverite_full_icon);
        } else {
            favoriteButton.setImageResource(R.drawable.faverite_icon);
        }
    }

    /**
     * 停止播报
     */
    private void stopSound() {
        // stopSound and playSound go through the app's SoundPool helper; preparePlayback stops a
        // sound playSound started for a restricted item.
        SoundPool.stop();
    }

    /**
     * 播放提示音
     */
    private void playSound(String src) {
        SoundPool.play(src);
    }

    /**
     * A uid of -1 skips the upload; otherwise the record is built by ResourceUtil and posted
     * through uploadHistory. reportCollectRecord and reportCancelCollect below follow the same
     * pattern for favorites.
     */
    private void reportWatchRecord(XhmqSongEntity song) {
        int uid = Injection.get().getUid();
        if (uid == -1 || song == null) {
            return;
        }
        uploadHistory(uid, ResourceUtil.getStyleOfRecord(song));
    }

    private void reportCollectRecord(XhmqSongEntity song) {
        int uid = Injection.get().getUid();
        if (uid == -1 || song == null) {
            return;
        }
        uploadFavorite(uid, ResourceUtil.getStyleOfCollect(song));
    }

    private void reportCancelCollect(XhmqSongEntity song) {
        int uid = Injection.get().getUid();
        if (uid == -1 || song == null) {
            return;
        }
        deleteFavorite(uid, ResourceUtil.getStyleOfCollect(song));
    }

    /**
     * Delivered on the main thread. "start_to_play" removes the ad when the user is VIP and
     * replays the current item; "pay_success_to_play" only refreshes the user record;
     * "back_from_pay_activity" replays the current item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        if (msg == null) {
            return;
        }
        switch (msg.getEventName()) {
            case "start_to_play":
                removeAdIfVip();
                playCurrentSong();
                break;
            case "pay_success_to_play":
                syncUserInfo();
                break;
            case "back_from_pay_activity":
                playCurrentSong();
                break;
            default:
                break;
        }
    }

    /*
     * Sync User Info
     * */
    private void syncUserInfo() {
        // Passes the token to fetchUserInfo, which updates the "is_login" flag and the stored user
        // from the server reply; nothing happens without a basic user record.
        currentUser = Injection.get().getBasicUserInfo();
        if (currentUser == null) {
            return;
        }
        fetchUserInfo(currentUser.getToken(), 1);
    }

    /**
     * 检查当前播放的资源是否有本地下载地址
     */
    private void markDownloadedUrl(XhmqSongEntity item) {
        if (item == null) {
            return;
        }
        try {
            if (downloadService == null) {
                downloadService = DownLoadService.getDownloadManager();
            }
            if (downloadService == null) {
                return;
            }
            int code = downloadService.canDownload(DownloadUtils.getKeyFromSong(item), item.getTitle(), null);
            if (code == -1) {
                item.setUrl("file://" + DownloadDirectory.getBaseDir() + "/(" + DownloadDirectory.getFolderName(DownloadUtils.getKeyFromSong(item)) + ")" + item.getTitle());
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "checkIsDownload 下载服务异常");
        }
    }

    /**
     * 从本地数据库取出该歌曲并保存播放记录
     */
    private void recordHistoryFromDb(XhmqSongEntity song) {
        // Looks up the stored song with the same id and records history from that copy; with no
        // match, no record is written.
        String id = song.getId();
        if (id == null || songDao == null) {
            return;
        }
        XhmqSongEntity dbsong = songDao.queryBuilder()
                .where(XhmqSongEntityDao.Properties.Id.eq(id)).build().unique();
        if (dbsong != null) {
            saveWatchRecord(dbsong);
        }
    }

    /**
     * 增加历史记录
     */
    private void saveWatchRecord(XhmqSongEntity song) {
        // 保存播放记录
        RecordEntity record = new RecordEntity();
        // One record per song id: insertOrReplace overwrites an earlier record for the same id,
        // refreshing its watch time. Both setId and the hit count go through Integer.parseInt, so
        // a non-numeric value throws out to startPlaying's catch.
        record.setRecordId(song.getId());
        record.setImage(song.getImg());
        record.setVideoname(song.getTitle());
        record.setVideourl(song.getUrl());
        record.setSetID(Integer.parseInt(setId));
        record.setPlaytype(song.getItem_type());
        record.setItemname(song.getItemname());
        record.setIsWatch(true);
        record.setWatchTime(System.currentTimeMillis());
        record.setWatchCount(Integer.parseInt(song.getHits()));
        recordDao.insertOrReplace(record);
    }

    /**
     * 设定收藏
     */
    private void saveFavoriteLocal(XhmqSongEntity song) {
        // Keyed by song id through insertOrReplace; the set id comes from the song's parid, which
        // saveSongsToDatabase stamped.
        FavriteEntity favorite = new FavriteEntity();
        favorite.setFavId(song.getId());
        favorite.setImage(song.getImg());
        favorite.setVideoname(song.getTitle());
        favorite.setSetID(Integer.parseInt(song.getParid()));
        favorite.setPlaytype(song.getItem_type());
        favorite.setIsFav(true);
        favorite.setWatchTime(System.currentTimeMillis());
        favorite.setVideourl(song.getUrl());
        favorite.setWatchCount(Integer.parseInt(song.getHits()));
        favoriteDao.insertOrReplace(favorite);
    }

    /**
     * Back only leaves the screen from the windowed layout; in full screen it shows the unlock
     * slider when locked, otherwise it returns to the windowed layout.
     */
    @Override
    public void onBackPressed() {
        if (!fullScreen) {
            super.onBackPressed();
        } else if (locked) {
            slideLockView.showLock();
        } else if (fullScreen) {
            hideControls();
        }
    }

    /*
     * 获取当前选中的item
     * */
    public XhmqSongEntity getCurrentSong() {
        // An index outside the list is clamped to 0 and written back to playIndex; e.g. with 3
        // items and playIndex 5, the first item is returned and playIndex becomes 0.
        if (playList == null || playList.size() == 0) {
            return null;
        }
        if (playIndex < 0 || playIndex >= playList.size()) {
            playIndex = 0;
        }
        XhmqSongEntity song = playList.get(playIndex);
        return song;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_landscape_exit: {
                StatService.onEvent(this, "click_bofang_exit_page", "点击播放页 退出的次数", 1);
                finish();
                break;
            }
            case R.id.iv_volume: {
                if (volumeSeekBar.getVisibility() == View.VISIBLE) {
                    volumeSeekBar.setVisibility(View.GONE);
                } else {
                    volumeSeekBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.iv_small_lock: {
                lockScreen();
                break;
            }
            case R.id.iv_landscape_play: {
                // The play button refuses when CheckNet.checkNet returns 0 and the item has no
                // local copy; otherwise it stops the slow-network timer and toggles play and
                // pause, unless playback is blocked.
                if (downloadService == null) {
                    downloadService = DownLoadService.getDownloadManager();
                }
                if (playList != null && playIndex < playList.size()) {
                    XhmqSongEntity song = playList.get(playIndex);
                    if (song == null) {
                        break;
                    }
                    int code = -1;
                    if (downloadService != null) {
                        code = downloadService.canDownload(DownloadUtils.getKeyFromSong(song), song.getTitle(), null);
                    }
                    if (CheckNet.checkNet(PlayVodActivity.this) == 0 && code != -1) {
                        Utils.setToast(PlayVodActivity.this, "网络异常，请检查网络", 20);
                        break;
                    }
                    networkTipTimer.stop();
                    if (!playbackBlocked) {
                        togglePlayPause();
                        autoHideTimer.reset();
                    }
                }
                break;
            }
            case R.id.rl_landscape_box: {
                //点击横屏控制区，重置隐藏计时器
                autoHideTimer.reset();
                break;
            }
            // Tapping the tip overlay marks tipMode 1 and opens the payment page with the yearly
            // price not preselected.
            case R.id.rl_tip: {
                tipMode = 1;
                openVipPayPage(false);
                break;
            }

            case R.id.screenlock_id: { // 锁屏
                StatisticsUtil.clickStatistics(PlayVodActivity.this, "click_lockscreen_page", "点击锁屏次数");
                // Locking is refused for an item whose viewing right check returns 1, the same
                // case that shows the tip overlay.
                if (playList != null && playIndex >= 0 && playIndex < playList.size()) {
                    if (AccountUtil.theRightOfVideo(getCurrentSong()) != 1) {
                        lockScreen();
                        break;
                    }
                }
                break;
            }
            // From the playing, windowed layout a tap enters full screen; in full screen or when
            // paused it returns to the windowed layout, or shows the unlock slider when locked.
            case R.id.player_view: {   // 全屏
                if (!fullScreen && !paused) {
                    showControls();
                } else {
                    if (!locked) {
                        hideControls();
                    } else if (locked) {
                        slideLockView.showLock();
                    }
                }
                break;
            }
            // The choice is stored through Utils.setSingleRepeat and read in STATE_ENDED, where
            // single repeat keeps playIndex and replays the same item.
            case R.id.tb_landscape_repeat: {
                autoHideTimer.reset();
                if (repeatToggle.isChecked()) {
                    Utils.setSingleRepeat(true);
                    Utils.setToastLeft(this, "单曲循环", 20);
                } else {
                    Utils.setSingleRepeat(false);
                    Utils.setToastLeft(this, "循环播放", 20);
                }
                break;
            }
            case R.id.touping_id: {
                StatisticsUtil.clickStatistics(PlayVodActivity.this, "click_projection_page", "点击投屏次数");
                autoHideTimer.stop();

                // Saves the position and pauses before the projection dialog opens; the dialog's
                // onDismiss seeks back and resumes.
                if (player != null) {
                    resumePosition = player.getCurrentPosition();
                    player.setPlayWhenReady(false);
                    paused = true;
                }
                showProjectionDialog();
                break;
            }
            case R.id.favorite_id:  //  收藏按钮
                toggleFavorite();
                break;
            case R.id.download_id: {
                StatisticsUtil.clickStatistics(PlayVodActivity.this, "click_download_page", "点击下载次数");
                autoHideTimer.stop();
                showDownloadPanel();
                break;
            }
            case R.id.iv_download_back: {
                if (autoHideTimer != null) {
                    autoHideTimer.start();
                }
                hideDownloadPanel();
                break;
            }
            // Acts as a toggle: pauses every task when any row is started or downloading,
            // otherwise starts every allowed row; the label follows the new state.
            case R.id.btn_all_download:
                if (hasActiveDownloads()) {
                    pauseAllDownloads();
                    updateDownloadAllButton();
                } else {
                    startAllDownloads();
                    updateDownloadAllButton();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When logged in, the server favorite is added or removed according to AppConst.isFavorite and
     * "get_favorite_list" is posted. In every case the local table is then toggled by entry
     * presence, and the icon and toast from that local step are the ones that remain.
     */
    private void toggleFavorite() {
        StatService.onEvent(this, "click_bofang_favorite_page", "点击播放页收藏的次数", 1);
        if (playList == null || playIndex >= playList.size()) {
            return;
        }

        XhmqSongEntity song = playList.get(playIndex);

        try {
            if (SPUtils.getBoolean("is_login", false)) {
                if (AppConst.isFavorite(song)) {
                    reportCancelCollect(song);
                    favoriteButton.setImageResource(R.drawable.faverite_icon);
                    EventBus.getDefault().post(new EventMsg("get_favorite_list"));
                } else {
                    reportCollectRecord(song);
                    favoriteButton.setImageResource(R.drawable.faverite_full_icon);
                    EventBus.getDefault().post(new EventMsg("get_favorite_list"));
                }
            }

            FavriteEntity favriteEntity = favoriteDao.queryBuilder()
                    .where(FavriteEntityDao.Properties.FavId.eq(playList.get(playIndex).getId())).unique();
            if (favriteEntity != null) {
                favoriteDao.delete(favriteEntity);
                favoriteButton.setImageResource(R.drawable.faverite_icon);
                Utils.setToastLeft(PlayVodActivity.this, "取消收藏", 20);
            } else {
                saveFavoriteLocal(song);
                favoriteButton.setImageResource(R.drawable.faverite_full_icon);
                Utils.setToastLeft(PlayVodActivity.this, "已经收藏", 20);
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "error " + ex.getMessage());
        }
    }

    /**
     * The dialog is built once and reused until its onDismiss clears the reference; on dismiss, a
     * saved position is restored and playback resumes.
     */
    private void showProjectionDialog() {
        if (projectionDialog == null) {
            projectionDialog = new ToupingSelectTVDialog(this,
                    playList, playIndex, null, new ToupingSelectTVDialog.OnCustomDialogListener() {
                @Override
                public void onDismiss() {
                    projectionDialog = null;

                    if (player != null && resumePosition != 0) {
                        player.seekTo(resumePosition);
                        player.setPlayWhenReady(true);
                        resumePosition = 0;
                        paused = false;
                    }
                }
            });
        }
        projectionDialog.show();
    }

    /**
     * Restores the repeat toggle and restarts the auto-hide countdown that opening the panel had
     * stopped.
     */
    private void hideDownloadPanel() {
        if (downloadPanel.getVisibility() == View.VISIBLE) {
            downloadPanel.setVisibility(View.GONE);
            autoHideTimer.start();
            repeatToggle.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 打开下载面板
     * */
    private void showDownloadPanel() {
        // 从右侧滑入
        TranslateAnimation animation = new TranslateAnimation(downloadPanel.getWidth(), 0, 0, 0);
        // The panel slides in from its own width to 0 over 500 ms, that is from the right, and the
        // repeat toggle is hidden while it is open.
        animation.setDuration(500);
        if (downloadPanel.getVisibility() == View.GONE
                || downloadPanel.getVisibility() == View.INVISIBLE) {
            downloadPanel.startAnimation(animation);
            downloadPanel.setVisibility(View.VISIBLE);
            repeatToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the panel from the current playList, reattaches listeners for tasks that already
     * exist, then sets the "download all" label.
     */
    private void refreshDownloadList() {
        initDownloadRecycler();
        bindDownloadListeners();
        updateDownloadAllButton();
    }

    private void updateDownloadAllButton() {
        if (hasActiveDownloads()) {
            downloadAllButton.setText(R.string.all_stop);
        } else {
            downloadAllButton.setText(R.string.all_download);
        }
    }

    /**
     * True when any row is in state 1 or 3, the states the listeners set on start and on progress;
     * an empty or missing list gives false.
     */
    private boolean hasActiveDownloads() {
        if (downloadList == null || downloadList.size() == 0) {
            return false;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadBean bean = downloadList.get(i);
            if (bean.getState() == 1 || bean.getState() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds a listener to each row whose task already exists, keyed by the row index, so manager
     * callbacks update the matching bean and adapter row. Listener states: 1 on start, 3 on
     * progress, 2 on stop, 4 on success; errors only refresh the row.
     */
    private void bindDownloadListeners() {
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }
        if (downloadService == null) {
            return;
        }
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadBean bean = downloadList.get(i);
            DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
            if (downloadInfo != null) {
                final int position = i;
                downloadService.setListener(downloadInfo.getTaskId(), new DownloadListener() {
                    @Override
                    public void onStart(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                        DownloadBean bean = downloadList.get(position);
                        bean.setState(1);
                        updateDownloadAllButton();
                        downloadAdapter.notifyItemChanged(position, "state_start");
                    }

                    @Override
                    public void onProgress(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo, boolean reset) {
                        DownloadBean bean = downloadList.get(position);
                        bean.setState(3);
                        bean.setFileSize(downloadInfo.getFileSize());
                        bean.setDownloadSize(downloadInfo.getDownloadSize());
                        // Progress is the downloaded share in percent; 25 MB of 100 MB gives 0.25
                        // * 100 = 25.0.
                        bean.setProgress(((float) (downloadInfo.getDownloadSize() * 1.0 / downloadInfo.getFileSize())) * 100f);
                        downloadAdapter.notifyItemChanged(position, "state_progress");
                    }

                    @Override
                    public void onStop(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo, boolean force) {
                        downloadList.get(position).setState(2);
                        downloadAdapter.notifyItemChanged(position, "state_stop");
                        updateDownloadAllButton();
                    }

                    @Override
                    public void onError(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                        downloadAdapter.notifyItemChanged(position, "state_error");
                    }

                    @Override
                    public void onSuccess(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                        DownloadBean bean = downloadList.get(position);
                        bean.setState(4);
                        downloadAdapter.notifyItemChanged(position, "state_success");
                        updateDownloadAllButton();
                    }
                });
                // Asks the manager whether the task is downloading: if so it is started again,
                // otherwise it is paused.
                if (downloadService.isDownloading(downloadInfo.getTaskId())) {
                    downloadService.startDownload(downloadInfo.getTaskId());
                } else {
                    downloadService.pauseDownload(downloadInfo.getTaskId());
                }
            }
        }
    }

    /**
     * Marks state 2 and pauses only rows whose task already exists; rows that were never added are
     * left alone.
     */
    private void pauseAllDownloads() {
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        if (downloadService == null) {
            return;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadBean bean = downloadList.get(i);
            DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
            if (downloadInfo != null) {
                bean.setState(2);
                downloadService.pauseDownload(downloadInfo.getTaskId());
                downloadAdapter.notifyItemChanged(i, "state_stop");
            }
        }
    }

    /**
     * Skips rows that fail the same two checks the item click reports with toasts (cannot
     * download, or needs membership). Existing tasks are started, new ones added, and each gets a
     * listener bound to its row index.
     */
    private void startAllDownloads() {
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }
        if (downloadService == null || downloadList == null || downloadList.size() == 0) {
            Toast.makeText(PlayVodActivity.this, "下载服务异常，请稍后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadBean bean = downloadList.get(i);
            if (AccountUtil.isCanDownload(bean) == 0 || AccountUtil.theRightOfDownload(bean) == 1) {
                continue;
            }
            DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
            if (downloadInfo != null) {
                //已经添加下载
                downloadService.startDownload(downloadInfo.getTaskId());
            } else {
                // The DownloadInfo built here is never added to the manager; it only carries the
                // task key so that setListener below can use getTaskId() for a new task.
                downloadInfo = new DownloadInfo();
                downloadInfo.setTitle(bean.getTitle());
                downloadInfo.setTaskId(DownloadUtils.getKeyFromBean(bean));
                downloadInfo.setFinished(true);
                downloadService.addDownload(DownloadUtils.getKeyFromBean(bean), bean.getVideoUrl(), bean.getTitle(),
                        bean.getImage(), Integer.parseInt(bean.getParid()));
            }
            final int position = i;
            downloadService.setListener(downloadInfo.getTaskId(), new DownloadListener() {
                @Override
                public void onStart(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                    DownloadBean bean = downloadList.get(position);
                    bean.setState(1);
                    downloadAdapter.notifyItemChanged(position, "state_start");
                    updateDownloadAllButton();
                }

                @Override
                public void onProgress(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo, boolean reset) {
                    DownloadBean bean = downloadList.get(position);
                    bean.setState(3);
                    bean.setFileSize(downloadInfo.getFileSize());
                    bean.setDownloadSize(downloadInfo.getDownloadSize());
                    bean.setProgress(((float) (downloadInfo.getDownloadSize() * 1.0 / downloadInfo.getFileSize())) * 100f);
                    downloadAdapter.notifyItemChanged(position, "state_progress");
                }

                @Override
                public void onStop(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo, boolean force) {
                    downloadList.get(position).setState(2);
                    downloadAdapter.notifyItemChanged(position, "state_stop");
                    updateDownloadAllButton();
                }

                @Override
                public void onError(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                    downloadAdapter.notifyItemChanged(position, "state_error");
                }

                @Override
                public void onSuccess(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                    DownloadBean bean = downloadList.get(position);
                    bean.setState(4);
                    downloadAdapter.notifyItemChanged(position, "state_success");
                    updateDownloadAllButton();
                }
            });
        }
    }

    /*
     * 初始化 RecyclerView
     * */
    private void initDownloadRecycler() {
        // Three-column grid whose beans are rebuilt from playList on every call, so row indexes
        // match playlist indexes. Clicks check for an active network, the download permission and
        // the membership right before toggling the row.
        downloadAllButton = findViewById(R.id.btn_all_download);
        downloadAllButton.setClickable(true);
        downloadAllButton.setOnClickListener(this);
        downloadRecycler = findViewById(R.id.rv_download);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        downloadRecycler.setLayoutManager(layoutManager);

        downloadList = DownloadUtils.toDownloadBeans(playList); // 要下载的列表

        downloadAdapter = new DownloadAdapter(this, downloadList);
        downloadRecycler.setAdapter(downloadAdapter);
        downloadRecycler.setHasFixedSize(true);

        downloadAdapter.setOnItemClickListener(new DownloadAdapter.DownloadItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String state = Utils.GetNetworkType(PlayVodActivity.this);
                if (Utils.isNetworkActive(state)) {
                    DownloadBean bean = downloadList.get(position);
                    if (AccountUtil.isCanDownload(bean) == 0) {
                        Toast.makeText(PlayVodActivity.this, "该视频暂时不能下载~~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (AccountUtil.theRightOfDownload(bean) == 1) {
                        Toast.makeText(PlayVodActivity.this, "开通会员即可下载此视频哦~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On mobile data without earlier consent the row is toggled in mobile mode,
                    // which prompts before starting or resuming a download.
                    if (Utils.is3G(state) && !mobileDownloadConfirmed) {
                        toggleDownloadItem(position, true);
                    } else {
                        toggleDownloadItem(position, false);
                    }
                } else {
                    Toast.makeText(PlayVodActivity.this, "当前网络不可用，请检查您的网络!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Switches on the row's state: 0 starts or adds the task, 1 and 3 pause it to state 2, 2
     * resumes it to state 1, and 4 only reports completion. In mobile mode, new downloads and
     * resumes go through a confirmation dialog first. The label is refreshed before the change,
     * and the listener is attached afterwards.
     */
    public void toggleDownloadItem(final int position, boolean mobile) {
        if (downloadService == null) {
            downloadService = DownLoadService.getDownloadManager();
        }
        if (downloadService == null) {
            return;
        }

        updateDownloadAllButton();

        DownloadBean bean = downloadList.get(position);
        int state = bean.getState();
        switch (state) {
            // 未下载，开始下载
            case 0: {
                DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
                if (downloadInfo != null) {
                    downloadService.startDownload(downloadInfo.getTaskId());
                    downloadInfo.setFinished(true);
                } else {
                    downloadInfo = new DownloadInfo();
                    downloadInfo.setTitle(bean.getTitle());
                    downloadInfo.setTaskId(DownloadUtils.getKeyFromBean(bean));
                    downloadInfo.setFinished(true);
                    // In mobile mode the task is not added here; startDownloadWithDialog adds it
                    // on confirmation and attaches the listener itself.
                    if (mobile) {
                        startDownloadWithDialog(bean, position);
                    } else {
                        downloadService.addDownload(DownloadUtils.getKeyFromBean(bean), bean.getVideoUrl(), bean.getTitle(),
                                bean.getImage(), Integer.parseInt(bean.getParid()));
                        bean.setState(1);
                    }
                }
            }
            break;
            // 已开始下载，暂停下载
            case 1: {
                DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
                if (downloadInfo != null) {
                    downloadService.pauseDownload(downloadInfo.getTaskId());
                    bean.setState(2);
                }
            }
            break;
            // 下载完毕，只提示
            case 4:
                Toast.makeText(this, "已经下载完成!", Toast.LENGTH_SHORT).show();
                return;
            // 停止下载状态，继续下载
            case 2: {
                if (mobile) {
                    showDownloadDialog(position);
                } else {
                    DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
                    if (downloadInfo != null) {
                        downloadService.startDownload(downloadInfo.getTaskId());
                        bean.setState(1);
                    }
                }
                break;
            }
            // 下载中，暂停下载
            case 3: {
                DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
                if (downloadInfo != null) {
                    downloadService.pauseDownload(downloadInfo.getTaskId());
                    bean.setState(2);
                }
            }
            break;
        }
        // Reached in every state except 4, which returns early; for a task not yet added, this
        // call finds no task.
        attachDownloadListener(bean, position);
    }

    /**
     * Attaches the panel row's listener to the item's task; it finds no task before the task is
     * added, so a download added after the mobile-data prompt attaches it again then.
     */
    private void attachDownloadListener(DownloadBean bean, final int position) {
        downloadService.setListener(DownloadUtils.getKeyFromBean(bean), new DownloadListener() {
            @Override
            public void onStart(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                DownloadBean bean = downloadList.get(position);
                bean.setState(1);
                updateDownloadAllButton();
                downloadAdapter.notifyItemChanged(position, "state_start");
            }

            @Override
            public void onProgress(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo, boolean reset) {
                DownloadBean bean = downloadList.get(position);
                bean.setState(3);
                bean.setFileSize(downloadInfo.getFileSize());
                bean.setDownloadSize(downloadInfo.getDownloadSize());
                bean.setProgress(((float) (downloadInfo.getDownloadSize() * 1.0 / downloadInfo.getFileSize())) * 100f);
                downloadAdapter.notifyItemChanged(position, "state_progress");
            }

            @Override
            public void onStop(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo, boolean force) {
                downloadList.get(position).setState(2);
                downloadAdapter.notifyItemChanged(position, "state_stop");
                updateDownloadAllButton();
            }

            @Override
            public void onError(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                downloadAdapter.notifyItemChanged(position, "state_error");
            }

            @Override
            public void onSuccess(com.dorronex.xblerge.download.db.model.DownloadInfo downloadInfo) {
                DownloadBean bean = downloadList.get(position);
                bean.setState(4);
                downloadAdapter.notifyItemChanged(position, "state_success");
                updateDownloadAllButton();
            }
        });
    }

    /**
     * The volume bar and download panel are closed first because canShowControls refuses while
     * either is visible; then locked is set and showControls enters full screen.
     */
    private void lockScreen() {
        if (volumeSeekBar != null && volumeSeekBar.getVisibility() == View.VISIBLE) {
            volumeSeekBar.setVisibility(View.GONE);
        }
        if (downloadPanel != null && downloadPanel.getVisibility() == View.VISIBLE) {
            hideDownloadPanel();
        }
        locked = true;
        // 锁屏
        showControls();
        Toast.makeText(this, "锁屏成功!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The button image shows the action the next tap will take: btn_play while paused, btn_pause
     * while playing.
     */
    private void togglePlayPause() {
        if (player == null || playButton == null) {
            return;
        }

        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            playButton.setImageResource(R.drawable.btn_play);
        } else if (player != null) {
            player.setPlayWhenReady(true);
            playButton.setImageResource(R.drawable.btn_pause);
        }
    }

    /**
     * Used by the network handlers; unlike togglePlayPause it leaves paused untouched, so onResume
     * does not treat it as a lifecycle pause.
     */
    private void pausePlayback() {
        if (player == null || playButton == null) {
            return;
        }
        player.setPlayWhenReady(false);
        playButton.setImageResource(R.drawable.btn_play);
    }

    /**
     * Every callback runs through the 3000 ms debounce and the skip-first-event check before
     * acting. Mobile data under the Wi-Fi-only setting pauses and goes back through
     * checkNetworkBeforePlay; mobile without that setting, or Wi-Fi, resumes from a saved
     * position. Disconnection pauses playback when the item has no local copy and pauses all
     * downloads.
     */
    private void registerNetworkReceiver2() {

        networkReceiver2 = new NetworkChangeReceiver();
        networkReceiver2.setListener(new NetworkChangeReceiver.NetworkListener() {
            @Override
            public void onMobileConnected() {
                try {
                    if (isDebounced()) return;
                    if (!skipNetCheck) {
                        skipNetCheck = true;
                        return;
                    }
                    if (Utils.isOnlyWifi()) {
                        if (player != null) {
                            // The position is saved before pausing so that a later reconnect
                            // handler, or the network dialog, can pick it up.
                            resumePosition = player.getCurrentPosition();
                            pausePlayback();
                        }
                        checkNetworkBeforePlay();
                    } else {
                        // 调用继续播放
                        if (player != null && resumePosition != 0) {
                            player.setPlayWhenReady(true);
                            resumePosition = 0;
                            paused = false;
                        }
                    }
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }

            /** 防抖判断 */
            private boolean isDebounced() {
                // Each call updates lastNetEventTime even when skipped, so a burst keeps extending
                // the window: events at 0, 2000 and 4500 ms act only on the first, since 2000 and
                // then 2500 ms separate the later ones from their predecessors.
                long now = System.currentTimeMillis();
                boolean skip = (now - lastNetEventTime < 3000);
                lastNetEventTime = now;
                return skip;
            }

            @Override
            public void onDisconnected() {
                try {
                    if (isDebounced()) return;

                    if (!skipNetCheck) {
                        skipNetCheck = true;
                        return;
                    }

                    // playIndex is used without a bounds check; an out-of-range index or a null
                    // list throws and the empty catch below drops the event.
                    final XhmqSongEntity song = playList.get(playIndex);

                    if (player != null) {
                        if (downloadService != null && song != null) {
                            String taskId = DownloadUtils.getKeyFromSong(playList.get(playIndex));
                            int code = downloadService.canDownload(taskId, song.getTitle(), null);
                            // A result of -1 is the local-copy case, so a downloaded item keeps
                            // playing offline; any other result saves the position, pauses and
                            // shows the network toast.
                            if (code != -1) {
                                resumePosition = player.getCurrentPosition();
                                pausePlayback();
                                Utils.setToast(PlayVodActivity.this, "网络异常，请检查网络", 20);
                            }
                        } else {
                            resumePosition = player.getCurrentPosition();
                            pausePlayback();
                        }
                    }
                    pauseAllDownloads();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onWifiConnected() {
                // The network consent flag is cleared before the debounce check, so even a
                // debounced Wi-Fi event removes it and the next mobile connection asks again.
                BaseApplication.instance.setNetStateEnabled(false);
                if (isDebounced()) return;

                if (!skipNetCheck) {
                    skipNetCheck = true;
                    return;
                }

                // 调用继续播放，不需要重新prepare
                if (player != null && resumePosition != 0) {
                    player.setPlayWhenReady(true);
                    resumePosition = 0;
                    paused = false;
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver2, filter);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        LogUtil.e(TAG, "onTimelineChanged ");
    }

    /**
     * Called when the new media's tracks are known; the position timer is restarted only when the
     * index changed, so a track change inside the same item keeps the running timer.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        LogUtil.e(TAG, "onTracksChanged " + playIndex);
        if (lastPlayIndex != playIndex) {
            startPositionTimer();
            lastPlayIndex = playIndex;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        LogUtil.e(TAG, "onLoadingChanged");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        switch (state) {
            case Player.STATE_IDLE: {
                LogUtil.e(TAG, "Player.STATE_IDLE " + playIndex);
                break;
            }
            case Player.STATE_BUFFERING: {
                showBuffering();
                LogUtil.e(TAG, "Player.STATE_BUFFERING " + playIndex);
                break;
            }
            // Ready clears paused, hides the buffering overlay and starts the auto-hide countdown,
            // then applies a pending seek once.
            case Player.STATE_READY: {
                if (player == null) return;
                paused = false;
                hideBuffering();
                autoHideTimer.start();
                if (pendingSeek != -1) {
                    player.seekTo(pendingSeek);
                    landscapeSeekBar.setProgress(pendingSeek);
                    pendingSeek = -1;
                }
                LogUtil.d(TAG, "Player.STATE_READY " + playIndex);
                break;
            }
            case Player.STATE_ENDED: {
                // An end within 4000 ms of the last switch restarts the same item from 0 instead
                // of advancing, unless quickEndAllowed is set; e.g. switched at 10,000 and ended
                // at 12,500 is 2,500 ms, so it seeks to 0.
                try {
                    // 切换后4秒内结束则从头播放
                    if (System.currentTimeMillis() - lastSwitchTime < 4000 && !quickEndAllowed) {
                        player.seekTo(0);
                        return;
                    }

                    lastSwitchTime = System.currentTimeMillis();

                    // Without single repeat the index wraps around: with 5 items, index 4 advances
                    // to 5, which is not below 5, so it becomes 0.
                    if (!Utils.isSingleRepeat()) {
                        playIndex++;
                        if (playIndex >= playList.size()) {
                            playIndex = 0;
                        }
                    }
                    resumePosition = 0;
                    // resumePosition was cleared above so the next item starts at 0;
                    // ignoreEndEvent swallows this end once and is reset.
                    if (!ignoreEndEvent) {
                        playCurrentSong();
                    } else {
                        ignoreEndEvent = false;
                        break;
                    }
                } catch (Exception ex) {
                    LogUtil.e(TAG, "Exception STATE_ENDED  error " + ex.getMessage());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        LogUtil.d(TAG, "onRepeatModeChanged" + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        LogUtil.d(TAG, "onShuffleModeEnabledChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LogUtil.d(TAG, "onPlayerError");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        LogUtil.d(TAG, "onPositionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        LogUtil.d(TAG, "onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
        LogUtil.d(TAG, "onSeekProcessed");
    }

    /**
     * In full screen the overlay covers the whole parent with the square background; in the
     * windowed layout it returns to its original params with the rounded background. The animation
     * is started only if it is not already running.
     */
    private void showBuffering() {
        if (fullScreen) {
            if (loadingDefaultParams == null) {
                loadingDefaultParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            }
            loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            loadingLayout.setLayoutParams(loadingDefaultParams);
        }
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (fullScreen) {
            loadingLayout.setBackgroundResource(R.drawable.bg_control);
        } else {
            loadingLayout.setBackgroundResource(R.drawable.bg_control_with_corner);
        }
        if (null != loadingAnimation && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    private void hideBuffering() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    /**
     * Only adjusts an overlay that is already on screen; used when the layout switches while
     * buffering is shown.
     */
    private void updateLoadingLayout() {
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout.getVisibility() == View.GONE) {
            return;
        }
        if (loadingDefaultParams == null) {
            loadingDefaultParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        }
        if (fullScreen) {
            loadingLayout.setBackgroundResource(R.drawable.bg_control);
            loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            loadingLayout.setBackgroundResource(R.drawable.bg_control_with_corner);
            loadingLayout.setLayoutParams(loadingDefaultParams);
        }
    }


    /////////////// UI interactions ////////////

    /**
     * 显示全屏控制界面
     */

    private void showControls() {
        // Enters full-screen video: hides the controls and playlist, starts the small-lock timer
        // and stops the other timers, resizes the overlays and video to fill the screen, and may
        // show an ad. When canShowControls refuses, the auto-hide countdown is restarted so
        // another attempt follows after a further timeout.
        if (!canShowControls()) {
            autoHideTimer.reset();
            autoHideTimer.start();
            return;
        }

        fullScreen = true;
        setControlsVisible(false);          // 1. 显示/隐藏控制总开关
        pauseHideTimers();                  // 2. 调整相关计时器
        updateLoadingLayout();              // 3. 动态更新loading尺寸
        expandVideoLayout();                // 4. SurfaceView全屏
        updateSmallLockAndTimer(fullScreen);        // 5. 小锁图标及计时器
        showAdIfAllowed();                  // 6. 展示广告
    }

    /**
     * Refuses while the volume bar or download panel is open, or while the current item fails the
     * viewing right check (which shows the tip instead).
     */
    private boolean canShowControls() {
        if (volumeSeekBar != null && volumeSeekBar.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (downloadPanel != null && downloadPanel.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (AccountUtil.theRightOfVideo(getCurrentSong()) == 1) {
            return false;
        }
        return true;
    }

    /**
     * Called with false in full screen and true in the windowed layout; the player view itself is
     * not touched here.
     */
    private void setControlsVisible(boolean visible) {
        int int_visible = visible ? View.VISIBLE : View.GONE;
        if (repeatToggle != null) {
            repeatToggle.setVisibility(int_visible);
        }
        if (volumeIcon != null) {
            volumeIcon.setVisibility(int_visible);
        }
        if (landscapeBox != null) {
            landscapeBox.setVisibility(int_visible);
        }
        if (exitButton != null) {
            exitButton.setVisibility(int_visible);
        }
        if (toolbarBackground != null) {
            toolbarBackground.setVisibility(int_visible);
        }
        if (favoriteButton != null) {
            favoriteButton.setVisibility(int_visible);
        }
        if (projectionButton != null) {
            projectionButton.setVisibility(int_visible);
        }
        if (downloadButton != null) {
            downloadButton.setVisibility(int_visible);
        }
        if (screenLockButton != null) {
            screenLockButton.setVisibility(int_visible);
        }
        if (playlistView != null) {
            playlistView.setVisibility(int_visible);
        }
    }

    /**
     * Starts the small-lock timer so the lock icon hides after a while in full screen, and stops
     * the auto-hide and slow-network timers so they cannot fire again while full screen.
     */
    private void pauseHideTimers() {
        if (smallLockTimer != null) {
            smallLockTimer.start();
        }
        if (autoHideTimer != null) {
            autoHideTimer.stop();
        }
        if (networkTipTimer != null) {
            networkTipTimer.stop();
        }
    }

    /**
     * Fills the parent and turns off rounded clipping on API 21 and above, or hides the corner
     * images below that.
     */
    private void expandVideoLayout() {
        if (null == playerView) {
            return;
        }
        playerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            playerView.setClipToOutline(false);
        } else {
            setCornersVisible(false);
        }
    }

    private void showAdIfAllowed() {
        try {
            String UMENG_CHANNEL_VALUE = Utils
                    .getMetaValue(BaseApplication.instance, "UMENG_CHANNEL");
            // Returns without an ad for one specific channel value read from the manifest
            // meta-data.
            if (UMENG_CHANNEL_VALUE != null
                    && UMENG_CHANNEL_VALUE.equals("example_partner_pad")) {
                return;
            }
            // The ad is shown only when the app-level ad flag is on and the user is not VIP; any
            // exception while building it is only logged.
            if (BaseApplication.instance.isBaiduAdVisible() && !AccountUtil.isVip()) {
                setupBaiduAd();
            } else {
                LogUtil.d(TAG, "不显示百度广告");
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    /**
     * Shows or hides the four corner images that give the rounded look on devices below API 21.
     */
    public void setCornersVisible(boolean visible) {
        if (visible) {
            leftCorner.setVisibility(View.VISIBLE);
            rightCorner.setVisibility(View.VISIBLE);
            leftBottomCorner.setVisibility(View.VISIBLE);
            rightBottomCorner.setVisibility(View.VISIBLE);
        } else {
            leftCorner.setVisibility(View.GONE);
            rightCorner.setVisibility(View.GONE);
            leftBottomCorner.setVisibility(View.GONE);
            rightBottomCorner.setVisibility(View.GONE);
        }
    }

    /**
     * The lock icon is hidden while locked and shown otherwise; s true restarts the countdown that
     * later hides it, s false stops that countdown.
     */
    private void updateSmallLockAndTimer(boolean s) {
        if (smallLockIcon == null) {
            return;
        }
        if (locked) {
            smallLockIcon.setVisibility(View.GONE);
        } else {
            smallLockIcon.setVisibility(View.VISIBLE);
        }
        if (s) {
            smallLockTimer.reset();
            smallLockTimer.start();
        } else {
            smallLockTimer.stop();
        }
    }

    /**
     * Returns to the windowed layout, reversing showControls step by step: controls and playlist
     * shown, lock timer stopped, overlays and video put back to their saved params, auto-hide
     * countdown restarted, playlist scrolled to the playing item and the ad removed.
     */
    private void hideControls() {
        fullScreen = false;                 // 1. 状态切换
        setControlsVisible(true);           // 2. 控制面板显示/隐藏总开关
        updateSmallLockAndTimer(fullScreen);        // 3. 小锁与计时器
        updateLoadingLayout();              // 4. 动态更新loading尺寸
        restoreVideoLayout();               // 5. 恢复SurfaceView布局
        restartHideTimer();                 // 6. 重启自动隐藏Timer
        scrollPlaylistToCurrent();          // 7. 滚动播放列表
        removeAdViews();                    // 8. 释放广告
    }

    /**
     * The scroll is delayed 100 ms so it runs after the playlist has been made visible and laid
     * out again.
     */
    private void scrollPlaylistToCurrent() {
        if (playlistAdapter == null || playlistView == null) {
            return;
        }
        playlistView.postDelayed(new Runnable() {
            public void run() {
                if (playlistView != null) {
                    playlistView.smoothScrollToPosition(playIndex);
                }
            }
        }, 100);
    }

    /**
     * Relies on defaultVideoParams saved in bindViews; with a null value the view's layout params
     * would be replaced by null.
     */
    private void restoreVideoLayout() {
        playerView.setLayoutParams(defaultVideoParams);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            playerView.setClipToOutline(true);
        } else {
            setCornersVisible(true);
        }
    }

    private void restartHideTimer() {
        if (autoHideTimer != null) {
            autoHideTimer.start();
        }
    }

    /**
     * Removes the ad once the user has become VIP, for example after paying; used before replaying
     * on "start_to_play".
     */
    private void removeAdIfVip() {
        if (AccountUtil.isVip()) {
            removeAdViews();
        }
    }

    /**
     * Empties and hides the container, then destroys and drops the adView so setupBaiduAd builds a
     * new one next time; exceptions are recorded as statistics.
     */
    private void removeAdViews() {
        try {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
            if (adView != null) {
                Log.w("PlayVodAd", "mBaiDuAdView destroy");
                adView.setVisibility(View.GONE);
                adView.destroy();
                adView = null;
            }
        } catch (Exception ex) {
            StatisticsUtil.recordException(this, ex);
        }
    }

    /**
     * Any running timer is stopped first, so at most one update task exists. The task runs at once
     * and then every UI_TICK_MS on the Timer's own thread, posting updates to the UI thread.
     */
    private void startPositionTimer() {
        stopPositionTimer();
        positionTimer = new Timer();
        positionTask = new PositionTask();
        positionTimer.schedule(positionTask, 0, UI_TICK_MS);
    }

    /**
     * cancel stops further runs and purge drops the cancelled task from the queue; releaseUpdater
     * clears the weak references so an update already posted finds nothing to update and returns.
     */
    private void stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer.purge();
            positionTimer = null;

        }
        if (positionTask != null) {
            positionTask.cancel();
            positionTask.releaseUpdater();  // 释放Updater引用
            positionTask = null;
        }
    }

    /**
     * 添加收藏接口
     */
    private void uploadFavorite(int uid, String params) {
        // Posts a favorite addition through the main API client, with the connectivity guard and
        // RetryWithDelay(3, 3000) applied; the result is only logged. uploadHistory and
        // deleteFavorite below follow the same pattern.
        RetrofitClients.getMainRetrofit().create(UserApi.class).addCollection(uid, params)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {

                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        LogUtil.d(TAG, "post success~");
                    }

                    @Override
                    public void handlerError(Throwable error) {
                        LogUtil.d(TAG, "post error~");
                    }
                });
    }

    /**
     * 上报播放记录
     */
    private void uploadHistory(int uid, String params) {
        RetrofitClients.getMainRetrofit().create(UserApi.class).addWatchRecord(uid, params)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {

                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        LogUtil.d(TAG, "post success~");
                    }

                    @Override
                    public void handlerError(Throwable error) {
                        LogUtil.d(TAG, "post error~");
                    }
                });
    }

    /**
     * 移除收藏
     */
    private void deleteFavorite(int uid, String params) {
        RetrofitClients.getMainRetrofit().create(UserApi.class).removeCollection(uid, params)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        LogUtil.d(TAG, "delete success~");
                    }

                    @Override
                    public void handlerError(Throwable error) {
                        LogUtil.d(TAG, "delete error~");
                    }
                });
    }

    /**
     * Asks the member service for the user record. Only a status of 1 whose result is an
     * XhmqUserInfo with a user sets "is_login" and stores the user in Injection; an error sets the
     * flag to false. The id parameter is not used.
     */
    private void fetchUserInfo(String token, int id) {

        RetrofitClients.getBossRetrofit().create(UserApi.class)
                .getMemberInfo(token, "1", "android", AppConst.deviceId, AppConst.channelId, AppConst.appVersionName)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new XhmqResultSubscriber() {
                    @Override
                    public void handleSuccess(XhmqSpecialResult result) {
                        if (result != null && result.getStatus() == 1) {
                            //  登陆成功
                            if (result instanceof XhmqUserInfo) {
                                XhmqUser user = ((XhmqUserInfo) result).getData();
                                LogUtil.e(TAG, "XhmqUser " + user.toString());
                                if (user != null) {
                                    SPUtils.putBoolean("is_login", true);
                                    Injection.get().updateData(user);
                                } else {
                                    SPUtils.putBoolean("is_login", false);
                                }
                            }
                        } else {
                            SPUtils.putBoolean("is_login", false);
                        }
                    }
                    @Override
                    public void handleError(Throwable ex) {
                        SPUtils.putBoolean("is_login", false);
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AutoSize.autoConvertDensity(this, AutoSizeConfig.getInstance().getDesignHeightInDp(), false);
    }

    private void emptyHook() {
    }

    /**
     * 640 is the design size in dp given to AndroidAutoSize for this screen, and false bases the
     * adaptation on screen height instead of width.
     */
    @Override
    public float getSizeInDp() {
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Runs on the java.util.Timer thread, where views may not be touched, so each tick only posts
     * the updater to the UI thread.
     */
    private class PositionTask extends TimerTask {

        PositionUpdater updater = null;

        public PositionTask() {
            updater = new PositionUpdater();
        }

        @Override
        public void run() {
            runOnUiThread(updater);
        }

        public void releaseUpdater() {
            if (updater != null) {
                updater.clearRefs();
                updater = null;
            }
        }
    }

    /**
     * Holds weak references taken when the task is created, so startPositionTimer must run after
     * the player and views exist; a player created later would not be seen by an existing updater.
     */
    private class PositionUpdater implements Runnable {

        WeakReference<ExoPlayer> playerRef = null; // 视频播放器的弱引用
        WeakReference<TextView> positionRef = null; // 当前播放时间的弱引用
        WeakReference<TextView> durationRef = null;
        WeakReference<SeekBar> seekBarRef = null;//进度条

        public PositionUpdater() {
            playerRef = new WeakReference<ExoPlayer>(player);
            positionRef = new WeakReference<TextView>(currentTimeText);
            durationRef = new WeakReference<TextView>(totalTimeText);
            seekBarRef = new WeakReference<SeekBar>(landscapeSeekBar);
        }

        /**
         * 更新播放进度
         */
        @Override
        public void run() {
            // Returns quietly after clearRefs, or once any referenced object has been collected,
            // so a late tick after teardown does nothing.
            if (null == playerRef || null == positionRef || null == durationRef
                    || null == seekBarRef) {
                return;
            }
            ExoPlayer activePlayer = playerRef.get();
            TextView positionView = positionRef.get();
            TextView durationView = durationRef.get();
            SeekBar progressBar = seekBarRef.get();
            if (activePlayer == null || positionView == null || durationView == null
                    || progressBar == null) {
                return;
            }
            // Nothing is updated while the player is paused, so the labels and bar stay frozen on
            // the last shown position.
            if (!activePlayer.getPlayWhenReady()) {
                return;
            }

            // Times are kept in milliseconds for the bar and turned into whole seconds for the
            // labels; 125,400 ms shows as 125 seconds formatted.
            int position = (int) activePlayer.getCurrentPosition();
            int duration = (int) activePlayer.getDuration();
            String currentPosition = StringFormatUtil.formatTimeSecond(position / 1000);
            String totalDuration = StringFormatUtil.formatTimeSecond(duration / 1000);
            positionView.setText(currentPosition);
            durationView.setText(totalDuration);
            // The bar's range is the duration in milliseconds, which is what the seek bar's
            // onStopTrackingTouch relies on when it seeks to the progress value.
            progressBar.setMax(duration);
            if (!seeking) {
                progressBar.setProgress(position);
            }
            progressBar.setSecondaryProgress(duration);
        }

        /**
         * Clears and drops every reference so a queued run hits the null check and returns.
         */
        public void clearRefs() {
            playerRef.clear();
            durationRef.clear();
            positionRef.clear();
            seekBarRef.clear();
            playerRef = null;
            durationRef = null;
            positionRef = null;
            seekBarRef = null;

        }
    }

    //通过内部类监听音量改变的 广播拦截者
    private class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * Reads the music stream volume and shows it on the bar whenever any part of the system
         * changes the volume.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                //更新音量,用于当手机上有其他地方修改音量
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress(currVolume);
            }
        }
    }

    /**
     * Finishes the screen on a Home key press (reason "homekey") or when the screen turns off; a
     * recent-apps press is only logged. It relies on its activity field being set before a
     * broadcast arrives, and exceptions are logged.
     */
    class SystemEventReceiver extends BroadcastReceiver {
        PlayVodActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("PlayVodActivity receiver", "action = " + action);

            try {

                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null && reason.equals("homekey")) { //短按Home键
                        LogUtil.e("PlayVodActivity receiver", "home close ");
                        activity.finish();
                    } else if (reason != null
                            && reason.equals("recentapps")) { //长按Home键 或者 activity切换键
                        LogUtil.e("PlayVodActivity receiver", "recentapps  ");

                    }
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    LogUtil.i("PlayVodActivity receiver", "ACTION_SCREEN_OFF action = " + action);
                    //处理屏幕关闭
                    activity.finish();
                }
            } catch (Exception e) {
                LogUtil.e("PlayVodActivity receiver", "Exception = " + e.getMessage());
            }
        }
    }
}
