/*
 * Shows the "mine" screen: a three-page pager of SettingFragment lists (history, favorites,
 * downloads) and a VIP tip popup. onActivityCreated runs a fixed sequence: loading state, typeface
 * on the tip text, click listeners, page lists, pager and tabs, content state, then popup
 * visibility. The popup is shown only when the "is_vip_login" preference is false and no basic
 * user info exists, and this check is rerun whenever an event reports a login, logout or user
 * update. Other events switch pages, and every page change posts "manager_to_main_close" on the
 * default EventBus and records a statistic.
 */
package com.dorronex.xblerge.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.LoginActivity;
import com.dorronex.xblerge.adapter.MineFragmentPagerAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.binding.FragmentBabyMineBinding;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.viewmodel.NoViewModel;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment<NoViewModel, FragmentBabyMineBinding> implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Kept parallel to mFragmentDatas: index i is the title of page i.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>(3);
    private ArrayList<Fragment> mFragmentDatas = new ArrayList<>(3);


    @Override
    public int getLayoutId() {
        return R.layout.fragment_baby_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        setupStatusBar();
        // Listeners must be set before the user can tap the popup; onClick dispatches on view ids.
        registerEventBus();
        initPages();
        MineFragmentPagerAdapter adapter = new MineFragmentPagerAdapter(getChildFragmentManager(), mFragmentDatas, mTitleDataList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();
        binding.tabLayout.setTabMode(1);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        showContent();
        // Runs after showContent so the popup state is decided once the content is visible.
        unregisterEventBus();
    }

    /**
     * A failure loading the typeface is recorded through StatisticsUtil and leaves the default
     * font.
     */
    private void setupStatusBar() {
        try {
            this.binding.vipTipText.setTypeface(Utils.getTypeface(getActivity()));
        } catch (Exception e) {
            StatisticsUtil.recordException(getActivity(),e);
        }

    }


    private void registerEventBus() { //添加监听事件
        binding.closeView.setClickable(true);
        binding.closeView.setOnClickListener(this);
        binding.vipTipText.setClickable(true);
        binding.vipTipText.setOnClickListener(this);
    }

    /**
     * A VIP login hides the popup outright; otherwise it is visible only when Injection has no
     * basic user info. Any exception is logged and the current visibility is left unchanged.
     */
    private void unregisterEventBus() { // 是否弹出vip泡泡
        try {
            if (SPUtils.getBoolean("is_vip_login", false)) {
                binding.vipPopup.setVisibility(View.GONE);
            } else {
                if (Injection.get().getBasicUserInfo() == null) {
                    binding.vipPopup.setVisibility(View.VISIBLE);
                } else {
                    binding.vipPopup.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.e("refreshPopState ", "error " + e.getMessage());
        }
    }

    /**
     * Reapplies AutoSize's density from the configured design width in dp each time the page
     * returns, since another screen may have changed it; skipped when detached.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
        }
    }

    /**
     * Each SettingFragment gets its list type through playSound; the order here fixes the page
     * indices used in onPageSelected and dispatchEventMsg.
     */
    private void initPages() {
        mTitleDataList.clear();
        mTitleDataList.add("");
        mTitleDataList.add("");
        mTitleDataList.add("");
        mFragmentDatas.clear();
        mFragmentDatas.add(SettingFragment.playSound("type_history"));
        mFragmentDatas.add(SettingFragment.playSound("type_favorite"));
        mFragmentDatas.add(SettingFragment.playSound("type_download"));
    }

    @Override
    public void onPageSelected(int i) {
        // Posted on every page change, before the statistic, whatever the index.
        EventBus.getDefault().post(new EventMsg("manager_to_main_close"));
        switch (i) {
            case 0:
                //点击我的-历史纪录的次数
                StatisticsUtil.clickStatistics(getActivity(), "click_wode_history_page", "点击我的-历史纪录的次数");
                break;
            case 1:
                //点击我的-我的收藏的次数
                StatisticsUtil.clickStatistics(getActivity(), "click_wode_favorite_page", "点击我的-我的收藏的次数");
                break;
            case 2:
                //点击我的-我的下载的次数
                StatisticsUtil.clickStatistics(getActivity(), "click_wode_download_page", "点击我的-我的下载的次数");
                break;
        }
    }

    @Override
    public void dispatchEventMsg(EventMsg msg) {
        super.dispatchEventMsg(msg);
        // "selected_download" and "selected_history" jump to pages 2 and 0 as built in initPages;
        // each user-state event reruns the popup check.
        switch (msg.getEventName()) {
            case "selected_download":
                binding.viewPager.setCurrentItem(2);
                break;
            case "selected_history":
                binding.viewPager.setCurrentItem(0);
                break;
            case "refresh_user_message":
                unregisterEventBus();
                break;
            case "exit_account":
                unregisterEventBus(); // 退出登录
                break;
            case "login_success":
                unregisterEventBus();
                break;
            case "update_user_success":
                unregisterEventBus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_tip:
                onVipTipClick();
                break;
            case R.id.rl_close:
                hideVipPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //隐藏泡泡
    private void hideVipPopup() {
        // The binding check keeps a late call from failing once the view is gone; an already
        // hidden popup is left alone.
        if (binding == null || binding.vipPopup.getVisibility() == View.GONE) {
            return;
        }
        binding.vipPopup.setVisibility(View.GONE);
    }

    //点击泡泡
    private void onVipTipClick() {
        // The tap is counted even when the user is already logged in.
        StatisticsUtil.clickStatistics(getActivity(), "click_qipao_page", "点击我的-气泡");
        // A logged-in user gets nothing more; otherwise LoginActivity opens with from_type 0 and
        // operation 0 in its extras.
        if (SPUtils.getBoolean("is_login", false)) {
            return;
        }
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 0);
        bundle.putInt("operation", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
