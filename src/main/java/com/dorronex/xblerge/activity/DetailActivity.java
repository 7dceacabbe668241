/*
 * readIntentExtras runs first because the title, header picture, tabs and request all read the set
 * id, title and pictures it stores. The song list request is asynchronous. Its outcome is posted
 * on EventBus as "load_set_success" with the list, or as "load_set_fail", for subscribers such as
 * the tab fragments to pick up. Selecting a tab records a statistics event, and the back paths all
 * end in finish().
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.AndroidViewModel;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.MineFragmentPagerAdapter;
import com.dorronex.xblerge.binding.DetailBinding;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.net2.XhmqRequests.SongListCallback;
import com.dorronex.xblerge.ui.study.ContentFragment;
import com.dorronex.xblerge.ui.study.IntroduceFragment;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one set: a header picture, a tab holding ContentFragment and one holding IntroduceFragment,
 * and a request for the set's song list.
 */
public class DetailActivity extends com.dorronex.xblerge.base.BaseActivity<AndroidViewModel, DetailBinding>
        implements ViewPager.OnPageChangeListener {

    private int groupId;
    private int setId;
    private String title;
    private String picture;
    private String introducePicture;
    /**
     * Passed through unchanged to ContentFragment.newInstance along with setId.
     */
    private String fromPosition;
    /**
     * Fixed at 1 in this class, so only the first page of songs is requested.
     */
    private int pageIndex = 1;
    private String itemName = "";
    private Gson gson;
    private ArrayList<String> tabTitles = new ArrayList<String>(2);
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        getWindow().setBackgroundDrawable(null);
        showContent();
        readIntentExtras();
        initClickListeners();
        setupStatusBar();
        setupTabs();
        initViewModel();
    }

    private void initClickListeners() {
        setTitle(title);
        addHeaderLayout(R.layout.button_back);
    }

    private void setupStatusBar() {
        try {
            // A missing "picture" extra leaves picture null, and no image is loaded.
            if (binding != null && picture != null) {
                RequestOptions options = new RequestOptions().centerCrop();
                // Center-crops the picture into ivPicture with a 500 ms cross-fade; exceptions
                // thrown while starting the load are logged rather than raised.
                Glide.with(this).load(picture)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(binding.ivPicture);
            }
        } catch (Exception e) {
            LogUtil.e("MoreActivity", e.getMessage());
        }
    }

    private void initViewModel() {
        // Page and set id are sent as decimal strings; for example, pageIndex 1 and setId 12
        // become "1" and "12". itemName is null if the "itemname" extra was absent.
        XhmqRequests.fetchSetSongListAlt(pageIndex + "", itemName, setId + "", new SongListCallback() {
            @Override
            public void onSuccess(List<XhmqSongEntity> result) {
                EventMsg eventMsg;
                // A null or empty list is reported as "load_set_fail", the same as a request
                // failure.
                if (result == null || result.size() < 1) {
                    eventMsg = new EventMsg("load_set_fail");
                } else {
                    eventMsg = new EventMsg("load_set_success", result);
                }
                EventBus.getDefault().post(eventMsg);
            }

            @Override
            public void onFailure(String msg) {
                EventMsg eventMsg = new EventMsg("load_set_fail");
                EventBus.getDefault().post(eventMsg);
            }
        });
    }

    private void setupTabs() {
        tabTitles.clear();
        tabTitles.add("内容列表");
        tabTitles.add("介绍");
        // Runs once from onCreate, so fragments and tabTitles each hold two entries and stay paired.
        fragments.add(ContentFragment.newInstance(setId, fromPosition));
        IntroduceFragment introduce = new IntroduceFragment();
        Bundle arguments = new Bundle();
        // The introduce picture URL travels under the argument key "type".
        arguments.putString("type", introducePicture);
        introduce.setArguments(arguments);
        fragments.add(introduce);

        MineFragmentPagerAdapter adapter =
                new MineFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        binding.viewPager.setAdapter(adapter);
        // A limit of 2 is more than the two pages need, so both pages are always kept.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(this);
        adapter.notifyDataSetChanged();
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds one tab per adapter page, taking its title from tabTitles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        styleTabs(binding.tabLayout);
    }

    public void styleTabs(final TabLayout tabLayout) {
        if (tabLayout == null) return;
        // Posted so that it runs after the TabLayout has laid out its tab views, when their text
        // widths can usually be read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip that holds one view per tab.
                    LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int topMargin = Utils.dip2px(DetailActivity.this, 10);
                    int margin = Utils.dip2px(DetailActivity.this, 50);

                    for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {

                        View tabView = slidingTabStrip.getChildAt(i);

                        // Reads the support library's private "mTextView" field by reflection; if
                        // it is missing, NoSuchFieldException ends the loop and the remaining tabs
                        // keep their default styling.
                        Field field = tabView.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);

                        TextView mTextView = (TextView) field.get(tabView);
                        // A tab without a text view stops styling for it and for every later tab.
                        if (mTextView == null) break;

                        mTextView.setTypeface(Utils.getTypeface(DetailActivity.this));
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        // Before layout the width can be 0; measure(0, 0) measures unconstrained
                        // and gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes as wide as its text, with 10 dp top and 50 dp side
                        // margins; for example, at density 2 and 120 px of text: width 120, top
                        // 20, left and right 100.
                        params.width = width;
                        params.topMargin = topMargin;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent or extras, setId stays 0, and title, picture and the other strings
        // stay null; only itemName keeps its "" default.
        if (intent == null) {
            return;
        }
        gson = new Gson();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        groupId = bundle.getInt("groupid");
        setId = bundle.getInt("setid");
        title = bundle.getString("title");
        picture = bundle.getString("picture");
        introducePicture = bundle.getString("introduce_picture");
        fromPosition = bundle.getString("from_position");
        itemName = bundle.getString("itemname");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService page tracking needs onResume and onPause called in pairs, as here and in
        // onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            StatisticsUtil.clickStatistics(this, "clickback_baobaoxue_page", "点击宝宝学返回");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and finishes directly, which is also what
        // onToolbarLeftClick ends in below API 21.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the content list tab and 1 the introduction tab, matching the order of
        // setupTabs.
        switch (position) {
            case 0:
                StatisticsUtil.clickStatistics(this, "click_baobaoxueliebiao_page","点击 内容 的次数");
                break;
            case 1:
                StatisticsUtil.clickStatistics(this, "click_baobaoxuejieshao_page","点击 介绍 的次数");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onToolbarLeftClick(View v) {
        // On API 21 and above the activity finishes with its exit transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }
}
