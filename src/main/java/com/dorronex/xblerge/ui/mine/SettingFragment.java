/*
 * Shows one of three lists, picked by the "type" argument: play history, favorites or downloads.
 * onCreate reads the type and gets the download manager. onActivityCreated then hands the type to
 * the view model, builds the list and its adapter, and loads. loadData skips loads that come
 * before setup, while the page is hidden, or within 1000 ms of the last one, and then observes the
 * view model's LiveData for that type. EventBus messages drive edit mode, selection, deletion and
 * reloads, and the fragment posts "manager_to_main_open"/"manager_to_main_close" back to the host.
 * Download rows get per-task listeners that update their state and progress in place.
 */
package com.dorronex.xblerge.ui.mine;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.adapter.mvvmadapter.DownloadAdapter;
import com.dorronex.xblerge.adapter.mvvmadapter.SettingAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.binding.FragmentMineBinding;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadListener;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadTask;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.download.db.model.DownloadInfo;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.SettingViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面fragment
 */
public class SettingFragment extends BaseFragment<SettingViewModel, FragmentMineBinding> {
    /**
     * History and favorites show at most this many items, and longer lists are cut with subList.
     * Downloads are not capped.
     */
    private final static int SHOW_NUM = 20;//每页展示20条数据

    private SettingAdapter settingAdapter;
    private DownloadAdapter downloadAdapter;
    private String contentType;
    /**
     * Set to true only at the end of onActivityCreated, after the adapter exists. loadData and
     * applyEditState return early until then, because the observers and edit handlers call adapter
     * methods.
     */
    private boolean dataLoaded;
    /**
     * Time in milliseconds of the last load that loadData let through. Starting at 0 means the
     * first call always passes the debounce.
     */
    private long lastLoadTime = 0;
    private Activity activity;
    private DownloadManager2 downloadService;
    /**
     * Holds the history source that is currently observed, so that switching between remote and
     * local records first detaches the old one. Otherwise both sources could write into
     * settingAdapter.
     */
    private LiveData<List<Object>> historyRecords;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity)context;
    }

    /**
     * Stores the type under "type" for onCreate to read. The values acted on are "type_history",
     * "type_favorite" and "type_download".
     */
    public static SettingFragment playSound(String type) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here and used by stopDownload and resumeDownload; if it is null, those two
        // do nothing.
        downloadService = DownLoadService.getDownloadManager();
        if (this.getArguments() != null) {
            contentType = this.getArguments().getString("type");
            // An empty or null type falls back to history, so "" becomes "type_history".
            contentType = contentType == null || "".equals(contentType)
                    ? "type_history" : contentType;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        // The view model gets the type before loadData runs. The adapter is built before
        // dataLoaded becomes true, because the LiveData observers fill that adapter.
        viewModel.setContentType(contentType);
        registerEventBus();
        initRecyclerView();
        initAdapter();
        dataLoaded = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the host to leave manager (edit) mode whenever this page pauses.
        EventBus.getDefault().post(new EventMsg("manager_to_main_close"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        if (!dataLoaded || !userVisible) {
            // 界面未初始化完成或用户不可见，则不刷新
            return;
        }
        // 防抖，短时间内重复调用只执行一次
        long time = System.currentTimeMillis();
        // A call within 1000 ms of the last accepted one is dropped, which covers the 500 ms in
        // which RetrofitClients fails a repeated request. For example, if a load runs at 1000 ms,
        // a call at 1980 ms is ignored and one at 2001 ms runs.
        if (time - lastLoadTime > 1000) {
            lastLoadTime = time;
            // Hands off to loadContentByType, which starts the load for this page's type.
            setupStatusBar();
        }
    }

    private void setupStatusBar() {
        loadContentByType();
    }

    private void registerEventBus() {
    }

    private void initRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        // Turns off nested scrolling dispatch for the list; with setHasFixedSize, adapter changes
        // do not resize the RecyclerView.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void initAdapter() {
        // History and favorites share SettingAdapter and downloads use DownloadAdapter, so only
        // one of the two adapter fields is set per instance. Any other type gets no adapter.
        switch (contentType) {
            case "type_history":
                setupSettingAdapter();
                break;
            case "type_favorite":
                setupSettingAdapter();
                break;
            case "type_download":
                setupDownloadAdapter();
                break;
            default:
                break;
        }
    }

    private void setupSettingAdapter() {
        settingAdapter = new SettingAdapter(getActivity(), contentType);
        settingAdapter.setOnItemClickListener(new SettingAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // A result of 0 counts as offline: a toast appears and the click is neither
                // reported nor played.
                if (CheckNet.checkNet(activity) == 0) {
                    Toast.makeText(activity, "网络连接异常，请检查网络环境！", Toast.LENGTH_SHORT).show();
                    return;
                }
                reportClickStatistics(contentType, position);
                // Items arrive as Object because both entity types share one adapter; the runtime
                // type chooses the player route.
                if (item instanceof RecordEntity) {
                    playRecord((RecordEntity) item, position);
                } else if (item instanceof FavriteEntity) {
                    playFavorite((FavriteEntity) item, position);
                }
            }

            @Override
            public void onItemLongClick() {
                // A long press asks the host to open manager mode.
                EventBus.getDefault().post(new EventMsg("manager_to_main_open"));
            }
        });
        binding.recyclerView.setAdapter(settingAdapter);
    }

    private void reportClickStatistics(String contentType, int position) {
        if (contentType == null || "".equals(contentType)) {
            return;
        }
        switch (contentType) {
            case "type_history":
                // Positions are reported 1-based, so the first row is sent as 1.
                StatisticsUtil.clickStatisticsWithPosition(getActivity(), "click_wode_history_%d",
                        position + 1, "点击我的-历史记录");
                break;
            case "type_favorite":
                StatisticsUtil.clickStatisticsWithPosition(getActivity(), "click_wode_favorite_%d",
                        position + 1, "点击我的-我的收藏");
                break;
            default:
                break;
        }
    }

    private void setupDownloadAdapter() {
        downloadAdapter = new DownloadAdapter(getActivity());
        downloadAdapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick() {
                EventBus.getDefault().post(new EventMsg("manager_to_main_open"));
            }

            @Override
            public void onItemClick(DownloadBean downloadBean, int position) {
                StatisticsUtil.clickStatisticsWithPosition(getActivity(), "click_wode_download_%d",
                        position + 1, "点击我的-我的下载");
                // The whole adapter list becomes the playlist, and the clicked position is the
                // start index. The static setPlayList call must come before startActivity so the
                // player finds the list.
                List<XhmqSongEntity> playlist = DownloadUtils.toSongEntities(downloadAdapter.getItems());
                Intent intent = new Intent(getContext(), PlayVodActivity.class);
                intent.putExtra("getPlayIndex", position);
                // For example, position 2 gives "wode_download3_staytime".
                intent.putExtra("from_position", "wode_download" + (position + 1) + "_staytime");
                PlayVodActivity.setPlayList((ArrayList<XhmqSongEntity>) playlist);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(DownloadBean downloadBean, int position) {
                // State codes as this class sets them: 1 started, 3 in progress, 2 stopped, 4
                // succeeded. The button pauses states 0, 1 and 3, resumes state 2, and ignores 4
                // and anything else.
                switch (downloadBean.getState()) {
                    case 0:
                    case 1:
                    case 3:
                        stopDownload(downloadBean, position);
                        break;
                    case 2:
                        resumeDownload(downloadBean, position);
                        break;
                    default:
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(downloadAdapter);
    }

    private void stopDownload(DownloadBean downloadBean, int position) {
        if (downloadService == null) {
            return;
        }
        // The task is found by a key built from the bean. If the manager has no task for it, the
        // row and its state stay as they are.
        com.dorronex.xblerge.download.DownloadInfo downloadTask = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(downloadBean));
        if (downloadTask != null) {
            downloadService.pauseDownload(downloadTask.getTaskId());
            downloadTask.setFinished(false);
            downloadBean.setState(2);
            // The payload lets the adapter rebind just the changed part of the row instead of the
            // whole row.
            downloadAdapter.notifyItemChanged(position, "state_stop");
        }
    }

    private void resumeDownload(DownloadBean downloadBean, int position) {
        if (downloadService == null) {
            return;
        }
        com.dorronex.xblerge.download.DownloadInfo downloadTask = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(downloadBean));
        if (downloadTask != null) {
            downloadService.startDownload(downloadTask.getTaskId());
            downloadTask.setFinished(true);
            downloadBean.setState(3);
            downloadAdapter.notifyItemChanged(position, "state_progress");
        }
    }

    private void playRecord(RecordEntity record, int position) {
        // The record id is parsed into srcid below, so a missing record or id ends here.
        if (record == null || record.getRecordId() == null) {
            return;
        }
        Intent intent;
        // Play type 2 opens PlayVodMgTVActivity; every other value opens PlayVodActivity.
        if (record.getPlaytype() == 2) {
            intent = new Intent(getActivity(), PlayVodMgTVActivity.class);
        } else {
            intent = new Intent(getActivity(), PlayVodActivity.class);
        }
        Bundle mBundle = new Bundle();
        // History always starts playing at index 0; the row position only goes into from_position.
        mBundle.putInt("getPlayIndex", 0);
        mBundle.putInt("groupid", record.getGroupID());
        // The value goes through a string so it can be stored as a long; for example 42 becomes
        // "42" and then 42L.
        mBundle.putLong("setid", Long.parseLong(record.getSetID() + ""));
        mBundle.putInt("srcid", Integer.parseInt("" + record.getRecordId()));
        mBundle.putString("from_position", "wode_history" + (position + 1) + "_staytime");
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    private void playFavorite(FavriteEntity favrite, int position) {
        // Favorites always open PlayVodActivity and do not set getPlayIndex.
        Intent intent = new Intent(getActivity(), PlayVodActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("groupid", favrite.getGroupID());
        mBundle.putLong("setid", Long.parseLong(favrite.getSetID() + ""));
        mBundle.putInt("srcid", Integer.parseInt("" + favrite.getFavId()));
        mBundle.putString("from_position", "wode_favorite" + (position + 1) + "_staytime");
        Integer.parseInt("" + favrite.getFavId());
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * 根据页面类型展示内容
     */
    private void loadContentByType() {
        switch (contentType) {
            case "type_history":
                loadHistory();
                break;
            case "type_favorite":
                loadFavorites();
                break;
            case "type_download":
                observeDownloads();
                break;
            default:
                break;
        }
    }

    private void loadHistory() {
        // The login flag comes from SharedPreferences; logged-out users see local history only.
        if (SPUtils.getBoolean("is_login", false)) {
            ensureUserInfo();
        } else {
            observeHistory();
        }
    }

    private void ensureUserInfo() {
        // Remote page 1 is used only when logged in and user info exists; otherwise local records
        // are shown.
        if (Injection.get().getBasicUserInfo() == null) {
            observeHistory();
        } else {
            observeHistory(viewModel.getRemoteList(1));
        }
    }

    private void observeHistory() {
        observeHistory(viewModel.getLocalRecords());
    }

    private void observeHistory(LiveData<List<Object>> records) {
        if (historyRecords != null) {
            // Removes this fragment's observers from the previous source before the new one is
            // attached.
            historyRecords.removeObservers(this);
        }
        historyRecords = records;
        records.observe(this, new Observer<List<Object>>() {
            @Override
            public void onChanged(@Nullable List<Object> recordEntities) {
                // null means the load failed and shows the error state. An empty list shows the
                // empty view and clears the rows. Otherwise rows are replaced, so 35 records show
                // items 0 to 19.
                if (recordEntities == null) {
                    showError();
                } else if (recordEntities.size() == 0) {
                    showEmptyView();
                    settingAdapter.clear();
                    settingAdapter.notifyDataSetChanged();
                } else {
                    hideEmptyView();
                    settingAdapter.clear();
                    List<Object> showItems = recordEntities.size() > SHOW_NUM ? recordEntities.subList(0, SHOW_NUM) : recordEntities;
                    settingAdapter.addItems(showItems);
                    settingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadFavorites() {
        if (SPUtils.getBoolean("is_login", false)) {
            fetchUserInfo();
        } else {
            observeFavorites();
        }
    }

    private void fetchUserInfo() {
        // The returned info is not used; both branches of loadFavorites end in observeFavorites.
        Injection.get().getBasicUserInfo();
        observeFavorites();
    }

    private void observeFavorites() {
        // Same handling as history: null shows the error state, an empty list clears the rows, and
        // otherwise the first SHOW_NUM favorites replace the rows.
        viewModel.getFavorites().observe(this, new Observer<List<Object>>() {
            @Override
            public void onChanged(@Nullable List<Object> favriteEntities) {
                if (favriteEntities == null) {
                    showError();
                } else if (favriteEntities.size() == 0) {
                    showEmptyView();
                    settingAdapter.clear();
                    settingAdapter.notifyDataSetChanged();
                } else {
                    hideEmptyView();
                    settingAdapter.clear();
                    List<Object> showItems = favriteEntities.size() > SHOW_NUM ? favriteEntities.subList(0, SHOW_NUM) : favriteEntities;
                    settingAdapter.addItems(showItems);
                    settingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void observeDownloads() {
        // Download rows are not capped. After the adapter is filled, each row is linked to its
        // live task through updateDownloadStates.
        viewModel.getDownloads().observe(this, new Observer<List<DownloadBean>>() {
            @Override
            public void onChanged(@Nullable List<DownloadBean> downloadBeans) {
                if (downloadBeans == null) {
                    showError();
                } else if (downloadBeans.size() == 0) {
                    showEmptyView();
                    downloadAdapter.clear();
                    downloadAdapter.notifyDataSetChanged();
                } else {
                    hideEmptyView();
                    downloadAdapter.clear();
                    downloadAdapter.addItems(downloadBeans);
                    downloadAdapter.notifyDataSetChanged();
                    // Listeners go on after the rows are added, so their indexOf lookups find the
                    // items in this list.
                    updateDownloadStates(downloadBeans);
                }
            }
        });
    }

    private void updateDownloadStates(List<DownloadBean> data) {
        if ((data == null) || (data.size() == 0)) {
            return;
        }
        if (downloadAdapter == null) {
            return;
        }
        // Read again here rather than from the field, so a manager that was null at onCreate can
        // still be used now.
        DownloadManager2 downloadService = DownLoadService.getDownloadManager();
        if (downloadService == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            DownloadBean item = data.get(i);
            com.dorronex.xblerge.download.DownloadInfo downloadTask = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(item));
            if (downloadTask != null) {
                // Each listener captures its own item and the list. The row index is found with
                // indexOf when the callback runs; an item no longer in the list gives -1.
                downloadService.setListener(downloadTask.getTaskId(), new DownloadListener() {

                    @Override
                    public void onStart(DownloadInfo task) {
                        item.setState(1);
                        int index = data.indexOf(item);
                        downloadAdapter.notifyItemChanged(index, "state_start");
                    }

                    @Override
                    public void onProgress(DownloadInfo task, boolean isHttp) {
                        item.setState(3);
                        item.setFileSize(task.getFileSize());
                        item.setDownloadSize(task.getDownloadSize());
                        // The ratio is computed in double and scaled to a percentage; 25 of 100
                        // bytes gives 0.25 and then 25.0.
                        item.setProgress((float)(task.getDownloadSize() * 1.0/ task.getFileSize()) * 100);
                        int index = data.indexOf(item);
                        downloadAdapter.notifyItemChanged(index, "state_progress");
                    }

                    @Override
                    public void onStop(DownloadInfo task, boolean isHttp) {
                        item.setState(2);
                        int index = data.indexOf(item);
                        downloadAdapter.notifyItemChanged(index, "state_stop");
                    }

                    @Override
                    public void onSuccess(DownloadInfo task) {
                        item.setState(4);
                        int index = data.indexOf(item);
                        downloadAdapter.notifyItemChanged(index, "state_success");
                    }

                    @Override
                    public void onError(DownloadInfo task) {

                    }
                });
            }
        }
    }

    private void showEmptyView() {
        // Visibility is changed only when it differs, so repeated calls do nothing.
        if (binding.emptyView.getVisibility() != View.VISIBLE) {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (binding.emptyView.getVisibility() != View.GONE) {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRetry() {
        // Retry starts the type-specific load directly, skipping the readiness, visibility and
        // debounce checks in loadData.
        loadContentByType();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg event) {
        super.dispatchEventMsg(event);
        // The base class handles every event first. This class then drops events while the page is
        // not visible.
        if (event == null || !userVisible) {
            return;
        }
        switch (event.getEventName()) {
            case "manager_to_fragment":
                // The message is turned into a string and expected to be "open" or "close".
                handleManagerCommand(event.getEventMessage().toString());
                break;
            case "select_all":
                selectAll();
                break;
            case "cancel_select_all":
                cancelSelectAll();
                break;
            case "delete_choose":
                deleteChosen();
                break;
            case "mine_page_change":
                hideEmptyView();
                break;
            case "first_navigation":
                // The message is cast and unboxed as an Integer; other payload types throw here.
                int type = (int) event.getEventMessage();
                onFirstNavigation(type);
                break;
            case "delete_setting_history":
                if (event.getEventMessage() != null) {
                    deleteHistory((String) event.getEventMessage());
                }
                break;
            case "delete_setting_favorite":
                if (event.getEventMessage() != null) {
                    deleteFavorite((String) event.getEventMessage());
                }
                break;
            case "back_from_account_activity":
                // These reloads go through loadData, so they are still debounced and skipped while
                // hidden.
                loadData();
                break;
            case "synchronization_history_success":
                loadData();
                break;
            case "synchronization_favorite_success":
                loadData();
                break;
            case "login_success":
            default:
                break;
        }
    }

    private void onFirstNavigation(int position) {
        // Other positions are ignored.
        if (position == 3) {
            // Through loadData, whose debounce drops the second post of one tab switch
            // (MainActivity's selectTab runs again from onPageSelected) and a post that follows
            // the page's first load.
            loadData();
        }
    }

    private void deleteHistory(String content) {
        Injection.get().getBasicUserInfo();
    }


    private void deleteFavorite(String content) {
        Injection.get().getBasicUserInfo();
    }

    /**
     * 处理编辑模式的按钮状态变化
     *
     * @param message "open" 打开编辑模式,"close" 关闭编辑模式
     */
    private void handleManagerCommand(String message) {
        // Null or empty commands are dropped before they reach the adapters.
        if (message == null || "".equals(message)) {
            return;
        }
        applyEditState(message);
    }

    private void applyEditState(String message) {
        // Before setup the adapter is null, so edit commands are ignored.
        if (!dataLoaded) {
            // 数据还没初始化完成
            return;
        }
        switch (contentType) {
            case "type_history":
                applyHistoryEditState(message);
                break;
            case "type_favorite":
                // Favorites reuse the history handler because both lists use settingAdapter.
                applyHistoryEditState(message);
                break;
            case "type_download":
                applyDownloadEditState(message);
                break;
            default:
                break;
        }
    }

    private void applyHistoryEditState(String message) {
        // Any string other than "open" or "close" leaves the mode unchanged.
        if ("open".equals(message)) {
            settingAdapter.setSelectMode(true);
        } else if ("close".equals(message)) {
            settingAdapter.setSelectMode(false);
        }
    }

    private void applyDownloadEditState(String message) {
        if ("open".equals(message)) {
            downloadAdapter.setEditMode(true);
        } else if ("close".equals(message)) {
            downloadAdapter.setEditMode(false);
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Every type other than download is sent to settingAdapter.
        if (contentType.equals("type_download")) {
            downloadAdapter.reloadData();
        } else {
            settingAdapter.reloadItems();
        }
    }

    /**
     * 取消全选
     */
    private void cancelSelectAll() {
        if (contentType.equals("type_download")) {
            downloadAdapter.clearSelection();
        } else {
            settingAdapter.clearItems();
        }
    }

    /**
     * 删除所勾选的item
     */
    private void deleteChosen() {
        if (contentType.equals("type_download")) {
            // Each branch checks its own adapter, since only the one for this type exists.
            if (downloadAdapter == null) {
                return;
            }
            downloadAdapter.deleteSelected();
        } else {
            if (settingAdapter == null) {
                return;
            }
            settingAdapter.deleteSelected();
        }
    }

    @Override
    protected void onInvisible() {
        // Leaving the page closes edit mode for its list; this does nothing before setup.
        applyEditState("close");
    }
}
