/*
 * Builds a home tab with a header of three banner images and five category slots above a paged
 * song list, and handles song downloads from that list. onActivityCreated prepares the list and
 * header, then loadData starts a one-time first-page load, posted 100 ms later. That load asks
 * ErGeViewModel for banners, recommended sets and the top song page, and binds each LiveData
 * result to the header views or the TempErGeAdapter. A download click on a song goes to
 * DownloadManager2 for item types 0 and 1, or to the Downloader SDK for other types, whose
 * listener keeps the shared downloading flag and the tracked video song. EventBus messages
 * arriving on the main thread trigger scrolling, adapter updates, dialogs and a VIP status
 * refresh.
 */
package com.dorronex.xblerge.ui.look;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyvenor.downloader.Downloader;
import com.cyvenor.downloader.listener.DownloadListener;
import com.cyvenor.downloader.net.entity.DownloadItem;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.MoreActivity;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.activity.PrivacyWithToolBarActivity;
import com.dorronex.xblerge.activity.SongListActivity;
import com.dorronex.xblerge.adapter.mvvmadapter.TempErGeAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.bean.CrackersBean;
import com.dorronex.xblerge.binding.ErGeFragmentBinding;
import com.dorronex.xblerge.binding.HeadThreeBannerBinding;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.dialog.PrivacyProtocolDialog;
import com.dorronex.xblerge.dialog.PromptDialog;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.greendao.gen.GroupEntityDao;
import com.dorronex.xblerge.greendao.gen.SetEntityDao;
import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.model.entity.SetEntity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PlayHelper;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;
import com.dorronex.xblerge.view.PopViewShow;
import com.dorronex.xblerge.viewmodel.ErGeViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreeBannerFragment extends BaseFragment<ErGeViewModel, ErGeFragmentBinding> implements View.OnClickListener {

    private static final String TAG = "ThreeBannerFragment";
    /**
     * True until a banner result with at least three entries arrives. A failed banner load sets it
     * back to true, so the next loadData call fetches the first page again.
     */
    private boolean firstPageLoad = true;
    private boolean refreshPending = false;
    /**
     * Set only after the whole setup in onActivityCreated succeeds. loadData checks it so no
     * request runs before the list and header exist.
     */
    private boolean initialized;
    private HeadThreeBannerBinding headBinding;
    private boolean promptShown = false;

    private CrackersBean.ResultBean.InfoBean bannerInfo ;
    private TempErGeAdapter adapter;
    private GroupEntityDao groupEntityDao;
    private SetEntityDao setEntityDao;
    private SongEntityDao songEntityDao;

    private PromptDialog promptDialog ;
    private PrivacyProtocolDialog privacyDialog = null;

    private DownloadManager2 downloadManager;
    /**
     * True while an SDK video download reports progress under 100 percent. It is cleared on MD5
     * check finish, error or finish. While it is true, handleSongClick refuses to start another
     * video download.
     */
    private boolean downloading ;
    private List<SetEntity> setEntities = new ArrayList<>(9);

    public static ThreeBannerFragment newInstance(){return new ThreeBannerFragment();}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Setup order matters: the list and header binding must exist before loadData, because the
        // result handlers write straight into headBinding and adapter. An exception anywhere is
        // only recorded, and it leaves initialized false.
        super.onActivityCreated(savedInstanceState);
        try{
            initDaos();
            initDownloadManager();
            showContent();
            initRecyclerView();
            // Set just before loadData so its guard lets the first load run.
            initialized = true;
            loadData();
        }catch (Exception e){
            StatisticsUtil.recordException(getActivity(),e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initDownloadManager() {
        downloadManager = DownLoadService.getDownloadManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initDaos() {
        try {
            // Each DAO comes from the shared DBHelper session. A failure is only logged, so the
            // DAO fields can stay null.
            groupEntityDao = DBHelper.getInstance().getSession().getGroupEntityDao();
            setEntityDao = DBHelper.getInstance().getSession().getSetEntityDao();
            songEntityDao = DBHelper.getInstance().getSession().getSongEntityDao();
        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }
    }

    private void initRecyclerView() {
        LogUtil.d(TAG,"initRefreshView");
        // Uses a vertical linear layout. refreshOnDoubleClick casts the layout manager back to
        // LinearLayoutManager, so it must stay that type.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setPullRefreshEnabled(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TempErGeAdapter(getActivity());
        // A row tap plays the whole list starting at that row. The download button first checks
        // two account rights before any network or download step.
        adapter.setOnItemClickListener(new TempErGeAdapter.SongClickListener() {
            @Override
            public void onItemClick(XhmqSongEntity xhmqSongEntity, int position) {
                playSongList(position);
            }

            @Override
            public void onDownloadClick(XhmqSongEntity xhmqSongEntity, int position) {
                int downloadPermission = AccountUtil.theRightOfDownload(xhmqSongEntity);
                // A download right of 0 means this item cannot be downloaded at all. A video right
                // of 1 shows a toast saying membership is needed. Only when neither case applies
                // does the click reach handleSongClick.
                if (downloadPermission == 0){
                    Toast.makeText(getActivity(), "该视频暂时不能下载~~", Toast.LENGTH_SHORT).show();
                }else if (AccountUtil.theRightOfVideo(xhmqSongEntity) == 1){
                    Toast.makeText(getActivity(),"开通会员即可下载此视频哦~",Toast.LENGTH_SHORT).show();
                }else{
                    handleSongClick(xhmqSongEntity, position);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // The header is inflated with no parent and handed to the list. Its click handler is this
        // fragment, so every header tap arrives in onClick.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_three_banner_layout, null, false);
        headBinding.setClick(this);
        binding.recyclerView.a(headBinding.getRoot());
        // The a() callback reloads the banners after a 1500 ms delay. The b() callback requests
        // the next song page through loadSongList.
        binding.recyclerView.setLoadingListener(new XRecyclerView.b() {
            @Override
            public void a() {
                binding.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadErGeBanner();
                    }
                }, 1500);
            }

            @Override
            public void b() {
                loadSongList();
            }
        });
    }

    private void playSongList(int position) {
        // Does nothing when the adapter has no items. The cast to ArrayList assumes getItems
        // returns an ArrayList; any other List type throws ClassCastException.
        List<XhmqSongEntity> songList = adapter.getItems();
        if (songList == null || songList.size() == 0) {
            return;
        }
        // Statistics and the source tag use one-based positions. Row 0 gives
        // "click_top1_staytime".
        StatisticsUtil.clickStatisticsWithPosition(getActivity(), "click_jingxuan_%d", position + 1, "点击精选运营位置");
        PlayVodActivity.sourcePosition = "click_top" + (position + 1) + "_staytime" ;
        PlayHelper.PlayCondition(getActivity(),(ArrayList<XhmqSongEntity>) songList,position );
    }

    private void handleSongClick(XhmqSongEntity xhmqSongEntity, int position) {
        // Offline shows a toast. On 3G, the only thing that changes is the flag passed to
        // downloadSong: true (show the prompt) until the user has confirmed a mobile-data download
        // once. Every other active network passes false.
        String networkType = Utils.GetNetworkType(getActivity());
        if (Utils.isNetworkActive(networkType)){
            if (Utils.is3G(networkType)){
                if (PlayVodActivity.mobileDownloadConfirmed){
                    // Item types 0 and 1 go through DownloadManager2. Every other type goes
                    // through the Downloader SDK in downloadVideo, which allows one tracked video
                    // download at a time.
                    if (xhmqSongEntity.getItem_type() == 0 || xhmqSongEntity.getItem_type() == 1){
                        downloadSong(xhmqSongEntity, position, false);
                    }else{
                        if (downloading){
                            Toast.makeText(getContext(),"当前有文件正在下载,请稍后...",Toast.LENGTH_SHORT).show();
                        }else{
                            downloadVideo(xhmqSongEntity);
                        }
                    }
                }else{
                    if (xhmqSongEntity.getItem_type() == 0 || xhmqSongEntity.getItem_type() == 1){
                        downloadSong(xhmqSongEntity, position, true);
                    }else{
                        if (downloading){
                            Toast.makeText(getContext(),"当前有文件正在下载,请稍后...",Toast.LENGTH_SHORT).show();
                        }else{
                            downloadVideo(xhmqSongEntity);
                        }
                    }
                }
            }else{
                if (xhmqSongEntity.getItem_type() == 0 || xhmqSongEntity.getItem_type() == 1){
                    downloadSong(xhmqSongEntity, position, false);
                }else{
                    if (downloading){
                        Toast.makeText(getContext(),"当前有文件正在下载,请稍后...",Toast.LENGTH_SHORT).show();
                    }else{
                        downloadVideo(xhmqSongEntity);
                    }
                }
            }
        }else{
            Toast.makeText(getActivity(), "当前网络不可用，请检查您的网络!", Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadSong(XhmqSongEntity xhmqSongEntity, int position, boolean wifiDownload) {
        // With no manager, it is fetched again and the method returns, so this click starts no
        // download.
        if (downloadManager == null){
            initDownloadManager();
            return;
        }

        // The same song key is used for the permission check, the in-progress lookup and
        // addDownload. 0 means the key may be added, -1 means it is already complete, and any
        // other value takes the network-dependent path below.
        int canDownload = downloadManager.canDownload(DownloadUtils.getKeyFromSong(xhmqSongEntity),xhmqSongEntity.getTitle(), null);

        if (canDownload == 0){
            if (downloadManager.getDownloadInfo(DownloadUtils.getKeyFromSong(xhmqSongEntity)) != null){
                Toast.makeText(getContext(),"正在下载哦，请耐心等待……",Toast.LENGTH_SHORT).show();
            }else{
                // Integer.parseInt on the parid throws NumberFormatException if the value is empty
                // or not numeric.
                downloadManager.addDownload(DownloadUtils.getKeyFromSong(xhmqSongEntity), xhmqSongEntity.getUrl(), xhmqSongEntity.getTitle(), xhmqSongEntity.getImg(), Integer.parseInt(xhmqSongEntity.getParid()));
                Toast.makeText(getContext(),"已经开始下载了哦，请耐心等待……",Toast.LENGTH_SHORT).show();
            }
            // Adapter rows sit two positions after the song index. Song 3 refreshes row 5 with the
            // "start" payload.
            adapter.notifyItemChanged(position + 2, "start");
        } else if (canDownload == -1){
            Toast.makeText(getContext(),"已经下载完成,可以免流量观看啦！",Toast.LENGTH_SHORT).show();
        } else {
            // on mobile data without prior confirmation, ask the user first
            if (wifiDownload){
                showDownloadPopup(xhmqSongEntity, position);
            }else{
                downloadManager.addDownload(DownloadUtils.getKeyFromSong(xhmqSongEntity), xhmqSongEntity.getUrl(), xhmqSongEntity.getTitle(), xhmqSongEntity.getImg(), Integer.parseInt(xhmqSongEntity.getParid()));
                Toast.makeText(getContext(),"已经开始下载了哦，请耐心等待……",Toast.LENGTH_SHORT).show();
                adapter.notifyItemChanged(position + 2, "start");
            }
        }
    }

    private void showDownloadPopup(XhmqSongEntity xhmqSongEntity, int position) {
        // The left button does nothing. The right button starts the download and records the
        // mobile-data consent.
        PopViewShow.showDownloadPlayPopViewRow(getActivity(), new PopViewShow.OnClickBack() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                downloadManager.addDownload(DownloadUtils.getKeyFromSong(xhmqSongEntity), xhmqSongEntity.getUrl(), xhmqSongEntity.getTitle(), xhmqSongEntity.getImg(), Integer.parseInt(xhmqSongEntity.getParid()));
                // This static flag on PlayVodActivity stays set for later clicks, so later
                // downloads on 3G here skip this popup.
                PlayVodActivity.mobileDownloadConfirmed = true;
                Toast.makeText(getContext(),"已经开始下载了哦，请耐心等待……",Toast.LENGTH_SHORT).show();
                adapter.notifyItemChanged(position + 2, "start");
            }
        });
    }

    /**
     * The file is named as the SDK player looks for it (PlayVodMgTVActivity.downloadedFile).
     */
    private void downloadVideo(XhmqSongEntity song) {
        String url = song.getUrl();
        com.rallerel.imgo.util.LogUtil.setSwitch(true);
        LogUtil.e(TAG,"downloadVideo id "+url);
        // An empty URL stops here with a toast before any SDK task is built.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext().getApplicationContext(), "播放ID不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setUrl(url);
        // Only the SDK's type value 1 is set here. The channel is added below before the task is
        // queued.
        downloadItem.setType(1);
        // The file the SDK player looks for; the existence check below uses it too.
        File filePath = PlayVodMgTVActivity.downloadedFile(getDownloadPath(), url);
        downloadItem.setFilePath(filePath.getPath());
        // An existing file at the player's path counts as already downloaded, and no task is
        // added.
        if (filePath.exists()) {
            Toast.makeText(getContext(), "文件已存在请勿重复下载", Toast.LENGTH_SHORT).show();
            return;
        }else{
            Toast.makeText(getContext(), "开始下载。。。", Toast.LENGTH_SHORT).show();
        }
        Log.i("ThreeBannerFragment", "getBaseFilePath = " + getDownloadPath());
        Log.i("ThreeBannerFragment", "AppBaseInfoUtil.getChannel() = " + AppBaseInfoUtil.getChannel());
        downloadItem.setChannel(AppBaseInfoUtil.getChannel());
        downloadItem.setEnabled(true);
        // Only one SDK download is tracked. videoSong and taskId are overwritten by each new task,
        // and the MD5 callback registers whatever song is stored at that moment.
        videoSong = song;
        // A taskId above 0 is logged as a successful start. Any other value is logged as an error,
        // and the downloading flag is left unchanged.
        taskId = Downloader.getInstance().addTask(downloadItem,10,"",mRequestListener);

        if(taskId>0){
            Log.i("ThreeBannerFragment", "start donwload success,taskId="+taskId+".filePath ="+downloadItem.filePath);
        }else{
            Log.i("ThreeBannerFragment", "start donwload error,taskId="+taskId+".filePath ="+ downloadItem.filePath);
        }
    }
    private int taskId ;
    private XhmqSongEntity videoSong;
    /**
     * Uses the app's external Downloads folder when external storage is mounted and that folder is
     * available. Otherwise it falls back to internal app storage. Both paths need an attached
     * activity, because getActivity() is dereferenced.
     */
    public String getDownloadPath(){
        File storagePath = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            storagePath = getActivity().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if(storagePath == null){
            storagePath = getActivity().getApplicationContext().getFilesDir();
        }
        return storagePath.getAbsolutePath();
    }
    @Override
    protected void loadData() {
        LogUtil.d(TAG,"loadData");
        // userVisible comes from BaseFragment. Both conditions must hold, so a call before setup
        // or while the tab is hidden does nothing.
        if (initialized && userVisible){
            //数据只加载一次
            if (firstPageLoad) {
                loadFirstPage();
            }
        }
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG,"onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadFirstPage() {
        scheduleFirstPageLoad();
    }

    private void scheduleFirstPageLoad() {
        // The first-page requests are posted 100 ms later on the content layout instead of running
        // inside loadData.
        binding.contentLayout.postDelayed(() -> loadFirstPageInfo(), 100);
    }

    private void loadFirstPageInfo() {
        LogUtil.d(TAG,"getFirstPageInfo");
        // Banners are fetched only while firstPageLoad is true. Recommended sets, the song page
        // and user info are requested on every call.
        if(firstPageLoad){
            loadErGeBanner();
        }
        loadOperateItems();
        loadSongList();
        loadBasicUserInfo();
        if (BaseApplication.instance.isPrivacyProtocolPending())
            showPrivacyProtocol();
    }

    private void showPrivacyProtocol(){
        // The dialog is created once and reused. Closing it marks the privacy protocol as accepted
        // on the application.
        if(privacyDialog == null){
            privacyDialog = new PrivacyProtocolDialog();
            privacyDialog.setOnClickListener(new PrivacyProtocolDialog.OnClickListener() {
                @Override
                public void closeDialog() {
                    BaseApplication.instance.setPrivacyProtocolAccepted();
                }
            });
        }
        privacyDialog.show(getFragmentManager(),"showPrivacyProtocol");
    }

    private void loadErGeBanner(){
        LogUtil.d(TAG,"getErGeBanner");
        viewModel.loadBanner().observe(this, new Observer<List<XhmqSetEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSetEntity> plistBeans) {
                handleBannerList(plistBeans);
            }
            public void handleBannerList(@Nullable List<XhmqSetEntity> plistBeans) {
                showContent();
                // Cleared on every result and set back to true below when fewer than three banners
                // arrive, which allows a retry.
                firstPageLoad = false;
                binding.recyclerView.c();
                // Exactly three banner slots exist, so at least three entries are required. A list
                // of 2 shows the error view.
                if (plistBeans == null || plistBeans.size() < 3) {
                    showError();
                    firstPageLoad = true;
                }else{
                    // Static images get a centre crop, rounded corners of 6.67 dp on all corners,
                    // and a placeholder: recommand_big for the first slot and recommand_small_one
                    // for the other two. GIFs load through asGif without these options, so they
                    // get neither corners nor placeholder.
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.drawable.recommand_big)
                            .transform(new CornerTransform(Utils.dip2px(getActivity(), 6.67f), CornerTransform.CornerType.ALL));

                    if (!isGifUrl(plistBeans.get(0).getBgimg())){
                        Glide.with(ThreeBannerFragment.this).load(plistBeans.get(0).getBgimg())
                                .apply(options.placeholder(R.drawable.recommand_big))
                                .transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivBannerOne);
                    }else{
                        Glide.with(ThreeBannerFragment.this).asGif().load(plistBeans.get(0).getBgimg())
                                .transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivBannerOne);
                    }
                    if (!isGifUrl(plistBeans.get(1).getBgimg())){
                        Glide.with(ThreeBannerFragment.this).load(plistBeans.get(1).getBgimg())
                                .apply(options.placeholder(R.drawable.recommand_small_one))
                                .transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivBannerTwo);
                    }else{
                        Glide.with(ThreeBannerFragment.this).asGif().load(plistBeans.get(1).getBgimg())
                                .transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivBannerTwo);
                    }
                    if (!isGifUrl(plistBeans.get(2).getBgimg())){
                        Glide.with(ThreeBannerFragment.this).load(plistBeans.get(2).getBgimg())
                                .apply(options.placeholder(R.drawable.recommand_small_one))
                                .transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivBannerThree);
                    }else{
                        Glide.with(ThreeBannerFragment.this).asGif().load(plistBeans.get(2).getBgimg())
                                .transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivBannerThree);
                    }
                }
            }
        });
    }

    private boolean isGifUrl(String url){
        if(url != null && !url.equals("")){
            // Plain suffix test, case-sensitive: "x.gif" is a GIF, "x.GIF" is not. Null and empty
            // URLs are never GIFs.
            if(url.endsWith("gif")){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
    private void loadOperateItems(){
        viewModel.loadRecommend().observe(this, new Observer<List<XhmqSetEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSetEntity> plistBeans) {
                handleSetList(plistBeans);
            }
            public void handleSetList(@Nullable List<XhmqSetEntity> plistBeans) {
                showContent();
                binding.recyclerView.c();
                // At least five sets are required, although only the first four fill the image and
                // title slots. The fifth slot always shows the fixed "more" drawable and text.
                if (plistBeans == null || plistBeans.size() < 5) {

                }else {
                    Glide.with(ThreeBannerFragment.this).load(plistBeans.get(0).getImg()).transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivClassifyOne);
                    Glide.with(ThreeBannerFragment.this).load(plistBeans.get(1).getImg()).transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivClassifyTwo);
                    Glide.with(ThreeBannerFragment.this).load(plistBeans.get(2).getImg()).transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivClassifyThree);
                    Glide.with(ThreeBannerFragment.this).load(plistBeans.get(3).getImg()).transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivClassifyFour);
                    Glide.with(ThreeBannerFragment.this).load(R.drawable.gengduo).transition(new DrawableTransitionOptions().crossFade(500)).into(headBinding.ivClassifyFive);
                    headBinding.tvClassifyOne.setText(plistBeans.get(0).getTitle());
                    headBinding.tvClassifyTwo.setText(plistBeans.get(1).getTitle());
                    headBinding.tvClassifyThree.setText(plistBeans.get(2).getTitle());
                    headBinding.tvClassifyFour.setText(plistBeans.get(3).getTitle());
                    headBinding.tvClassifyFive.setText("更多分类");
                }
            }
        });
    }

    private void loadSongList(){
        viewModel.loadTop100().observe(this, new Observer<List<XhmqSongEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSongEntity> xhmqSongEntities) {
                handleSongList(xhmqSongEntities);
            }

            public void handleSongList(@Nullable List<XhmqSongEntity> xhmqSongEntities){
                binding.recyclerView.c();
                binding.recyclerView.a();
                // A null or empty result on page 0 shows the error view. On a later page it shows
                // a no-network toast when offline, and otherwise calls setNoMore(true).
                if (xhmqSongEntities == null || xhmqSongEntities.size() < 1) {
                    if (viewModel.page == 0) {
                        showError();
                    } else {
                        if (!Utils.isNetworkConnected(getActivity())) {
                            Toast.makeText(getActivity(), "网络没有连接，请检查您的网络!", Toast.LENGTH_SHORT).show();
                        } else {
                            binding.recyclerView.setNoMore(true);
                        }
                    }
                }  else {
                    // Page 0 replaces the adapter contents. Later pages are appended after the
                    // existing songs.
                    if (viewModel.page == 0) {
                        adapter.clear();
                    }
                    if (xhmqSongEntities == null || xhmqSongEntities.size() == 0) {
                        binding.recyclerView.setNoMore(true);
                    } else {
                        adapter.addItems(xhmqSongEntities);
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.c();
                    }
                }
            }
        });
    }

    private void loadBasicUserInfo() {
        // Fetches user info only when the "is_login" preference is true.
        if (!SPUtils.getBoolean("is_login", false))
            return;
        Injection.get().getBasicUserInfo();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // After the base retry, the list's b() is called 100 ms later.
        binding.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.b();
            }
        },100);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg eventMsg) {
        super.dispatchEventMsg(eventMsg);
        // Runs on the main thread, as set by ThreadMode.MAIN. The payload cast depends on the
        // event name: "download_success" must carry a String, and "delete_count" must carry an
        // Integer.
        if (eventMsg == null){
            return;
        }
        switch (eventMsg.getEventName()){
            case "double_click":
                if (userVisible){
                    refreshOnDoubleClick();
                }
                break;
            case "download_success":
                onDownloadSuccess((String) eventMsg.getEventMessage());
                break;
            case "delete_count":
                refreshAfterDelete((int)eventMsg.getEventMessage());
                break;
            case "network_open_webview":
                if(bannerInfo != null){
                    openWebView(bannerInfo.getUrl());
                }
                break;
            case "guide_dismiss":
                if (bannerInfo != null){
                    if(bannerInfo.getPublish() == 1){
                        showPromptDialog();
                    }
                }
            case "get_favorite_list":
                checkFavoriteList();
                break;
            case "refresh_user_message":
                refreshVipStatus();
                break;
        }
    }

    private void refreshVipStatus() {
        XhmqUser user = Injection.get().getBasicUserInfo();
        // Without a stored user there is no token, and no request is made.
        if (user == null) return;
        String token = user.getToken();
        viewModel.fetchUserInfo(token,1).observe(this, new Observer<XhmqUser>() {
            @Override
            public void onChanged(@Nullable XhmqUser xhmqUser) {
                handleUserInfo(xhmqUser);
            }
            public void handleUserInfo(@Nullable XhmqUser user){
                if (user != null){
                    // isVip is parsed as an integer, so a non-numeric value throws. Only 1 writes
                    // "is_vip_login" as true; any other value leaves the stored flag unchanged.
                    int isVip = Integer.parseInt(user.getIsVip());
                    if(isVip == 1){
                        SPUtils.putBoolean("is_vip_login", true);
                    }
                }
            }
        });
    }

    private void checkFavoriteList() {
        if (Injection.get().getBasicUserInfo() == null) return;

    }

    private void refreshOnDoubleClick() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        // If the top row is not fully visible, the list scrolls up. From past row 20 it first
        // jumps to row 20, so the smooth scroll covers at most 20 rows; at row 150 it jumps to 20
        // and then smooth-scrolls to 0. Already at the top, it records a refresh statistic and
        // calls the list's b().
        if ((layoutManager.findFirstCompletelyVisibleItemPosition() != 0)){
            if (layoutManager.getItemCount() > 20 && layoutManager.findFirstCompletelyVisibleItemPosition() >= 20){
                binding.recyclerView.scrollToPosition(20);
            }
            binding.recyclerView.smoothScrollToPosition(0);
        }else{
            StatisticsUtil.clickStatistics(getActivity(), "shuaxin_page", "触发刷新的次数");
            binding.recyclerView.b();
        }
    }

    private void openWebView(String url){
        // A null or empty URL shows a toast instead of opening the page.
        if(url == null || "".equals(url)){
            Toast.makeText(getActivity(), "网络发生了错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // "from_activity" is 0 for this screen, and "weburl" carries the page address.
        Intent intent = new Intent(getActivity(), PrivacyWithToolBarActivity.class);
        intent.putExtra("weburl",url);
        intent.putExtra("from_activity",0);
        startActivity(intent);
    }
    private void onDownloadSuccess(String key){
        if (adapter != null){
            // Passes the finished download's key to the adapter.
            adapter.applyFilter(key);
        }
    }
    private void refreshAfterDelete(int count){
        // The adapter is redrawn only for a positive deleted count.
        if (count > 0 && adapter != null)
            adapter.notifyDataSetChanged();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_look_erge;
    }

    @Override
    public void onClick(View v) {
        // Banner ids map to indexes 0 to 2 in openBanner. Category ids one to four map to indexes
        // 0 to 3 in openOperateList. The fifth category opens the full category screen. Each tap
        // records its own statistic first.
        switch(v.getId()){
            case R.id.iv_banner_one://banner1
                StatisticsUtil.clickStatistics(getActivity(),"click_banner_1","点击会员banner1的次数");
                openBanner(0);
                break;
            case R.id.iv_banner_two://banner2
                StatisticsUtil.clickStatistics(getActivity(),"click_banner_2","点击会员banner2的次数");
                openBanner(1);
                break;
            case R.id.iv_banner_three://banner3
                StatisticsUtil.clickStatistics(getActivity(),"click_banner_3","点击会员banner3的次数");
                openBanner(2);
                break;
            case R.id.rl_classify_one://第一个推荐位
                StatisticsUtil.clickStatistics(getActivity(),"click_operate_1","点击第一个推荐位置");
                openOperateList(0);
                break;
            case R.id.rl_classify_two://第二个推荐位
                StatisticsUtil.clickStatistics(getActivity(),"click_operate_2","点击第二个推荐位置");
                openOperateList(1);
                break;
            case R.id.rl_classify_three://第三个推荐位
                StatisticsUtil.clickStatistics(getActivity(),"click_operate_3","点击第三个推荐位置");
                openOperateList(2);
                break;
            case R.id.rl_classify_four://第四个推荐位
                StatisticsUtil.clickStatistics(getActivity(),"click_operate_4","点击第四个推荐位置");
                openOperateList(3);
                break;
            case R.id.rl_classify_five://第五个推荐位
                StatisticsUtil.clickStatistics(getActivity(),"click_fenlei_page","点击全部分类的次数");
                openMoreCategory(4);
                break;
        }
    }

    private void showPromptDialog(){
        promptShown  = true;
        if (bannerInfo == null){
            return;
        }
        if (promptDialog == null){
            // The dialog is built once from the banner image and reused. It is shown only when it
            // is not hidden and a fragment manager is available.
            promptDialog = PromptDialog.newInstance(bannerInfo.getImage());
        }
        if(!promptDialog.isHidden() && getFragmentManager() != null)
            promptDialog.show(getFragmentManager(), "showFire");
    }

    private void openOperateList(int index){
        if (!CheckNet.checkNetCanPlay(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the global set list in AppConst, not the list the header was bound from, and
        // requires at least five entries like the header does.
        List<XhmqSetEntity> dataList = AppConst.xhmqSetList;
        if (dataList == null || dataList.size() < 5) {
            return;
        }
        XhmqSetEntity xhmqSetEntity = dataList.get(index);
        Intent intent = new Intent(getActivity(), SongListActivity.class);
        intent.putExtra("title", xhmqSetEntity.getTitle());
        intent.putExtra("itemname", xhmqSetEntity.getItemname());
        // The "" + prefix turns either a String or a number into text before parsing, so a null
        // value becomes "null" and throws. Index 2 sends "operate_3" as from_position.
        intent.putExtra("groupid", Integer.parseInt("" + xhmqSetEntity.getParid()));
        intent.putExtra("setid", Integer.parseInt("" + xhmqSetEntity.getId()));
        intent.putExtra("from_position", "operate_" +(index +1));
        startActivity(intent);
    }

    private void openMoreCategory(int index){
        if (!CheckNet.checkNetCanPlay(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        List<XhmqSetEntity> dataList = AppConst.xhmqSetList;
        if (dataList == null || dataList.size() < 5) {
           return;
        }
        Intent intent = new Intent(getActivity(),MoreActivity.class);
        startActivity(intent);
    }

    private void playSetEntity(XhmqSetEntity setBean, String position){
        // A missing set or id means the banners have not loaded yet, so the user sees a waiting
        // toast.
        if (setBean == null || setBean.getId() == null) {
            Toast.makeText(getActivity(), "正在加载，请稍等~", Toast.LENGTH_SHORT).show();
            return;
        }else{
            Intent intent = new Intent(getActivity(), PlayVodActivity.class);
            Bundle data = new Bundle();
            data.putString("setid",setBean.getId());
            data.putString("itemname",setBean.getItemname());
             data.putString("from_position",position);
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    private void openBanner(int index) {
        if (!CheckNet.checkNetCanPlay(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
        }else{
            // Uses the banner list the view model last delivered and requires the same three
            // entries as the header. Index 1 becomes "banner2_staytime".
            List<XhmqSetEntity> dataList = viewModel.getBannerValue();
            if (dataList == null || dataList.size() < 3) {

            }else{
                String fromPosition = "banner" + (index + 1) + "_staytime";
                playSetEntity(dataList.get(index), fromPosition);
            }
        }
    }

    /**
     * Keeps the downloading flag for SDK video downloads and registers the finished video with
     * DownloadManager2.
     */
    private DownloadListener mRequestListener = new DownloadListener(){

        @Override
        public void onDownloadMD5CheckFinish(int taskId, DownloadItem downloadItem) {
            Log.i("ThreeBannerFragment", "onDownloadMD5CheckFinish");
            // The flag is cleared before registration, so a new video download is allowed even
            // when no manager is available.
            downloading = false;
            if (DownLoadService.getDownloadManager() != null) {
                DownLoadService.getDownloadManager().addFinished(videoSong, downloadItem.filePath);
            }
            final Activity activity = getActivity();
            if (activity != null) {
                // The toast is posted with runOnUiThread so it runs on the main thread whatever
                // thread the callback arrives on. It is skipped when the fragment is detached.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "已保存至“我的下载”", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        @Override
        public void onRemove(int taskId, DownloadItem downloadItem) {
            Log.i("ThreeBannerFragment", "onRemove");
        }

        @Override
        public void onDownloadProgress(int taskId, DownloadItem downloadItem, String headers) {
            Log.i("ThreeBannerFragment", "onDownloadProgress = " + headers);
            int percent = 0;
            // Stays 0 without a positive total size. Otherwise completed over total is computed in
            // float and truncated: 30 of 120 gives 25.
            if(downloadItem != null && downloadItem.totalSize != null && downloadItem.totalSize>0){
                percent = (int)((float)downloadItem.completedSize/downloadItem.totalSize*100);
            }
            Log.i("ThreeBannerFragment", "onDownloadProgress taskId="+ThreeBannerFragment.this.taskId+",percent="+percent+"%");
            // Progress below 100 marks a download as running. Reaching 100 leaves the flag as it
            // was until a finish or error callback clears it.
            if(percent<100){
                downloading = true;
            }
        }

        @Override
        public void onDownloadError(int taskId, DownloadItem downloadItem, int errorCode) {
            Log.i("ThreeBannerFragment", "onDownloadError = " + taskId + "    " + errorCode);
            // An error frees the slot, so the next video download click is accepted.
            downloading = false ;
        }

        @Override
        public void onDownloadSlow(int taskId, DownloadItem downloadItem, String headers) {
            Log.i("ThreeBannerFragment", "onDownloadSlow");
        }

        @Override
        public void onDownloadResume(int taskId, DownloadItem downloadItem, String headers) {
            Log.i("ThreeBannerFragment", "onDownloadResume");
        }

        @Override
        public void onDownloadFinish(int taskId, DownloadItem downloadItem) {
            Log.i("ThreeBannerFragment", "onDownloadFinish");
            // Cleared here as well as after the MD5 check, so either callback ends the
            // single-download block.
            downloading = false;
        }
    };
}
