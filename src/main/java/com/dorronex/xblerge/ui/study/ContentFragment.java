/*
 * Lists the songs of one content type and starts playback of the tapped song with the whole list.
 * Arguments are read in onCreate, and onActivityCreated builds the list and its click handler.
 * loadData then asks ContentViewModel for songs once the view exists and the page is visible, and
 * onRetry repeats that check. Songs can also arrive as EventBus messages handled on the main
 * thread, and showSongs puts them into the same adapter.
 */
package com.dorronex.xblerge.ui.study;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.adapter.mvvmadapter.StudyContentAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.binding.ContentBinding;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PlayHelper;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.ContentViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentFragment extends BaseFragment<ContentViewModel, ContentBinding> {

    /**
     * Read from the "type" argument; getInt gives 0 when the key is absent.
     */
    private int contentType;
    private Activity activity;
    private StudyContentAdapter adapter;
    private boolean viewCreated = false;
    /**
     * Read from the "itemname" argument, which newInstance does not set, so it is null for
     * fragments made there.
     */
    private String itemName;
    /**
     * Holds newInstance's second parameter, which is stored under the "from_position" key.
     */
    private String fromPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentType = getArguments().getInt("type");
            itemName = getArguments().getString("itemname");
            fromPosition = getArguments().getString("from_position");
        }
    }

    /**
     * Sets only the "type" and "from_position" arguments, which onCreate reads back.
     */
    public static ContentFragment newInstance(int type, String itemName) {

        ContentFragment fragment = new ContentFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("from_position", itemName);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupStatusBar();
        viewCreated = true;
        // viewCreated is set just before this call; without that, loadData would return without
        // loading.
        loadData();
    }


    @Override
    protected void loadData() {
        if (viewCreated && userVisible) {
            // Nothing stops repeats: each call, including each one from onRetry, registers another
            // observation of the songs.
            registerEventBus();
        }
    }

    private void setupStatusBar() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new StudyContentAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener<XhmqSongEntity>() {
            @Override
            public void onItemClick(XhmqSongEntity entity, int position) {
                // The static PlayVodActivity.sourcePosition is overwritten only with a non-empty
                // value; otherwise the earlier value remains.
                if (fromPosition != null && !"".equals(fromPosition)) {
                    PlayVodActivity.sourcePosition = fromPosition;
                }
                // The row number is passed one-based, so tapping the first row (position 0)
                // reports 1.
                StatisticsUtil.clickStatisticsWithPosition(getActivity(), "click_baobaoxue_list%d_page", position + 1, "点击我的-我的收藏");
                // The cast requires getItems() to return an ArrayList; any other List type throws
                // ClassCastException here.
                PlayHelper.PlayCondition(getActivity(), (ArrayList<XhmqSongEntity>) adapter.getItems(), position);
            }
        });
        binding.recyclerView.setAdapter(adapter);

    }

    private void registerEventBus() {
        viewModel.loadSongs(contentType, itemName).observe(this, new Observer<List<XhmqSongEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSongEntity> entities) {
                showContent();
                // Only null counts as failure here, so an empty list clears the adapter and leaves
                // the list empty; showSongs instead treats an empty list as an error.
                if (entities == null) {
                    showError();
                    return;
                }
                adapter.clear();
                adapter.addItems(entities);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Fills the adapter from an event payload. A null payload or one with fewer than one song
     * shows the error view and keeps the old rows, because it returns before clear.
     */
    private void showSongs(List<XhmqSongEntity> songs) {
        showContent();
        if (songs == null || songs.size() < 1) {
            showError();
            return;
        }
        adapter.clear();
        adapter.addItems(songs);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg eventMsg) {
        if (eventMsg == null) {
            return;
        }
        // Only these two event names are handled, and any other name is ignored.
        switch (eventMsg.getEventName()) {
            case "load_set_success":
                LogUtil.e("ContentFragment ", "收到信息lsit");
                // The payload must be a List or the cast throws, while its elements are checked
                // only when they are used.
                showSongs((List<XhmqSongEntity>) eventMsg.getEventMessage());
                break;
            case "load_set_fail":
                showError();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baby_study_content;
    }


}
