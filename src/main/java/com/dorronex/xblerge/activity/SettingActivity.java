/*
 * Shows one of three personal lists (play history, favorites or downloads) in a single
 * RecyclerView, picked by the "type" extra of the launching Intent. onCreate runs a fixed sequence
 * in which parseIntent sets type, and setupStatusBar, initAdapter and loadData then switch on it,
 * so parseIntent must run first. Each list comes from a LiveData of SettingViewModel observed with
 * this activity as owner; download rows also get DownloadListeners that update their bean and
 * notify that row with a payload string. Long presses and the footer ToggleButton open a manage
 * mode that shows the bottom layout and puts the active adapter into select or edit mode, and
 * delete outcomes arrive as EventBus messages in dispatchEventMsg.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.mvvmadapter.DownloadAdapter;
import com.dorronex.xblerge.adapter.mvvmadapter.SettingAdapter;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.binding.SettingBinding;
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadInfo;
import com.dorronex.xblerge.download.DownloadListener;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.viewmodel.SettingViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity<SettingViewModel, SettingBinding> {

    /**
     * Backs the history and favorite lists; stays null for the download type.
     */
    private SettingAdapter settingAdapter;
    /**
     * One of "type_history", "type_favorite" or "type_download"; parseIntent falls back to
     * "type_history" when the extra is empty.
     */
    private String type;
    /**
     * Set only by setupStatusBar and read by reportClick, which matches on these title strings
     * rather than on type.
     */
    private String title;
    /**
     * Fetched in parseIntent and used by pauseDownload and resumeDownload, which return early once
     * initClickListeners has set it back to null.
     */
    private DownloadManager2 downloadService;
    /**
     * Built only for the download type by initDownloadAdapter.
     */
    private DownloadAdapter downloadAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If parseIntent finishes the activity, type stays null and the switch in initAdapter
        // throws; the catch logs it and the remaining setup steps are skipped.
        try {
            setContentView(R.layout.activity_setting);
            getWindow().setBackgroundDrawable(null);
            showContent();
            parseIntent();
            initViewModel();
            initTypeface();
            initClickListeners2();
            initRecyclerView();
            initAdapter();
            loadData();
        } catch (Exception e) {
            LogUtil.e("SettingActivity", e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // initClickListeners detaches the listeners that addDownloadListeners registered and
        // empties the adapter's list, so download callbacks no longer update rows once the
        // activity is gone.
        initClickListeners();
    }

    private void setupStatusBar() {
        // With no type, title stays null and reportClick later skips its statistics.
        if (type == null || type.equals("")) return;

        //setTitle
        switch (type) {
            case "type_history":
                title = "历史记录";
                break;
            case "type_favorite":
                title = "我的收藏";
                break;
            case "type_download":
                title = "我的下载";
                break;
        }
        // A type outside the three cases leaves title at its previous value, which is null on
        // first call.
        setTitle(title);
    }

    private void initViewModel() {
        //设置标题
        setupStatusBar();
        // The footer must carry toggle_manager, because showManager and hideManager look it up in
        // footerContainer and return without effect when it is missing.
        addHeaderLayout(R.layout.button_back);
        addFooterLayout(R.layout.button_manager);
    }

    private void parseIntent() {
        // Without extras the activity finishes, but onCreate keeps calling later steps with type
        // still null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            Toast.makeText(this, "进入页面失败，请重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        downloadService = DownLoadService.getDownloadManager();
        type = getIntent().getExtras().getString("type");
        if (type == null || type.equals("")) {
            //默认type
            type = "type_history";
        }

        // Hands the chosen type to DownloadManager2 through a static setter before any adapter or
        // listener is created.
        DownloadManager2.setCurrentType(type);
    }

    private void initTypeface() {
        try {
            //隐藏底部布局
            binding.bottomLayout.setVisibility(View.GONE);

            binding.selectAllText.setTypeface(Utils.getTypeface(this));
            binding.deleteText.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    private void initClickListeners2() {
        // Both layouts route to this activity's onClick, which dispatches on the view id.
        binding.selectAllLayout.setClickable(true);
        binding.selectAllLayout.setOnClickListener(this);

        binding.deleteLayout.setClickable(true);
        binding.deleteLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Vertical, non-reversed list shared by whichever adapter initAdapter installs.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * History and favorites share SettingAdapter, which gets type so it can tell them apart; an
     * unknown type leaves both adapters null.
     */
    private void initAdapter() {
        switch (type) {
            case "type_history":
                initSettingAdapter();
                break;
            case "type_favorite":
                initSettingAdapter();
                break;
            case "type_download":
                initDownloadAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * The favorite type goes through loadHistory, which only forwards to loadFavorites.
     */
    private void loadData() {
        switch (type) {
            case "type_history":
                loadRecords();
                break;
            case "type_favorite":
                loadHistory();
                break;
            case "type_download":
                loadDownloads();
                break;
            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------------
    private void loadRecords() {
        // The stored login flag defaults to false, so a fresh install reads local records.
        if(SPUtils.getBoolean("is_login",false)){
            loadLoggedInRecords();
        } else {
            loadLocalRecords();
        }
    }

    private void loadLoggedInRecords() {
        // A set login flag without user info still falls back to the local list.
        if (Injection.get().getBasicUserInfo() == null) {
            loadLocalRecords();
            return;
        }
        viewModel.getRemoteList(1).observe(this,
                new Observer<List<Object>>() {
                    @Override
                    public void onChanged(@Nullable List<Object> dataEntityList) {
                        showList(dataEntityList);
                    }

                    public void showList(@Nullable List<Object> dataEntityList) {
                        // Null means the load failed; an empty list clears the adapter so rows
                        // from an earlier load do not linger; otherwise the rows are replaced, not
                        // appended.
                        if (dataEntityList == null) {
                            showError();
                        }
                        else if (dataEntityList.size() == 0) {
                            showEmpty();
                            settingAdapter.clear();
                            settingAdapter.notifyDataSetChanged();
                        } else {
                            hideEmpty();
                            settingAdapter.clear();
                            settingAdapter.addItems(dataEntityList);
                            settingAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadLocalRecords() {
        viewModel.getLocalRecords().observe(this,
                new Observer<List<Object>>() {
                    @Override
                    public void onChanged(@Nullable List<Object> dataEntityList) {
                        showList(dataEntityList);
                    }

                    public void showList(@Nullable List<Object> dataEntityList) {
                        if (dataEntityList == null) {
                            showError();
                        }else if (dataEntityList.size() == 0) {
                            showEmpty();
                            settingAdapter.clear();
                            settingAdapter.notifyDataSetChanged();
                        } else {
                            hideEmpty();
                            settingAdapter.clear();

                            List<Object> entityList = dataEntityList;
                            // Local records are capped at 20 rows, so 35 records show the first
                            // 20; subList is a view backed by the delivered list.
                            if (dataEntityList.size() > 20) {
                                entityList = dataEntityList.subList(0, 20);
                            }
                            settingAdapter.addItems(entityList);
                            settingAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadHistory() {
        loadFavorites();
    }

    private void checkUserInfo(){
        //用户未登录
        if(Injection.get().getBasicUserInfo()==null){
            loadLocalRecords();
            return;
        }
    }

    //---------------------------------------------------------------------------------------
    private void loadFavorites() {
        viewModel.getFavorites().observe(this,
                new Observer<List<Object>>() {
                    @Override
                    public void onChanged(@Nullable List<Object> dataEntityList) {
                        showList(dataEntityList);
                    }

                    public void showList(@Nullable List<Object> dataEntityList) {
                        if (dataEntityList == null) {
                            showError();
                        }else if (dataEntityList.size() == 0) {
                            showEmpty();
                            settingAdapter.clear();
                            settingAdapter.notifyDataSetChanged();
                        } else {
                            hideEmpty();
                            settingAdapter.clear();

                            // Same 20-row cap as local records, applied to favorites whether or
                            // not the user is logged in.
                            List<Object> entityList = dataEntityList;
                            if (dataEntityList.size() > 20) {
                                entityList = dataEntityList.subList(0, 20);
                            }
                            settingAdapter.addItems(entityList);
                            settingAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadDownloads() {
        viewModel.getDownloads().observe(this,
                new Observer<List<DownloadBean>>() {
                    @Override
                    public void onChanged(@Nullable List<DownloadBean> downloadBeanList) {
                        showList(downloadBeanList);
                    }

                    // Shares the null, empty and non-empty branches of the other lists, adding
                    // listener registration for rows that are shown.
                    public void showList(@Nullable List<DownloadBean> downloadBeanList) {
                        // An empty download list shows the empty view and clears the adapter's
                        // rows.
                        if (downloadBeanList == null) {
                            showError();
                        } else if (downloadBeanList.size() == 0) {
                            showEmpty();
                            downloadAdapter.clear();
                            downloadAdapter.notifyDataSetChanged();
                        } else {
                            hideEmpty();
                            downloadAdapter.clear();
                            downloadAdapter.addItems(downloadBeanList);
                            downloadAdapter.notifyDataSetChanged();
                            // Registered after the rows are added so each listener's indexOf finds
                            // its bean at the same position the adapter shows.
                            addDownloadListeners(downloadBeanList);
                        }
                    }
                });
    }

    //为每个已有的下载任务注册监听，刷新对应条目的状态和进度
    private void addDownloadListeners(final List<DownloadBean> downloadBeanList) {
        // Nothing to watch without beans or without the adapter the callbacks notify.
        if (downloadBeanList == null || downloadBeanList.size() == 0) return;
        if (downloadAdapter == null) return;

        DownloadManager2 manager = DownLoadService.getDownloadManager();
        if (manager == null) return;

        for (int i = 0; i < downloadBeanList.size(); i++) {
            final DownloadBean bean = downloadBeanList.get(i);
            // Beans whose key has no DownloadInfo in the manager get no listener, so their rows
            // change only through pause or resume clicks.
            DownloadInfo downloadInfo = manager.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
            if (downloadInfo != null) {
                // The listener captures both the bean and the list, and keys registration by task
                // id.
                manager.setListener(downloadInfo.getTaskId(), new DownloadListener() {
                    @Override
                    public void onStart(com.dorronex.xblerge.download.db.model.DownloadInfo task) {
                        // State codes used here and in onDeleteClick: 1 started, 3 in progress, 2
                        // stopped, 4 finished; 0 is treated like a running download.
                        bean.setState(1);
                        int index = downloadBeanList.indexOf(bean);
                        // The payload string lets the adapter rebind only the changed part of the
                        // row instead of the whole item.
                        downloadAdapter.notifyItemChanged(index, "state_start");
                    }

                    @Override
                    public void onProgress(com.dorronex.xblerge.download.db.model.DownloadInfo task, boolean flag) {
                        bean.setState(3);
                        bean.setFileSize(task.getFileSize());
                        bean.setDownloadSize(task.getDownloadSize());
                        // Percent of bytes received, e.g. 25 of 200 bytes gives 0.125 times 100 =
                        // 12.5; the division is in double, so a file size of 0 yields Infinity or
                        // NaN instead of throwing.
                        bean.setProgress((float) (task.getDownloadSize() * 1.0 / task.getFileSize()) * 100.0F);
                        int index = downloadBeanList.indexOf(bean);
                        downloadAdapter.notifyItemChanged(index, "state_progress");
                    }

                    @Override
                    public void onStop(com.dorronex.xblerge.download.db.model.DownloadInfo task, boolean flag) {
                        bean.setState(2);
                        int index = downloadBeanList.indexOf(bean);
                        downloadAdapter.notifyItemChanged(index, "state_stop");
                    }

                    @Override
                    public void onSuccess(com.dorronex.xblerge.download.db.model.DownloadInfo task) {
                        bean.setState(4);
                        int index = downloadBeanList.indexOf(bean);
                        downloadAdapter.notifyItemChanged(index, "state_success");
                    }

                    // Errors leave the bean state and the row unchanged.
                    @Override
                    public void onError(com.dorronex.xblerge.download.db.model.DownloadInfo task) {
                    }
                });
            }
        }
    }

    private void initSettingAdapter() {
        settingAdapter = new SettingAdapter(this, type);

        settingAdapter.setOnItemClickListener(new SettingAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(Object bean, int position) {
                //检测网络
                if (CheckNet.checkNet(SettingActivity.this) == 0) {
                    Toast.makeText(SettingActivity.this, "网络连接异常，请检查网络环境！", Toast.LENGTH_SHORT).show();
                    return;
                }

                //统计点击
                reportClick(title, position);

                // Beans of any other class are reported but open nothing.
                if (bean instanceof RecordEntity) {
                    playHistory((RecordEntity) bean, position);
                } else if (bean instanceof FavriteEntity) {
                    playFavorite((FavriteEntity) bean, position);
                }
            }

            @Override
            public void onItemLongClick() {
                //显示底部布局
                showManager();
            }
        });
        binding.recyclerView.setAdapter(settingAdapter);
    }

    private void initDownloadAdapter() {
        downloadAdapter = new DownloadAdapter(this);
        downloadAdapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick() {
                //显示底部布局
                showManager();
            }

            @Override
            public void onItemClick(DownloadBean bean, int position) {
                // Statistics positions are one-based, so the first row (position 0) is reported as
                // 1.
                StatisticsUtil.clickStatisticsWithPosition(SettingActivity.this, "click_wode_download_%d", (position + 1), "点击我的-我的下载");

                // 启动新页面
                List<DownloadBean> dataEntityList = downloadAdapter.getItems();
                // The whole adapter list is converted so the player can move between downloads,
                // with position marking the one to start.
                ArrayList<XhmqSongEntity> songEntityList = (ArrayList<XhmqSongEntity>) DownloadUtils.toSongEntities(dataEntityList);

                Intent intent = new Intent(SettingActivity.this, PlayVodActivity.class);
                intent.putExtra("getPlayIndex", position);
                intent.putExtra("from_position", "wode_download" + (position + 1) + "_staytime");

                // The play list is handed over through a static setter while only the index goes
                // in the Intent, so it must be set before startActivity.
                PlayVodActivity.setPlayList(songEntityList);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(DownloadBean bean, int position) {
                // Running states 0, 1 and 3 pause; paused state 2 resumes; a finished item (4) is
                // left alone.
                switch (bean.getState()) {
                    case 0:
                    case 1:
                    case 3://正在下载
                        pauseDownload(bean, position);//暂停下载
                        break;
                    case 2://已暂停
                        resumeDownload(bean, position);//继续下载
                        break;
                    default:
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(downloadAdapter);
    }

    /**
     * The parameter shadows the type field and receives the title string; only the favorite and
     * history titles are reported.
     */
    private void reportClick(String type, int position) {
        if (type == null || "".equals(type)) return;

        switch (type) {
            case "我的收藏":
                StatisticsUtil.clickStatisticsWithPosition(this, "click_wode_favorite_%d", (position + 1), "点击我的-我的收藏");
                break;
            case "历史记录":
                StatisticsUtil.clickStatisticsWithPosition(this, "click_wode_history_%d", (position + 1), "点击我的-历史记录");
                break;
        }
    }

    private void playHistory(RecordEntity entity, int position) {
        // 启动新页面
        Intent intent = new Intent(SettingActivity.this, PlayVodActivity.class);
        Bundle bundle = new Bundle();
        // History playback starts at index 0, whereas playFavorite puts no index in the bundle.
        bundle.putInt("getPlayIndex", 0);
        bundle.putInt("groupid", entity.getGroupID());
        // Round-tripping through a string accepts whatever numeric type the getter returns, and
        // throws NumberFormatException if the text is not a number.
        bundle.putLong("setid", Long.parseLong(entity.getSetID() + ""));
        bundle.putInt("srcid", Integer.parseInt(entity.getRecordId() + ""));
        // Tags the player's stay time with a one-based row position, e.g. row 0 gives
        // "wode_history1_staytime".
        bundle.putString("from_position", "wode_history" + (position + 1) + "_staytime");

        Integer.parseInt(entity.getRecordId() + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void playFavorite(FavriteEntity entity, int position) {
        // 启动新页面
        Intent intent = new Intent(SettingActivity.this, PlayVodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("groupid", entity.getGroupID());
        bundle.putLong("setid", Long.parseLong(entity.getSetID() + ""));
        // The favorite id is sent under the same "srcid" key that history uses for its record id.
        bundle.putInt("srcid", Integer.parseInt(entity.getFavId() + ""));
        bundle.putString("from_position", "wode_favorite" + (position + 1) + "_staytime");

        Integer.parseInt(entity.getFavId() + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void pauseDownload(DownloadBean bean, int position) {
        if (downloadService == null) return;

        // Tasks are looked up by the bean's key; a bean with no matching task leaves the row as it
        // is.
        DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
        if (downloadInfo != null) {
            downloadService.pauseDownload(downloadInfo.getTaskId());
            // Pausing marks the task unfinished and moves the bean to stopped (2), refreshing the
            // row with the stop payload.
            downloadInfo.setFinished(false);
            bean.setState(2);
            downloadAdapter.notifyItemChanged(position, "state_stop");
        }
    }

    private void resumeDownload(DownloadBean bean, int position) {
        if (downloadService == null) return;

        DownloadInfo downloadInfo = downloadService.getDownloadInfo(DownloadUtils.getKeyFromBean(bean));
        if (downloadInfo != null) {
            downloadService.startDownload(downloadInfo.getTaskId());
            // Resuming marks the task finished and sets the bean to in progress (3) before any
            // onProgress callback arrives.
            downloadInfo.setFinished(true);
            bean.setState(3);
            downloadAdapter.notifyItemChanged(position, "state_progress");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; ids not listed below are ignored here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_select_all://全选；取消全选
                toggleSelectAll();
                break;
            case R.id.rl_delete://删除操作
                deleteSelected();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void dispatchEventMsg(EventMsg eventMsg) {
        // The base class sees every event before this activity filters by name.
        super.dispatchEventMsg(eventMsg);

        if (eventMsg == null) {
            return;
        }
        String eventName = eventMsg.getEventName();
        switch (eventName) {
            case "mine_page_change":
                hideEmpty();
                break;
            case "first_navigation":
                reloadOnNavigation();
                break;
            case "delete_count":
                // Expects an Integer payload; unboxing via the cast treats any count above 0 as
                // success.
                showDeleteResult((int) eventMsg.getEventMessage());
                break;
            case "delete_setting_history":
                // A null payload is skipped so the casts below never run on it.
                if (eventMsg.getEventMessage() != null) {
                    deleteHistory((String) eventMsg.getEventMessage());
                }
                break;
            case "delete_setting_favorite":
                if (eventMsg.getEventMessage() != null) {
                    deleteFavorite((String) eventMsg.getEventMessage());
                }
                break;
        }
    }

    private void deleteHistory(String srcIds){
        //用户未登录
        if(Injection.get().getBasicUserInfo()==null){
            return;
        }

    }

    private void deleteFavorite(String srcIds){
        //用户未登录
        if(Injection.get().getBasicUserInfo()==null){
            return;
        }

        // A response with rc 0 counts as success; a null result or any other rc shows the
        // no-deletion toast.
        viewModel.updateRemoteList(11, srcIds).observe(this,
                new Observer<SpecialResult>() {
                    @Override
                    public void onChanged(@Nullable SpecialResult result) {
                        handleResult(result);
                    }

                    public void handleResult(@Nullable SpecialResult result) {
                        if (result == null || result.getRc() != 0){
                            showDeleteResult(0);
                            return;
                        }

                        showDeleteResult(1);
                        // checkUserInfo reloads local records only if user info has become null
                        // since the check at the top.
                        checkUserInfo();
                    }
                });

    }

    private void showEmpty() {
        // Visibility is changed only when it differs, so repeated loads do not re-set an unchanged
        // view.
        if (binding.emptyLayout.getVisibility() != View.VISIBLE) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (binding.emptyLayout.getVisibility() != View.GONE) {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    private void reloadOnNavigation() {
        loadData();
    }

    //---------------------------------------------------------------------------------------
    private void applyManagerState(String state) {
        // A null or empty state is ignored; only "open" and "close" have effects further down.
        if (state == null || "".equals(state)) return;

        applyManagerStateByType(state);
    }

    private void applyManagerStateByType(String state) {
        // Routes to the adapter that initAdapter created for this type.
        switch (type) {
            case "type_history":
                setSettingManager(state);
                break;
            case "type_favorite":
                setSettingManager(state);
                break;
            case "type_download":
                setDownloadManager(state);
                break;
            default:
                break;
        }
    }

    private void setSettingManager(String state) {
        // Any state other than "open" or "close" leaves the select mode as it is.
        if ("open".equals(state)) {
            settingAdapter.setSelectMode(true);
        } else if ("close".equals(state)) {
            settingAdapter.setSelectMode(false);
        }
    }

    private void setDownloadManager(String state) {
        if ("open".equals(state)) {
            downloadAdapter.setEditMode(true);
        } else if ("close".equals(state)) {
            downloadAdapter.setEditMode(false);
        }
    }

    //---------------------------------------------------------------------------------------
    private void toggleSelectAll() {
        // When the label reads "全选" this calls deselectAll, which asks the adapter to reload, then
        // changes the label to "取消全选"; the other label calls selectAll, which clears the adapter's
        // selection or items, and restores "全选".
        if (binding.selectAllText.getText().toString().equals("全选")) {
            deselectAll();

            binding.selectAllText.setText("取消全选");
        } else {
            selectAll();

            binding.selectAllText.setText("全选");
        }
    }

    private void selectAll() {
        // Download type calls clearSelection on its adapter; the two setting types call
        // clearItems.
        if (type.equals("type_download")) {
            downloadAdapter.clearSelection();
        } else {
            settingAdapter.clearItems();
        }
    }

    private void deselectAll() {
        // Download type calls reloadData; the two setting types call reloadItems.
        if (type.equals("type_download")) {
            downloadAdapter.reloadData();
        } else {
            settingAdapter.reloadItems();
        }
    }

    /**
     * Only the adapter of the current type is asked to delete, and a missing adapter makes the tap
     * a no-op.
     */
    private void deleteSelected() {
        if (type.equals("type_download")) {
            if (downloadAdapter == null) return;
            downloadAdapter.deleteSelected();
        } else {
            if (settingAdapter == null) return;
            settingAdapter.deleteSelected();
        }
    }

    //---------------------------------------------------------------------------------------
    @Override
    protected void onToolbarLeftClick(View view) {
        // From API 21 the exit runs any activity transition in reverse; older versions fall back
        // to normal back handling.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onToolbarRightClick(View view) {
        ToggleButton toggleButton1 = (ToggleButton) view.findViewById(R.id.toggle_manager);
        // A checked toggle hides the manage UI and an unchecked one shows it; both paths then set
        // the toggle to match the result.
        if (toggleButton1.isChecked()) {
            //隐藏底部布局
            hideManager();
        } else {
            //显示底部布局
            showManager();
        }
    }

    private void showManager() {
        // A missing toggle aborts before the bottom layout or adapter mode changes, keeping the
        // toggle and layout in step.
        ToggleButton toggleButton = (ToggleButton) baseBinding.footerContainer.findViewById(R.id.toggle_manager);
        if(toggleButton==null){
            return;
        }
        //显示底部布局
        binding.bottomLayout.setVisibility(View.VISIBLE);
        //将ToggleButton的状态设置为 checked
        if (!toggleButton.isChecked()) {
            // Keeps the toggle checked when manage mode is opened by a long press rather than by
            // the toggle itself.
            toggleButton.setChecked(true);
        }

        //管理状态
        applyManagerState("open");
    }

    private void hideManager() {
        ToggleButton toggleButton1 = (ToggleButton) baseBinding.footerContainer.findViewById(R.id.toggle_manager);
        if(toggleButton1==null){
            return;
        }
        //将ToggleButton的状态设置为 unchecked
        if (toggleButton1.isChecked()) {
            // Unchecks the toggle so the next toggle tap reopens manage mode.
            toggleButton1.setChecked(false);
        }
        //隐藏底部布局
        binding.bottomLayout.setVisibility(View.GONE);

        //管理状态
        applyManagerState("close");
    }

    /**
     * Manage mode is closed on every result, success or not, before the toast is shown.
     */
    private void showDeleteResult(int count) {
        //隐藏底部布局
        hideManager();

        // Zero or a negative count shows the no-deletion message, e.g. a failed favorite delete
        // passes 0.
        if (count > 0) {
            Toast.makeText(SettingActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SettingActivity.this, "当前没有任何文件被删除!", Toast.LENGTH_SHORT).show();
        }
    }

    //------------------------------------------------------------------------------------
    @Override
    protected void onRetry() {
        // Retrying repeats the full type-based load, including a new observer for the chosen list.
        loadData();
    }

    //------------------------------------------------------------------------------------
    public void initClickListeners() {
        // Only the download type registered listeners, so the other types have nothing to detach.
        if (type != null && type.equals("type_download")) {
            if (downloadAdapter == null) return;

            // Refetches the manager when it has already been set to null, so repeated calls still
            // reach the service.
            if (downloadService == null) {
                downloadService = DownLoadService.getDownloadManager();
            }
            List<DownloadBean> downloadBeanList = downloadAdapter.getItems();
            if (downloadBeanList == null || downloadBeanList.size() == 0) return;
            if (downloadService == null) return;

            for (int i = 0; i < downloadBeanList.size(); i++) {
                DownloadBean bean = downloadBeanList.get(i);
                // Listeners are removed by the bean's key from DownloadUtils for each row.
                downloadService.removeListener(DownloadUtils.getKeyFromBean(bean));
            }
            // Empties the list the adapter returned, so later callbacks have no beans to look up.
            downloadBeanList.clear();

            // After this, pauseDownload and resumeDownload return early until parseIntent runs
            // again.
            downloadService = null;
        }
    }
}
