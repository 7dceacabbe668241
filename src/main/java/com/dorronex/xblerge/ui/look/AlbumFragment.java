/*
 * Shows one channel's album list and opens a player when an album is tapped. A parent creates it
 * through playSound, which stores the channel type in the arguments; onCreate reads it back and
 * onActivityCreated passes it to the view model and builds the list. loadData runs only once the
 * view exists, the page is visible and no load has yet succeeded; it then observes the view
 * model's album LiveData and fills the adapter. An empty result sets needReload again and asks for
 * albums up to three more times.
 */
package com.dorronex.xblerge.ui.look;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.adapter.mvvmadapter.AlbumAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.binding.FragmentLookAlbumBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.AlbumViewModel;

import java.util.List;

public class AlbumFragment extends BaseFragment<AlbumViewModel, FragmentLookAlbumBinding> {
    private boolean isViewCreated;
    private AlbumAdapter adapter;
    private Activity activity;
    private String type = "";
    private String typeName = "";
    private boolean needReload = true;
    private int tryCount=0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_look_album;
    }

    /**
     * The cast means the fragment must be attached to a MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity)context;
    }

    /**
     * Arguments are kept by the framework, so the type survives fragment recreation; onCreate
     * reads it back under the same "type" key.
     */
    public static AlbumFragment playSound(String type){
        AlbumFragment musicFragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        musicFragment.setArguments(bundle);
        return musicFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays the empty string it was initialised with.
        if(getArguments()!=null)
            type=getArguments().getString("type");
    }


    /**
     * Returns at once on a null or empty type. typeName is set only inside the branches below, and
     * the click handler adds the from_position extra only when typeName is non-empty; position + 1
     * makes the reported index 1-based, so row 0 reports 1.
     */
    private void reportItemClick(String type, int position){
        if(type==null||"".equals(type)){
            return;
        }

        if ("".equals(type)) {
            typeName = getString(R.string.erge);
            StatisticsUtil.clickStatisticsWithPosition(getActivity(),"click__erge__%d",(position+1),"");
        } else if ("".equals(type)) {
            typeName = getString(R.string.yingwen);
            StatisticsUtil.clickStatisticsWithPosition(getActivity(),"click__yingwen__%d",(position+1),"");
        } else if ("".equals(type)) {
            typeName = getString(R.string.donghua);
            StatisticsUtil.clickStatisticsWithPosition(getActivity(),"click__donghua__%d",(position+1),"");
        } else if ("".equals(type)) {
            typeName = getString(R.string.gushi);
            StatisticsUtil.clickStatisticsWithPosition(getActivity(),"click__erge__%d",(position+1),"");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The channel must reach the view model before loadData can call loadAlbums.
        viewModel.setChannel(type);
        setupStatusBar();
        // Set last so loadData does nothing until the adapter exists; the success branch of the
        // observer calls adapter.clear.
        isViewCreated = true;
    }

    @Override
    protected void loadData() {
        // needReload is false after a non-empty result, so later visibility changes do not fetch
        // again.
        if(!isViewCreated || !userVisible || !needReload) {
            return;
        }
        registerEventBus();
    }

    /**
     * Builds the RecyclerView and its adapter once per view; the click listener picks the player
     * from the item's type.
     */
    private void setupStatusBar(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(null);

        adapter = new AlbumAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener<XhmqSetEntity>() {
            @Override
            public void onItemClick(XhmqSetEntity itemData,int position) {
                reportItemClick(type, position);
                final Intent intent;
                // Item types 0 and 1 open PlayVodActivity; any other value opens
                // PlayVodMgTVActivity.
                if(itemData.getItem_type()==0||itemData.getItem_type()==1){
                    intent = new Intent(getActivity(), PlayVodActivity.class);
                }else {
                    intent = new Intent(getActivity(), PlayVodMgTVActivity.class);
                }
                intent.putExtra("title", itemData.getTitle());
                intent.putExtra("setid", itemData.getId());
                if(typeName!=null&&!"".equals(typeName))
                    intent.putExtra("from_position","click_"+typeName+(position+1)+"_staytime");
                startActivity(intent);
            }
        });
        binding.recyclerView.setAdapter(adapter);

    }

    private void registerEventBus() {
        // Each call observes the LiveData returned by a fresh loadAlbums call, tied to this
        // fragment's lifecycle.
        viewModel.loadAlbums().observe(this, new Observer<List<XhmqSetEntity>>() {
            @Override
            public void onChanged(@Nullable List<XhmqSetEntity> data) {
                showContent();
                if(data==null||data.size()<1){
                    needReload = true;
                    // tryCount is never reset, so across the fragment's life at most three retries
                    // follow the first request (0, 1, 2 pass; 3 stops).
                    if(tryCount<3){
                        tryCount++;
                        LogUtil.d("AlbumFragment","the mTryCount number is : "+tryCount);
                        registerEventBus();
                    }

                } else {
                    needReload = false;
                    // The list is replaced rather than appended, so a repeated delivery does not
                    // duplicate rows.
                    adapter.clear();
                    adapter.addItems(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onRetry() {
        loadData();
    }
}
