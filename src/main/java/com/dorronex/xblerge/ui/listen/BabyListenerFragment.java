/*
 * Drives a listening page that shows grouped audio sets and a mini player bar for the shared
 * playback service. After the view is created the fragment binds to PlaybackService and, once
 * connected, registers itself as a playback listener so the bar mirrors the current song. When
 * both the activity is ready and the page is visible, it observes the view model's group list: the
 * first group fills up to six header image slots, and the rest are flattened into a two-column
 * grid of group headers and their sets. A sleep countdown ticks once a second on a Timer, hops to
 * the UI thread, posts refresh events through EventBus and pauses playback when it runs out.
 */
package com.dorronex.xblerge.ui.listen;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.adapter.mvvmadapter.BabyListenerAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.bean.XhmqBBTAndXGroupSetListInfo;
import com.dorronex.xblerge.binding.FragmentBabyListenBinding;
import com.dorronex.xblerge.binding.HeadBabyListenBinding;
import com.dorronex.xblerge.event.DownTimeMsg;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.PlayList;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.player.PlaybackControl;
import com.dorronex.xblerge.player.PlaybackService;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.view.DefaultGridLayoutManager;
import com.dorronex.xblerge.viewmodel.ListenerViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the base class's binding and viewModel, and serves as the click handler for both layouts
 * and as the listener for playback events.
 */
