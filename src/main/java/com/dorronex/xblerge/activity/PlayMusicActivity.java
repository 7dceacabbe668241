/*
 * Plays one song set and mirrors the playback state on screen. It reads the set id, start index
 * and set details from the launching intent and binds to PlaybackService. Once connected, it
 * either reuses the service's current play list, when the playing song belongs to the same set, or
 * queries the set's songs through the view model and starts playback. The service reports back
 * through the PlaybackListener callbacks, which drive the title, cover, blurred background, play
 * button, spinning disc and highlighted row. A Timer polls playback progress every 500 ms, and
 * sleep-timer and exit events travel over EventBus.
 */
package com.dorronex.xblerge.activity;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallaren.erge.wxapi.WXUtil;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.mvvmadapter.MusicAdapter;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.binding.ActivityPlayMusicBinding;
import com.dorronex.xblerge.binding.HeadMusicMessageBinding;
import com.dorronex.xblerge.dialog.MusicVipTipDialog;
import com.dorronex.xblerge.dialog.ShareWeChatDialog;
import com.dorronex.xblerge.dialog.TimeSleepDialog;
import com.dorronex.xblerge.event.DownTimeMsg;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.PlayList;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.player.PlayMode;
import com.dorronex.xblerge.player.PlaybackControl;
import com.dorronex.xblerge.player.PlaybackService;
import com.dorronex.xblerge.ui.listen.BabyListenerFragment;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.StatusBarUtil;
import com.dorronex.xblerge.util.StringFormatUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.viewmodel.PlayMusicModel;
import com.zhouwei.blurlibrary.EasyBlur;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The song and playing-state listener callbacks below return early once the activity is finishing,
 * so a closing screen is not updated. Most player calls are guarded by a null check on player,
 * because player stays null until the service connection arrives.
 */
public class PlayMusicActivity extends BaseActivity<PlayMusicModel, ActivityPlayMusicBinding> implements PlaybackControl.PlaybackListener {
    private MusicAdapter musicAdapter;
    /**
     * Index to start playing from when a fresh list is built, read from the "play_position" extra
     * (default 0).
     */
    private int playPosition;
    /**
     * Set id from the "play_set_id" extra. The default 0 means no set, and loadSongs then does
     * nothing.
     */
    private int playSetId;
    private XhmqSetEntity setEntity;
    private HeadMusicMessageBinding headBinding;
    private PlaybackService playbackService;
    private PlaybackControl player;
    /**
     * Set cover URL from the intent, used wherever a song has a null or empty image of its own.
     */
    private String setImageUrl;
    private TimeSleepDialog sleepDialog;
    private ShareWeChatDialog shareDialog;
    private MusicVipTipDialog vipTipDialog;
    /**
     * Created lazily by setupRotateAnimator and spins the disc while music plays.
     */
    private ObjectAnimator rotateAnimator = null;
    /**
     * Play time saved by pauseRotation below API 19, where the animator cannot pause or resume.
     * startRotation seeks back to it.
     */
    private long animatorPosition = 0;
    private boolean panelExpanded = false;
    /**
     * collapsePanel restores this height when it is nonzero. At 0 it recomputes the height through
     * adjustPanelHeight instead.
     */
    private int originalPanelHeight;
    /**
     * Shared by playPrevious and playNext, so an accepted tap on either button blocks both for
     * AppConst.retryDelayMillis.
     */
    private long lastClickTime;
    /**
     * Value of the "itemnam" extra, passed with the set id to the view model's song query.
     */
    private String itemName = "";
    /**
     * Value of the "from_position" extra, handed only to the MusicAdapter constructor.
     */
    private int fromPosition = 0;

    /**
     * Handler that reaches the activity through a WeakReference, so messages waiting in the queue
     * do not keep a destroyed activity in memory. After the activity is collected, handleMessage
     * drops each message.
     */
    static class ActivityHandler extends Handler {
        private WeakReference<PlayMusicActivity> activityRef;

        ActivityHandler(PlayMusicActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayMusicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            dispatchMessage(activity, msg);
        }

        private void dispatchMessage(PlayMusicActivity activity, Message msg) {
            LogUtil.d("PlayMusicActivity", "something");
            int what = msg.what;
        }
    }

    private ActivityHandler handler = new ActivityHandler(this);
    private ProgressTimerTask progressTask;
    private boolean serviceBound = false;
    /**
     * A first Timer exists from construction. startProgressTimer cancels it and schedules on a
     * fresh one, and stopProgressTimer sets this field to null.
     */
    private Timer progressTimer = new Timer();
    /**
     * True from the first touch on the seek bar until release. While it is true, ProgressUpdater
     * stops moving the bar, so the 500 ms updates do not fight the user's drag.
     */
    private boolean seekBarTracking = false;

