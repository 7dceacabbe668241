/*
 * Shows the sets of one course series in a vertical RecyclerView, reading the title, group id, set
 * id and source position from the launching intent. onCreate runs the setup steps in order inside
 * one try block and finishes the activity if any of them throws. Tapping a set opens
 * PlayVodActivity with that set's id. isRestoringList decides whether the back key and the toolbar
 * back button redisplay the stored list or leave.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.SetAdapter;
import com.dorronex.xblerge.binding.ActivityListBinding;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.PopViewShow;
import com.dorronex.xblerge.viewmodel.SongListViewModel;

import java.util.List;

/**
 * 课程系列的集列表
 */

public class SetListActivity extends com.dorronex.xblerge.base.BaseActivity<SongListViewModel, ActivityListBinding> {

    /**
     * groupId and setId stay -1 when the intent carries no such extra.
     */
    private int groupId = -1;
    private long setId = -1;
    private SetAdapter adapter;
    private String tag = "SongListActivity";
    private String title = "";
    private String fromPosition = "";
    private List<XhmqSetEntity> sets;

    private Gson gson = null;
    private SongEntityDao songDao;

    //为true时返回键恢复显示原列表
    private boolean isRestoringList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Order matters here. initClickListeners reads the title that setupStatusBar shows, and
        // initViewModel attaches the layout manager before loadSets.
        try {
            initClickListeners();
            setupStatusBar();
            initViewModel();
            loadSets();
        } catch (Exception ex) {
            finish();
        }
    }

    private void initClickListeners() {
        gson = new Gson();
        songDao = DBHelper.getInstance().getSession().getSongEntityDao();
        // Extras are read only when both the intent and its bundle exist. A bundle without "title"
        // or "from_position" sets those fields to null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            title = extras.getString("title");
            groupId = extras.getInt("groupid", -1);
            setId = extras.getLong("setid", -1);
            fromPosition = extras.getString("from_position");
        }
    }

    private void setupStatusBar() {
        // The title and back header are added only for a non-empty title, so a page without a
        // title gets no back button.
        if (title != null && !"".equals(title)) {
            setTitle(title);
            addHeaderLayout(R.layout.button_back);
        }
    }

    /**
     * 设置界面布局
     */
    private void initViewModel() {
        // Returns without setup when the binding or its list is missing.
        if (binding == null || binding.recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    private void loadSets() {
        onGroupChanged(groupId);
    }

    private void onGroupChanged(int groupId) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows or hides the eye-protection overlay according to Utils.isEyeControl each time the
        // window attaches.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utils.isEyeControl()) {
                    PopViewShow.showEyeProtectView(SetListActivity.this, true);
                } else {
                    PopViewShow.showEyeProtectView(SetListActivity.this, false);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showSets( final List<XhmqSetEntity> sets) {
        try {
            // A null or empty list leaves whatever is currently shown untouched.
            if (sets == null || sets.size() < 1 || binding == null || binding.recyclerView == null) {
                return;
            }
            binding.recyclerView.removeAllViews();
            adapter = new SetAdapter(this, sets);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setHasFixedSize(true);
            adapter.setOnItemClickListener(new SetAdapter.OnSetItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Uses the list passed to showSets, and entries without an id are ignored. The
                    // id string is parsed as an int and stored as a long, so "42" becomes 42L
                    // under "setid".
                    XhmqSetEntity set = sets.get(pos);
                    if(set == null || set.getId() == null) {
                        return;
                    }
                    reportItemClick(pos);
                    Intent intent = new Intent(SetListActivity.this, PlayVodActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("setid", Integer.parseInt(set.getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } catch (Exception ex) {
            LogUtil.e(tag, "error " + ex.getMessage());
        }
    }

    private void reportItemClick(int position){
        // Reported only when the title is exactly "每周推荐". The position is made 1-based, so the
        // first row reports 1.
        if (title != null && title.equals("每周推荐")) {
            StatisticsUtil.clickStatisticsWithPosition(this, "week_liebiao%d_page", position + 1, "每周精选点击更多的次数");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isRestoringList) {
            isRestoringList = false;
            showSets(sets);
        } else {
            finish();
        }
    }

    @Override
    protected void onToolbarLeftClick(View v) {
        // When isRestoringList is set, the stored list is shown again and the page stays.
        // Otherwise it finishes, using the exit transition on API 21 and later.
        if (isRestoringList) {
            isRestoringList = false;
            showSets(sets);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                SetListActivity.this.finishAfterTransition();
            } else {
                SetListActivity.this.onBackPressed();
            }
        }
    }

}
