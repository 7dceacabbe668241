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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.player.MgtvPlayer;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.PlayVodNewAdapter;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.dialog.ToupingSelectTVDialog;
import com.dorronex.xblerge.download.DownLoadService;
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
import com.dorronex.xblerge.util.CanResetTimer;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.OnVideoGestureChangeListener;
import com.dorronex.xblerge.util.ResourceUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.SoundPool;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.StringFormatUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.util.VideoMGPlayCoreGesture;
import com.dorronex.xblerge.util.audiotool.IMAudioManager;
import com.dorronex.xblerge.view.PopViewShow;
import com.dorronex.xblerge.view.SlideLockView;
import com.dorronex.xblerge.view.SurfaceViewOutlineProvider;
import com.dorronex.xblerge.view.VerticalSeekBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

/**
 * Implements CustomAdapt so AutoSize uses this screen's own design size rather than the global
 * one; clicks from most controls arrive in onClick.
 */
public class PlayVodMgTVActivity extends BaseActivity implements View.OnClickListener, CustomAdapt {
    private static final String TAG = "PlayVodMgTVActivity";
    /**
     * Source tag for duration statistics, static so it outlives each instance; readIntent fills it
     * only while it is empty, and onDestroy reports the time since createTime under it and then
     * clears it.
     */
    public static String fromPosition = "";
    /**
     * Playlist shared through static state: setPlayList stores the caller's list itself,
     * fetchPlayListBySet replaces it with the fetched list, and clearPlayList sets it to null in
     * onDestroy, so each new screen needs a fresh list or a non-zero set id.
     */
    private static ArrayList<XhmqSongEntity> playList = new ArrayList<>();

    private MgtvPlayer player;
    private String itemName;
    /**
     * Set id kept as text; loadPlayList parses it, and 0 selects initLocalData instead of a fetch,
     * while saveRemoteSongs stores nothing for it.
     */
    private String setId = "0";
    private int groupId;
    /**
     * Song id to start at, compared with each entry's parsed id in startPlayFromList; -1 means
     * keep the index taken from the intent.
     */
    private int srcId;
    /**
     * Sent as text as the first argument of each set request and incremented after the call reads
     * it.
     */
    public int requestCounter = 1;
    /**
     * Playback position in milliseconds saved before a pause for casting or a Wi-Fi-only network
     * switch; 0 is the "nothing to resume" value that onResume, the cast dialog's dismiss and the
     * network callbacks check before resuming and then restore.
     */
    private long resumePosition = 0L;
    private long lastNetEventTime = 0L; // 上一次网络事件的时间，用于防抖

    /**
     * True while the player fills the screen with the controls hidden, false while it sits in its
     * rounded small frame with the controls shown; only expandPlayer and collapsePlayer write it.
     */
    private boolean fullscreen = false;
    private SlideLockView slideLockView;
    private CanResetTimer hideControlsTimer;
    public static boolean isRestoring = false;
    /**
     * While true, a tap on the small player collapses instead of expanding it, and the
     * hide-controls timeout leaves the layout alone; each resume path sets it back to false.
     */
    private boolean interrupted = false;

    /**
     * Index into playList of the song being played; getCurrentSong resets an out-of-range value to
     * 0 and onVideoComplete wraps it.
     */
    private int playIndex = 0;


    private int pendingDefinition = -1;
    private int pendingIndex = -1;

    private RelativeLayout.LayoutParams playerLayoutParams;
    private RelativeLayout gestureLayout;
    private RelativeLayout landscapeBox;//底部的下层布局


    private TextView currentTimeText;//当前播放的时间
    private TextView totalTimeText;
    private TextView titleText;
    private TextView gestureText;

    private ToggleButton repeatToggle;


    private ImageView smallLockIcon;//锁屏按钮
    private ImageView volumeIcon;
    private ImageView landscapePlayButton;//播放或者暂停按钮
    private ImageView exitIcon;
    private ImageView toolBackground;

    private ImageView favoriteIcon;
    private ImageView screenLockIcon;
    private ImageView downloadIcon;
    private ImageView castIcon;

    private ImageView gestureIcon;

    private SeekBar landscapeSeekBar;//进度条
    private VerticalSeekBar volumeSeekBar;
    private AppCompatSeekBar gestureProgress;

    private RecyclerView playlistView;
    private PlayVodNewAdapter playlistAdapter;

    protected boolean seeking = false;
    /**
     * Screen lock state, set from the auto-lock setting in readIntent, by lockScreen and by the
     * slide lock's callback; while it is set, back presses and taps on the full-size player show
     * the slide lock instead of collapsing.
     */
    private boolean locked = false;
    /**
     * While set, unregisterNetworkReceiver refuses to start a song and the play button leaves
     * playback as it is; the network dialog's continue choice clears it.
     */
    private boolean networkBlocked = false;

    private RelativeLayout loadingLayout;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingIcon;
    private RelativeLayout.LayoutParams loadingLayoutParams;
    private CanResetTimer lockIconTimer;
    private Timer progressTimer;
    private PlayProgressTask progressTask;

    private ImageView leftArrow, rightArrow, leftBottomArrow, rightBottomArrow;
    private ToupingSelectTVDialog castDialog;

    private AudioManager audioManager;
    private SystemEventReceiver systemEventReceiver;
    private VolumeChangeReceiver volumeReceiver;
    private NetworkChangeReceiver networkReceiver3;
    private Handler mainHandler;

    private RelativeLayout tipLayout;
    private ImageView tipIcon;

    private Gson gson = null;
    /**
     * Set by download progress below 100 percent and cleared on error, finish or a completed MD5
     * check; a download click is refused while it is set.
     */
    private boolean downloading = false;

    private DisplayMetrics displayMetrics;
    private AdView adView;
    private LinearLayout adContainer;
    private ImageView vipIcon;
    private static final String AD_PLACEMENT_ID = "YOUR_BAIDU_AD_PLACE_ID";
    /**
     * Lets the first network callback that passes the debounce only set this flag and do nothing
     * else.
     */
    private boolean networkInitialized = false;
    /**
     * URL of the song last passed to resetAndPlay, read by the download button; it is taken before
     * checkDownloaded may swap the entry's URL for a local path.
     */
    private String currentUrl;
    private long lastStartMillis = System.currentTimeMillis();
    private RecordEntityDao recordDao;
    private FavriteEntityDao favoriteDao;
    private long createTime;
    /**
     * When set, the next onVideoComplete still moves playIndex but does not start that song; the
     * completion clears the flag again.
     */
    private boolean suppressNext = false;
    private RelativeLayout playerRootLayout;
    private XhmqSongEntityDao songDao;
    private CanResetTimer networkToastTimer;
    private CanResetTimer useTimeTimer;
    private XhmqSongEntity currentSong;
    /**
     * Where the VIP flow was opened from: 1 for the tip layout, 2 for the button beside the ad.
     */
    private int vipSource = 0;
    private boolean unusedFlag = false;
    /**
     * Chooses startLocalPlayer over startPlayer for the current song; startPlayback sets it from
     * checkDownloaded.
     */
    private boolean localPlayback = false;
    private RelativeLayout playerContainer;
    private String pendingId;
    /**
     * Id returned by the downloader's addTask; a value above 0 is logged as a started task.
     */
    private int downloadTaskId;


    /**
     * Hands over the list to play before the screen starts; the reference is kept as given and
     * stays in place until onDestroy sets it to null.
     */
    public static void setPlayList(ArrayList<XhmqSongEntity> list) {
        playList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format and keep-screen-on flag are applied before super.onCreate and before
        // any content view exists, so the display stays on for the whole playback.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Registered outside the try, so dispatchEventMsg receives messages even when a setup step
        // below throws; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The steps depend on their order: views must be bound before the player's view is added
        // to playerContainer and before listeners are attached, and the playlist view must exist
        // before loadPlayList, because starting a song updates the adapter and scrolls the list.
        // An exception skips every remaining step and is only logged.
        try {
            createTime = System.currentTimeMillis();
            setContentView(R.layout.activity_playvod_mgtv);
            initExtras();
            readIntent();
            initDao();
            bindViews();
            registerNetworkReceiver();
            setListeners();
            initTimers();
            initRecyclerView();

            // With a non-empty list this starts playback at once, since runOnUiThread runs its
            // task inline when already on the main thread; otherwise playback waits for the set
            // fetch.
            loadPlayList();//获取列表数据后执行点击播放
            IMAudioManager.instance().init(this);

            registerNetworkReceiver3();
            registerVolumeReceiver();

            // Starts in the small layout with the controls shown, which also starts the
            // hide-controls countdown.
            collapsePlayer();
        } catch (Exception e) {
            LogUtil.e(TAG, " onCreate error " + e.getMessage());
        }
    }

    private void initExtras() {

    }

    private void initLocalData() {

    }