    /**
     * Called asynchronously some time after bindService. bindPlayer must set player before
     * restorePlaylist runs, because restorePlaylist returns immediately when player is null.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playbackService = ((PlaybackService.PlaybackBinder) service).getService();
            bindPlayer(playbackService);
            restorePlaylist(playSetId);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the service reference. player keeps pointing at the service until
            // unbindPlayer runs.
            playbackService = null;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        getWindow().setBackgroundDrawable(null);
        showContent();

        // initData must come first: loadSetInfo needs setEntity, and the service callback needs
        // playSetId and itemName. setupRecyclerView must precede loadSetInfo, since it creates
        // headBinding and showSetInfo silently returns without it.
        initData();
        setupTitleBar();
        bindClickListeners();
        setupRotateAnimator();
        refreshPlayMode();
        setupRecyclerView();
        loadSetInfo();
        adjustPanelHeight();
        // Binding the service comes last, so the adapter and list header already exist when
        // onServiceConnected starts filling them.
        initClickListeners();
    }

    public void initClickListeners() {
        Intent intent = new Intent(this, PlaybackService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection callbacks
        // arrive later on the main thread.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Set as soon as bindService is called, regardless of its return value. initViewModel
        // checks it so the unbinding happens only once.
        serviceBound = true;
    }

    /**
     * Undoes initClickListeners: it unbinds the service and detaches this activity from the
     * player. Clearing the flag makes a second call do nothing.
     */
    public void initViewModel() {
        if (serviceBound) {
            unbindService(serviceConnection);
            unbindPlayer();
            serviceBound = false;
        }
    }

    /**
     * 获取播放组ID
     */
    private void initData() {
        // Without extras every field keeps its default. For example, playSetId stays 0, so no
        // songs are ever queried.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        LogUtil.e("PlayMusicActivity", "initData");
        Bundle bundle = getIntent().getExtras();
        playSetId = bundle.getInt("play_set_id", 0);
        itemName = bundle.getString("itemnam", "");
        setImageUrl = bundle.getString("play_set_image");
        playPosition = bundle.getInt("play_position", 0);
        fromPosition = bundle.getInt("from_position", 0);
        // setEntity may be null. The header count then comes from the size of the loaded list
        // instead (see showSongs).
        setEntity = (XhmqSetEntity) getIntent().getSerializableExtra("xmhqsetentity");
        LogUtil.e("PlayMusicActivity", "current position is : " + playPosition);
        LogUtil.e("PlayMusicActivity", "current play sed id is : " + playSetId);
    }

