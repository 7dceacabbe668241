/*
 * Hosts the main screen: a four-page ViewPager driven by a bottom tab bar, a toolbar with two
 * layouts, and a manager mode that swaps the tab bar for select-all and delete controls. Tab
 * clicks, page swipes and back presses all go through selectTab, which records a statistic, moves
 * the pager, marks one tab icon selected and posts the index over EventBus. Manager mode stays in
 * step with the fragments through EventMsg events posted and received here, with the toggle
 * button's checked state deciding which bar is shown. onCreate also starts the download service,
 * configures screen casting and analytics, and fetches ad flags into the application object.
 */
package com.dorronex.xblerge;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dorronex.xblerge.activity.AccountActivity;
import com.dorronex.xblerge.activity.BaseActivity;
import com.dorronex.xblerge.activity.SearchActivity;
import com.dorronex.xblerge.activity.SettingActivity;
import com.dorronex.xblerge.adapter.MineFragmentPagerAdapter;
import com.dorronex.xblerge.bean.BaiDuAdInfo;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.ui.listen.BabyListenerFragment;
import com.dorronex.xblerge.ui.look.BabyLookFragment;
import com.dorronex.xblerge.ui.mine.MineFragment;
import com.dorronex.xblerge.ui.study.BabyStudyGroupFragment;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.StatusBarUtil;
import com.dorronex.xblerge.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static flag that is true from onCreate until onDestroy of the most recent instance.
     */
    public static boolean isAlive;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ImageView ivBabyStudy;
    private ImageView ivBabyListener;
    private ImageView ivBabyLook;
    private ImageView ivBabyMine;
    private ImageView ivHistory;
    private ImageView ivDownload;
    private ToggleButton toggleManager;
    private EditText searchInput;
    private RelativeLayout babyLookTab;
    private RelativeLayout babyStudyTab;
    private RelativeLayout babyMineTab;
    private RelativeLayout babyListenerTab;
    private LinearLayout bottomFragmentBar;
    private LinearLayout bottomManagerBar;
    private RelativeLayout firstPageToolbar;
    private RelativeLayout anotherPageToolbar;
    private RelativeLayout selectAllLayout;
    private RelativeLayout deleteLayout;
    private TextView selectAllText;
    private TextView deleteText;
    private FrameLayout leftMenu;
    /**
     * Last index passed to selectTab; closeManager reads it to decide whether a non-forced close
     * is allowed.
     */
    private int currentTab = 0;
    /**
     * Time in milliseconds of the last back press on the first tab; -1 means none yet, so the
     * first press can never exit.
     */
    private long past = -1;
    private Gson gson = null;
    private boolean guideShown = false; //是否显示过引导

    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step sits in one try, so an exception in any step skips all the steps after
        // it and is only logged.
        try {
            setContentView(R.layout.app_bar_main);
            //删除背景图片
            getWindow().setBackgroundDrawable(null);
            // Registered before the fragments exist and unregistered in onDestroy, so mainManager
            // only receives events during this activity's life.
            EventBus.getDefault().register(this);
            isAlive = true;
            AppConst.setCurrentActivity(this);
            AppConst.updateScreenSize(this);
            // findViews must run before showRedDotIfNeeded, setupViewPager and setListeners, which
            // all dereference the views it assigns.
            findViews();
            showRedDotIfNeeded();
            setStatusBarTransparent();
            setupViewPager();
            setListeners();
            registerNetworkReceiver();
            DBHelper.getInstance();
            // Despite its name, this step only requests basic user info, and only when the stored
            // is_login flag is true.
            unregisterNetworkReceiver();
            startDownloadService();
            initScreenCast();
            loadAds();
            initAnalytics();
            gson = new Gson();
            BaseApplication.instance.setNetStateEnabled(false);
        } catch (Exception e) {
            LogUtil.e("MainActivity", e.toString());
        }
    }

    private void registerNetworkReceiver() {
        // Fetched lazily; cancelNotifications later clears it, so a later call would look it up
        // again.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService("notification");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Returning to the activity restarts the download service only when it reports no
            // download manager.
            if (DownLoadService.getDownloadManager() == null) {
                startDownloadService();
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void unregisterNetworkReceiver() {
        if (SPUtils.getBoolean("is_login", false)) {
            Injection.get().getBasicUserInfo();
        }
    }

    private void startDownloadService() {
        Intent intent = new Intent(this, DownLoadService.class);
        startService(intent);
    }

    private void initScreenCast() {
        // Builds the Lelink setting, applies it to the shared service manager and stores that
        // manager on BaseApplication.
        LelinkSetting lelinkSetting = new LelinkSetting.LelinkSettingBuilder("YOUR_LELINK_APP_ID", "").build();
        ILelinkServiceManager lelinkServiceManager = LelinkServiceManager.getInstance(BaseApplication.instance);
        lelinkServiceManager.setLelinkSetting(lelinkSetting);
        BaseApplication.instance.setLelinkManager(lelinkServiceManager);
    }

    private void initAnalytics() {
        UMConfigure.init(this,
                Utils.getMetaValue(BaseApplication.instance, "UMENG_APPKEY"),
                Utils.getMetaValue(BaseApplication.instance, "UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-applies AutoSize density with the configured design width on every resume;
            // failures are only recorded.
            AutoSize.autoConvertDensity(this, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
        StatService.onResume(this);
    }

    private void setStatusBarTransparent() {
        StatusBarUtil.setTransparentForWindow(MainActivity.this, toolbar);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.vp_content);
        ivBabyStudy = findViewById(R.id.iv_baby_study);
        ivBabyListener = findViewById(R.id.iv_baby_listener);
        ivBabyLook = findViewById(R.id.iv_baby_look);
        ivBabyMine = findViewById(R.id.iv_baby_mine);
        babyLookTab = findViewById(R.id.rl_baby_look);
        babyListenerTab = findViewById(R.id.rl_baby_listener);
        babyStudyTab = findViewById(R.id.rl_baby_study);
        babyMineTab = findViewById(R.id.rl_baby_mine);
        toggleManager = findViewById(R.id.toggle_manager);
        bottomFragmentBar = findViewById(R.id.ll_bottom_fragment);
        bottomManagerBar = findViewById(R.id.ll_bottom_manager);
        firstPageToolbar = findViewById(R.id.rl_first_page_toolbar);
        anotherPageToolbar = findViewById(R.id.rl_another_page_toolbar);
        ivHistory = findViewById(R.id.tb_history);
        ivDownload = findViewById(R.id.tb_download);
        searchInput = findViewById(R.id.et_search_content);
        bottomFragmentBar = findViewById(R.id.ll_bottom_fragment);
        bottomManagerBar = findViewById(R.id.ll_bottom_manager);
        selectAllLayout = findViewById(R.id.rl_select_all);
        deleteLayout = findViewById(R.id.rl_delete);
        selectAllText = findViewById(R.id.tv_select_all);
        deleteText = findViewById(R.id.tv_delete);
        leftMenu = findViewById(R.id.afl_left_menu);
    }

    private ImageView redDot;

    private void showRedDotIfNeeded() {
        redDot = findViewById(R.id.iv_red_icon);
        // The dot is shown unless the application already marks it hidden; hideRedDot sets that
        // mark, so after one tap on the listener tab the dot stays hidden in later runs for as
        // long as BaseApplication keeps it.
        if (!BaseApplication.instance.isRedIconHidden()) {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    private void hideRedDot() {
        if (redDot.getVisibility() == View.VISIBLE) {
            redDot.setVisibility(View.GONE);
        }
        BaseApplication.instance.setRedIconHidden(true);
    }

    private void setListeners() {
        babyLookTab.setClickable(true);
        babyLookTab.setOnClickListener(this);
        babyListenerTab.setClickable(true);
        babyListenerTab.setOnClickListener(this);
        babyStudyTab.setClickable(true);
        babyStudyTab.setOnClickListener(this);
        babyMineTab.setClickable(true);
        babyMineTab.setOnClickListener(this);
        ivHistory.setClickable(true);
        ivHistory.setOnClickListener(this);
        ivDownload.setClickable(true);
        ivDownload.setOnClickListener(this);
        searchInput.setClickable(true);
        searchInput.setOnClickListener(this);
        selectAllLayout.setClickable(true);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setClickable(true);
        deleteLayout.setOnClickListener(this);
        leftMenu.setClickable(true);
        leftMenu.setOnClickListener(this);
        // Checking the toggle opens manager mode; unchecking calls closeManager(false), which the
        // toggle's own unchecked state always lets through.
        toggleManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    StatisticsUtil.clickStatistics(MainActivity.this, "click_wode_guanli_page", "");
                    openManager();
                } else {
                    closeManager(false);
                }
            }
        });
    }

    private void openManager() {
        bottomManagerBar.setVisibility(View.VISIBLE);
        bottomFragmentBar.setVisibility(View.GONE);
        // Guards against redundant setChecked calls when the mode is opened from the toggle
        // itself; a call from elsewhere checks the toggle, and its listener runs openManager
        // again.
        if (!toggleManager.isChecked()) {
            toggleManager.setChecked(true);
        }
        EventBus.getDefault().post(new EventMsg("manager_to_fragment", "open"));
    }

    private void closeManager(boolean closeFlag) {
        // A close runs when forced, when the current tab is 0 or 1, or when the toggle is already
        // unchecked. For example, on tab 3 with the toggle checked and closeFlag false, nothing
        // happens.
        if (closeFlag || currentTab == 0 || currentTab == 1 || !toggleManager.isChecked()) {
            if (toggleManager.isChecked()) {
                // Unchecking fires the listener, which re-enters closeManager(false); that nested
                // call sees the toggle unchecked and runs the close steps too.
                toggleManager.setChecked(false);
            }

            bottomManagerBar.setVisibility(View.GONE);
            bottomFragmentBar.setVisibility(View.VISIBLE);

            // toggleSelectAll chooses between selecting and cancelling by comparing this label's
            // text, so resetting it returns the next tap to its starting choice.
            selectAllText.setText("");
            EventBus.getDefault().post(new EventMsg("manager_to_fragment", "close"));
        }
    }

    private void selectAll() {
        EventBus.getDefault().post(new EventMsg("select_all"));
    }

    private void cancelSelectAll() {
        EventBus.getDefault().post(new EventMsg("cancel_select_all"));
    }

    private void deleteChosen() {
        EventBus.getDefault().post(new EventMsg("delete_choose"));
    }

    private void showDeleteToast(int count) {
        // Unchecking the toggle leaves manager mode through the listener before the toast appears.
        // A count of zero or less shows the nothing-deleted message.
        toggleManager.setChecked(false);
        if (count > 0) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "当前没有任何文件被删除!", Toast.LENGTH_SHORT).show();
        }
    }

    private void postDoubleClick() {
        EventMsg message = new EventMsg("double_click");
        EventBus.getDefault().post(message);
    }

    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new BabyLookFragment());
        fragmentList.add(new BabyListenerFragment());
        fragmentList.add(new BabyStudyGroupFragment());
        fragmentList.add(new MineFragment());
        MineFragmentPagerAdapter adapter = new MineFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 4, keeps every fragment alive while the user switches
        // pages.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Selecting tab 0 at startup records a click statistic and posts first_navigation with 0.
        // The pager is already on 0, so onPageSelected does not fire and the toolbar keeps its
        // layout visibility.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_content:
                openSearch();
                break;
            case R.id.rl_baby_look:
                // Tapping the tab that is already shown does not reselect it. Here it records a
                // statistic and posts double_click, and the other tabs only record a statistic.
                if (viewPager.getCurrentItem() != 0) {
                    selectTab(0);
                } else {
                    StatisticsUtil.clickStatistics(this, "click_baobaokan", "点击 宝宝看 的次数");
                    postDoubleClick();
                }
                break;
            case R.id.rl_baby_listener:
                if (viewPager.getCurrentItem() != 1) {
                    selectTab(1);
                } else {
                    StatisticsUtil.clickStatistics(this, "click_baobaoting_page", "点击 宝宝看 的次数");
                }
                // Runs whether or not the listener tab was already current.
                hideRedDot();
                break;
            case R.id.rl_baby_study:
                if (viewPager.getCurrentItem() != 2) {
                    selectTab(2);
                } else {

                    StatisticsUtil.clickStatistics(this, "", "点击 宝宝学 的次数");
                }
                break;
            case R.id.rl_baby_mine:
                if (viewPager.getCurrentItem() != 3) {
                    selectTab(3);
                } else {
                    StatisticsUtil.clickStatistics(this, "click_wode", "点击  我的 的次数");
                }
                break;
            case R.id.tb_download:
                openDownload();
                break;
            case R.id.tb_history:
                openHistory();
                break;
            case R.id.rl_select_all:
                toggleSelectAll();
                break;
            case R.id.rl_delete:
                deleteChosen();
                break;
            case R.id.afl_left_menu:
                openAccount();
                break;
            default:
                break;
        }
    }

    private void openAccount() {
        startActivity(new Intent(this, AccountActivity.class));

    }

    private void toggleSelectAll() {
        if (selectAllText == null) {
            return;
        }

        if (selectAllText.getText().toString().equals("")) {
            selectAll();
            selectAllText.setText("");
        } else {
            cancelSelectAll();
            selectAllText.setText("");
        }
    }

    private void openDownload() {
        StatisticsUtil.clickStatistics(this, "click_xiazai_page", "在首页点击下载的次数");
        openSetting("type_download");
    }

    private void openHistory() {
        StatisticsUtil.clickStatistics(this, "click_history", "");
        openSetting("type_history");
    }

    /**
     * Opens SettingActivity with the given value under the "type" extra, which the download and
     * history buttons use to pick a mode.
     */
    private void openSetting(String str) {
        Intent intent = new Intent(this, SettingActivity.class);
        Bundle options = new Bundle();
        options.putString("type", str);
        intent.putExtras(options);
        startActivity(intent);
    }

    private void openSearch() {
        StatisticsUtil.clickStatistics(this, "click_search", "");
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("title", " ");
        startActivity(intent);
    }

    private void selectTab(int itemIndex) {
        currentTab = itemIndex;
        boolean lookSelected = false;
        boolean listenerSelected = false;
        boolean studySelected = false;
        boolean mineSelected = false;
        // An index outside 0–3 marks the look icon and records its statistic, but the original
        // index is still passed to the pager and the event.
        switch (itemIndex) {
            case 0:
                StatisticsUtil.clickStatistics(this, "click_baobaokan", "点击 宝宝看 的次数");
                lookSelected = true;
                break;
            case 1:
                StatisticsUtil.clickStatistics(this, "click_baobaoting", "点击 宝宝听 的次数");
                listenerSelected = true;
                break;
            case 2:
                StatisticsUtil.clickStatistics(this, "", "点击  宝宝学 的次数");
                studySelected = true;
                break;
            case 3:
                StatisticsUtil.clickStatistics(this, "click_wode", "点击  我的 的次数");
                mineSelected = true;
                break;
            default:
                StatisticsUtil.clickStatistics(this, "click_baobaokan", "点击 宝宝看 的次数");
                lookSelected = true;
                break;
        }
        // When the page really changes, ViewPager calls onPageSelected, which calls selectTab
        // again with the same index. That nested call causes no further page change, so the chain
        // stops there.
        viewPager.setCurrentItem(itemIndex);
        ivBabyLook.setSelected(lookSelected);
        ivBabyListener.setSelected(listenerSelected);
        ivBabyStudy.setSelected(studySelected);
        ivBabyMine.setSelected(mineSelected);
        EventBus.getDefault().post(new EventMsg("first_navigation", itemIndex));
    }

    private void updateToolbar(int position) {
        // Positions 0–2 show the first-page toolbar and 3 shows the other one; any other position
        // leaves both unchanged. It is only reached through onPageSelected.
        switch (position) {
            case 0:
            case 1:
            case 2:
                try {
                    firstPageToolbar.setVisibility(View.VISIBLE);
                    anotherPageToolbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    StatisticsUtil.recordException(this, e);
                }
                break;
            case 3:
                try {
                    firstPageToolbar.setVisibility(View.GONE);
                    anotherPageToolbar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    StatisticsUtil.recordException(this, e);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        updateToolbar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        try {
            if (toggleManager.isChecked()) {
                closeManager(true);
                return;
            }

            if (viewPager.getCurrentItem() != 0) {
                selectTab(0);
            } else {
                handleBackExit();
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    /**
     * Two presses within 5000 ms exit. For example, a press at t=1000 stores past; a press at 5500
     * is 4500 later and exits, while one at 7000 is 6000 later, so it stores 7000 and shows the
     * toast again.
     */
    private void handleBackExit() {
        long now = System.currentTimeMillis();
        if (past > 0) {
            if (now - past <= 5 * 1000) {
                super.onBackPressed();
                return;
            }
        }
        past = now;
        Toast toast = Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every menu item as unhandled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isAlive = false;
    }

    private void cancelNotifications() {
        // Clears all notifications posted through this manager and drops the reference; finish
        // calls this before the activity closes.
        if (notificationManager != null) {
            notificationManager.cancelAll();
            notificationManager = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainManager(EventMsg message) {
        if (message == null) {
            return;
        }

        String eventName = message.getEventName();
        switch (eventName) {
            case "delete_count":
                int count = (Integer) message.getEventMessage();
                showDeleteToast(count);
                break;
            case "manager_to_main_open":
                if (toggleManager != null) {
                    // Checking the toggle fires its listener, so openManager runs and posts open
                    // back to the fragments; unchecking likewise runs closeManager(false).
                    toggleManager.setChecked(true);
                }
                break;
            case "manager_to_main_close":
                if (toggleManager != null) {
                    toggleManager.setChecked(false);
                }
                break;
            case "guide_to_main":
                showGuide();
                break;
        }
    }

    private void showGuide() {
        try {
            // guideShown limits the guide to one attempt per activity instance. When the guide is
            // removed, guide_dismiss is posted so other listeners can react.
            if (!guideShown) {
                guideShown = true;
                NewbieGuide.with(this)
                        .setLabel("guide_bottom")
                        .setShowCounts(1)
                        .addGuidePage(GuidePage.newInstance().addHighLight(babyLookTab)
                                .setLayoutRes(R.layout.view_guide_of_bottom))
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onRemoved(Controller controller) {
                                EventBus.getDefault().post(new EventMsg("guide_dismiss"));
                            }

                            @Override
                            public void onShowed(Controller controller) {

                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void loadAds() {
        // Parses the channel response into BaiDuAdInfo and keys each ad entry by its adtype as a
        // string. A later entry with the same adtype replaces the earlier one, and a null result
        // or ad list stops processing.
        XhmqRequests.initChannel(new XhmqRequests.TextCallback() {
            @Override
            public void onSuccess(String result) {
                BaiDuAdInfo info = new Gson().fromJson(result, BaiDuAdInfo.class);
                if ((info != null) && (info.getResult() != null)) {
                    List<BaiDuAdInfo.ResultBean.AdInfoBean> adInfos = info.getResult().getAdInfo();
                    if (adInfos == null) {
                        return;
                    }

                    HashMap<String, BaiDuAdInfo.ResultBean.AdInfoBean> map = new HashMap<>();
                    for (BaiDuAdInfo.ResultBean.AdInfoBean bean : adInfos) {
                        map.put(String.valueOf(bean.getAdtype()), bean);
                    }

                    handleAds(map);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }, "");
    }

    private void handleAds(HashMap<String, BaiDuAdInfo.ResultBean.AdInfoBean> map) {
        // loadAds never passes null. A null map would switch both flags off.
        if (map == null) {
            applyAdSetting(100, 0);
            applyAdSetting(1, 0);
            return;
        }

        // Only types 100 and 1 are checked. For example, adtypes [1, 5] give setProtect(false) and
        // setBaiduAdShow(true).
        if (map.containsKey(String.valueOf(100))) {
            applyAdSetting(100, 1);
        } else {
            applyAdSetting(100, 0);
        }

        if (map.containsKey(String.valueOf(1))) {
            applyAdSetting(1, 1);
        } else {
            applyAdSetting(1, 0);
        }
    }

    private void applyAdSetting(int apiType, int flag) {
        // Any other apiType is ignored; a flag of 1 means on and any other value means off.
        switch (apiType) {
            case 100:
                BaseApplication.instance.setProtect(flag == 1);
                break;
            case 1:
                BaseApplication.instance.setBaiduAdShow(isOne(flag));
                break;
        }
    }

    @Override
    public void finish() {
        // Notifications are cleared on every finish call, before the superclass closes the
        // activity.
        cancelNotifications();
        super.finish();
    }

    private boolean isOne(int number) {
        return number == 1;
    }
}
