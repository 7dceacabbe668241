/*
 * Builds the tabbed watching screen whose tabs come from AppConst.getTabKeys. onActivityCreated
 * first attaches a pager with empty lists and a loading state, then calls loadData. loadData goes
 * on only when the view exists, no load has been done yet and at least four tab keys are present.
 * It then fills the shared title and fragment lists, with a banner page for the selected-items key
 * and an AlbumFragment per other key, and attaches a new pager adapter over those lists. Page
 * changes are counted through StatisticsUtil by index.
 */
package com.dorronex.xblerge.ui.look;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.MineFragmentPagerAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.binding.FragmentBabyLookBinding;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.BabyLookModel;

import java.util.ArrayList;
import java.util.Set;

public class BabyLookFragment extends BaseFragment<BabyLookModel, FragmentBabyLookBinding> implements ViewPager.OnPageChangeListener{
    private boolean mViewIsCreated = false;
    private boolean mLoadData = false;
    /**
     * Titles and fragments are read by the pager adapter at matching indices; both are refilled in
     * place by unregisterEventBus.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>(5);
    private ArrayList<Fragment> mFragmentDatas = new ArrayList<>(5);
    @Override
    public int getLayoutId() {
        return R.layout.fragment_baby_look;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        MineFragmentPagerAdapter adapter = new MineFragmentPagerAdapter(getChildFragmentManager(), mFragmentDatas, mTitleDataList);
        binding.viewPager.setAdapter(adapter);
        // A limit of four keeps up to four pages on each side alive, so with five tabs none are
        // destroyed while swiping.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();
        binding.tabLayout.setTabMode(1);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        mViewIsCreated = true;
        // Called here because the view flag just became true; if tab keys are not ready yet, the
        // loading state stays until loadData is called again.
        loadData();
    }

    /**
     * Rebuilds the adapter so the pager picks up the lists refilled by unregisterEventBus.
     */
    private void setupStatusBar() {
        MineFragmentPagerAdapter adapter = new MineFragmentPagerAdapter(getChildFragmentManager(), mFragmentDatas, mTitleDataList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();
        binding.tabLayout.setTabMode(1);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void loadData() {
        if (!mViewIsCreated || mLoadData) {
            return;
        }
        Set<String> data = AppConst.getTabKeys();
        // Fewer than four keys leaves mLoadData false, so a later call can still load.
        if (null != data && data.size() >= 4) {
            registerEventBus();
        }
    }


    private void registerEventBus() {
        // Set first so this setup runs at most once per fragment instance.
        mLoadData = true;
        showContent(); // 取消加载loading动画
        // Lists must be filled before setupStatusBar creates the adapter that reads them.
        unregisterEventBus();
        setupStatusBar();

    }

    private void unregisterEventBus() { // 添加各个子页面
        mTitleDataList.clear();
        mFragmentDatas.clear();
        Set<String> data = AppConst.getTabKeys();
        if (null == data || data.size() == 0) {
            // With no tab keys the error view replaces the content shown just before.
            showError();
            return;
        }
        mTitleDataList.addAll(data);
        for (String datum : data) {
            // The key equal to the jingxuan string gets the banner page; null or empty keys get no
            // fragment.
            if (null != datum && datum.equals(getString(R.string.jingxuan))) {
                mFragmentDatas.add(ThreeBannerFragment.newInstance());
            } else if (null != datum && !"".equals(datum)) {
                mFragmentDatas.add(AlbumFragment.playSound(datum));
            }
        }

    }

    @Override
    public void onPageSelected(int i) {
        // Indices are fixed to statistic names, so they assume the tab order of AppConst's keys;
        // indices past 4 send nothing.
        switch (i) {
            case 0:
                //精选
                StatisticsUtil.clickStatistics(getActivity(), "click_jingxuan", "点击 精选 的次数");
                break;
            case 1:
                StatisticsUtil.clickStatistics(getActivity(), "click_erge", "点击 儿歌 的次数");
                break;
            case 2:
                StatisticsUtil.clickStatistics(getActivity(), "click_donghua", "点击  动画 的次数");
                break;
            case 3:
                StatisticsUtil.clickStatistics(getActivity(), "click_gushi", "点击  故事 的次数");
                break;
            case 4:
                StatisticsUtil.clickStatistics(getActivity(), "click_yingwen", "点击 英文 的次数");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