    /**
     * 初始化 RecyclerView
     */
    private void setupRecyclerView() {
        //初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        binding.xrvMusicList.setLayoutManager(linearLayoutManager);
        binding.xrvMusicList.setPullRefreshEnabled(false);//是否开启下拉刷新
        binding.xrvMusicList.setLoadingMoreEnabled(false);//是否开启上拉加载
        binding.xrvMusicList.setNestedScrollingEnabled(false);
        binding.xrvMusicList.setHasFixedSize(true);
        binding.xrvMusicList.setItemAnimator(new DefaultItemAnimator());

        // player is still null at this point in onCreate. bindPlayer hands the service to the
        // adapter once the connection is made.
        musicAdapter = new MusicAdapter(this, player,fromPosition);
        musicAdapter.setOnItemClickListener(new OnItemClickListener<XhmqSongEntity>() {
            @Override
            public void onItemClick(XhmqSongEntity xBlerSongEntity, int position) {
                // A row click plays that index of the list the service currently holds.
                player.playIndex(position);
            }
        });

        binding.xrvMusicList.setAdapter(musicAdapter);

        //头布局的内容

        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_music_message_layout, null, false);
        applyTypeface();
        binding.xrvMusicList.a(headBinding.getRoot());
    }

    private void loadSetInfo() {
        if (setEntity == null) {
            return;
        }
        showSetInfo(setEntity);
    }

    private void showSetInfo(XhmqSetEntity set) {
        // A set without an id leaves the header text from the layout untouched.
        if (set == null || set.getId() == null) {
            return;
        }

        if (headBinding == null) {
            return;
        }
        headBinding.tvSetTitle.setText(set.getTitle());
        // Fills the set_number format string with the item count carried by the set entity.
        headBinding.tvSetNumber.setText(String.format(getResources().getString(R.string.set_number), set.getItems_num()));
    }

    private void showItemCount(int count) {

        if (headBinding == null) {
            return;
        }
        headBinding.tvSetNumber.setText(String.format(getResources().getString(R.string.set_number), count));
    }

    private void applyTypeface() {
        // Failures while loading or applying the typeface are logged, and the default font
        // remains.
        try {
            if (headBinding == null) {
                return;
            }
            headBinding.tvSetNumber.setTypeface(Utils.getTypeface(this));
            headBinding.tvSetTitle.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            LogUtil.e("PlayMusicActivity", e.getMessage());
        }
    }

    /**
     * 初始化toolbar
     */
    private void setupTitleBar() {
        // Placeholder title, replaced by the song title in updateSongInfo once a song is known.
        setTitle("正在加载……");
        addHeaderLayout(R.layout.button_back);
        addFooterLayout(R.layout.button_share);
    }

    /**
     * 绑定各种点击事件
     */
    private void bindClickListeners() {
        if (binding == null) {
            return;
        }

        binding.rlPositionControl.setClickable(true);
        binding.rlPositionControl.setOnClickListener(this);
        binding.ivPlay.setClickable(true);
        binding.ivPlay.setOnClickListener(this);
        binding.ivPrev.setClickable(true);
        binding.ivPrev.setOnClickListener(this);
        binding.ivNext.setClickable(true);
        binding.ivNext.setOnClickListener(this);
        binding.ivPlayMode.setClickable(true);
        binding.ivPlayMode.setOnClickListener(this);
        binding.ivPlayTime.setClickable(true);
        binding.ivPlayTime.setOnClickListener(this);
        // The bar's unit is milliseconds, because ProgressUpdater sets its max to the duration.
        // The player seeks only when the finger is lifted, not while dragging.
        binding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    binding.sbProgress.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarTracking) {
                    return;
                }
                seekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before seeking, so the next 500 ms update follows playback again.
                seekBarTracking = false;
                if (player != null) {
                    player.seekTo(binding.sbProgress.getProgress());
                }
            }
        });
    }

    private void setActivityTitle(String title) {
        setTitle(title);
    }

    public void updatePlayButton(boolean isPlaying) {
        // The stop drawable is shown while playing, so the button offers the action a tap will
        // perform.
        binding.ivPlay.setImageResource(isPlaying ? R.drawable.btn_music_stop : R.drawable.btn_music_play);
    }

    private void setupRotateAnimator() {
        if (binding == null) {
            return;
        }
        try {
            // The guard makes this idempotent. startRotation calls it again if the animator is
            // still null.
            if (rotateAnimator != null) {
                return;
            }
            // With infinite repeats, a linear interpolator and 10 000 ms per cycle, the disc turns
            // at a steady rate of about 36 degrees per second.
            rotateAnimator = ObjectAnimator.ofFloat(binding.viewDisc, "rotation", 0f, 359f);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(10 * 1000);
        } catch (Exception e) {
            LogUtil.e("PlayMusicActivity", e.getMessage());
        }
    }

    /**
     * Decides whether the service's list can be reused. With no current song, or one whose parid
     * parses to a different int, songs are queried afresh and playback restarts. For example,
     * parid "12" with setId 12 keeps the running list without interrupting it.
     */
    private void restorePlaylist(int setId) {
        if (player == null) {
            return;
        }
        XhmqSongEntity currentSong = player.getCurrentSong();
        if (currentSong == null || currentSong.getId() == null) {
            loadSongs(setId, itemName);
            return;
        }
        int typesId = Integer.parseInt(currentSong.getParid());
        if (typesId == setId) {
            loadCurrentPlayList();
        } else {
            loadSongs(setId, itemName);
        }

    }

    private void loadCurrentPlayList() {
        if (player == null) {
            return;
        }
        PlayList playList = player.getPlayList();
        // A missing or empty list in the service falls back to querying the set's songs.
        if (playList == null || playList.getSongs().size() == 0) {
            loadSongs(playSetId, itemName);
            return;
        }
        showPlayListSongs(playList.getSongs());
    }

    /**
     * 加载播放组音频集合
     */
    private void loadSongs(final int setId, String name) {
        if (setId == 0) {
            return;
        }
        // The LiveData observer is tied to this activity's lifecycle, so results are delivered
        // only while it is active. An empty or null result goes to handleEmptyLoad instead of the
        // list.
        viewModel.querySongs(setId, name).observe(this, new Observer<List<XhmqSongEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSongEntity> xhmqSongEntities) {
                if (xhmqSongEntities == null || xhmqSongEntities.size() == 0) {
                    handleEmptyLoad(setId);
                    return;
                }
                showSongs(xhmqSongEntities);

            }
        });
    }

    /**
     * Replaces the adapter contents and then starts new playback at playPosition.
     * showPlayListSongs, by contrast, only reflects playback that is already running.
     */
    private void showSongs(List<XhmqSongEntity> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The header count uses the list size only when no set entity came with the intent.
        // Otherwise the count shown by showSetInfo stays.
        if (setEntity == null) {
            showItemCount(data.size());
        }
        //RecyclerView开始显示播放组音频集合
        if (musicAdapter == null) {
            return;
        }
        musicAdapter.clear();
        musicAdapter.addItems(data);
        musicAdapter.notifyDataSetChanged();
        playSongs(data);
    }

    private void showPlayListSongs(List<XhmqSongEntity> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (setEntity == null) {
            showItemCount(data.size());
        }
        //RecyclerView开始显示播放组音频集合
        if (musicAdapter == null) {
            return;
        }
        musicAdapter.clear();
        musicAdapter.addItems(data);
        musicAdapter.notifyDataSetChanged();
        // Reached only through loadCurrentPlayList, which has already checked player. No playback
        // starts here: progress polling resumes, the disc spins if music is playing, and the song
        // details are refreshed.
        XhmqSongEntity currentSong = player.getCurrentSong();
        startProgressTimer();
        if (player.isPlaying()) {
            startRotation();
        }
        updateSongInfo(currentSong);
    }

    private void playSongs(List<XhmqSongEntity> songs) {
        if (songs == null || songs.size() == 0) {
            return;
        }
        // playPosition comes from the intent. For example, 3 starts at the fourth song of the
        // list.
        PlayList playList = new PlayList(songs);
        startPlayback(playList, playPosition);
        LogUtil.e("PlayMusicActivity", "playSong currentPosition is " + playPosition);
    }

    /**
     * 从指定位置开始播放播放列表
     */
    private void startPlayback(PlayList playList, int startIndex) {
        if (playList == null) {
            return;
        }
        // The stored mode is applied before the list reaches the player, so the first track
        // already follows it.
        playList.setPlayMode(BaseApplication.instance.getPlayMode());
        player.playListAt(playList, startIndex);
    }

    private void startRotation() {
        try {
            if (rotateAnimator == null) {
                setupRotateAnimator();
            }
            // KITKAT is API 19, the same threshold pauseRotation uses, so a pause and its resume
            // always take the same branch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                rotateAnimator.setCurrentPlayTime(animatorPosition);
                rotateAnimator.start();
            } else {
                // resume continues from the paused angle. A fresh start, used after a cancel or on
                // first play, begins from 0 degrees.
                if (rotateAnimator.isPaused()) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            }
        } catch (Exception e) {
            LogUtil.e("PlayMusicActivity", e.getMessage());
        }
    }

    private void pauseRotation() {
        if (rotateAnimator == null) {
            return;
        }
        // From API 19 the animator can pause in place. Below that, the play time is saved and the
        // animation cancelled, and startRotation seeks back to it.
        if (Build.VERSION.SDK_INT >= 19) {
            rotateAnimator.pause();
        } else {
            animatorPosition = rotateAnimator.getCurrentPlayTime();
            rotateAnimator.cancel();
        }
    }


    private void loadBlurBackground(String imgUrl) {

        // A null or empty song image falls back to the set cover URL.
        if (imgUrl == null || "".equals(imgUrl)) {
            imgUrl = this.setImageUrl;
        }
        // Loads the full-size bitmap. The callback may arrive after the screen is gone, so binding
        // is checked, and any blur failure is only logged.
        Glide.with(this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    if (binding == null) {
                        return;
                    }
                    // Blurs the cover with radius 25 at scale 1, the result serving as the page
                    // background.
                    Bitmap blurBitmap = EasyBlur.with(PlayMusicActivity.this)
                            .bitmap(resource)
                            .scale(1).radius(25).blur();
                    binding.ivBlurBackground.setImageBitmap(blurBitmap);
                } catch (Exception e) {
                    LogUtil.e("PlayMusicActivity", e.getMessage());
                }
            }
        });
    }

    /**
     * toolbar左按钮点击事件
     */
    @Override
    protected void onToolbarLeftClick(View v) {
        // From API 21, finishAfterTransition plays the activity's return transition. Older
        // versions simply go back.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }

    /**
     * 分享点击
     */
    @Override
    protected void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        openShareDialog();
        StatisticsUtil.clickStatistics(this, "click_yinpin_fenxiang", "点击宝宝听分享");
    }

    /**
     * 微信分享
     */
    private void openShareDialog() {
        // Reuses the API object held by WXUtil, or creates one. The installed-app check comes
        // before registering, and a toast ends the attempt when the app is missing.
        IWXAPI api = WXUtil.getOrCreateApi();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(BaseApplication.instance, "检测到当前设备还没安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The dialog and its listener are created once, then reused for later share taps.
        if (shareDialog == null) {
            shareDialog = new ShareWeChatDialog();
            shareDialog.setOnClickListener(new ShareWeChatDialog.OnClickListener() {
                @Override
                public void friend() {
                    StatisticsUtil.clickStatistics(PlayMusicActivity.this, "fenxiang_weixin", "点击宝宝听分享");

                    // Both share actions need a current song with an id. parid and id are parsed
                    // to ints to build the shared link, and the image falls back to the set cover.
                    if (player == null || player.getCurrentSong() == null) {
                        return;
                    }
                    XhmqSongEntity currentSong = player.getCurrentSong();
                    if (currentSong == null || currentSong.getId() == null) {
                        Toast.makeText(PlayMusicActivity.this, "分享失败~", Toast.LENGTH_SHORT).show();
                    } else {
                        int typeId = Integer.parseInt(currentSong.getParid());
                        int songId = Integer.parseInt(currentSong.getId());
                        String img = (currentSong.getImg() == null || "".equals(currentSong.getImg())) ? setImageUrl : currentSong.getImg();
                        // WXSceneSession sends to a single chat. circleFriend below differs only
                        // in using WXSceneTimeline.
                        WXUtil.shareWebpageById(typeId, songId, currentSong.getTitle(), "下载乐乐童谣APP，精彩儿歌享不停", img, SendMessageToWX.Req.WXSceneSession);
                    }
                }

                @Override
                public void circleFriend() {
                    StatisticsUtil.clickStatistics(PlayMusicActivity.this, "fenxiang_pengyouquan", "点击宝宝听分享");
                    if (player == null || player.getCurrentSong() == null) {
                        return;
                    }
                    XhmqSongEntity currentSong = player.getCurrentSong();
                    if (currentSong == null || currentSong.getId() == null) {
                        Toast.makeText(PlayMusicActivity.this, "分享失败~", Toast.LENGTH_SHORT).show();
                    } else {
                        int typeId = Integer.parseInt(currentSong.getParid());
                        int songId = Integer.parseInt(currentSong.getId());
                        String img = (currentSong.getImg() == null || "".equals(currentSong.getImg())) ? setImageUrl : currentSong.getImg();
                        WXUtil.shareWebpageById(typeId, songId, currentSong.getTitle(), "下载乐乐童谣APP，精彩儿歌享不停", img, SendMessageToWX.Req.WXSceneTimeline);
                    }

                }

                @Override
                public void cancel() {
                    StatisticsUtil.clickStatistics(PlayMusicActivity.this, "fenxiang_colse", "点击宝宝听分享");
                }
            });
        }

        shareDialog.show(getSupportFragmentManager(), "dispatchShareEvent");
    }

    private void toggleExpandPanel() {
        // The same control toggles the panel. Only collapsing records an analytics event.
        if (panelExpanded) {
            collapsePanel();
            StatisticsUtil.clickStatistics(this, "click_dingshi_guanbi", "点击宝宝听分享");
        } else {
            expandPanel();
        }
    }

    private void adjustPanelHeight() {
        if (binding == null) {
            return;
        }
        try {
            // The panel takes the screen height minus the background image and two status-bar
            // measurements, plus 25. For example, 1920 - 600 - 63 - 63 + 25 gives 1219.
            int[] size = ScreenUtils.getScreenSize(this);
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) binding.ivBlurBackground.getLayoutParams();
            int imageHeight = param1.height;
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            int statusBarHeight1 = StatusBarUtil.getStatusBarHeight(this);
            int panelHeight = size[1] - imageHeight - statusBarHeight - statusBarHeight1 + 25;
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) binding.songListPanel.getLayoutParams();
            param2.height = panelHeight;
            binding.songListPanel.setLayoutParams(param2);
        } catch (Exception e) {
            LogUtil.e("PlayMusicActivity", e.getMessage());
        }
    }

    private void expandPanel() {
        try {
            if (binding == null || binding.songListPanel == null) {
                return;
            }
            if (panelExpanded) {
                return;
            }
            // Expanding is a no-op when already expanded, so repeated taps cannot stack height
            // changes.
            panelExpanded = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.songListPanel.getLayoutParams();
            int[] screenSize = ScreenUtils.getScreenSize(this);
            // Three fifths of the screen height, for example 1920 * 3.0 / 5 = 1152. The width is
            // set to the full screen width.
            int panelHeight = (int) (screenSize[1] * 3.0 / 5);
            params.height = panelHeight;
            params.width = screenSize[0];
            binding.songListPanel.setLayoutParams(params);
            binding.ivPositionArrow.setImageResource(R.drawable.btn_to_bottom);
        } catch (Exception e) {
            LogUtil.e("PlayMusicActivity", e.getMessage());
        }
    }

    private void collapsePanel() {
        if (binding == null || binding.songListPanel == null) {
            return;
        }
        if (!panelExpanded) {
            return;
        }
        panelExpanded = false;
        // With no stored height, the panel returns to the size computed from the screen and the
        // background image.
        if (originalPanelHeight != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.songListPanel.getLayoutParams();
            int[] screenSize = ScreenUtils.getScreenSize(this);
            int panelHeight = originalPanelHeight;
            params.height = panelHeight;
            params.width = screenSize[0];
            binding.songListPanel.setLayoutParams(params);
        } else {
            adjustPanelHeight();
        }
        binding.ivPositionArrow.setImageResource(R.drawable.btn_to_top);
    }

    public void updateSongInfo(@Nullable XhmqSongEntity currentSong) {
        if (player == null) {
            return;
        }
        // A null song, for example one reported when playback ends, resets the disc, the play
        // button and the progress bar.
        if (currentSong == null) {
            pauseRotation();
            binding.ivPlay.setImageResource(R.drawable.btn_music_play);
            binding.sbProgress.setProgress(0);
            return;
        }
        final int index = player.getPlayingIndex();
        if (binding != null) {
            // Posting with zero delay queues the row highlight on the main looper instead of
            // running it inline, so the adapter updates after the current callback finishes.
            binding.xrvMusicList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    musicAdapter.setCurrentIndex(index);
                }
            }, 0);
        }
        setActivityTitle(currentSong.getTitle());

        loadBlurBackground(currentSong.getImg());

        String imgUrl = (currentSong.getImg() == null || "".equals(currentSong.getImg())) ? setImageUrl : currentSong.getImg();
        Glide.with(this).load(imgUrl).into(binding.ivCover);

        // Only the stop icon is set here. The play icon for a paused state comes from
        // onPlayingChanged.
        if (player.isPlaying()) {
            binding.ivPlay.setImageResource(R.drawable.btn_music_stop);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routes taps from the views registered in bindClickListeners. Any other id falls through
        // to the base class handling already done above.
        switch (v.getId()) {
            case R.id.iv_play_mode:
                switchPlayMode();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_play:
                togglePlayPause();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_play_time:
                showSleepTimerDialog();
                StatisticsUtil.clickStatistics(this, "click_yinpin_dingshi", "点击宝宝听分享");
                break;
            case R.id.rl_position_control:
                toggleExpandPanel();
                break;
        }
    }

    @Override
    public void dispatchEventMsg(EventMsg eventMsg) {
        super.dispatchEventMsg(eventMsg);
        String eventName;
        if (eventMsg == null || eventMsg.getEventName() == null) {
            return;
        }
        eventName = eventMsg.getEventName();
        switch (eventName) {
            // After a successful payment, user info is refreshed on this screen.
            case "pay_success_to_play": //支付成功播放界面
                refreshUserInfo();
                break;
        }
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread whatever thread posted, so the
     * dialog can be touched directly. "refresh_time" updates the countdown shown, and "time_end"
     * resets the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchDownTimeMsg(DownTimeMsg msg) {
        String eventName;
        if (msg == null || msg.getEventName() == null) {
            return;
        }
        eventName = msg.getEventName();
        switch (eventName) {
            case "refresh_time":
                refreshSleepTime();
                break;
            case "time_end":
                recoverSleepTimer();
                break;
        }
    }

    private void refreshUserInfo() {
        if (Injection.get().getBasicUserInfo() == null) {
            return;
        }
    }


    /**
     * 点击播放/暂停键实现的功能
     */
    private void togglePlayPause() {
        if (player == null) {
            return;
        }
        // playCurrent starts or resumes the current song of the service's list.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.playCurrent();
        }
    }

    private void playPrevious() {
        // Debounce: if retryDelayMillis were 500, a tap 300 ms after the last accepted one is
        // dropped.
        if (System.currentTimeMillis() - lastClickTime <= AppConst.retryDelayMillis) {
            return;
        }
        // The time is recorded before the player check, so a tap made while unbound still starts
        // the debounce window.
        lastClickTime = System.currentTimeMillis();

        if (player == null) {
            return;
        }
        player.playLast();
    }

    private void playNext() {
        if (System.currentTimeMillis() - lastClickTime <= AppConst.retryDelayMillis) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (player == null) {
            return;
        }
        player.playNext();
    }

    private void switchPlayMode() {
        if (player == null) {
            return;
        }
        // The mode cycles through PlayMode.switchNextMode. It is stored in the application object,
        // so later play lists built by startPlayback pick it up.
        PlayMode currentMode = BaseApplication.instance.getPlayMode();
        PlayMode nextMode = PlayMode.switchNextMode(currentMode);
        BaseApplication.instance.setPlayMode(nextMode);
        if (player != null) {
            player.setPlayMode(nextMode);
        }
        onPlayModeChanged(nextMode);
    }

    public void onPlayModeChanged(PlayMode playMode) {
        // A null mode falls back to the default before the icon and toast are chosen.
        if (playMode == null) {
            playMode = PlayMode.getDefault();
        }
        updatePlayModeIcon(playMode);
        switch (playMode) {
            case LOOP:
                StatisticsUtil.clickStatistics(this, "click_yinpin_liebiaoxunhuan", "点击宝宝听分享");
                Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
                break;
            case SHUFFLE:
                StatisticsUtil.clickStatistics(this, "click_yinpin_danquxunhuan", "点击宝宝听分享");
                Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                break;
            case SINGLE:
                StatisticsUtil.clickStatistics(this, "click_yinpin_suijixunhuan", "点击宝宝听分享");
                Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 刷新播放模式
     */
    public void refreshPlayMode() {
        // Updates only the icon, with no toast or analytics, so the screen opens showing the
        // stored mode silently.
        PlayMode playMode = BaseApplication.instance.getPlayMode();
        updatePlayModeIcon(playMode);
    }

    private void updatePlayModeIcon(PlayMode playMode) {
        // A null mode leaves whatever icon the layout set.
        if (playMode == null) {
            return;
        }
        switch (playMode) {
            case LOOP:
                binding.ivPlayMode.setImageResource(R.drawable.btn_mode_loop);
                break;
            case SHUFFLE:
                binding.ivPlayMode.setImageResource(R.drawable.btn_mode_random);
                break;
            case SINGLE:
                binding.ivPlayMode.setImageResource(R.drawable.btn_mode_single);
                break;
        }
    }

    /**
     * 睡眠定时弹窗
     */
    private void showSleepTimerDialog() {
        if (sleepDialog == null) {
            sleepDialog = new TimeSleepDialog();
            sleepDialog.setOnClickListener(new TimeSleepDialog.OnClickListener() {
                @Override
                public void select(int position) {
                    // The countdown is position * 15 * 60: position 2 gives 1800, and position 0
                    // gives 0. It is kept in a static field on BabyListenerFragment, which
                    // refreshSleepTime later reads.
                    BabyListenerFragment.countdown = position * 15 * 60;
                    BaseApplication.instance.setDownTimeType(position);
                    startSleepCountdown(position);
                }

                @Override
                public void cancel() {

                }
            });
        }
        sleepDialog.show(getSupportFragmentManager(), "showTimeDialog");
    }

    /**
     * 发送开始睡眠倒计时事件
     */
    private void startSleepCountdown(int position) {
        // Only posts the start event. The chosen position was already stored by the dialog
        // listener.
        EventBus.getDefault().post(new DownTimeMsg("start_to_sleep_down"));
    }

    private void startProgressTimer() {
        // Stopping first means repeated calls still leave a single timer and task running.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask();
        // No initial delay, then a progress update every 500 ms.
        progressTimer.schedule(progressTask, 0, 500);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // cancel stops future runs and purge drops cancelled tasks from the queue. The task's
            // cancelUpdater then clears the view references, so an update already posted to the UI
            // thread returns early.
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
        if (progressTask != null) {
            // 在progressTimerTask中持有外部类对象
            progressTask.cancel();
            progressTask.cancelUpdater();
            progressTask = null;
        }
    }

    /**
     * 绑定播放器
     */
    private void bindPlayer(PlaybackService playbackService) {
        // The service itself is the PlaybackControl. Registering as a listener starts the
        // callbacks, and unbindPlayer removes them.
        player = playbackService;
        player.addListener(this);
        if (musicAdapter != null) {
            musicAdapter.setPlayer(player);
        }
    }

    private void unbindPlayer() {
        if (player != null) {
            player.removeListener(this);
            player = null;
        }
    }

    /**
     * 歌曲播放准备好
     */
    @Override
    public void onSongPrepared(@Nullable XhmqSongEntity song) {
        if (isFinishing()) {
            return;
        }
        updateSongInfo(song);
    }

    /**
     * 歌曲切换
     */
    @Override
    public void onSongChanged(@Nullable XhmqSongEntity song) {
        if (isFinishing()) {
            return;
        }
        updateSongInfo(song);
    }

    /**
     * 歌曲播放结束
     */
    @Override
    public void onSongEnded(@Nullable XhmqSongEntity song) {
        if (isFinishing()) {
            return;
        }
        updateSongInfo(song);
    }

    /**
     * 播放状态发生变化
     */
    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (isFinishing()) {
            return;
        }
        // Keeps the disc rotation and progress polling in step with the playing state, and
        // refreshes the adapter's current row.
        updatePlayButton(isPlaying);
        if (musicAdapter != null) {
            musicAdapter.refreshCurrentItem();
        }
        if (isPlaying) {
            startRotation();
            startProgressTimer();
        } else {
            pauseRotation();
            stopProgressTimer();
        }
    }

    /**
     * 切换播放列表
     */
    @Override
    public void onSongSelected(XhmqSongEntity song) {
        if (isFinishing()) {
            return;
        }
        updateSongInfo(song);
    }

    /**
     * 暂停播放并弹出会员提示弹窗
     */
    @Override
    public void setupStatusBar() {
        // Refreshes the current row and stops the disc, then shows the membership tip dialog. The
        // dialog is created once and reused.
        if (musicAdapter != null) {
            musicAdapter.refreshCurrentItem();
        }
        pauseRotation();
        if (vipTipDialog == null) {
            vipTipDialog = new MusicVipTipDialog();
            vipTipDialog.setOnClickListener(new MusicVipTipDialog.OnClickListener() {
                @Override
                public void sure() {
                    // Opens the pay page without preselecting the yearly price.
                    openPayPage(false);
                }

                @Override
                public void cancel() {

                }
            });
        }
        vipTipDialog.show(getSupportFragmentManager(), "showMusicVipTipDialog");
    }

    private void openPayPage(boolean yearCharge) {
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_year_price", yearCharge);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBuffering(int what) {
        // Only the buffering start and end info codes of MediaPlayer are handled. Any other code
        // is ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                onBuffering();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                onBufferingEnd();
                break;
        }
    }

    private void onBuffering() {
        // The disc stops while the stream buffers and resumes in onBufferingEnd. The toasts are
        // skipped once the activity is finishing.
        pauseRotation();
        if (!isFinishing()) {
            Toast.makeText(this, "正在缓冲~", Toast.LENGTH_SHORT).show();
        }
    }

    private void onBufferingEnd() {
        startRotation();
        if (!isFinishing()) {
            Toast.makeText(this, "缓冲结束~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新定时时间
     */
    private void refreshSleepTime() {
        // Only a dialog currently on screen is refreshed with the shared countdown value.
        if (sleepDialog != null && sleepDialog.isVisible()) {
            sleepDialog.refreshTime(BabyListenerFragment.countdown);
        }
    }

    /**
     * 结束后恢复为不定时
     */
    private void recoverSleepTimer() {
        if (sleepDialog != null) {
            sleepDialog.recoverDownTime();
        }
    }

    @Override
    public void onDestroy() {
        // Posts the exit event, then unbinds from the service, then stops the progress timer and
        // the disc's rotation so no further updates reach the views.
        super.onDestroy();
        postBackEvent();
        initViewModel();
        stopProgressTimer();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * 发送退出播放页事件
     */
    private void postBackEvent() {
        // Tells other EventBus subscribers that the player screen is being left.
        EventBus.getDefault().post(new EventMsg("back_from_music_player"));
    }

    /**
     * TimerTask runs on the Timer's background thread, so it only posts the updater to the UI
     * thread, where views may be touched.
     */
    private class ProgressTimerTask extends TimerTask {
        ProgressUpdater progressUpdater = null;

        public ProgressTimerTask() {
            progressUpdater = new ProgressUpdater();
        }

        @Override
        public void run() {
            runOnUiThread(progressUpdater);
        }

        /**
         * Called from stopProgressTimer. Dropping the updater's view references stops any queued
         * run from touching the views.
         */
        public void cancelUpdater() {
            if (progressUpdater == null) {
                return;
            }
            progressUpdater.clearReferences();
            progressUpdater = null;
        }


    }

    /**
     * 刷新进度
     */
    private class ProgressUpdater implements Runnable {

        /**
         * Weak references, so a queued updater does not keep the views alive after the activity
         * goes.
         */
        WeakReference<TextView> elapsedTextRef;
        WeakReference<TextView> durationTextRef;
        WeakReference<SeekBar> seekBarRef;

        /**
         * 构造时赋值
         */
        public ProgressUpdater() {
            elapsedTextRef = new WeakReference<>(binding.tvElapsed);
            durationTextRef = new WeakReference<>(binding.tvDuration);
            seekBarRef = new WeakReference<>(binding.sbProgress);
        }

        @Override
        public void run() {
            if (elapsedTextRef == null || durationTextRef == null || seekBarRef == null) {
                return;
            }
            TextView elapsedView = elapsedTextRef.get();
            TextView durationView = durationTextRef.get();
            SeekBar seekBar = seekBarRef.get();
            if (player == null || elapsedView == null
                    || durationView == null || seekBar == null) {
                return;
            }
            // Updates when the duration text still reads "00:00", meaning not yet filled in, even
            // while paused, or whenever playing and the user is not dragging. For example, 83500
            // ms elapsed is passed to the formatter as 83 seconds.
            if ("00:00".equals(durationView.getText().toString()) ||
                    (player.isPlaying() && !seekBarTracking)) {
                int elapsed = player.getCurrentPosition();
                int duration = player.getDuration();
                String currentTime = StringFormatUtil.formatTimeSecond(elapsed / 1000);
                String totalTime = StringFormatUtil.formatTimeSecond(duration / 1000);
                elapsedView.setText(currentTime);
                durationView.setText(totalTime);
                // The bar's max and progress are in milliseconds, so onStopTrackingTouch hands
                // seekTo a millisecond position.
                seekBar.setMax(duration);
                seekBar.setProgress(elapsed);
            }
        }

        /**
         * After this call, run returns at its first null check.
         */
        public void clearReferences() {
            durationTextRef.clear();
            elapsedTextRef.clear();
            seekBarRef.clear();

            durationTextRef = null;
            elapsedTextRef = null;
            seekBarRef = null;
        }
    }

    private void handleEmptyLoad(int setId) {
        if (setId == 0) {
            return;
        }
    }
}
