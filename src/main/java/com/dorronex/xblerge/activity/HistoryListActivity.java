/*
 * Lists up to 30 watched records, newest first, in a vertical list, and reloads them from the
 * database on every resume. onCreate binds the views, sets an optional title from the "mTitle"
 * extra and takes the record and song DAOs from one DBHelper session; registerNetworkReceiver then
 * queries the records and either hands them to showRecords, which builds a fresh adapter, or
 * clears the list and shows the empty image. A tap on a record first checks the network, then
 * either passes a song list and start index to PlayHelper.PlayCondition or opens PlayVodActivity
 * with the record's group, set and record ids. The eye-protect popup is shown when the window
 * attaches and dismissed in onDestroy.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.RecordSongAdapter;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.greendao.gen.XhmqSongEntityDao;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.CheckNet;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PlayHelper;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.PopViewShow;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_history_empty_tip)
    ImageView mIvEmpty;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.recycleview_hissonglist)
    RecyclerView mRecycleHisSongList;

    private String TAG = "HistoryListActivity";
    /**
     * Replaced on each resume by the latest query result; click handlers keep the list they were
     * built with, not this field.
     */
    private List<RecordEntity> records;//list records
    /**
     * Null while no records are shown, so it only refers to the adapter currently attached to the
     * list.
     */
    private RecordSongAdapter adapter;
    private RecordEntityDao recordDao;
    private XhmqSongEntityDao songDao;
    private String emptyText="";
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        // Any failure while binding views or opening the DAOs is logged and closes the activity,
        // so the list is never shown with unset DAOs.
        try {
            ButterKnife.bind(this);
            title = getIntent().getStringExtra("mTitle");
            // With no title extra, the layout's own text and typeface are kept.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
                mTvTitle.setTypeface(Utils.getTypeface(this));
            }
            mBack.setOnClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecycleHisSongList.setLayoutManager(layoutManager);
            recordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
            songDao = DBHelper.getInstance().getSession().getXhmqSongEntityDao();
        } catch (Exception e) {
            LogUtil.e(TAG, "error onceate " + e.getMessage());
            finish();
        }

    }

    /**
     * Filters on IsWatch true, sorts by WatchTime descending and keeps at most 30 rows, so with 45
     * watched records only the 30 most recent are shown.
     */
    private void registerNetworkReceiver() {
        try {
            records = new ArrayList<>();
            List<RecordEntity> list = recordDao.queryBuilder()
                    .where(RecordEntityDao.Properties.IsWatch.eq(true))
                    .orderDesc(RecordEntityDao.Properties.WatchTime)
                    .limit(30)
                    .build().list();
            if (list != null && !list.isEmpty()) {
                LogUtil.d(TAG, "RecordList:" + list);
                records = list;
                // Called from onResume on the UI thread, so the block runs at once and records is
                // already set when showRecords reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIvEmpty.setVisibility(View.GONE);
                        showRecords(records);
                    }
                });
            } else {
                // With no records, any adapter set on an earlier resume is detached and the
                // empty image is made visible.
                mRecycleHisSongList.setAdapter(null);
                adapter = null;
                mIvEmpty.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // A failed query is only logged, so whatever the list showed before stays on screen.
            LogUtil.e(TAG, "initRecordView error " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Reloading here picks up records written while another screen was in front.
        registerNetworkReceiver();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup is shown or hidden according to the current eye-control setting each
                // time the window attaches.
                if (Utils.isEyeControl()) {
                    PopViewShow.showEyeProtectView(HistoryListActivity.this, true);
                } else {
                    PopViewShow.showEyeProtectView(HistoryListActivity.this, false);
                }
            }
        });
    }

    /**
     * Shows the history records in the list.
     *
     * @param items records to show
     */
    private void showRecords(final List<RecordEntity> items) {
        // An empty or null list returns early and leaves the current adapter in place.
        if (items == null || items.size() < 1) {
            return;
        }
        try {
            mRecycleHisSongList.removeAllViews();
            // A new adapter is built on each call, so repeated resumes never reuse stale items.
            adapter = new RecordSongAdapter(this, 1, items);
            mRecycleHisSongList.setAdapter(adapter);
            mRecycleHisSongList.setHasFixedSize(true);
            //相应播放历史的监听事件
            adapter.setOnItemClickListener(new RecordSongAdapter.RecordSongActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A result of 0 from checkNet counts as offline: a toast is shown and nothing
                    // is played.
                    if (CheckNet.checkNet(HistoryListActivity.this) == 0) {
                        Utils.setToast(HistoryListActivity.this, "网络异常，请检查", 20.0f);
                        return;
                    }
                    RecordEntity record = items.get(position);
                    if (record != null) {
                        // Records with set ID 0 play from the shared AppConst.xhmqSongList when it
                        // has entries, starting at the index of the record's id.
                        if (record.getSetID() == 0) {
                            LogUtil.e(TAG, "setid 为0 使用热门集合 " + record.toString());
                            if (AppConst.xhmqSongList != null && AppConst.xhmqSongList.size() > 0) {
                                PlayHelper.PlayCondition(HistoryListActivity.this, AppConst.xhmqSongList, findSongPosition(record.getRecordId() + ""));
                            } else {
                                //跳转到播放界面
                                Intent intent = new Intent(HistoryListActivity.this, PlayVodActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("groupid", record.getGroupID());
                                bundle.putLong("setid", Long.parseLong(record.getSetID() + ""));
                                bundle.putInt("srcid", Integer.parseInt(record.getRecordId() + ""));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            LogUtil.e(TAG, "history setid 不为0 使用热门集合 " + record.toString());
                            // For a non-zero set ID the playlist is every stored song whose Parid
                            // equals that set ID.
                            List<XhmqSongEntity> list = songDao.queryBuilder().
                                    where(XhmqSongEntityDao.Properties.Parid.eq(record.getSetID())).build().list();
                            LogUtil.e(TAG, "list1  " + list.size());
                            if (list != null && list.size() > 0) {
                                // The start index comes from this query result, not from the
                                // shared list.
                                PlayHelper.PlayCondition(HistoryListActivity.this, (ArrayList<XhmqSongEntity>) list, findSongPositionInList(record.getRecordId() + "", list));
                            } else {
                                //跳转到播放界面
                                Intent intent = new Intent(HistoryListActivity.this, PlayVodActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("groupid", record.getGroupID());
                                bundle.putLong("setid", Long.parseLong(record.getSetID() + ""));
                                bundle.putInt("srcid", Integer.parseInt(record.getRecordId() + ""));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }

                    }
                }

                // Long clicks and selection changes have no effect on this screen.
                @Override
                public void onItemLongClick(View view, final int position) {
                }

                @Override
                public void onItemSelected(int position) {

                }

                @Override
                public void onItemDeselected(int position) {

                }
            });
            //滚动监听
            mRecycleHisSongList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "error " + e.getMessage());
        }
    }

    /**
     * find song position
     *
     * @param songId
     * @return pos
     */
    private int findSongPosition(String songId) {
        // Compares the string with each entry's getId() using equals and returns the first
        // matching index; with a null list or no match it returns 0, the same as a match on the
        // first entry, so playback then starts at the top. If the third entry's id equals the
        // string, the result is 2.
        int pos = 0;
        if (AppConst.xhmqSongList == null) {
            LogUtil.e(TAG, "AppConst.song100List == null ");
            return 0;
        }
        for (int i = 0; i < AppConst.xhmqSongList.size(); i++) {
            LogUtil.e(TAG, "songEntity.getSrcId() == " + songId);
            LogUtil.e(TAG, "AppConst.song100List.get(i).getSrcId() == " + AppConst.xhmqSongList.get(i).getId());
            if ((songId + "").equals(AppConst.xhmqSongList.get(i).getId())) {
                LogUtil.e(TAG, "songEntity.getSrcId() == AppConst.song100List.get(i).getSrcId() ");
                pos = i;
                break;
            }
        }
        LogUtil.e(TAG, "AppConst.song100List pos is  " + pos);
        return pos;
    }

    /**
     * find song position
     *
     * @param songId
     * @return pos
     */
    private int findSongPositionInList(String songId, List<XhmqSongEntity> list) {
        // Same search as findSongPosition, but over the list passed in instead of the shared
        // AppConst.xhmqSongList.
        int pos = 0;
        if (list == null) {
            LogUtil.e(TAG, "AppConst.song100List == null ");
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            LogUtil.e(TAG, "songEntity.getSrcId() == " + songId);
            LogUtil.e(TAG, "AppConst.song100List.get(i).getSrcId() == " + list.get(i).getId());
            if ((songId + "").equals(list.get(i).getId())) {
                LogUtil.e(TAG, "songEntity.getSrcId() == AppConst.song100List.get(i).getSrcId() ");
                pos = i;
                break;
            }
        }
        LogUtil.e(TAG, "AppConst.song100List pos is  " + pos);
        return pos;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume in onResume.
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The popup reference is static, so it is dismissed and cleared before the activity goes.
        if (PopViewShow.mEyePopView != null) {
            PopViewShow.mEyePopView.dismiss();
            PopViewShow.mEyePopView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back image closes the screen; any other view is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