public class BabyListenerFragment extends BaseFragment<ListenerViewModel, FragmentBabyListenBinding>
        implements View.OnClickListener,
        PlaybackControl.PlaybackListener{

    /**
     * Stays true until the first non-empty group list arrives, so loadData starts observing only
     * once, not on every later visibility change.
     */
    private boolean loading = true;
    /**
     * Holds the view model's group list; index 0 is the group behind the header slots used by
     * showFirstGroup and playSubAt.
     */
    private List<XhmqBBTAndXGroupSetListInfo> groupList;
    /**
     * True from onActivityCreated to onDestroy; loadData checks it because the recycler view and
     * adapter are only built in onActivityCreated.
     */
    private boolean isActivityReady;
    
    private HeadBabyListenBinding headBinding;
    /**
     * Shared by playNext and playPrevious, so a tap on either one blocks both buttons for the
     * delay.
     */
    private long lastClickTime = 0;
    private BabyListenerAdapter adapter;
    
    /**
     * Set by attachPlayer once the service connects and cleared by detachPlayer; every control and
     * listener path checks it for null because binding is asynchronous.
     */
    private PlaybackControl player;
    private PlaybackService playbackService;
    /**
     * Lets unregisterEventBus call unbindService only after a matching bindService.
     */
    private boolean isServiceBound;

    private Activity hostActivity;
    /**
     * Remaining sleep time in one-second ticks; static, so every instance of the fragment shares
     * it, and endCountdown resets it to 0.
     */
    public static int countdown;
    /**
     * startTimer replaces this with a new Timer each time, because a cancelled java.util.Timer
     * cannot schedule tasks again.
     */
    private Timer timer = new Timer();
    private CountdownTask countdownTask;
    /**
     * One message instance is reused for every per-second refresh post instead of allocating a new
     * one per tick.
     */
    private DownTimeMsg refreshMsg = new DownTimeMsg("refresh_time");

    /**
     * Fallback cover image used by updateSongInfo when the playing song has no image of its own.
     */
    private String currentImage ="";
    private String currentTitle ="";
    /**
     * Last play record with a nonzero set id; togglePlayPause replays it when the player has
     * nothing current to play.
     */
    private RecordEntity lastRecord;

    /**
     * Runs on the Timer's background thread and only forwards each tick to the UI thread; if the
     * fragment is detached, getActivity is null and that tick is skipped without decrementing.
     */
    private class CountdownTask extends TimerTask {
        TickRunnable tick = null;

        public CountdownTask() {
            tick = new TickRunnable();
        }

        @Override
        public void run() {
            // Reading getActivity on each run matters because the fragment can be detached while
            // the timer is still running.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(tick);
            }
        }

        public void release() {
            if (tick != null) {
                tick.release();
                tick = null;
            }
        }
    }

    /**
     * Runs on the main thread once a second. With countdown = 3 and the first tick at delay 0,
     * ticks give 2, 1, 0 (each posting a refresh) and the fourth tick gives -1, which pauses and
     * ends the countdown about 3 seconds after the start.
     */
    private class TickRunnable implements Runnable {
        public TickRunnable() {
        }

        @Override
        public void run() {
            // A down-time type of 0 means no sleep timer is active (endCountdown sets it), so
            // ticks do nothing and leave countdown unchanged.
            if (BaseApplication.instance.getDownTimeType() == 0) {
                return;
            }
            countdown--;
            if (countdown >= 0) {
                //界面上的倒计时时间刷新
                postRefresh();
            } else {
                //睡眠结束
                pauseIfPlaying();
                // Resets countdown and the type before stopTimer, so any tick already queued on
                // the UI thread sees type 0 and returns early.
                endCountdown();
                stopTimer();
            }
        }

        public void release() {
        }
    }

    /**
     * Connects the bound PlaybackService to this fragment; the binder is cast to
     * PlaybackService.PlaybackBinder, so only that service's binder may arrive here.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playbackService = ((PlaybackService.PlaybackBinder)service).getService();
            attachPlayer(playbackService);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the service before detachPlayer keeps both references consistent when the
            // service process goes away unexpectedly.
            playbackService = null;
            detachPlayer();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baby_listen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the fragment is hosted by any activity other
        // than MainActivity; the stored reference is later used for the network check.
        hostActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(getActivity(), "baobaoting");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(getActivity(), "baobaoting");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadClickListener();
        setupRecyclerView();
        // Clears any countdown state at start-up and posts "time_end" so other views stop showing
        // a countdown.
        endCountdown();
        isActivityReady = true;
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        isActivityReady = false;
        // Stops the timer so its background thread does not keep posting ticks after the fragment
        // is gone.
        stopTimer();
        
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding the service here pairs with unbinding in onDestroyView, tying the player
        // connection to the view's lifetime.
        registerEventBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Unbinds the service and detaches the listener before the view is destroyed, so later
        // callbacks do not reach a dead binding.
        unregisterEventBus();
    }

    //结束睡眠
    private void endCountdown() {
        countdown = 0;
        BaseApplication.instance.setDownTimeType(0);
        
        EventBus.getDefault().post(new DownTimeMsg("time_end"));
    }

    private void handleSleepTimer(int minutes) {
        if (minutes == 0){
            BaseApplication.instance.setDownTimeType(minutes);
            
            stopTimer();
        } else{
            
            startTimer();
        }
    }
    
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        countdownTask = new CountdownTask();
        timer.schedule(countdownTask, 0, 1000);
    }

    private void setHeadClickListener() {
        if(binding == null) return;
        binding.setClick(this);
    }

    public void registerEventBus() {
        Activity activity = getActivity();
        if (activity == null) return;
        
        Intent intent = new Intent(activity, PlaybackService.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection callback arrives later, so
        // player stays null right after this call.
        activity.bindService(intent, serviceConnection, Activity.BIND_AUTO_CREATE); // bind service to activity
        isServiceBound = true;
    }

    public void unregisterEventBus() {
        Activity activity = getActivity();
        if (activity == null) return;
        
        if (isServiceBound) {
            activity.unbindService(serviceConnection); // unbind service from activity
            isServiceBound = false;
        }
        // Detaches explicitly because Android does not call onServiceDisconnected on a normal
        // unbind, which would otherwise leave this fragment registered as a listener.
        detachPlayer();
    }

    /**
     * A PlaybackService is assigned to the PlaybackControl field, so the service itself acts as
     * the control and its listener list includes this fragment.
     */
    public void attachPlayer(PlaybackService player) {
        this.player = player;
        this.player.addListener(this);
    }

    public void detachPlayer() {
        if (player == null) return;
        
        player.removeListener(this);
        player = null;
    }

    @Override
    protected void loadData() {
        // Needs the activity set up, the page visible, and no data loaded yet; any missing
        // condition makes this call a no-op.
        if(!isActivityReady || !userVisible) return;
        if(!loading) return;
        
        // Posting through the recycler view delays the observation by 100 ms and runs it on the UI
        // thread after pending layout work.
        binding.recyclerView.postDelayed(() -> observeGroupData(), 100L);
    }

    private void setupRecyclerView() {
        // Two columns; group header items and set items share this grid.
        DefaultGridLayoutManager layoutManager = new DefaultGridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new BabyListenerAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BabyListenerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(XhmqSetEntity set, int position) {
                // Grid taps open the set with fromPosition 0, while header slot taps use 1.
                playSet(set, 0);
            }
        });

        // Inflated with no parent and handed to the recycler view; its image slots route clicks to
        // onClick.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_baby_listen_layout, null, false);
        headBinding.setClick(this);
        binding.recyclerView.a(headBinding.getRoot());
    }

    /**
     * Opens the music player screen for a set; the id is parsed with Integer.parseInt, so a
     * non-numeric id throws NumberFormatException. play_position is always 0, so the set starts
     * from its first song.
     */
    private void playSet(XhmqSetEntity set,int fromPosition){
        currentImage = set.getImg();
        Activity activity = getActivity();
        if(activity == null) return;

        if(set!=null&&set.getId()!=null){
            Intent intent = new Intent(activity, PlayMusicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("play_set_id",Integer.parseInt(set.getId()));
            bundle.putString("play_set_image",set.getImg());
            bundle.putString("itemnam", set.getItemname());
            bundle.putInt("play_position",0);
            bundle.putInt("from_position",fromPosition);
            intent.putExtras(bundle);
            intent.putExtra("xmhqsetentity",set);
            activity.startActivity(intent);
        }else{
            Toast.makeText(getActivity(), "正在加载，请稍后`", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Fills the six header slots from a group's sets. For example, with 4 sets, slots one to four
     * are shown and loaded and slots five and six are hidden; any sets past the sixth are ignored.
     */
    private void showSongs(List<XhmqSetEntity> songs) {
        if(songs == null) return;
        int numberOfSongs = songs.size();

        updateHeader();

        updateItemVisibility(numberOfSongs);

        if (numberOfSongs >= 1) {
            loadImage(songs.get(0).getImg(), headBinding.ivContentOne);
        }
        if (numberOfSongs >= 2) {
            loadImage(songs.get(1).getImg(), headBinding.ivContentTwo);
        }
        if (numberOfSongs >= 3) {
            loadImage(songs.get(2).getImg(), headBinding.ivContentThree);
        }
        if (numberOfSongs >= 4) {
            loadImage(songs.get(3).getImg(), headBinding.ivContentFour);
        }
        if (numberOfSongs >= 5) {
            loadImage(songs.get(4).getImg(), headBinding.ivContentFive);
        }
        if (numberOfSongs >= 6) {
            loadImage(songs.get(5).getImg(), headBinding.ivContentSix);
        }
    }

    private void updateHeader (){
        XhmqBBTAndXGroupSetListInfo firstGroup = viewModel.getFirstItem();
        // An empty or missing title keeps whatever text the header already shows.
        if (firstGroup == null||firstGroup.getTitle() == null ||firstGroup.getTitle().equals("")) return;
        headBinding.tvGroupTitle.setText(firstGroup.getTitle());
    }

    private void loadImage(String imageUrl, ImageView imageView) {
        Activity activity = getActivity();
        // Skips the load once the host activity is finishing or the fragment is detached, because
        // Glide.with(this) needs a live fragment.
        if (activity == null || activity.isFinishing() || !isAdded()) return;
        
        RequestOptions options = new RequestOptions().centerCrop();
        
        Glide.with(this)
                .load(imageUrl)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(imageView);
    }

    private void updateItemVisibility(int numberOfSongs) {
        headBinding.ivContentOne.setVisibility(numberOfSongs >= 1 ? View.VISIBLE : View.GONE);
        headBinding.ivContentTwo.setVisibility(numberOfSongs >= 2 ? View.VISIBLE : View.GONE);
        headBinding.ivContentThree.setVisibility(numberOfSongs >= 3 ? View.VISIBLE : View.GONE);
        headBinding.ivContentFour.setVisibility(numberOfSongs >= 4 ? View.VISIBLE : View.GONE);
        headBinding.ivContentFive.setVisibility(numberOfSongs >= 5 ? View.VISIBLE : View.GONE);
        headBinding.ivContentSix.setVisibility(numberOfSongs >= 6 ? View.VISIBLE : View.GONE);

    }

    /**
     * Each call adds a new observer with the fragment as lifecycle owner, so updates stop once the
     * fragment is destroyed.
     */
    private void observeGroupData() {
        viewModel.loadBabyListeners().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object list) {
                handleGroups((List<XhmqBBTAndXGroupSetListInfo>)list);
            }

            public void handleGroups(@Nullable List<XhmqBBTAndXGroupSetListInfo> list) {
                // An empty or null result shows the error state and leaves loading true, so a
                // retry or the next loadData tries again.
                if (list == null || list.size() == 0) {
                    showError();
                    return;
                }
                groupList = list;
                loading = false;
                showContent();
                // showFirstGroup sets the bar title and cover from the first set, then
                // observeRecord may replace them with the last played record, so this order
                // decides which one is shown.
                showFirstGroup();
                observeRecord();
                populateAdapter();
            }
        });
    }

    /**
     * Assumes groupList is non-empty, which handleGroups checks before calling it.
     */
    private void showFirstGroup() {
        XhmqBBTAndXGroupSetListInfo firstRow = groupList.get(0);
        List<XhmqSetEntity> subs = firstRow.getSubs();
        if (subs != null) {
            showSongs(subs);
        }
        if (subs == null || subs.size() == 0) return;

        XhmqSetEntity entity = subs.get(0);
        currentImage = entity.getImg();
        currentTitle = entity.getTitle();
        // Fills the mini player bar from the first set until a record or a playing song replaces
        // it.
        playSound(currentTitle);
        Glide.with(this).load(currentImage).into(binding.ivMusicCover);
    }
    /**
     * Flattens every group after the first into the adapter. For groups A with sets a1, a2 and B
     * with set b1, the items become A-header, a1, a2, B-header, b1, with item_type 1 for headers
     * and 0 for sets.
     */
    private void populateAdapter() {
        List<XhmqBBTAndXGroupSetListInfo> restOfGroups = viewModel.getRestItems();

        ArrayList<XhmqSetEntity> items = new ArrayList<>();
        adapter.addItems(items);

        if (restOfGroups == null || restOfGroups.size() == 0) return;

        for (XhmqBBTAndXGroupSetListInfo group : restOfGroups) {
            // Groups with no id are skipped entirely, because the id is needed both as the
            // header's parid and for Integer.parseInt below.
            if (group ==null || group.getId() == null) continue;
            
            XhmqSetEntity groupEntity = new XhmqSetEntity();
            groupEntity.setTitle(group.getTitle());
            // The header entity carries the group id in parid, which the adapter can match when
            // rearrangeAfterItem later inserts that group's sets.
            groupEntity.setParid(group.getId());
            groupEntity.setImg(group.getImg());
            groupEntity.setItem_type(1);
            adapter.addItem(groupEntity);
            
            for(int i=0;i<group.getSubs().size();i++){
                XhmqSetEntity entity = group.getSubs().get(i);
                entity.setItem_type(0);
                adapter.addItem(entity);
            }
            
            // Passes the group's sets to the view model keyed by the numeric group id.
            viewModel.onGroupDataReceived(Integer.parseInt(group.getId()), group.getSubs());
        }
        try {
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            //do nothing
        }
    }
    
    @Override
    protected void onRetry() {
        // Starts a new observation of the group data; loadData's loading flag is not needed
        // because the user asked to retry.
        observeGroupData();
    }
    
    @Override
    public void onClick(View view) {
        // The six header slots map to indices 0 to 5 of the first group's sets; the other ids
        // control the mini player bar.
        switch (view.getId()){
            case R.id.iv_content_one:
                playSubAt(0);
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_1" ,"点击宝宝听");
                break;
            case R.id.iv_content_two:
                playSubAt(1);
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_2" ,"点击宝宝听");
                break;
            case R.id.iv_content_three:
                playSubAt(2);
                StatisticsUtil.clickStatistics(getActivity(),"click_baobaoting_3" ,"点击宝宝听");
                break;
            case R.id.iv_content_four:
                playSubAt(3);
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_4" ,"点击宝宝听");
                break;
            case R.id.iv_content_five:
                playSubAt(4);
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_5" ,"点击宝宝听");
                break;
            case R.id.iv_content_six:
                playSubAt(5);
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_6" ,"点击宝宝听");
                break;
            case R.id.rl_music_control:
                playCurrentSong();
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_neirong" ,"点击宝宝听");
                break;
            case R.id.iv_music_prev:
                playPrevious();
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_shangyishou" ,"点击宝宝听上一首");
                break;
            case R.id.iv_music_next:
                playNext();
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_xiayishou" ,"点击宝宝听下一首");
                break;
            case R.id.iv_music_play:
                togglePlayPause();
                StatisticsUtil.clickStatistics(getActivity() ,"click_baobaoting_bofang" ,"点击宝宝听播放");
                break;
            default:
                break;
        }

    }
    /**
     * Opens the player screen at the service's current song, using its parent set id and the
     * player's playing index rather than the set's first song.
     */
    private void playCurrentSong() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (player == null) {
            Toast.makeText(activity, "当前暂无播放内容`", Toast.LENGTH_SHORT).show();
            return;
        }

        XhmqSongEntity song = player.getCurrentSong();
        // A song without an id counts as nothing playing, same as a missing player.
        if (song == null || song.getId() == null) {
            Toast.makeText(activity, "当前暂无播放内容`", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(activity, PlayMusicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("play_set_id", Integer.parseInt(song.getParid()));
        bundle.putString("play_set_image", song.getImg());
        bundle.putInt("play_position", player.getPlayingIndex());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
    private void playNext() {
        // ignore taps that come too quickly after the previous one
        if ((System.currentTimeMillis() - lastClickTime) <= AppConst.retryDelayMillis){
            return;
        }
        lastClickTime = System.currentTimeMillis();
        
        if (player == null) {
            return;
        }
        player.playNext();
    }
    
    private void playPrevious() {
        if ((System.currentTimeMillis() - lastClickTime) <= AppConst.retryDelayMillis){
            return;
        }
        lastClickTime = System.currentTimeMillis();
        
        if (player == null) {
            return;
        }
        player.playLast();
    }
    
    private void togglePlayPause() {
        if (player == null) {
            return;
        }
        
        // When paused, playCurrent is tried first; only if it reports nothing to play and a last
        // record exists does the record's set get fetched and played.
        if (player.isPlaying()) {
            player.pause();
        } else if (!player.playCurrent() && lastRecord != null) {
            playLastRecord();
        }
    }

    /** With no song in the player (after a restart), plays the last record's set from its song. */
    private void playLastRecord() {
        // Copies the field so a record arriving during the request does not change which song is
        // searched for.
        final RecordEntity record = lastRecord;
        XhmqRequests.fetchSetSongListAlt("1", record.getItemname(), String.valueOf(record.getSetID()), new XhmqRequests.SongListCallback() {
            @Override
            public void onSuccess(List<XhmqSongEntity> items) {
                int index = 0;
                // Keeps the last index whose id matches the record, defaulting to 0. For ids x, y,
                // z and record id y, index becomes 1; with no match, playback starts at the first
                // song.
                for (int i = 0; i < items.size(); i++) {
                    index = record.getRecordId().equals(items.get(i).getId()) ? i : index;
                }
                PlayList playList = new PlayList(items);
                // Applies the app-wide play mode so the rebuilt list follows the user's current
                // mode.
                playList.setPlayMode(BaseApplication.instance.getPlayMode());
                player.playListAt(playList, index);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
    
    private void pauseIfPlaying() {
        if (player == null) {
            return;
        }
        
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * If the service is not yet connected, the bar is hidden and the last record is not observed
     * on this pass.
     */
    private void observeRecord() {
        if (player == null) {
            hideMiniPlayer();
            return;
        }

        viewModel.loadLastRecord().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object entity) {
               handleRecord((RecordEntity) entity);
            }

            public void handleRecord(@Nullable RecordEntity entity) {
                // Records without a song id are ignored, so the bar keeps the first group's set.
                if (entity == null || entity.getRecordId() == null) {
                    return;
                }

                ignoreZeroPosition(entity);
            }
        });
    }

    private void hideMiniPlayer() {
        // Only changes visibility when needed, and does nothing once the view binding is gone.
        if (binding == null) return;
        
        if (binding.rlMusicControl.getVisibility() != View.GONE) {
            binding.rlMusicControl.setVisibility(View.GONE);
        }
    }    

    private void playSubAt(int position) {
        // Checks the network first, so offline taps show a toast instead of opening the player.
        if(!CheckNet.checkNetCanPlay(hostActivity)){
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        List<XhmqSetEntity> subs = groupList.get(0).getSubs();
        if(subs == null) return;

        // A slot index at or past the number of sets means the slot has no data, e.g. slot index 4
        // with 4 sets.
        if(position > subs.size() || position == subs.size()) {
            Toast.makeText(getActivity(), "该位置没有数据", Toast.LENGTH_SHORT).show();
            return;
        }

        if(subs != null && position < subs.size()) {
            XhmqSetEntity entity = subs.get(position);
            if(entity == null || entity.getId() == null) return;

            playSet(entity, 1);
        }
    }

    private void updateGroupSubs(int groupId, List<XhmqSetEntity> subs) {
        if (adapter == null || subs == null || subs.size() == 0) return;
        
        // Lets the adapter place this group's sets after its header item, identified by the group
        // id.
        adapter.rearrangeAfterItem(groupId, subs);
    }
    
    @Override
    public void dispatchEventMsg(EventMsg msg) {
        if(msg == null) return;
        
        // The base class handles the message first, then this fragment reacts to the events it
        // cares about.
        super.dispatchEventMsg(msg);
        
        switch (msg.getEventName()) {
            case "get_group_data_success":
                if (msg.getEventMessage() == null) break;
                // This event carries an Integer group id, and the group's sets are then read from
                // AppConst rather than from the message.
                int groupId = (Integer) msg.getEventMessage();
                List<XhmqSetEntity> subs = AppConst.getXhmqSets(groupId);
                updateGroupSubs(groupId, subs);
                break;
            case "exit_account":
                onExitAccount();
                break;
            case "enter_to_play_vod_activity":
                pauseIfPlaying();
                break;
            case "start_to_sleep_down":
                // The payload must be an Integer; 0 cancels the timer, and any other value starts
                // the per-second timer without setting countdown here.
                int countdownTime = (Integer) msg.getEventMessage();
                handleSleepTimer(countdownTime);
                break;
            case "back_from_music_player":
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; "start_to_sleep_down" restarts the timer from scratch, and
     * "time_end", which endCountdown also posts, needs no work here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchDownTimeMsg(DownTimeMsg msg) {
        if(msg == null) return;

        switch (msg.getEventName()) {
            case "start_to_sleep_down":
                startTimer();
                break;
            case "time_end":
                break;
        }
    }
    
    private void onExitAccount() {
        // Pauses only when a song is playing and theRightOfVideo returns 1 for it; everything else
        // keeps playing after the account exits.
        if (player == null || !player.isPlaying()) return;
        if (player.getCurrentSong() == null) return;
        if (AccountUtil.theRightOfVideo(player.getCurrentSong()) != 1) return;

        player.pause();
    }

    /**
     * All song callbacks lead to updateSongInfo, so the bar shows the same thing whichever event
     * comes first.
     */
    @Override
    public void onSongPrepared(@Nullable XhmqSongEntity song) {
        updateSongInfo(song);
    }

    @Override
    public void onSongChanged(@Nullable XhmqSongEntity song) {
        updateSongInfo(song);
    }

    @Override
    public void onSongEnded(@Nullable XhmqSongEntity song) {
        updateSongInfo(song);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Skips icon and animation updates while the bar is hidden.
        if (binding == null || binding.rlMusicControl.getVisibility() == View.GONE) return;
        
        updatePlayIcon(isPlaying);
        
        if (isPlaying) {
            // The playing animation shows only while playback is active and is stopped and hidden
            // when it pauses.
            showLoading();
        } else {
            stopLoadingAnimation();
        }
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onSongSelected(XhmqSongEntity song) {
        updateSongInfo(song);
    }

    @Override
    public void setupStatusBar() {
        // Shows the VIP notice only while this page is visible to the user.
        if (!userVisible) return;
        
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        
        Toast.makeText(activity, "播放当前音频需要vip哦~", Toast.LENGTH_SHORT).show();
    }

    private void updatePlayIcon(boolean isPlaying) {
        binding.ivMusicPlay.setImageResource(
                isPlaying ? R.drawable.btn_listen_music_stop : R.drawable.btn_listen_music_play);
    }
    
    @Override
    public void showLoading() {
        if (binding == null || binding.ivMusicPlaying == null) return;
        
        if (binding.ivMusicPlaying.getVisibility() != View.VISIBLE) {
            binding.ivMusicPlaying.setVisibility(View.VISIBLE);
        }
        
        // The cast requires the image view to hold an animation drawable; any other drawable
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivMusicPlaying.getDrawable();
        
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }
    
    public void stopLoadingAnimation() {
        if (binding == null || binding.ivMusicPlaying == null) return;
        
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivMusicPlaying.getDrawable();
        // Stopping before hiding resets the animation so it restarts cleanly from showLoading.
        animationDrawable.stop();
        
        if (binding.ivMusicPlaying.getVisibility() != View.GONE) {
            binding.ivMusicPlaying.setVisibility(View.GONE);
        }
    }

    public void updateSongInfo(@Nullable XhmqSongEntity song) {
        // Without a connected player or a song, the bar is hidden instead of showing stale data.
        if (player == null || song == null) {
            hideMiniPlayer();
            return;
        }

        if(!isAdded()){
            return;
        }

        playSound(song.getTitle());
        String img = song.getImg();
        // Falls back to currentImage, the last set cover chosen on this page, when the song has no
        // image.
        String imagnail = TextUtils.isEmpty(img)?currentImage:img;
        Glide.with(this).load(imagnail).into(binding.ivMusicCover);
        // Only the playing state is applied here; the paused icon is left to onPlayingChanged.
        if (player.isPlaying()) {
            showLoading();
            binding.ivMusicPlay.setImageResource(R.drawable.btn_music_stop);
        }
    }

    private void playSound(String title){
        // Sets the bar title; does nothing once the view binding is gone.
        if(binding == null) return;
        
        binding.tvMusicTitle.setText(title);
    }

    private void postRefresh(){
        EventBus.getDefault().post(refreshMsg);
    }

    private void stopTimer() {
        // Cancel then purge drops queued tasks from the old timer; nulling it lets startTimer
        // create a new one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (countdownTask != null) {
            // Cancelling the task as well stops any run already scheduled on a timer that was
            // replaced.
            countdownTask.cancel();
            countdownTask.release();
            countdownTask = null;
        }
    }

    /**
     * Treats a set id of 0 as no usable record, leaving lastRecord and the bar unchanged.
     */
    private void ignoreZeroPosition(RecordEntity record) {
        if (record.getSetID() == 0) {
            return;
        }
        // Stored even when the record has no song name, so togglePlayPause can still replay its
        // set.
        lastRecord = record;
        // The default record names no song, so the bar keeps the first group's set.
        if (record.getVideoname() != null) {
            playSound(record.getVideoname());
            Glide.with(this).load(record.getImage()).into(binding.ivMusicCover);
        }
    }
}