    /**
     * Creates the MgtvPlayer with the app cache directory, puts its display view into
     * playerContainer and wires its callbacks and touch gestures; bindViews must have run first
     * because playerContainer is used here.
     */
    public void registerNetworkReceiver() {
        player = new MgtvPlayer();
        player.createPlayer(PlayVodMgTVActivity.this, getCacheDir().getAbsolutePath());
        playerContainer.addView(player.getDisplayView());
        player.setShadowCallback(new com.cyvenor.player.callback.PlayerCallbacks.ShadowSourceCallback() {
            @Override
            public void onGetURLSuccess(int definition, String url) {
                Log.d(TAG, "onGetURLSuccess url=" + url + " ,definition=" + definition);
            }

            @Override
            public void onGetURLFailed(int definition) {
                Log.d(TAG, "onGetURLFailed definition=" + definition);
            }
        });
        player.setVideoCallback(new com.cyvenor.player.callback.PlayerCallbacks.VideoCallback() {
            @Override
            public void onVideoPrepare() {
                Log.d(TAG, "onVideoPrepare");
                // Restarts the 200 ms progress refresh for the newly prepared video;
                // stopProgressTimer inside it drops any earlier one.
                startProgressTimer();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                // In list mode the index moves to the next song and wraps to 0 after the last one,
                // e.g. size 3 and index 2 gives 0; in single-repeat mode it stays, so the same
                // song starts again.
                if (!Utils.isSingleRepeat()) {
                    playIndex++;
                    if (playIndex >= playList.size()) {
                        playIndex = 0;
                    }
                }
                // A finished song never resumes from a saved position.
                resumePosition = 0L;

                // Starts the song at the new index unless suppressNext asks to skip this one
                // completion, in which case the flag is consumed.
                if (!suppressNext) {
                    unregisterNetworkReceiver();
                } else {
                    suppressNext = false;
                }
            }

            @Override
            public void onVideoLoading(int percent) {
                Log.d(TAG, "onVideoloadind:" + percent);
            }

            @Override
            public void onDefinitionChanging() {
                Log.d(TAG, "onVideoDefinitonChanging");
            }

            @Override
            public void onDefinitionChanged() {
                Log.d(TAG, "onVideoDefiniTonChanged");
            }

            @Override
            public void onVideoStart() {
                Log.d(TAG, "onVideoStartPlaying");
            }
        });
        player.setErrorCallback(new com.cyvenor.player.callback.PlayerCallbacks.ErrorCallback() {

            @Override
            public void onError(String msg) {
                Log.d(TAG, "onError: " + msg);
            }
        });
        player.setAuthCallback(new com.cyvenor.player.callback.PlayerCallbacks.AuthCallback() {

            @Override
            public void onAuthResult(String result) {
                Log.d(TAG, "onAuthResult:" + result);
            }
        });
        final OnVideoGestureChangeListener listener = new OnVideoGestureChangeListener() {

            @Override
            public void onVolumeChanged(int percent, int maxSize) {
                // Volume and brightness gestures report 0 to 100 on the shared overlay bar and
                // hide the seek text; the seek gesture shows it again.
                if (gestureLayout.getVisibility() == View.GONE) {
                    gestureLayout.setVisibility(View.VISIBLE);
                }
                if (gestureText.getVisibility() == View.VISIBLE) {
                    gestureText.setVisibility(View.GONE);
                }
                gestureIcon.setImageResource(R.drawable.gesture_voice);

                gestureProgress.setMax(100);
                gestureProgress.setProgress(percent);
            }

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

            @Override
            public void onNoGesture() {
                if (gestureLayout.getVisibility() == View.VISIBLE) {
                    gestureLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowSeekSize(boolean commit, long timeMS, boolean showRight) {
                if (player == null) {
                    return;
                }
                if (gestureLayout.getVisibility() == View.GONE) {
                    gestureLayout.setVisibility(View.VISIBLE);
                }
                if (gestureText.getVisibility() == View.GONE) {
                    gestureText.setVisibility(View.VISIBLE);
                }
                if (showRight) {
                    gestureIcon.setImageResource(R.drawable.gesture_right);
                } else {
                    gestureIcon.setImageResource(R.drawable.gesture_left);
                }
                // The overlay bar is scaled in milliseconds of the video, the same unit as timeMS
                // and seekTo: a timeMS of 90000 in a 300000 ms video puts the thumb at 30 percent.
                gestureProgress.setMax(player.getDuration());
                String seekString = StringFormatUtil.formatTimeSecond((int) (timeMS / 1000))
                        + " / "
                        + StringFormatUtil.formatTimeSecond(player.getDuration() / 1000);
                gestureText.setText(seekString);
                gestureProgress.setProgress((int) timeMS);

                // The player moves only when the gesture commits; moves before that only update
                // the overlay.
                if (commit) {
                    player.seekTo((int) timeMS);
                }

            }

            @Override
            public void onChangeScreenState() {
                // Same rule as a click on player_view: the small player expands unless
                // interrupted, and otherwise the player collapses unless locked, in which case the
                // slide lock is shown.
                if (!fullscreen && !interrupted) {//点击了一次,切换为大小屏
                    expandPlayer();
                    LogUtil.d(TAG, "change to big video");
                } else {//点击了第二次,切换另外的屏
                    if (!locked) {
                        collapsePlayer();
                        LogUtil.d(TAG, "change to small video");
                    } else {
                        if (locked) {
                            slideLockView.showLock();
                        }
                    }
                }
            }

            @Override
            public boolean getScreenState() {//获取屏幕状态(全屏或半屏)
                return fullscreen;
            }

            @Override
            public boolean isLocked() {
                return locked;
            }
        };

        VideoMGPlayCoreGesture videoMGPlayCoreGesture = new VideoMGPlayCoreGesture(
                PlayVodMgTVActivity.this, player);
        videoMGPlayCoreGesture.setOnVideoGestureChangeListener(listener);
        // Touches on the display view go to the gesture detector, which reports through the
        // listener above.
        player.getDisplayView().setOnTouchListener(videoMGPlayCoreGesture);
    }

    /**
     * Reads the start parameters; playIndex is read even when the intent carries no extras,
     * defaulting to 0.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        gson = new Gson();
        playIndex = intent.getIntExtra("getPlayIndex", 0);

        Bundle extras = intent.getExtras();
        if (null == extras) {
            return;
        }

        groupId = extras.getInt("groupid");
        // String concatenation turns a missing extra into the text "null", so loadPlayList can
        // parse setId only when the caller passed a number.
        setId = "" + extras.get("setid");
        itemName = extras.getString("itemname");

        // Item names are mapped before the set request, compared without case: video becomes
        // edition and audio becomes album.
        if (itemName != null && itemName.equalsIgnoreCase("video")) {//视频
            itemName = "edition";
        }

        if (itemName != null && itemName.equalsIgnoreCase("audio")) {
            itemName = "album";
        }

        srcId = extras.getInt("srcid", -1);

        // An existing source is kept, so the first screen's source stays until onDestroy clears
        // it.
        if (fromPosition == null || "".equals(fromPosition)) {
            fromPosition = extras.getString("from_position", "");
        }

        if (Utils.isAutoLock()) {
            locked = true; //进入播放时直接锁屏
        } else {
            locked = false;
        }
    }

    /**
     * Takes all three DAOs from one shared session and creates the main-thread handler that delays
     * the network dialog.
     */
    private void initDao() {
        recordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        favoriteDao = DBHelper.getInstance().getSession().getFavriteEntityDao();
        songDao = DBHelper.getInstance().getSession().getXhmqSongEntityDao();
        mainHandler = new Handler(getMainLooper());
    }

    /**
     * Picks the list source: the static list when it has items, else a set fetch when setId parses
     * to non-zero, else initLocalData.
     */
    private void loadPlayList() {
        if (null == playList || playList.size() < 1) {
            if (Integer.parseInt(setId) == 0) {
                initLocalData();
            } else {
                fetchPlayListBySet();
            }
        } else {
            startPlayFromList();
        }
    }

    private void fetchPlayListBySet() {
        // The counter is sent and then incremented, so the first call sends "1" and the next "2".
        XhmqRequests.fetchSetSongListAlt("" + requestCounter++, itemName, setId, new XhmqRequests.SongListCallback() {
            @Override
            public void onSuccess(List<XhmqSongEntity> songList) {
                // An empty or missing result leaves the screen without a list, and nothing plays.
                if (null == songList || songList.size() < 1) {
                    return;
                }
                // The fetched list replaces the shared static list, so a later screen without its
                // own list could read it until onDestroy clears it.
                playList = (ArrayList<XhmqSongEntity>) songList;
                startPlayFromList();
            }

            @Override
            public void onFailure(String errorMessage) {
                LogUtil.e(TAG, "getSetIdForSongList  error __>  " + errorMessage);
            }
        });
    }

    private void startPlayFromList() {
        if (playList != null && playList.size() > 0) {
            // A srcId match overrides the index from the intent; ids are parsed as integers, and
            // without a match playIndex keeps its value. Example: srcId 42 with list ids 7, 42, 9
            // gives playIndex 1.
            if (srcId != -1) {
                for (int i = 0; i < playList.size(); i++) {
                    int hitId = Integer.parseInt(playList.get(i).getId());
                    if (srcId == hitId) {
                        playIndex = i;
                        break;
                    }
                }
            }
            lastStartMillis = System.currentTimeMillis();
            // Adapter updates, saving and the playback start need the main thread; when the caller
            // is already there the task runs inline.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshPlayList();
                    saveRemoteSongs(Integer.parseInt(setId), playList);
                    unregisterNetworkReceiver();
                }
            });
        }
    }

    /**
     * Caches fetched songs in the song table, where loadRecordFromDb later finds them for songs
     * with hits 0; set 0 stores nothing and songs whose hits parse to 0 are skipped. A parse error
     * ends the loop at that song, keeping the rows already written.
     */
    private void saveRemoteSongs(int setId, List<XhmqSongEntity> list) {
        if (setId == 0) {
            return;
        }
        try {
            for (XhmqSongEntity songEntity : list) {
                songEntity.setParid(songEntity.getParid());
                int hits = Integer.parseInt(songEntity.getHits());
                if (hits != 0) {
                    songDao.insertOrReplace(songEntity);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "compareRemoteSongData error " + e.getMessage());
        }
    }

    /**
     * Only warns with a toast when checkNet returns 0; the caller goes on to switch songs either
     * way.
     */
    private void checkNetworkBeforePlay() {
        if (playList == null || playIndex < 0 || playIndex >= playList.size()) {
            return;
        }
        if (CheckNet.checkNet(PlayVodMgTVActivity.this) == 0) {
            Utils.setToast(PlayVodMgTVActivity.this, "网络异常，请检查网络", 20.0F);
        }
    }

    private void initRecyclerView() {
        playlistView = (RecyclerView) findViewById(R.id.recyclerview_playvod);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        playlistView.setLayoutManager(linearLayoutManager);

        // The adapter gets the static list as it is now; refreshPlayList later passes a replaced
        // list through setSongs.
        playlistAdapter = new PlayVodNewAdapter(this, playList);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setHasFixedSize(true);
        playlistView.setNestedScrollingEnabled(false);
        playlistAdapter.setPlayingPosition(playIndex);
        playlistView.scrollToPosition(playIndex);

        // A click on another song clears any saved position and starts it; a click on the song
        // already playing changes nothing.
        playlistAdapter.setOnItemClickListener(new PlayVodNewAdapter.PlayVodItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                checkNetworkBeforePlay();
                if (playIndex != pos) {
                    resumePosition = 0L;
                    playIndex = pos;
                    LogUtil.e(TAG, "pos- startPlay -" + pos);
                    unregisterNetworkReceiver();
                }
            }
        });

        // Keeps the controls from hiding while the list is dragged or settling, and restarts the
        // hide countdown once scrolling stops.
        playlistView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止
                    if (hideControlsTimer != null) {
                        hideControlsTimer.start();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//正在被外部拖拽
                    if (hideControlsTimer != null) {
                        hideControlsTimer.stop();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {//自动滑动中
                    if (hideControlsTimer != null) {
                        hideControlsTimer.stop();
                    }
                }
            }
        });
    }

    private void refreshPlayList() {
        if (playlistView == null ||
                playlistAdapter == null || playList == null) {
            return;
        }
        playlistAdapter.setSongs(playList);
        playlistAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Landscape is forced on every resume, before super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        try {
            // Recomputes the density against the global design height, by height as the false
            // argument asks, the same way onConfigurationChanged does.
            AutoSize.autoConvertDensity(this, AutoSizeConfig.getInstance().getDesignHeightInDp(), false);

            StatService.onResume(this);
            if (useTimeTimer != null) useTimeTimer.start();
            if (player != null) {
                // A saved position means playback was paused elsewhere, for example for casting;
                // it is played, sought to, and the value is reset to 0.
                if (resumePosition != 0L) {
                    player.play();
                    player.seekTo((int) resumePosition);
                    resumePosition = 0L;
                    interrupted = false;
                }
            }

            if (player != null) {
                // onStart passes false and onResume, which follows it, passes true; onPause and
                // onStop both call setActivityStopped.
                player.setActivityStarted(true);
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(PlayVodMgTVActivity.this, e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEyeControl()) {
                    PopViewShow.showEyeProtectView(PlayVodMgTVActivity.this, true);
                } else {
                    PopViewShow.showEyeProtectView(PlayVodMgTVActivity.this, false);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            player.setActivityStarted(false);
        }
    }

    /**
     * Used after a mobile connection under the Wi-Fi-only setting: when checkNet returns neither 2
     * nor 0 and mobile playback has not been allowed app-wide, the dialog is posted on
     * mainHandler; otherwise the current song is started again. Errors are only logged.
     */
    private void retryPlayOnNetwork() {
        try {
            if (CheckNet.checkNet(this) != 2 && CheckNet.checkNet(this) != 0
                    && !BaseApplication.instance.isNetStateEnabled()) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNetworkDialog();
                    }
                }, 1000);
            } else {
                unregisterNetworkReceiver();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error  " + e.getMessage());
        }
    }

    /**
     * Cancel turns the app-wide mobile permission off and closes the screen; continue turns it on,
     * clears networkBlocked, starts the current song and seeks to the saved position.
     */
    private void showNetworkDialog() {
        PopViewShow.showNetChgPlayPopView(PlayVodMgTVActivity.this, new PopViewShow.OnClickBack() {
            @Override
            public void onLeft() {//取消播放
                BaseApplication.instance.setNetStateEnabled(false);
                finish();
            }

            @Override
            public void onRight() {//继续播放
                BaseApplication.instance.setNetStateEnabled(true);
                networkBlocked = false;
                unregisterNetworkReceiver();
                // The seek follows the start so it applies to the song just started; a saved 0
                // seeks to the beginning.
                player.seekTo((int) resumePosition);
                resumePosition = 0L;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Screen-time counting runs only between onResume and onPause.
        if (useTimeTimer != null) useTimeTimer.stop();
        if (player != null) {
            player.setActivityStopped();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.setActivityStopped();
        }
    }

    @Override
    protected void onDestroy() {
        // record the exit page duration
        if (null != fromPosition && !"".equals(fromPosition)) {
            // Time from onCreate to onDestroy in milliseconds, reported only when a source tag was
            // set.
            long duration = System.currentTimeMillis() - createTime;
            StatisticsUtil.onEventDuration(this, fromPosition,
                    "推荐Banner进来的播放时长统计", duration);
            fromPosition = "";
        }
        if (player != null) {
            player.release();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
        // After super: the progress timer stops first so no refresh is queued against views about
        // to be released, then receivers and the pending dialog post go, then the static list and
        // the view references.
        stopProgressTimer();
        unregisterReceivers();
        clearPlayList();
        releaseViews();
        System.gc();
    }

    /**
     * Stops and drops the three CanResetTimers, destroys the ad, stops the loading animation,
     * dismisses the cast dialog and clears view references.
     */
    private void releaseViews() {
        if (hideControlsTimer != null) {
            hideControlsTimer.stop();
            hideControlsTimer = null;
        }

        if (lockIconTimer != null) {
            lockIconTimer.stop();
            lockIconTimer = null;
        }

        if (networkToastTimer != null) {
            networkToastTimer.stop();
            networkToastTimer = null;
        }

        if (adView != null) {
            adView.destroy();
        }
        landscapeBox = null;
        landscapeSeekBar = null;
        volumeSeekBar = null;
        currentTimeText = null;

        landscapePlayButton = null;
        smallLockIcon = null;

        repeatToggle = null;//循环切换


        exitIcon = null;

        volumeIcon = null;
        toolBackground = null;
        pendingId = null;
        slideLockView = null;
        playerContainer = null;

        playlistView = null;
        playlistAdapter = null;
        loadingLayout = null;
        loadingIcon = null;
        loadingLayoutParams = null;
        playerLayoutParams = null;

        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }

        playerRootLayout = null;
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here.
        if (castDialog != null) {
            castDialog.dismissDialog();
            castDialog = null;
        }

    }

    /**
     * Unregisters each receiver that exists and stops everything queued on mainHandler; each
     * reference is set to null afterwards.
     */
    private void unregisterReceivers() {
        if (networkReceiver3 != null) {
            networkReceiver3.setListener(null);
            unregisterReceiver(networkReceiver3);
            networkReceiver3 = null;
        }
        if (systemEventReceiver != null) {
            unregisterReceiver(systemEventReceiver);
            systemEventReceiver = null;
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }

        if (mainHandler != null) {
            // Removes a pending showNetworkDialog post so it cannot run after the screen is gone.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (audioManager != null) {
            audioManager = null;
        }
    }

    /**
     * Drops the static list so a later screen does not pick up this one's songs; loadPlayList then
     * has to be given a list or fetch by set id.
     */
    private void clearPlayList() {
        if (playList != null) {
            playList = null;
        }
        resumePosition = 0L;
    }


    /**
     * Starts the song at playIndex: it refuses with a toast when there is no song or
     * networkBlocked is set, or when the song has no URL; otherwise it remembers the URL, shows
     * the title, marks and scrolls to the song in the list and calls resetAndPlay. Any exception
     * is logged.
     */
    public void unregisterNetworkReceiver() {
        try {
            XhmqSongEntity songEntity = getCurrentSong();
            if (songEntity == null || networkBlocked) {
                Toast.makeText(PlayVodMgTVActivity.this, "网络异常", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            String playUrl = songEntity.getUrl();
            if (TextUtils.isEmpty(playUrl)) {
                Toast.makeText(PlayVodMgTVActivity.this, "获取播放地址失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            currentUrl = playUrl;
            titleText.setText(songEntity.getTitle());
            playlistAdapter.setPlayingPosition(playIndex);
            playlistView.scrollToPosition(playIndex);
            resetAndPlay();
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    /**
     * Clears the VIP tip and any tip sound before each start, so a previous song's prompt does not
     * stay on screen.
     */
    private void resetAndPlay() {
        hideTip();
        stopSound();
        startPlayback();
    }

    private void startPlayback() {
        try {
            XhmqSongEntity entity = getCurrentSong();
            if (entity == null) {
                Toast.makeText(PlayVodMgTVActivity.this, "获取播放资源失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hits 0 takes the stored copy of the song from the song table for the watch record
            // and sends nothing to the server; any other value records the entry itself locally
            // and, with a user id, on the server. Non-numeric hits throw, and the catch ends this
            // start.
            int hits = Integer.parseInt(entity.getHits());
            if (hits == 0) {
                loadRecordFromDb(entity);
            } else {
                saveWatchRecord(entity);
                recordWatch(entity);
            }
            updateFavoriteIcon(entity);

            // Rights result 1 shows the VIP tip, plays the pay sound and returns without starting
            // the player; currentSong then still refers to the song before it.
            int state = AccountUtil.theRightOfVideo(entity);
            if (state == 1) {
                showTipImages(R.drawable.video_vip_xbl, R.drawable.bg_buy_vip);
                playSound("pay_tip.mp3");
                return;
            }

            currentSong = entity;
            // checkDownloaded rewrites the entry's URL to the local file when that file exists, so
            // the URL read below is then the local path.
            if (checkDownloaded(entity)) {
                localPlayback = true;
            } else {
                localPlayback = false;
            }

            if (TextUtils.isEmpty(entity.getUrl())) {
                Toast.makeText(PlayVodMgTVActivity.this, "获取播放资源失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The lock is applied again before each start, which also takes the player to full
            // size.
            if (locked) {
                lockScreen();
            }

            String playUrl = entity.getUrl();
            LogUtil.e(TAG, "playVodMgTv url " + playUrl);
            // The shadow source is requested for every start, before the player starts;
            // localPlayback alone chooses between the network and local start.
            player.requestShadowSource(playUrl, 1, "");
            if (!localPlayback) {
                player.startPlayer(playUrl);
            } else {
                player.startLocalPlayer(playUrl, "");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error msg play() " + e.getMessage());
        }
    }

    /**
     * Sets the heart icon from the local favorites table for guests and from AppConst.isFavorite
     * for logged-in users.
     */
    private void updateFavoriteIcon(XhmqSongEntity song) {
        if (song == null || song.getId() == null) {
            return;
        }

        boolean isLogin = SPUtils.getBoolean("is_login", false);
        if (!isLogin) {
            updateFavoriteIconLocal(song);
        } else {
            updateFavoriteIconRemote(song);
        }
    }

    private void updateFavoriteIconLocal(XhmqSongEntity song) {
        if (song == null || song.getId() == null) {
            return;
        }
        // unique() gives null when no row matches; greenDAO throws when more than one row has this
        // id.
        FavriteEntity entity = favoriteDao.queryBuilder()
                .where(FavriteEntityDao.Properties.FavId.eq(song.getId()), new WhereCondition[0]) //转换红心状态
                .unique();
        if (entity != null) {
            favoriteIcon.setImageResource(R.drawable.faverite_full_icon);
        } else {
            favoriteIcon.setImageResource(R.drawable.faverite_icon);
        }
    }

    private void updateFavoriteIconRemote(XhmqSongEntity entity) {
        if (entity == null || entity.getId() == null) {
            return;
        }

        boolean isFavorite = AppConst.isFavorite(entity); //转换红心状态
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.faverite_full_icon);
        } else {
            favoriteIcon.setImageResource(R.drawable.faverite_icon);
        }
    }


    private void stopSound() {
        SoundPool.stop();
    }

    private void playSound(String fileName) {
        SoundPool.play(fileName);
    }

    /**
     * Looks for the file downloadedFile names for the song's URL; when it exists, the entry's URL
     * becomes its absolute path and true is returned. Since that path ends in the same file name,
     * checking the rewritten URL again finds the same file. Any exception, such as from a null
     * URL, gives false.
     */
    private boolean checkDownloaded(XhmqSongEntity songEntity) {
        if (null == songEntity) {
            return false;
        }

        try {
            File file = downloadedFile(getDownloadDir(), songEntity.getUrl());
            if (file.exists()) {
                songEntity.setUrl(file.getAbsolutePath());
                LogUtil.e(TAG, "songEntity " + file.getAbsolutePath());
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "checkIsDownload 下载服务异常");
        }
        return false;
    }

    /**
     * The file a download of the URL is saved as in the download dir: the URL's last path segment,
     * with ".mp4". The home page's top list saves its video downloads under the same name.
     */
    public static File downloadedFile(String downloadDir, String playUrl) {
        // Takes the text after the last slash: a URL ending in /v/abc.mp4 and one ending in /v/abc
        // both give abc.mp4, because every ".mp4" is removed before the suffix is added; a URL
        // with no slash is used whole.
        String baseUrl = playUrl.substring(playUrl.lastIndexOf("/") + 1);
        return new File(downloadDir + "/" + baseUrl.replace(".mp4", "") + ".mp4");
    }

    /**
     * For songs with hits 0, records the stored song with the same id; nothing is recorded when
     * the table has no copy.
     */
    private void loadRecordFromDb(XhmqSongEntity song) {
        String songId = song.getId();
        if (songId == null || songDao == null) {
            return;
        }

        XhmqSongEntity songEntity = songDao.queryBuilder()
                .where(XhmqSongEntityDao.Properties.Id.eq(songId), new WhereCondition[0])
                .build()
                .unique();
        if (songEntity != null) {
            saveWatchRecord(songEntity);
        }
    }

    /**
     * Builds a watch-history row from the song and writes it with insertOrReplace; parent id and
     * hits are parsed as integers, so a non-numeric value throws to the caller.
     */
    private void saveWatchRecord(XhmqSongEntity song) {
        RecordEntity mRecordEntity = new RecordEntity();
        mRecordEntity.setRecordId(song.getId());
        mRecordEntity.setImage(song.getImg());
        mRecordEntity.setVideoname(song.getTitle());
        mRecordEntity.setVideourl(song.getUrl());
        mRecordEntity.setSetID(Integer.parseInt(song.getParid()));
        mRecordEntity.setPlaytype(song.getItem_type());
        mRecordEntity.setIsWatch(true);//是否观看了
        mRecordEntity.setWatchTime(System.currentTimeMillis());
        mRecordEntity.setWatchCount(Integer.parseInt(song.getHits()));
        recordDao.insertOrReplace(mRecordEntity);
    }

    /**
     * A user id of -1 means no user, and no server history is sent.
     */
    private void recordWatch(XhmqSongEntity song) {
        int userId = Injection.get().getUid();
        if (userId == -1 || song == null) {
            return; //需登录
        }
        sendRecordRequest(userId, ResourceUtil.getStyleOfRecord(song));
    }


    private void collectSong(XhmqSongEntity song) {
        int userId = Injection.get().getUid();
        if (userId == -1 || song == null) {
            return; //需登录
        }
        sendCollectRequest(userId, ResourceUtil.getStyleOfCollect(song));
    }

    private void cancelCollect(XhmqSongEntity song) {
        int userId = Injection.get().getUid();
        if (userId == -1 || song == null) {
            return; //需登录
        }
        sendDeleteRequest(userId, ResourceUtil.getStyleOfCollect(song));
    }

    /**
     * Posts a watch-history entry through a connectivity guard and RetryWithDelay; both outcomes
     * are only logged, and nothing on screen depends on them.
     */
    private void sendRecordRequest(int userId, String style) {
        RetrofitClients.getMainRetrofit().create(UserApi.class).addWatchRecord(userId, style)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance)).retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        LogUtil.d(TAG, "post success~");
                    }

                    @Override
                    public void handlerError(Throwable e) {
                        LogUtil.d(TAG, "post error~");
                    }
                });
    }

    /**
     * Adds a server favorite the same way; the icon has already been changed by the caller,
     * whatever the outcome.
     */
    private void sendCollectRequest(int userId, String style) {
        RetrofitClients.getMainRetrofit().create(UserApi.class).addCollection(userId, style)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance)).retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        LogUtil.d(TAG, "post success~");
                    }

                    @Override
                    public void handlerError(Throwable e) {
                        LogUtil.d(TAG, "post error~");
                    }
                });
    }

    /**
     * Removes a server favorite the same way; the outcome is only logged.
     */
    private void sendDeleteRequest(int userId, String style) {
        RetrofitClients.getMainRetrofit().create(UserApi.class).removeCollection(userId, style)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance)).retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        LogUtil.d(TAG, "delete success~");
                    }

                    @Override
                    public void handlerError(Throwable e) {
                        LogUtil.d(TAG, "delete error~");
                    }
                });
    }

    /**
     * Builds a local favorite row from the song and writes it with insertOrReplace; parent id and
     * hits must parse as integers.
     */
    private void saveFavorite(XhmqSongEntity song) {
        FavriteEntity favriteEntity = new FavriteEntity();
        favriteEntity.setFavId(song.getId());
        favriteEntity.setImage(song.getImg());
        favriteEntity.setVideoname(song.getTitle());
        favriteEntity.setSetID(Integer.parseInt(song.getParid()));
        favriteEntity.setPlaytype(song.getItem_type());
        favriteEntity.setIsFav(true);
        favriteEntity.setWatchTime(System.currentTimeMillis());
        favriteEntity.setVideourl(song.getUrl());
        favriteEntity.setWatchCount(Integer.parseInt(song.getHits()));
        favoriteDao.insertOrReplace(favriteEntity);
    }

    /**
     * Back leaves the screen only from the small layout; in full size it shows the slide lock when
     * locked, otherwise returns to the small layout.
     */
    @Override
    public void onBackPressed() {
        if (!fullscreen) {
            super.onBackPressed();
        } else {
            if (locked) {
                slideLockView.showLock();
            } else if (fullscreen) {
                collapsePlayer();
            }
        }
    }

    /**
     * Returns the entry at playIndex, or null for a missing or empty list. An out-of-range index
     * is reset to 0 as a side effect: index 5 on a 3-song list becomes 0 and the first song is
     * returned.
     */
    public XhmqSongEntity getCurrentSong() {
        if (playList == null || playList.size() == 0) {
            return null;
        }
        if (playIndex < 0 || playIndex >= playList.size()) {
            playIndex = 0; //recover
        }
        return playList.get(playIndex);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_landscape_repeat:
                // Each toggle writes the repeat mode to the global setting that onVideoComplete
                // reads, and restarts the hide countdown.
                hideControlsTimer.reset();
                if (repeatToggle.isChecked()) {
                    Utils.setSingleRepeat(true);
                    Utils.setToastLeft(PlayVodMgTVActivity.this, "单曲循环", 20);
                } else {
                    Utils.setSingleRepeat(false);
                    Utils.setToastLeft(PlayVodMgTVActivity.this, "循环播放", 20);
                }
                break;
            case R.id.iv_small_lock:
                lockScreen();
                break;
            // Same layout toggle as the gesture listener's onChangeScreenState.
            case R.id.player_view:
                if (!fullscreen && !interrupted) {//点击了一次,切换为大小屏
                    expandPlayer();
                } else {//点击了第二次,切换另外的屏
                    if (!locked) {
                        collapsePlayer();
                    } else {
                        if (locked) {
                            slideLockView.showLock();
                        }
                    }
                }
                break;

            case R.id.iv_volume:
                // Toggling the volume bar also affects the layout: expandPlayer refuses to hide
                // the controls while the bar is visible.
                if (volumeSeekBar.getVisibility() == View.VISIBLE) {
                    volumeSeekBar.setVisibility(View.GONE);
                } else {
                    volumeSeekBar.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_download_back:
                if (hideControlsTimer != null) {
                    hideControlsTimer.start();
                }
                break;

            case R.id.download_id://下载
                StatisticsUtil.clickStatistics(PlayVodMgTVActivity.this, "click_download_page",
                        "点击下载次数");
                // The hide countdown is stopped before the checks below, so it stays stopped even
                // when no download starts.
                hideControlsTimer.stop();
                if (currentSong == null) {
                    return;
                }
                // A download flag of 0 marks the song as not downloadable; the flag must parse as
                // an integer.
                if (Integer.parseInt(currentSong.getDownload()) == 0) {
                    Toast.makeText(PlayVodMgTVActivity.this,
                            "该视频暂时不能下载~~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (downloading) {
                    Toast.makeText(PlayVodMgTVActivity.this,
                            "当前有文件正在下载,请稍后...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Whether currentUrl is the remote URL or a local path already swapped in,
                // downloadedFile gives the same file, so a song already on disk is refused in
                // downloadSong.
                downloadSong(currentUrl);
                break;
            case R.id.favorite_id://收藏
                toggleFavorite();
                break;
            case R.id.iv_landscape_exit:
                StatService.onEvent(
                        PlayVodMgTVActivity.this,
                        "click_bofang_exit_page",
                        "点击播放页 退出的次数", 1);
                finish();
                break;
            case R.id.iv_landscape_play:
                // The play button acts only on an in-range index and stops the weak-network toast
                // timer on every press; play or pause toggles only while the network is not
                // blocked.
                if (playList == null || playIndex >= playList.size()) {
                    return;
                }

                XhmqSongEntity playSong = playList.get(playIndex);
                if (playSong == null) {
                    return;
                }
                networkToastTimer.stop();
                if (!networkBlocked) {
                    togglePlayPause();
                    hideControlsTimer.reset();
                }
                break;
            case R.id.rl_landscape_box:
                hideControlsTimer.reset();
                break;
            case R.id.rl_tip:
                // Tapping the VIP tip opens the VIP flow with source 1.
                vipSource = 1;
                openVip(true);
                break;

            case R.id.screenlock_id:
                StatisticsUtil.clickStatistics(PlayVodMgTVActivity.this, "click_lockscreen_page",
                        "点击锁屏次数");
                if (playList == null || playIndex < 0 || playIndex >= playList.size()) {
                    return;
                }
                // Locking is refused for a song whose rights check returns 1.
                int verify = AccountUtil.theRightOfVideo(getCurrentSong());
                if (verify == 1) {
                    return;
                } else {
                    lockScreen();
                }
                break;
            case R.id.touping_id:
                if (playList == null || playList.size() < 1) {
                    return;
                }
                StatisticsUtil.clickStatistics(PlayVodMgTVActivity.this, "click_projection_page",
                        "点击投屏次数");
                hideControlsTimer.stop();//停止隐藏控制面板
                // 暂停播放
                resumePosition = player.getPosition();
                // The position saved above is what the cast dialog's dismiss seeks back to; at
                // position 0 the player stays paused after the dialog closes.
                player.pausePlayback();
                showCastDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Queues a download of the given URL into the download directory, unless the URL is empty or
     * the target file already exists.
     */
    private void downloadSong(String playURL) {
        if (TextUtils.isEmpty(playURL)) {
            Toast.makeText(getApplicationContext(), "播放ID不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        com.cyvenor.downloader.net.entity.DownloadItem downloadTask = new com.cyvenor.downloader.net.entity.DownloadItem();
        downloadTask.setUrl(playURL);
        downloadTask.setType(1);
        // The target file is the one checkDownloaded looks for. The existence check below uses the
        // same path.
        final String filePath = downloadedFile(getDownloadDir(), playURL).getPath();
        final XhmqSongEntity song = currentSong;
        downloadTask.setFilePath(filePath);

        File file = new File(filePath);
        if (file.exists()) {
            Toast.makeText(PlayVodMgTVActivity.this, "文件已存在请勿重复下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "getBaseFilePath = " + getDownloadDir());
        Log.i(TAG, "AppBaseInfoUtil.getChannel() = " + AppBaseInfoUtil.getChannel());
        downloadTask.setChannel(AppBaseInfoUtil.getChannel());
        downloadTask.setEnabled(true);
        // The listener keeps song and filePath from this call, so a finished download is
        // registered for the song it was started for even if playback has moved on.
        downloadTaskId = com.cyvenor.downloader.Downloader.getInstance().addTask(downloadTask, 10, "", new com.cyvenor.downloader.listener.DownloadListener() {
            @Override
            public void onDownloadProgress(int i, com.cyvenor.downloader.net.entity.DownloadItem task, String msg) {
                Log.i(TAG, "onDownloadProgress = " + msg);
                int percent;
                // The float division keeps fractions from truncating to 0: 250 of 1000 bytes gives
                // 25. An unknown or zero total counts as 0 percent.
                if (task != null && task.totalSize != null && task.totalSize > 0) {
                    percent = (int) (((float) task.completedSize / task.totalSize) * 100);
                } else {
                    percent = 0;
                }
                Log.i(TAG, "onDownloadProgress taskId=" + downloadTaskId + ",percent=" + percent + "%");
                // Only progress below 100 marks a download as running; an error, a finish or a
                // completed MD5 check clears the flag.
                if (percent < 100) {
                    downloading = true;
                }
            }

            @Override
            public void onDownloadError(int i, com.cyvenor.downloader.net.entity.DownloadItem task, int errorCode) {
                Log.i(TAG, "onDownloadError = " + i + "    " + errorCode);
                downloading = false;
            }

            @Override
            public void onDownloadFinish(int i, com.cyvenor.downloader.net.entity.DownloadItem task) {
                Log.i(TAG, "onDownloadFinish");
                downloading = false;
            }

            @Override
            public void onRemove(int i, com.cyvenor.downloader.net.entity.DownloadItem task) {
                Log.i(TAG, "onRemove");
            }

            @Override
            public void onDownloadSlow(int i, com.cyvenor.downloader.net.entity.DownloadItem task, String msg) {
                Log.i(TAG, "onDownloadSlow");
            }

            @Override
            public void onDownloadResume(int i, com.cyvenor.downloader.net.entity.DownloadItem task, String msg) {
                Log.i(TAG, "onDownloadResume");
            }

            @Override
            public void onDownloadMD5CheckFinish(int i, com.cyvenor.downloader.net.entity.DownloadItem task) {
                // Only this callback adds the file to the download manager's finished list; the
                // toast is posted to the main thread.
                Log.i(TAG, "onDownloadMD5CheckFinish");
                downloading = false;
                if (DownLoadService.getDownloadManager() != null) {
                    DownLoadService.getDownloadManager().addFinished(song, filePath);
                }
                PlayVodMgTVActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PlayVodMgTVActivity.this, "已保存至“我的下载”", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        if (downloadTaskId > 0) {
            Log.i(TAG, "start donwload success,taskId=" + downloadTaskId + ".filePath =" + downloadTask.filePath);
        } else {
            Log.i(TAG, "start donwload error,taskId=" + downloadTaskId + ".filePath =" + downloadTask.filePath);
        }
    }

    /**
     * Uses the app's external Downloads directory when external storage is mounted, and the
     * internal files directory both when it is not and when getExternalFilesDir returns null.
     */
    public String getDownloadDir() {
        File externalDir = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        if (sdCardExist) {
            externalDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        return (externalDir == null ? getApplicationContext().getFilesDir() : externalDir).getAbsolutePath();
    }

    /**
     * For logged-in users the server favorite is toggled according to AppConst.isFavorite, and
     * other screens are told to reload their favorite lists. The local table is then toggled for
     * every user, and its result sets the final icon and toast; the server toggle and the local
     * toggle read separate state.
     */
    private void toggleFavorite() {
        StatService.onEvent(
                PlayVodMgTVActivity.this,
                "click_bofang_favorite_page",
                "点击播放页收藏的次数", 1);
        if (playList == null || playIndex >= playList.size()) {
            return;
        }
        XhmqSongEntity song = playList.get(playIndex);
        try {
            boolean isLogin = SPUtils.getBoolean("is_login", false);
            if (isLogin == true) {
                boolean isFavorite = AppConst.isFavorite(song);
                if (isFavorite == true) {
                    cancelCollect(song);
                    favoriteIcon.setImageResource(R.drawable.faverite_icon);
                    EventBus.getDefault().post(new EventMsg("get_favorite_list"));
                } else {
                    collectSong(song);
                    favoriteIcon.setImageResource(R.drawable.faverite_full_icon);
                    EventBus.getDefault().post(new EventMsg("get_favorite_list"));
                }
            }

            FavriteEntity entity = favoriteDao.queryBuilder()
                    .where(FavriteEntityDao.Properties.FavId.eq(playList.get(playIndex).getId()), new WhereCondition[0])
                    .unique();
            if (entity != null) {
                favoriteDao.delete(entity);
                favoriteIcon.setImageResource(R.drawable.faverite_icon);
                Utils.setToastLeft(this, "取消收藏", 20);
            } else {
                saveFavorite(song);
                favoriteIcon.setImageResource(R.drawable.faverite_full_icon);
                Utils.setToastLeft(this, "已经收藏", 20);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    /**
     * The dialog is built with the list, index and player as they are when it opens; its dismiss
     * clears the reference so the next opening uses the current song, and it resumes playback from
     * a saved position.
     */
    private void showCastDialog() {
        if (castDialog == null) {
            castDialog = new ToupingSelectTVDialog(PlayVodMgTVActivity.this, playList,
                    playIndex, player, new ToupingSelectTVDialog.OnCustomDialogListener() {
                @Override
                public void onDismiss() {
                    castDialog = null;
                    if (player != null) {
                        if (resumePosition != 0L) {
                            player.seekTo((int) resumePosition);
                            player.play();
                            resumePosition = 0L;
                            interrupted = false;
                        }
                    }
                }
            }
            );
        }
        castDialog.show();
    }

    /**
     * The volume bar is hidden first because expandPlayer refuses to change the layout while it is
     * visible; then the screen is marked locked and the player goes to full size.
     */
    private void lockScreen() {
        if (volumeSeekBar != null &&
                volumeSeekBar.getVisibility() == View.VISIBLE) {
            volumeSeekBar.setVisibility(View.GONE);
        }
        locked = true;
        expandPlayer();
        Toast.makeText(PlayVodMgTVActivity.this, "锁屏成功!", Toast.LENGTH_SHORT)
                .show();
    }

    private void togglePlayPause() {
        // state 7 is treated as paused
        if (player.getStatus() == 7) {
            player.play();
            landscapePlayButton.setImageResource(R.drawable.btn_pause);
        } else {
            player.pausePlayback();
            landscapePlayButton.setImageResource(R.drawable.btn_play);
        }
    }

    /**
     * Creates the CanResetTimers and their timeout actions: hiding the controls by going to full
     * size, hiding the small lock icon, and a weak-network toast.
     */
    private void initTimers() {
        hideControlsTimer = new CanResetTimer(1000, 1000, 10);
        hideControlsTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                // The timeout goes to full size only when nothing holds the layout: not
                // interrupted, not locked and the network not blocked.
                if (!interrupted && !locked && !networkBlocked) {
                    expandPlayer();
                }
            }
        });
        lockIconTimer = new CanResetTimer(1000, 1000, 10);
        lockIconTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                if (smallLockIcon != null) {
                    smallLockIcon.setVisibility(View.GONE);
                }
            }
        });

        networkToastTimer = new CanResetTimer(1000, 1000, 15);
        networkToastTimer.setOnTimingListener(new CanResetTimer.OnTimingListener() {
            @Override
            public void onTimeout() {
                Utils.setToast(PlayVodMgTVActivity.this, "您的网络好像不太给力哦~", 20.0F);
            }
        });
        // Screen-time timer from MyRestActivity, started in onResume and stopped in onPause.
        useTimeTimer = MyRestActivity.useTimeTimer(this);
    }

    /**
     * Registers a connectivity receiver whose three callbacks share one debounce time and the
     * first-event flag.
     */
    private void registerNetworkReceiver3() {
        networkReceiver3 = new NetworkChangeReceiver();
        networkReceiver3.setListener(new NetworkChangeReceiver.NetworkListener() {
            @Override
            public void onMobileConnected() {
                try {
                    if (isDebounced()) {
                        return;
                    }
                    if (!networkInitialized) {
                        networkInitialized = true;
                        return;
                    }
                    // Under the Wi-Fi-only setting, the current position is saved and playback
                    // is paused. retryPlayOnNetwork then either plays right away or asks the user
                    // after 1000 ms.
                    if (Utils.isOnlyWifi()) {
                        if (player != null) {
                            resumePosition = player.getPosition();
                            player.pausePlayback();
                            landscapePlayButton.setImageResource(R.drawable.btn_play);
                        }
                        retryPlayOnNetwork();
                    } else {
                        // With mobile data and no Wi-Fi-only setting, a saved position only
                        // restarts the player where it paused; the value is cleared without
                        // seeking.
                        if (player != null && resumePosition != 0L) {
                            player.play();
                            resumePosition = 0L;
                            interrupted = false;
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onWifiConnected() {
                //手动不能用移动网络
                BaseApplication.instance.setNetStateEnabled(false);
                // The app-wide mobile permission has already been turned off above, even for a
                // debounced event; past the debounce and first-event checks, a saved position
                // resumes playback and is cleared.
                if (isDebounced()) {
                    return;
                }

                if (!networkInitialized) {
                    networkInitialized = true;
                    return;
                }

                if (player != null) {
                    if (resumePosition != 0L) {
                        player.play();
                        resumePosition = 0L;
                        interrupted = false;
                    }
                }
            }

            //防抖：判断网络状态改变后，3秒内不再执行其他操作
            private boolean isDebounced() {//防抖设置
                // Every call moves the reference time, debounced or not, so a burst keeps being
                // ignored until 3000 ms pass without an event. Example: events at 0, 2000 and 4500
                // ms after a quiet period: the first passes, while the second (2000 ms after the
                // first) and the third (2500 ms after the second) are both ignored.
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - lastNetEventTime;
                boolean isDebounced = timeDiff < 3000; // 判断3秒防抖时间

                // 更新定时时间，标记当前时间点
                lastNetEventTime = currentTime;
                return isDebounced;
            }

            @Override
            public void onDisconnected() {
                // A disconnect goes through the debounce and first-event checks and then only
                // reads the current entry, leaving playback as it is.
                try {
                    if (isDebounced()) {
                        return;
                    }
                    if (!networkInitialized) {
                        networkInitialized = true;
                        return;
                    }

                    XhmqSongEntity songEntity = (XhmqSongEntity) playList.get(playIndex);
                } catch (Exception e) {

                }
            }
        });
        IntentFilter networkFilter3 = new IntentFilter();
        // Listens for connectivity changes; unregisterReceivers removes this receiver in
        // onDestroy.
        networkFilter3.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver3, networkFilter3);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the height-based density again after a configuration change, as onResume does.
        AutoSize.autoConvertDensity(this, AutoSizeConfig.getInstance().getDesignHeightInDp(), false);
    }

    /**
     * Fits the loading overlay to the current layout while it is visible: match-parent params and
     * a plain background in full size, the saved params and a rounded background in the small
     * layout. A hidden overlay is left alone.
     */
    private void updateLoadingBackground() {
        if (loadingLayout == null) {
            return;
        }
        if (loadingLayout.getVisibility() == View.GONE) {
            return;
        }
        if (loadingLayoutParams == null) {
            // Saved once, so the small-layout params can be put back after the match-parent params
            // replace them.
            loadingLayoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        }
        if (fullscreen) {
            loadingLayout.setBackgroundResource(R.drawable.bg_control);
            loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            loadingLayout.setBackgroundResource(R.drawable.bg_control_with_corner);
            loadingLayout.setLayoutParams(loadingLayoutParams);
        }
    }

    /**
     * Builds the banner row shown in full size: an AdView sized from the screen plus a VIP button
     * beside it, both inside a horizontal container added to the root layout.
     */
    private void setupBaiduAd() {
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_NAVYBLUE_THEME);
        // A new AdView is made whenever removeAd destroyed the previous one.
        if (adView == null) {
            Log.w("PlayVodAd", "mBaiDuAdView onCreate");
            adView = new AdView(PlayVodMgTVActivity.this, AD_PLACEMENT_ID);//广告id
        }

        if (adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);
        }

        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w("PlayVodAd", "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject adInfo) {
                Log.w("PlayVodAd", "onAdShow " + adInfo.toString());
                // The VIP button beside the ad appears only once an ad is shown, and onAdClose
                // hides it again.
                if (vipIcon != null && vipIcon.getVisibility() != View.VISIBLE) {
                    vipIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdReady(AdView adView) {
                Log.w("PlayVodAd", "onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("PlayVodAd", "onAdFailed " + reason);
            }

            // 点击广告推广内容后调用此接口
            @Override
            public void onAdClick(JSONObject arg0) {
                Log.w("PlayVodAd", "onAdClick " + arg0.toString());
                StatisticsUtil.clickStatistics(PlayVodMgTVActivity.this,
                        "click_close_advertising_page",
                        "在播放页点击关闭广告");
            }

            @Override
            public void onAdClose(JSONObject arg0) {
                Log.w("PlayVodAd", "onAdClose");
                if (vipIcon != null && vipIcon.getVisibility() != View.GONE) {
                    vipIcon.setVisibility(View.GONE);
                }
            }
        });

        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The ad's width is the shorter screen side and its height 3/20 of that: a 1080 by 1920
        // screen gives a 1080 by 162 px ad and a 162 px square VIP button.
        int screenWidthPx = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int adViewHeightPx = screenWidthPx * 3 / 20;
        if (adContainer == null) {
            adContainer = new LinearLayout(this);
            adContainer.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(screenWidthPx, adViewHeightPx);
        // Views are added in order, so the VIP button sits to the right of the ad; the container
        // is centred horizontally at the top of the root layout.
        adContainer.addView(adView, adParams1);
        LinearLayout.LayoutParams adParams2 = new LinearLayout.LayoutParams(adViewHeightPx, adViewHeightPx);
        if (vipIcon == null) {
            vipIcon = new ImageView(this);
            vipIcon.setImageResource(R.drawable.btn_vip);
            vipIcon.setClickable(true);
            vipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vipSource = 2;
                    openVip(true);
                }
            });
        }
        if (vipIcon != null) {
            vipIcon.setVisibility(View.GONE);
        }
        adContainer.addView(vipIcon, adParams2);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        playerRootLayout.addView(adContainer, adParams);
    }

    /**
     * Opens the payment page for a logged-in user and the login page otherwise, passing openYear
     * on as select_year_price in both cases.
     */
    private void openVip(boolean openYear) {
        StatisticsUtil.clickStatistics(this,
                "play_openvip_page",
                "推荐Banner进来的播放时长统计");
        boolean isLogin = SPUtils.getBoolean("is_login", false);
        if (isLogin) {
            openPayPage(openYear);
        } else {
            openLoginPage(openYear);
        }
    }

    private void openPayPage(boolean openYear) {
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_year_price", openYear);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openLoginPage(boolean openYear) {
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 1);
        bundle.putInt("operation", 0);
        bundle.putBoolean("select_year_price", openYear);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Switches to the small layout: controls and list shown, small lock shown unless locked with
     * its timer stopped, loading overlay and player frame restored, hide countdown started, list
     * scrolled to the playing song and the ad removed.
     */
    private void collapsePlayer() {
        fullscreen = false;
        setControlsVisible(true);

        setSmallLockAndTimer(fullscreen);//显示小锁
        updateLoadingBackground();
        restorePlayerLayout();
        startHideTimer();
        scrollToCurrent();

        removeAd();
    }

    private void removeAd() {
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
        } catch (Exception e) {
            StatisticsUtil.recordException(PlayVodMgTVActivity.this, e);
        }
    }

    /**
     * Switches to full size with the controls hidden, unless the volume bar is open; then the hide
     * countdown restarts instead, and the switch is tried again at the next timeout.
     */
    private void expandPlayer() {
        if (!canShowControls()) {
            hideControlsTimer.reset();
            hideControlsTimer.start();
            return;
        }

        fullscreen = true;
        setControlsVisible(false);
        pauseTimers();
        updateLoadingBackground();
        expandVideoLayout();
        setSmallLockAndTimer(fullscreen);
        // The ad is added only in full size; collapsePlayer removes it.
        showAd();
    }

    private boolean canShowControls() {
        return volumeSeekBar == null || volumeSeekBar.getVisibility() != View.VISIBLE;
    }

    private void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (repeatToggle != null) repeatToggle.setVisibility(visibility);
        if (volumeIcon != null) volumeIcon.setVisibility(visibility);
        if (landscapeBox != null) landscapeBox.setVisibility(visibility);
        if (exitIcon != null) exitIcon.setVisibility(visibility);
        if (toolBackground != null) toolBackground.setVisibility(visibility);
        if (favoriteIcon != null) favoriteIcon.setVisibility(visibility);
        if (castIcon != null) castIcon.setVisibility(visibility);
        if (downloadIcon != null) downloadIcon.setVisibility(visibility);
        if (screenLockIcon != null) screenLockIcon.setVisibility(visibility);
        if (playlistView != null) playlistView.setVisibility(visibility);
    }

    /**
     * Shows the small lock icon when unlocked; in full size it restarts the timer that hides the
     * icon again, and in the small layout it stops that timer so the icon stays. The parameter
     * shadows the field of the same name.
     */
    private void setSmallLockAndTimer(boolean fullscreen) {
        if (smallLockIcon == null) {
            return;
        }
        if (locked) {
            smallLockIcon.setVisibility(View.GONE);
        } else {
            smallLockIcon.setVisibility(View.VISIBLE);
        }

        if (fullscreen) {
            lockIconTimer.reset();
            lockIconTimer.start();
        } else {
            lockIconTimer.stop();
        }
    }

    /**
     * Stops the hide and weak-network timers for full size and starts the lock icon timer.
     */
    private void pauseTimers() {
        if (lockIconTimer != null) lockIconTimer.start();
        if (hideControlsTimer != null) hideControlsTimer.stop();
        if (networkToastTimer != null) networkToastTimer.stop();
    }

    private void scrollToCurrent() {
        if (playlistAdapter != null && playlistView != null) {
            // Posted 100 ms after the list is made visible again; the task checks the view again
            // because onDestroy may have cleared it by then.
            playlistView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playlistView != null) {
                        playlistView.smoothScrollToPosition(playIndex);
                    }
                }
            }, 100);
        }
    }

    /**
     * Puts back the params saved in bindViews; on API 21 and up the player is clipped to its
     * rounded outline again, below that the four corner images are shown.
     */
    private void restorePlayerLayout() {
        playerContainer.setLayoutParams(playerLayoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerContainer.setClipToOutline(true);
        } else {
            setEdgeArrowsVisible(true);//兼容
        }
    }

    public void setEdgeArrowsVisible(boolean visible) {
        if (visible) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            leftBottomArrow.setVisibility(View.VISIBLE);
            rightBottomArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
            leftBottomArrow.setVisibility(View.GONE);
            rightBottomArrow.setVisibility(View.GONE);
        }
    }

    private void startHideTimer() {
        if (hideControlsTimer != null) hideControlsTimer.start();
    }

    private void showAd() {
        try {
            // Ads appear only when the app-wide flag enables them and the user is not VIP; any
            // setup error is logged and the switch to full size goes on.
            if (BaseApplication.instance.isBaiduAdVisible() && !AccountUtil.isVip()) {
                setupBaiduAd();
            } else {
                LogUtil.d(TAG, "不显示百度广告");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }

    /**
     * Stretches the player to match-parent and drops the rounded clipping, or hides the corner
     * images below API 21.
     */
    private void expandVideoLayout() {
        if (playerContainer == null) {
            return;
        }

        playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerContainer.setClipToOutline(false);
        } else {
            setEdgeArrowsVisible(false);//兼容
        }
    }

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    /**
     * Keeps the volume bar in step with the media volume whenever the system reports a volume
     * change.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前的媒体音量
                volumeSeekBar.setProgress(currentVolume);
            }
        }
    }

    /**
     * Runs on the Timer's background thread and only posts the updater to the main thread, where
     * the views may be touched.
     */
    private class PlayProgressTask extends TimerTask {
        ProgressUpdater updater = null;

        public PlayProgressTask() {
            updater = new ProgressUpdater();
        }

        @Override
        public void run() {
            runOnUiThread(updater);
        }

        /**
         * Clears the updater's weak references, so updates already posted return at the null check
         * in run.
         */
        public void cancelTask() {
            if (updater != null) {
                updater.clearRefs();
                updater = null;
            }
        }
    }

    /**
     * Refreshes the time labels and seek bar from the player; it holds the player and views
     * through weak references taken at construction, so a pending update does not keep them alive.
     */
    private class ProgressUpdater implements Runnable {

        WeakReference<MgtvPlayer> playerRef;
        WeakReference<TextView> currentTimeRef;
        WeakReference<TextView> totalTimeRef;
        WeakReference<SeekBar> seekBarRef;

        public ProgressUpdater() {
            super();
            playerRef = new WeakReference<MgtvPlayer>(player);
            currentTimeRef = new WeakReference<TextView>(currentTimeText);
            totalTimeRef = new WeakReference<TextView>(totalTimeText);
            seekBarRef = new WeakReference<SeekBar>(landscapeSeekBar);

        }

        @Override
        public void run() {
            if (playerRef == null || currentTimeRef == null || totalTimeRef == null || seekBarRef == null) {
                return;
            }
            preRun();
        }

        private void preRun() {
            MgtvPlayer player2 = playerRef.get();
            TextView currentTimeText2 = currentTimeRef.get();
            TextView totalTimeText2 = totalTimeRef.get();
            SeekBar landscapeSeekBar2 = seekBarRef.get();

            if (player2 == null || currentTimeText2 == null || totalTimeText2 == null
                    || landscapeSeekBar2 == null) {
                return;
            }

            // Status 7 is the same state togglePlayPause treats as paused; the display is left
            // unchanged then.
            if (player2.getStatus() == 7) {
                return;
            }

            int pos = player2.getPosition();
            int total = player2.getDuration();
            String currentTime = StringFormatUtil.formatTimeSecond(pos / 1000);
            String totalTime = StringFormatUtil.formatTimeSecond(total / 1000);
            currentTimeText2.setText(currentTime);
            totalTimeText2.setText(totalTime);
            // The seek bar is scaled in milliseconds of the video: 75000 of 300000 ms fills a
            // quarter. Its progress is left alone while the user drags, and secondary progress is
            // set to the full length.
            landscapeSeekBar2.setMax(total);
            if (!seeking) {
                landscapeSeekBar2.setProgress(pos);
            }
            landscapeSeekBar2.setSecondaryProgress(total);
        }

        public void clearRefs() {
            playerRef.clear();
            totalTimeRef.clear();
            currentTimeRef.clear();
            seekBarRef.clear();

            playerRef = null;
            totalTimeRef = null;
            currentTimeRef = null;
            seekBarRef = null;
        }

    }

    /**
     * Replaces any running refresh with a new Timer that updates at once and then every 200 ms.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new PlayProgressTask();
        progressTimer.schedule(progressTask, 0, 200);
    }

    /**
     * Cancels the Timer and the task and clears the updater's references; calling it with nothing
     * running does nothing.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask.cancelTask();
            progressTask = null;
        }
    }

    /**
     * Finishes the screen through its activity field on the "homekey" reason of
     * ACTION_CLOSE_SYSTEM_DIALOGS and on screen off; the "recentapps" reason is only logged.
     */
    class SystemEventReceiver extends BroadcastReceiver {

        PlayVodMgTVActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i("PlayVodActivity receiver", "action = " + action);
            try {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        if (reason.equals("homekey")) {
                            LogUtil.e("PlayVodActivity receiver", "home close ");
                            activity.finish();


                        } else if (reason.equals("recentapps")) {
                            LogUtil.e("PlayVodActivity receiver", "recentapps  ");
                        }
                    }
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    LogUtil.i("PlayVodActivity receiver", "ACTION_SCREEN_OFF action = " + action);
                    activity.finish();

                }
            } catch (Exception exception) {
                LogUtil.e("PlayVodActivity receiver", "Exception = " + exception.getMessage());
            }
        }
    }

    /**
     * Main-thread EventBus handler: "start_to_play" removes the ad for a VIP user and starts the
     * current song again, while "pay_success_to_play" runs checkUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg eventMsg) {
        if (eventMsg == null) {
            return;
        }
        String key = eventMsg.getEventName();
        switch (key) {
            case "pay_success_to_play":
                checkUserInfo();
                break;
            case "start_to_play":
                refreshVipState();
                unregisterNetworkReceiver();
                break;
            default:
                break;
        }
    }

    private void checkUserInfo() {
        if (Injection.get().getBasicUserInfo() == null) {
            return;
        }
    }

    private void refreshVipState() {
        if (AccountUtil.isVip()) {
            removeAd();
        }
    }

    /**
     * Shows the VIP tip over the small layout, leaving full size first; nothing is loaded once the
     * activity is finishing.
     */
    private void showTipImages(int showImg, int hideImg) {
        if (tipLayout == null || tipIcon == null) {
            return;
        }
        if (fullscreen) {
            collapsePlayer();
        }
        if (isFinishing()) {
            return;
        }
        Glide.with(this).load(showImg).into(tipIcon);

        Glide.with(this).load(hideImg).into(tipIcon);
        if (tipLayout.getVisibility() != View.VISIBLE) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideTip() {
        if (tipLayout == null || tipIcon == null) {
            return;
        }
        if (tipLayout.getVisibility() != View.GONE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        playerRootLayout = (RelativeLayout) findViewById(R.id.rl_layout_player);
        playerContainer = (RelativeLayout) findViewById(R.id.player_view);

        // The player's original params are kept for restorePlayerLayout, since expandVideoLayout
        // replaces them with match-parent params.
        if (playerLayoutParams == null) {
            playerLayoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        }


        landscapeBox = (RelativeLayout) findViewById(R.id.rl_landscape_box);//底部的下层布局

        toolBackground = (ImageView) findViewById(R.id.video_tool_bg);

        smallLockIcon = (ImageView) findViewById(R.id.iv_small_lock); //小锁

        volumeIcon = (ImageView) findViewById(R.id.iv_volume);//音量按钮

        exitIcon = (ImageView) findViewById(R.id.iv_landscape_exit);//退出按钮

        landscapeSeekBar = (SeekBar) findViewById(R.id.seek_vod_landscape);//进度条

        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume_seekbar);//音量


        currentTimeText = (TextView) findViewById(R.id.tv_time_landscape);//当前播放的时间
        totalTimeText = (TextView) findViewById(R.id.tv_time_landscape_r);

        currentTimeText.setTypeface(Utils.getTypeface(this));
        totalTimeText.setTypeface(Utils.getTypeface(this));

        landscapePlayButton = (ImageView) findViewById(R.id.iv_landscape_play);//播放或者暂停按钮

        repeatToggle = (ToggleButton) findViewById(R.id.tb_landscape_repeat);//*循环切换* 切换
        repeatToggle.setChecked(Utils.isSingleRepeat());

        slideLockView = (SlideLockView) findViewById(R.id.lock_view);

        castIcon = (ImageView) findViewById(R.id.touping_id); //投屏
        favoriteIcon = (ImageView) findViewById(R.id.favorite_id);//收藏
        downloadIcon = (ImageView) findViewById(R.id.download_id);//下载
        screenLockIcon = (ImageView) findViewById(R.id.screenlock_id); //锁屏

        gestureText = (TextView) findViewById(R.id.tv_gesture_content);
        gestureLayout = (RelativeLayout) findViewById(R.id.rl_gesture_control);//手势识别控制布局
        gestureIcon = (ImageView) findViewById(R.id.iv_gesture_src);//手势识别
        gestureProgress = (AppCompatSeekBar) findViewById(R.id.gesture_progress);//进度条

        titleText = (TextView) findViewById(R.id.tv_title);//歌名

        titleText.setTypeface(Utils.getTypeface(this));

        leftArrow = (ImageView) findViewById(R.id.vod_left);
        rightArrow = (ImageView) findViewById(R.id.vod_right);
        leftBottomArrow = (ImageView) findViewById(R.id.vod_left_bottom);
        rightBottomArrow = (ImageView) findViewById(R.id.vod_right_bottom);

        loadingLayout = (RelativeLayout) findViewById(R.id.arl_loading_view);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading_view);
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();

        tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
        tipIcon = (ImageView) findViewById(R.id.iv_tip);
        tipIcon = (ImageView) findViewById(R.id.iv_vip);

        if (loadingLayoutParams == null) {
            loadingLayoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the player is clipped to an outline with 12 dp rounded corners and
            // the corner images stay hidden; older versions show the corner images instead.
            playerContainer.setOutlineProvider(new SurfaceViewOutlineProvider(Utils.dip2px(this, 12.0F)));
            playerContainer.setClipToOutline(true); // 启用裁剪
            setEdgeArrowsVisible(false);
        } else {
            setEdgeArrowsVisible(true);//兼容
        }

        // The small lock starts hidden when auto-lock is on, matching the locked value readIntent
        // set.
        if (Utils.isAutoLock()) {
            smallLockIcon.setVisibility(View.GONE);
        } else {
            smallLockIcon.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        playerContainer.setOnClickListener(this);
        landscapeBox.setOnClickListener(this);
        repeatToggle.setOnClickListener(this);
        smallLockIcon.setOnClickListener(this);
        volumeIcon.setOnClickListener(this);
        landscapePlayButton.setOnClickListener(this);
        repeatToggle.setOnClickListener(this);
        exitIcon.setOnClickListener(this);

        favoriteIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        screenLockIcon.setOnClickListener(this);
        castIcon.setOnClickListener(this);

        tipLayout.setClickable(true);
        tipLayout.setOnClickListener(this);

        landscapeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    this.progress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // seeking stops ProgressUpdater from moving the thumb while the user drags, and
                // the hide countdown pauses until the drag ends.
                try {
                    if (seeking) {
                        return;
                    }
                    seeking = true;
                    hideControlsTimer.stop();
                } catch (Exception e) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    // Seeks to the thumb position in milliseconds, restarts a player paused with
                    // status 7, then restarts the hide countdown.
                    seeking = false;
                    if (player != null) {
                        player.seekTo(landscapeSeekBar.getProgress());
                        if (player.getStatus() == 7) {
                            player.play();
                        }
                    }

                    hideControlsTimer.start();
                } catch (Exception e) {
                }
            }
        });

        //分类调整音量
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 获取最大音量
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar's steps are the media stream's steps, e.g. a stream maximum of 15 gives
        // positions 0 to 15.
        volumeSeekBar.setMax(maxVolume);

        // 获取现在的音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                try {
                    // Each change sets both the system and media streams to the bar value, reads
                    // the media volume back into the bar and restarts the hide countdown.
                    audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
                            progress, 0);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, 0);

                    int cVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeSeekBar.setProgress(cVolume);
                    hideControlsTimer.reset();
                } catch (Exception e) {
                    LogUtil.e(TAG, "Error " + e.getMessage());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /*
         * 锁屏回调
         */
        slideLockView.setOnUnLockListener(new SlideLockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean isUnLocked) {
                LogUtil.d(TAG, "OnUnLockListener: " + isUnLocked);
                // A completed slide unlocks the screen and returns to the small layout; any other
                // report keeps it locked.
                if (isUnLocked) {
                    slideLockView.reset();
                    slideLockView.setVisibility(View.GONE);
                    locked = false;
                    collapsePlayer();
                } else {
                    locked = true;
                }
            }
        });
    }


    @Override
    public float getSizeInDp() {
        return 640f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
