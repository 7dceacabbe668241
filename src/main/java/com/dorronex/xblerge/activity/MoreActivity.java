/*
 * Shows a three-column grid of category entries and opens SongListActivity for the entry tapped.
 * onCreate reads the "groupid" extra, adds the back header, builds the grid and then fills it from
 * AppConst.xhmqSetList, so initRecyclerView must run before loadGroup, which uses the adapter it
 * creates. Each tap records a 1-based position statistic and passes the entry's title, item name,
 * parent id and id as extras.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.mvvmadapter.MoreAdapter;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.binding.RecyclerBindingBase;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.MoreViewModel;

public class MoreActivity extends BaseActivity<MoreViewModel,RecyclerBindingBase>  {

    private Gson gson;
    private int groupId;
    private String tag = "MoreActivity";
    private int index = 0;
    private MoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        initViewModel();
        initClickListeners();
        setupStatusBar();
        initRecyclerView();
        loadGroup(groupId);
    }


    private void initClickListeners() {
        setTitle("更多分类");
        addHeaderLayout(R.layout.button_back);
    }



    private void initViewModel() {

        Intent intent = getIntent();
        if (intent==null){
            return;
        }
        gson = new Gson();
        Bundle extras = intent.getExtras();
        if (extras==null){
            return;
        }
        // Bundle.getInt returns 0 when "groupid" is absent.
        groupId = extras.getInt("groupid");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupStatusBar() {

    }




    private void initRecyclerView() {

        if (binding==null || binding.recyclerView ==null){
            return;
        }

        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3, LinearLayoutManager.VERTICAL,false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MoreAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<XhmqSetEntity>() {
            @Override
            public void onItemClick(XhmqSetEntity data, int position) {
                // Passes position+1, so the first item is reported as 1 in the %d pattern.
                StatisticsUtil.clickStatisticsWithPosition(MoreActivity.this,"click_biaoqian%d_page",position+1,"全部分类标签点击统计");
                Intent intent = new Intent(MoreActivity.this,SongListActivity.class);
                intent.putExtra("title",data.getTitle());
                intent.putExtra("itemname",data.getItemname());
                // parid and id are turned into text and parsed back, so they arrive at
                // SongListActivity as int extras whatever their type here.
                intent.putExtra("groupid",Integer.parseInt(""+data.getParid()));
                intent.putExtra("setid",Integer.parseInt(""+data.getId()));
                intent.putExtra("title",data.getTitle());
                intent.putExtra("from_position","fenlei_staytime");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onToolbarLeftClick(View v) {
        // finishAfterTransition exists from API 21; older versions fall back to onBackPressed,
        // which in this class simply finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }



    private void loadGroup(int groupId) {
        showContent();
        // Clearing before adding keeps repeated calls from duplicating entries, and
        // notifyDataSetChanged then redraws the whole grid.
        adapter.clear();
        adapter.addItems(AppConst.xhmqSetList);
        adapter.notifyDataSetChanged();
    }



}
