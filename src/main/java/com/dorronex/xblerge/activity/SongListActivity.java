/*
 * Shows the songs of one set in a vertical list and lets the user play or download each one.
 * onCreate reads the launch extras, applies the header title, attaches a layout manager, then
 * either observes the view model's songs for the given set id or hands the group id to
 * onItemPositionChanged. Each non-empty list the view model delivers is written to the local song
 * table and bound to a fresh SongAdapter. Download-finished events from the event bus reach that
 * adapter by key. While showingSets is true, back navigation redraws the set list instead of
 * closing the screen.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.SetAdapter;
import com.dorronex.xblerge.adapter.SongAdapter;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.binding.ActivityListBinding;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.greendao.gen.XhmqSongEntityDao;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PlayHelper;
import com.dorronex.xblerge.viewmodel.SongListViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongListActivity extends BaseActivity<SongListViewModel, ActivityListBinding> {
    private String TAG = "SongListActivity";
    /**
     * Static, so all instances share it and it outlives this activity; it is replaced on every
     * non-empty delivery.
     */
    private static List<XhmqSongEntity> songList;
    private int groupId = -1;
    /**
     * -1 means no set id was supplied; loadSongs uses it to choose between the set path and the
     * group path.
     */
    private long setId = -1;
    private String title = "";
    private String fromPosition = "";
    private SongAdapter songAdapter;
    private SetAdapter setAdapter;
    private Gson gson = null;

    /**
     * True while a set's songs are shown after a tap in the set list; back navigation clears it
     * and redraws the set list instead of closing.
     */
    private boolean showingSets = false;
    private List<XhmqSetEntity> setList;
    private String itemName = "";
    private XhmqSongEntityDao songDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The steps must run in this order: the extras are read before the title is applied and
        // before loadSongs picks a path. Any exception in them closes the activity.
        try {
            setupStatusBar();
            initViewModel();
            initRecyclerView();
            loadSongs();
        } catch (Exception e) {
            finish();
        }
    }

    private void setupStatusBar() {
        gson = new Gson();
        // The DAO is fetched before the extras check, so saveSongs has it even when the activity
        // starts without extras.
        songDao = DBHelper.getInstance().getSession().getXhmqSongEntityDao();

        // Without extras every field keeps its default: an empty title means no header, and setId
        // -1 sends loadSongs down the group path.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        groupId = bundle.getInt("groupid", -1);
        fromPosition = bundle.getString("from_position");
        // The set id is read as an int and widened into the long field, with -1 when the key is
        // missing.
        setId = bundle.getInt("setid", -1);
        itemName = bundle.getString("itemname");
    }

    private void initViewModel() {
        // A null or empty title skips both the title and the back-button header.
        if (title != null && !"".equals(title)) {
            setTitle(title);
            addHeaderLayout(R.layout.button_back);
        }
    }

    private void initRecyclerView() {
        // Returns quietly when there is no binding or list view; showSongs and showSetList make
        // the same check later.
        if (binding == null || binding.recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    private void loadSongs() {
        // Example: extras with setid 12 lead to observeSongs("12", itemName); with no setid the -1
        // default passes groupId to onItemPositionChanged.
        if (setId != -1) {
            observeSongs(String.valueOf(setId), itemName);
        } else {
            onItemPositionChanged(groupId);
        }
    }

    /**
     * Observes the song LiveData for one set key, bound to this activity's lifecycle, and records
     * one album click for the same key. Each call registers a new observer on whatever fetchSongs
     * returns.
     */
    private void observeSongs(final String groupKey, String itemName) {
        viewModel.fetchSongs(groupKey, itemName).observe(this, new Observer<List<XhmqSongEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSongEntity> songs) {
                // A null or empty result shows the error state and leaves the stored list and the
                // current adapter unchanged.
                if (songs == null || songs.size() == 0) {
                    showError();
                    return;
                }
                showContent();
                // The list is stored, then saved, then shown, so the database and the adapter get
                // the same list.
                songList = songs;
                saveSongs(groupKey, songList);
                showSongs(songList);
            }
        });

        countAlbumClick(groupKey);
    }

    /**
     * Writes each song with greenDAO's insertOrReplace, so a row with the same key is overwritten
     * rather than duplicated. An exception is logged and ends the loop, and songs written before
     * it stay saved.
     */
    private void saveSongs(String s, List<XhmqSongEntity> songs) {
        try {
            for(XhmqSongEntity song : songs) {
                song.setParid(song.getParid());
                songDao.insertOrReplace(song);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "compareRemoteSongData error " + e.getMessage());
        }

    }

    /**
     * Builds a new SongAdapter on every delivery rather than updating the old one, so
     * refreshDownloadState always reaches the adapter on screen. The click callbacks capture this
     * songs list, so their indexes refer to it.
     */
    private void showSongs(final List<XhmqSongEntity> songs) {
        if (songs == null || songs.size() < 1 || binding == null || binding.recyclerView == null) {
            return;
        }

        try {
            binding.recyclerView.removeAllViews();
            songAdapter = new SongAdapter(this, 2, songs);
            binding.recyclerView.setAdapter(songAdapter);
            binding.recyclerView.setHasFixedSize(true);
            songAdapter.setOnItemClickListener(new SongAdapter.OnSongItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // The origin tag reaches the player through a static field before playback
                    // starts; an empty tag leaves any earlier value there.
                    if (fromPosition != null && !"".equals(fromPosition)) {
                        PlayVodActivity.sourcePosition = fromPosition;
                    }
                    PlayHelper.PlayCondition(SongListActivity.this, (ArrayList) songs, index);
                }

                @Override
                public void onItemCheck(int index) {
                }

                @Override
                public void onItemUncheck(int index) {
                }

                @Override
                public void onItemDownload(int mPosition) {
                    DownloadManager2 downloadManager = DownLoadService.getDownloadManager();
                    // If no download manager exists yet, the tap is ignored without a message.
                    if(downloadManager == null) {
                        return;
                    }
                    int result;
                    XhmqSongEntity mCourseTrackInfo = songs.get(mPosition);
                    if(mCourseTrackInfo == null) {
                        return;
                    }
                    // The result picks the branch. With 0 the song is added only when the manager
                    // holds no info for its key, otherwise just a "downloading" toast appears.
                    // With 1 it is added directly. With -1 only a "finished" toast appears, and
                    // any other value does nothing.
                    result = downloadManager.canDownload(DownloadUtils.getKeyFromSong(mCourseTrackInfo), mCourseTrackInfo.getTitle(), null);
                    if (result == 0) {
                        if(downloadManager.getDownloadInfo(DownloadUtils.getKeyFromSong(mCourseTrackInfo)) != null) {
                            Toast.makeText(SongListActivity.this,
                                    "正在下载哦，请耐心等待……", Toast.LENGTH_SHORT).show();
                        } else {
                            // Integer.parseInt throws NumberFormatException when parid is not a
                            // decimal integer.
                            downloadManager.addDownload(DownloadUtils.getKeyFromSong(mCourseTrackInfo),
                                    mCourseTrackInfo.getUrl(), mCourseTrackInfo.getTitle(), mCourseTrackInfo.getImg(), Integer.parseInt(mCourseTrackInfo.getParid()));
                            Toast.makeText(SongListActivity.this,
                                    "已经开始下载了哦，请耐心等待……", Toast.LENGTH_SHORT).show();
                        }
                        // The "start" payload asks RecyclerView for a partial rebind of that one
                        // row.
                        songAdapter.notifyItemChanged(mPosition, "start");
                    } else if (result == -1) {
                        Toast.makeText(SongListActivity.this,
                                "已经下载完成,可以免流量观看啦！", Toast.LENGTH_SHORT).show();
                    } else if (result == 1) {
                        downloadManager.addDownload(DownloadUtils.getKeyFromSong(mCourseTrackInfo),
                                mCourseTrackInfo.getUrl(), mCourseTrackInfo.getTitle(), mCourseTrackInfo.getImg(), Integer.parseInt(mCourseTrackInfo.getParid()));
                        Toast.makeText(SongListActivity.this,
                                "已经开始下载了哦，请耐心等待……", Toast.LENGTH_SHORT).show();
                        songAdapter.notifyItemChanged(mPosition, "start");
                    }
                }

            });

        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg paramEventMsg) {
        // EventBus calls this on the main thread, so the adapter can be touched directly; the base
        // class sees the event first.
        super.dispatchEventMsg(paramEventMsg);
        if (paramEventMsg == null)
            return;

        String eventName = paramEventMsg.getEventName();
        // Only download_success is handled, and its message is cast to the String download key;
        // other event names are ignored.
        switch (eventName) {
            case "download_success" :
                refreshDownloadState((String)paramEventMsg.getEventMessage());
                break;
        }
    }

    private void refreshDownloadState(String key) {
        // Before any song list has been shown songAdapter is null, so the event is dropped.
        if (songAdapter != null) {
            songAdapter.markDownloadSuccess(key);
        }
    }

    /**
     * Sends one click count for the key and only logs the callback text or the failure; nothing on
     * screen changes.
     */
    private void countAlbumClick(String parid) {
        viewModel.addAlbumClickCount(parid).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String callBackJs) {
                if (callBackJs != null) {
                    LogUtil.e(TAG, "addAlbumClickCount onCallBack js ->" + callBackJs);
                } else {
                    LogUtil.e(TAG, "add error");
                }
            }
        });
    }
    /**
     * Swaps the list's adapter for set entries; tapping one loads that set's songs in place and
     * sets showingSets so back returns here. A null or empty list returns early and keeps the
     * current adapter.
     */
    private void showSetList(final List<XhmqSetEntity> setList) {
        try {
            if (setList == null || setList.size() < 1 || binding == null || binding.recyclerView == null) {
                return;
            }
            binding.recyclerView.removeAllViews();
            setAdapter = new SetAdapter(this, setList);
            binding.recyclerView.setAdapter(setAdapter);
            binding.recyclerView.setHasFixedSize(true);
            setAdapter.setOnItemClickListener(new SetAdapter.OnSetItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    XhmqSetEntity vodInfo = setList.get(index);
                    // Entries without an id are ignored; the id string becomes the group key for
                    // observeSongs.
                    if (vodInfo == null || vodInfo.getId() == null) {
                        return;
                    }
                    showingSets = true;
                    observeSongs(vodInfo.getId(), itemName);
                }
            });

        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (showingSets) {
            // go back from a set's songs to the set list
            showingSets = false;
            showSetList(setList);
        } else {
            finish();
        }
    }

    @Override
    protected void onToolbarLeftClick(View view) {
        if (showingSets) {
            // go back from a set's songs to the set list
            showingSets = false;
            showSetList(setList);
        } else {
            // From API 21 finishing runs any return transition; older versions fall back to the
            // normal back handling.
            if (Build.VERSION.SDK_INT >= 21)
                finishAfterTransition();
            else
                onBackPressed();
        }
    }
    private void onItemPositionChanged(int index) {

    }

}
