/*
 * Runs a search screen. With an empty box it shows hot words and a stored search history. While
 * the user types it requests suggestions, and on submit it records the keyword and shows song and
 * set results that open playback screens. onCreate binds the views and attaches layout managers
 * while the adapters are still null; loadSearchHistory, initListeners and the two word fetches
 * then fill those lists as data arrives. Every way into a search (keyboard, search button, or a
 * tap on a history, hot, maybe or suggestion word) ends in search(), whose callback stores the
 * results in the shared songs and sets fields. The history lives in BaseApplication as one
 * comma-separated string that search() appends to and loadSearchHistory() reads back newest first.
 */
package com.dorronex.xblerge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.SearchNameAdapter;
import com.dorronex.xblerge.adapter.SetAdapter;
import com.dorronex.xblerge.adapter.SongAdapter;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.bean.XhmqHotWordsInfo;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.XhmqSongEntityDao;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PlayHelper;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.view.BounceScrollView;
import com.dorronex.xblerge.view.PopViewShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    默认   热门推荐    搜索历史
 *    联想   关键词
 *    搜索   1、首位：影视、2、影视
 *
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    // log
    private String logTag = getClass().getName();

    /**
     * Container of the hot-word section. The text watcher shows it when the box becomes empty and
     * hides it while the box has text; result and no-result states also hide it.
     */
    @BindView(R.id.rel_hot_search) RelativeLayout hotSearch;
    /**
     * History container. loadSearchHistory shows it only when the stored history string is
     * non-empty.
     */
    @BindView(R.id.his_history) RelativeLayout mSearchHistory;
    @BindView(R.id.search_result_recylerview) RecyclerView mSearchResultRecyclerView; // 搜索结果（歌曲）
    @BindView(R.id.rec_search_set) RecyclerView mRecSearchSet; // 搜索结果（合集）
    @BindView(R.id.scrollview) BounceScrollView mScrollview; // 搜索结果区域
    @BindView(R.id.rec_history) RecyclerView mHistoryRecyclerView; // 搜索历史
    @BindView(R.id.rec_hot) RecyclerView mHotRecyclerView; //热门推荐
    @BindView(R.id.rec_maybe) RecyclerView mMayBeSearchRecyclerView; // 可能你想搜
    @BindView(R.id.rec_imagine) RecyclerView mSearchImagineRecyclerView; // 联想
    @BindView(R.id.tv_back) ImageView mBack; //返回按钮
    @BindView(R.id.search_name) EditText mSearchName; // 搜索框
    @BindView(R.id.tv_search) TextView mSearch; // 搜索按钮
    /**
     * Clear-text button. The text watcher makes it visible only while the box holds text, and a
     * click empties the box.
     */
    @BindView(R.id.img_delete) ImageView mDelete;
    /**
     * No-result view. It is shown only when a search returns neither songs nor sets, and hidden
     * again when results arrive or the box is emptied.
     */
    @BindView(R.id.rel_search_no) RelativeLayout mSearchNo;
    @BindView(R.id.iv_search_delete_his) ImageView mDeleteHistoryImageView; // 删除搜索历史

    /**
     * History entries rebuilt by loadSearchHistory, newest first and at most six.
     */
    private List<XhmqHotWordsInfo.HotWord> historyWords;
    private List<XhmqHotWordsInfo.HotWord> hotWords;
    private List<XhmqHotWordsInfo.HotWord> maybeWords;
    /**
     * Suggestions for the current text. loadImagineWords clears the list on each text change and
     * replaces it with the response list.
     */
    private List<XhmqHotWordsInfo.HotWord> imagineWords;
    /**
     * Raw stored history as written by search(): each key followed by a comma, e.g. "a,b,".
     */
    private String historyText;
    private SongAdapter songAdapter;
    /**
     * Current results, replaced by each search callback. The suggestion callback reads songs and
     * sets to decide whether to hide history, and the song click handler reads sets to number its
     * clicks.
     */
    private List<XhmqSongEntity> songs;
    private List<XhmqSetEntity> sets;
    private SetAdapter setAdapter;
    private Gson gson = null;
    /**
     * Display type passed to SearchNameAdapter for hot words. The history and suggestion adapters
     * pass the literal 2, the same value as TYPE_MAYBE.
     */
    private static int TYPE_HOT = 1;
    private static int TYPE_MAYBE = 2;

    private SearchNameAdapter historyAdapter;
    private SearchNameAdapter hotAdapter;
    private SearchNameAdapter maybeAdapter;
    /**
     * Created once, on the first non-empty suggestion response, and reused after that. The
     * history, hot and maybe adapters are instead rebuilt each time their lists load.
     */
    private SearchNameAdapter imagineAdapter;
    private XhmqSongEntityDao songEntityDao;
    /**
     * Used only by unregisterNetworkReceiver, to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Wraps one entity in a one-element list and starts playback at index 0. Song results whose
     * item_type is not 4 come here.
     */
    public void playSong(XhmqSongEntity device) {
        PlayHelper.PlayCondition(this, new ArrayList<>(Collections.singletonList(device)), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach); // 设置布局文件

        // Any exception during setup is logged and the activity finishes, so the screen does not
        // stay open half set up.
        try {

            // Binding must come first, because every later step touches the bound views.
            ButterKnife.bind(this);

            gson = new Gson();
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            //初始化各个搜索列表的布局管理器
            initRecyclerViews();
            // Fills the history grid from storage at once. The hot and maybe lists fill later,
            // from their network callbacks.
            loadSearchHistory();
            //初始化监听器
            initListeners();
            // 加载热门搜索
            registerNetworkReceiver();
            // Each of the two word fetches fills its own list when its callback fires, independent
            // of the other.
            loadMaybeWords();
            // 请求搜索输入框的焦点
            focusSearchInput();

            songEntityDao = DBHelper.getInstance().getSession().getXhmqSongEntityDao();
        } catch (Exception e) {
            LogUtil.e(logTag, "error onCreate " + e.getMessage());
            finish();
        }
    }

    private void focusSearchInput() {
        // Focus is requested only when the box does not already have it.
        if (mSearchName != null && !mSearchName.hasFocus()) {
            mSearchName.requestFocus();
        }
    }

    // 加载搜索历史数据
    private void loadSearchHistory() {
        try {
            historyText = BaseApplication.instance.getHistorySearch();
            // An empty or null history hides the section and leaves historyWords and the history
            // adapter as they were.
            if (TextUtils.isEmpty(historyText)) {
                mSearchHistory.setVisibility(View.GONE);
                return;
            } else {
                mSearchHistory.setVisibility(View.VISIBLE);
            }
            // The list is created lazily and then reused. Clearing it keeps entries from piling up
            // across reloads.
            if (historyWords == null) {
                historyWords = new ArrayList<>();
            }
            else {
                historyWords.clear();
            }
            // String.split drops trailing empty strings, so "a,b,c," yields three entries, not
            // four. Empty entries in the middle remain and are skipped below.
            String[] historyArr = historyText.split(",");
            int length = historyArr.length;
            int maxSize = 6;
            // Walks from the last entry backwards so the newest search shows first. With 8
            // entries, i runs from 7 down to 2, giving six. With "a,b,c,", i runs from 2 down to
            // 0, giving c, b, a. An empty entry inside the window is skipped rather than replaced,
            // so fewer than six may show.
            if (length >= maxSize) {
                for (int i = length - 1; i >= length - maxSize; i--) {
                    String t = historyArr[i];
                    XhmqHotWordsInfo.HotWord hotWord = new XhmqHotWordsInfo.HotWord();
                    if (!TextUtils.isEmpty(t)) {
                        hotWord.setTitle(t);
                        historyWords.add(hotWord);
                    }
                }
            } else {
                for (int i = length - 1; i >= 0; i--) {
                    String t = historyArr[i];
                    LogUtil.e(logTag, "nams " + t + " size " + t.length());
                    XhmqHotWordsInfo.HotWord hotWord = new XhmqHotWordsInfo.HotWord();
                    if (!TextUtils.isEmpty(t)) {
                        LogUtil.e(logTag, "nams " + t);
                        hotWord.setTitle(t);
                        historyWords.add(hotWord);
                    }
                }
            }

            // Each reload builds a new adapter and click listener instead of updating the old
            // ones.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHistoryRecyclerView.removeAllViews();
                    historyAdapter = new SearchNameAdapter(SearchActivity.this, 2);
                    historyAdapter.addItems(historyWords);
                    mHistoryRecyclerView.setAdapter(historyAdapter);
                    historyAdapter.setOnItemClickListener(new OnItemClickListener<XhmqHotWordsInfo.HotWord>() {

                        @Override
                        public void onItemClick(XhmqHotWordsInfo.HotWord portal, int position) {

                            // The reported position is one-based.
                            StatisticsUtil.clickStatisticsWithPosition(SearchActivity.this, "click_deletehistory%d_page", position+1,"在搜索页点击搜索历史");
                            String title = portal.getTitle();
                            // setText also fires the text watcher. That hides the hot and history
                            // sections and starts a suggestion request for the title.
                            if (historyWords != null && historyWords.size() > 0) {
                                mSearchName.setText(title);
                            }

                            hotSearch.setVisibility(View.GONE);
                            mSearchHistory.setVisibility(View.GONE);
                            // The title is trimmed only after being placed in the box, so the box
                            // shows it as stored.
                            if (title != null) {
                                title = title.trim();
                            }
                            search(title);
                        }

                    });

                    historyAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            LogUtil.e(logTag, "Exception  initHistory " + e.getMessage());
        }
    }
    
    /**
     * Fetches the hot words. A null or empty list on success leaves the hot section as it is.
     */
    public void registerNetworkReceiver() {
        //热门搜索

        XhmqRequests.fetchHotWords(new XhmqRequests.HotWordCallback() {
            @Override
            public void onSuccess(List<XhmqHotWordsInfo.HotWord> hotWords) {
                if (hotWords == null || hotWords.size() < 1) {
                    return;
                }
                // The callback parameter shadows the field, hence the qualified assignment. The
                // hot-word click handler reads this field later.
                SearchActivity.this.hotWords = hotWords ;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showHotWords(SearchActivity.this.hotWords);
                    }
                });
            }
            @Override
            public void onFailure(String error) {
                LogUtil.e(logTag, "getHotwordsInfo onCallBackError " + error);
            }
        });
    }

    private void loadMaybeWords() {
        //可能你想搜
        XhmqRequests.fetchHotWordsAlt(new XhmqRequests.HotWordCallback() {
            @Override
            public void onSuccess(List<XhmqHotWordsInfo.HotWord> alternative) {
                // The list is stored even when it is empty, and is then ignored.
                maybeWords = alternative;
                if (maybeWords == null || maybeWords.isEmpty()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs the first word; the check above guarantees one exists.
                        LogUtil.e(logTag, "maybe Name " + (maybeWords.get(0)));
                        showMaybeWords(SearchActivity.this.maybeWords);
                    }
                });

            }
            @Override
            public void onFailure(String error) {
                LogUtil.e(logTag, "getHotwordsInfo onCallBackError " + error);
            }
        });
    }

    //初始化各个搜索列表的布局管理器
    private void initRecyclerViews() {
        // 历史搜索
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The adapters are normally still null here, so the lists start empty. loadSearchHistory,
        // showHotWords, showMaybeWords, showSongs, showSets and loadImagineWords attach real
        // adapters later. History and hot use two-column grids, maybe uses three columns, and
        // results and suggestions are single columns.
        mHistoryRecyclerView.setLayoutManager(layoutManager);
        mHistoryRecyclerView.setAdapter(historyAdapter);
        // 热门推荐
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mHotRecyclerView.setLayoutManager(layoutManager2);
        mHotRecyclerView.setAdapter(hotAdapter);
        // 搜索结果（歌曲）
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSearchResultRecyclerView.setLayoutManager(layoutManager3);
        mSearchResultRecyclerView.setAdapter(songAdapter);
        // 搜索结果（合集）
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecSearchSet.setLayoutManager(layoutManager4);
        mRecSearchSet.setAdapter(setAdapter);
        // 可能你想搜
        GridLayoutManager layoutManager5 = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mMayBeSearchRecyclerView.setLayoutManager(layoutManager5);
        mMayBeSearchRecyclerView.setAdapter(maybeAdapter);
        // 联想搜索
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSearchImagineRecyclerView.setLayoutManager(layoutManager6);
        mSearchImagineRecyclerView.setAdapter(imagineAdapter);
    }
    
    private void initListeners() {
        mBack.setClickable(true);
        mSearch.setClickable(true);
        mDeleteHistoryImageView.setClickable(true);


        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mDeleteHistoryImageView.setOnClickListener(this);
        // This watcher switches the screen between the idle layout (hot words and history) and the
        // typing layout.
        mSearchName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box returns to the idle state: results, the no-result view and
                // suggestions are hidden, the hot section is shown, and history is reloaded from
                // storage so that keys recorded since the last load appear.
                if (s.length() < 1) {
                    mSearchImagineRecyclerView.setVisibility(View.GONE);
                    mDelete.setVisibility(View.GONE);
                    mScrollview.setVisibility(View.GONE);
                    mSearchNo.setVisibility(View.GONE);
                    hotSearch.setVisibility(View.VISIBLE);
                    loadSearchHistory(); // 加载搜索历史
                } else {
                    // With text present, the clear button shows and the idle sections hide.
                    // Results already on screen stay visible.
                    mDelete.setVisibility(View.VISIBLE);
                    hotSearch.setVisibility(View.GONE);
                    mSearchHistory.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
                // Every text change asks for suggestions, including setText calls made by word
                // taps. loadImagineWords ignores empty text.
                loadImagineWords(s.toString());
            }
        });

        mSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the IME send action or the Enter key. For IME actions the event can
                // be null, which is why the key test is guarded. Any other action returns false so
                // the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER) {
                    String keyword = mSearchName.getText().toString().trim();
                    search(keyword);
                    return true;
                }
                return false;
            }
        });

        // The clear button is handled in onClick, like the back, search and delete-history
        // controls.
        mDelete.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // The statistics calls are paired across onResume and onPause so each visible period is
        // counted.
        super.onResume();
        // 百度数据统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 百度数据统计
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The popup is held in a static field of PopViewShow, which is not released with the
            // activity. It is therefore dismissed and the reference cleared, and any failure is
            // recorded rather than thrown.
            if (PopViewShow.mEyePopView != null) {
                PopViewShow.mEyePopView.dismiss();
                PopViewShow.mEyePopView = null;
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id. initListeners registers tv_back, tv_search, iv_search_delete_his
        // and img_delete with this listener.
        switch (view.getId()) {
            case R.id.tv_back:
                // 百度数据统计
                StatisticsUtil.clickStatistics(this, "click_cancelsearch_page", "在搜索页点击取消的次数");
                this.finish();
                break;
            case R.id.iv_back:
                // 百度数据统计
                StatisticsUtil.clickStatistics(this, "click_cancelsearch_page", "在搜索页点击取消的次数");
                this.finish();
                break;
            case R.id.tv_search:
                search(mSearchName.getText().toString().trim());
                break;
            case R.id.iv_search_delete_his:
                clearHistory(); // 点击清除历史
                break;
            case R.id.img_delete:

                // 百度数据统计
                StatisticsUtil.clickStatistics(this, "click_empty_page", "清空关键字的次数");

                // Emptying the box fires the watcher's empty branch, which restores the idle
                // sections.
                mSearchName.setText("");
                loadSearchHistory();
                break;
        }
    }


    // 点击清楚历史的操作
    private void clearHistory() {
        // 百度数据统计
        StatisticsUtil.clickStatistics(this, "click_deletehistory_page", "在搜索页点击删除全部历史");
        // Storing the empty string makes the following loadSearchHistory hide the history section.
        BaseApplication.instance.setHistorySearch(""); // 清空历史
        loadSearchHistory(); // 加载搜索历史
    }


    /*
     * 查询搜索结果 汇聚
     */
    private void search(String key) {

        try {
        // Suggestions are hidden before the empty check, so even an empty submit closes them.
        mSearchImagineRecyclerView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The key is trimmed again because some callers pass untrimmed titles; the hot-word tap
        // does not trim.
        key = key.trim();

            // 光标移到文字最后
            if (mSearchName != null ) {
                // Puts the cursor at index key.length(), which is the end of the box when the box
                // holds the key.
                mSearchName.setSelection(key.length());
            }

        // 用StringBuilder组装历史
        String history = BaseApplication.instance.getHistorySearch();
        if(TextUtils.isEmpty(history)) {
            // The first key starts the string, and its trailing comma keeps the rule that every
            // stored key is followed by a comma.
            BaseApplication.instance.setHistorySearch(key+",");
        } else {
            // A key is appended only when no stored entry equals it as a whole. With "abc," stored,
            // searching "ab" appends it. A key that contains a comma is later read back as
            // separate entries.
            if(!("," + history).contains("," + key + ",")) {
                // For example, "a,b," plus "c" gives "a,b,c,". Searching "b" again leaves the
                // string unchanged, so a repeated key does not move to the newest position.
                StringBuilder historyBuilder = new StringBuilder(history)
                        .append(key+",");
                BaseApplication.instance.setHistorySearch(historyBuilder.toString());
            }
        }

        // 在执行另一次搜索之前清除之前的搜索结果
        mRecSearchSet.removeAllViews();
        // Old result rows are removed before the new request goes out.
        mSearchResultRecyclerView.removeAllViews();

        // Results arrive through onVideoSuccess, or through onAudioSuccess, which merges its lists
        // and then hands them to onVideoSuccess.
        XhmqRequests.searchAll(key, new XhmqRequests.SearchCallback() {

            @Override
            public void onAudioSuccess(List<XhmqSongEntity> videoEntityList, List<XhmqSetEntity> setEntityList) {
                // shown after the video results, in the same lists
                List<XhmqSongEntity> allSongs = new ArrayList<>(songs);
                // Copies the current songs and sets before appending, so this path relies on an
                // earlier video result having set both fields. The copies are made before
                // onVideoSuccess clears the old lists.
                allSongs.addAll(videoEntityList);
                List<XhmqSetEntity> allSets = new ArrayList<>(sets);
                allSets.addAll(setEntityList);
                onVideoSuccess(allSongs, allSets);
            }

            @Override
            public void onVideoSuccess(List<XhmqSongEntity> videoEntityList, List<XhmqSetEntity> setEntityList) {
                // Empties the previous result lists, then swaps in the lists just received.
                if (songs != null) {
                    songs.clear();
                }
                if (sets != null) {
                    sets.clear();
                }
                songs = videoEntityList;
                sets = setEntityList;

                // The no-result view appears only when both lists are null or empty; one non-empty
                // list is enough for the results view.
                if (songs == null || songs.size() < 1) {
                    if (sets == null || sets.size() < 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hotSearch.setVisibility(View.GONE);
                                mSearchHistory.setVisibility(View.GONE);
                                mScrollview.setVisibility(View.GONE);
                                mSearchImagineRecyclerView.setVisibility(View.GONE);
                                mSearchNo.setVisibility(View.VISIBLE);
                                // Hides the soft keyboard.
                                unregisterNetworkReceiver();
                            }
                        });
                        return;
                    }
                }
                unregisterNetworkReceiver();
                // Caps results at 30 songs and 10 sets. subList gives a view of the received list,
                // so 45 songs become the first 30.
                int maxSize = 30;
                if (songs != null && songs.size() > maxSize) {
                    songs = songs.subList(0, maxSize);
                }
                maxSize = 10;
                if (sets != null && sets.size() > maxSize) {
                    sets = sets.subList(0, maxSize);
                }
                // Switches the screen from the suggestion or idle layout to the results area.
                mSearchImagineRecyclerView.setVisibility(View.GONE);
                hotSearch.setVisibility(View.GONE);
                mSearchNo.setVisibility(View.GONE);
                mScrollview.setVisibility(View.VISIBLE);
                // showSongs and showSets each build a fresh adapter from the capped lists.
                showSongs(songs);
                showSets(sets);
                unregisterNetworkReceiver();
            }

            @Override
            public void onFailure(String error) {
                LogUtil.e(logTag, "getSearchSongInfo error  searchSong __> " + error);
            }
        });
        } catch(Exception e) {
            LogUtil.e(logTag, "error " + e.getMessage());
        }
    }

    /**
     * Only hides the soft keyboard for the search box's window.
     */
    public void unregisterNetworkReceiver() {
        if (inputMethodManager != null) {
            // hide soft input
            inputMethodManager.hideSoftInputFromWindow(mSearchName.getWindowToken(), 0);
        }
    }

    /**
     * id is the current text of the search box.
     */
    private void loadImagineWords(String id) {
        if (id == null || "".equals(id)) {
            return;
        }
        // Old rows and the old list are cleared at once, so suggestions for the previous text are
        // not shown again.
        mSearchImagineRecyclerView.removeAllViews();
        if (imagineWords == null) {
            imagineWords = new ArrayList<>();
        } else {
            imagineWords.clear();
        }
        XhmqRequests.searchSongs(id, new XhmqRequests.HotWordCallback() {

            @Override
            public void onSuccess(List<XhmqHotWordsInfo.HotWord> words) {
                // A response that arrives after the box was emptied is dropped, so suggestions do
                // not reappear over the idle screen.
                boolean tt = "".equals(mSearchName.getText().toString());
                if (tt) {
                    return;
                }
                if (imagineWords != null && imagineWords.size() != 0) {
                    imagineWords.clear();
                }
                // The field now points at the response list. The clear above only affects the list
                // it replaces.
                imagineWords = words;
                // While results are visible, the suggestions are stored but not shown over them.
                if(mScrollview.getVisibility()== View.VISIBLE){
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // An empty response hides the suggestion list.
                        if (imagineWords.size() < 1) {
                            mSearchImagineRecyclerView.setVisibility(View.GONE);
                            return;
                        }
                        mSearchImagineRecyclerView.setVisibility(View.VISIBLE);
                        mSearchImagineRecyclerView.removeAllViews();
                        // The adapter and its listener are created once; later responses only swap
                        // the items.
                        if (imagineAdapter == null) {
                            imagineAdapter = new SearchNameAdapter(SearchActivity.this, 2);
                            mSearchImagineRecyclerView.setAdapter(imagineAdapter);
                            imagineAdapter.setOnItemClickListener(new OnItemClickListener<XhmqHotWordsInfo.HotWord>() {

                                @Override
                                public void onItemClick(XhmqHotWordsInfo.HotWord portal, int position) {
                                    String title = portal.getTitle();
                                    if (title !=null) {
                                        title = title.trim(); // 去除空格
                                    }
                                    // Reads the field at tap time. It is non-empty whenever the
                                    // list was shown.
                                    if (imagineWords != null && imagineWords.size() > 0) {
                                        mSearchName.setText(title);
                                    }
                                    // These hides are posted to run 300 ms later, after
                                    // search(title) below has already started. The setText above
                                    // has meanwhile fired the text watcher.
                                    hotSearch.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hotSearch.setVisibility(View.GONE);
                                        }
                                    }, 300);
                                    mSearchHistory.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSearchHistory.setVisibility(View.GONE);
                                        }
                                    }, 300);
                                    mSearchImagineRecyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSearchImagineRecyclerView.setVisibility(View.GONE);
                                        }
                                    }, 300);
                                    search(title);
                                }

                            });
                        }
                        System.out.println("search_test : 收集到的个数为 " + imagineWords.size());
                        imagineAdapter.clear();
                        imagineAdapter.addItems(imagineWords);
                        imagineAdapter.notifyDataSetChanged();

                        // If earlier results exist, history is hidden 300 ms later as well.
                        if((songs != null && songs.size() > 0) || (sets != null && sets.size() > 0)) {
                            mSearchHistory.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSearchHistory.setVisibility(View.GONE);
                                }
                            }, 300);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                LogUtil.e(logTag, "getSearchSongInfo error  searchImagineSong __> " + error);
            }
        });
    }

    /**
     * Builds a new song adapter for each result list passed in.
     */
    private void showSongs(final List<XhmqSongEntity> songs) {
        if (songs == null) {
            return;
        }
        try {
            mSearchResultRecyclerView.removeAllViews();
            songAdapter = new SongAdapter(this, 2, songs);
            mSearchResultRecyclerView.setAdapter(songAdapter);
            // Search results show no download icon.
            songAdapter.setDownloadIconVisible(false);
            // Nested scrolling is turned off so this list does not scroll on its own inside the
            // scrolling results area.
            mSearchResultRecyclerView.setNestedScrollingEnabled(false);
            mSearchResultRecyclerView.setHasFixedSize(true);

            mSearchResultRecyclerView.setItemAnimator(new DefaultItemAnimator());
            songAdapter.setOnItemClickListener(new SongAdapter.OnSongItemClickListener() {

                /**item的点击事件**/
                @Override
                public void onItemClick(int position) {

                    // Numbers song clicks after the set entries. With 10 sets, the song at
                    // position 0 reports 11. The statistic is sent only when sets is not null.
                    int itemPos = position;
                    if (sets != null) {
                        itemPos += 1;
                        itemPos += sets.size();
                        StatisticsUtil.clickStatisticsWithPosition(SearchActivity.this, "click_sousuo%d_page", itemPos, "点击搜索");
                    }
                    // songs here is the parameter, not the field, so a click maps to the list this
                    // adapter shows even after the field changes.
                    XhmqSongEntity entity = songs.get(position);

                    LogUtil.e(logTag, "SongEntity " + entity.toString());
                    int sourceSite = entity.getItem_type();

                    // Video types go to playSong. item_type 4 opens PlayMusicActivity at
                    // position 0 of the set named by parid. parid must parse as an int, and
                    // nothing in this handler catches the exception if it does not.
                    if(sourceSite != 4) {
                        playSong(entity);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, PlayMusicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("play_set_id", Integer.parseInt(entity.getParid()));
                        bundle.putString("play_set_image", entity.getImg());
                        bundle.putInt("play_position", 0);
                        intent.putExtras(bundle);
                        SearchActivity.this.startActivity(intent);
                    }
                    // report the click for statistics
                    XhmqRequests.trackAlbumClick(entity.getTitle(), new XhmqRequests.TextCallback() {
                        @Override
                        public void onSuccess(String txt) { }
                        @Override
                        public void onFailure(String error) { }
                    });
                }

                // The check, uncheck and download callbacks do nothing on this screen.
                @Override
                public void onItemCheck(int position) {

                }

                @Override
                public void onItemUncheck(int position) {

                }

                @Override
                public void onItemDownload(int position) {}
            });

        } catch (Exception e) {
            LogUtil.e(logTag, "error " + e.getMessage());
        }
    }

    /**
     * sets here is the parameter, so the click handler reads the list this adapter shows.
     */
    private void showSets(final List<XhmqSetEntity> sets) {
        if(sets== null) {
            return;
        }
        try {
            mRecSearchSet.removeAllViews();
            setAdapter = new SetAdapter(this,sets);
            mRecSearchSet.setAdapter(setAdapter);
            mRecSearchSet.setNestedScrollingEnabled(false);
            mRecSearchSet.setHasFixedSize(true);
            mRecSearchSet.setItemAnimator(new DefaultItemAnimator());

            setAdapter.setOnItemClickListener(new SetAdapter.OnSetItemClickListener() {

                @Override
                public void onItemClick(int position) {

                    // 百度数据统计
                    StatisticsUtil.clickStatisticsWithPosition(SearchActivity.this, "click_sousuo%d_page", position+1,"点击搜索");

                    // Opens a screen by item_type. Types 0 and 1 open PlayVodActivity with the
                    // string id and the name. Type 4 opens PlayMusicActivity at position 0 with an
                    // int id. Type 2 opens PlayVodMgTVActivity with an int id. Any other type
                    // opens nothing but is still tracked below.
                    try {
                        XhmqSetEntity set = sets.get(position);
                        // A null set or id returns before tracking.
                        if (set == null || set.getId() == null) {
                            return;
                        }
                        Intent it = null;
                        Bundle bd1 = null;
                        if (set.getItem_type() == 0 || set.getItem_type() == 1) {
                            it = new Intent(SearchActivity.this, PlayVodActivity.class);
                            bd1 = new Bundle();
                            bd1.putString("setid", sets.get(position).getId());
                            bd1.putString("itemname", sets.get(position).getItemname());
                            it.putExtras(bd1);
                            startActivity(it);
                        } else if (set.getItem_type() == 4) {
                            it = new Intent(SearchActivity.this, PlayMusicActivity.class);
                            bd1 = new Bundle();
                            // parseInt throws on a non-numeric id; the catch below logs it and
                            // returns without tracking.
                            bd1.putInt("play_set_id", Integer.parseInt(set.getId()));
                            bd1.putString("play_set_image", set.getImg());
                            bd1.putInt("play_position", 0);
                            it.putExtras(bd1);
                            SearchActivity.this.startActivity(it);
                        } else if (set.getItem_type() == 2) {
                            it = new Intent(SearchActivity.this, PlayVodMgTVActivity.class);
                            bd1 = new Bundle();
                            bd1.putInt("setid", Integer.parseInt(set.getId()));
                            it.putExtras(bd1);
                            SearchActivity.this.startActivity(it);
                        }
                    } catch (Exception e) {
                        LogUtil.e(logTag, "error open set " + e.getMessage());
                        return;
                    }

                    // report the click for statistics
                    XhmqRequests.trackAlbumClick(sets.get(position).getTitle(), new XhmqRequests.TextCallback() {
                        @Override
                        public void onSuccess(String txt) { }
                        @Override
                        public void onFailure(String error) { }
                    });
                }
            });
        } catch (Exception e) {
            LogUtil.e(logTag, "error " + e.getMessage());
        }
    }

    private void showHotWords(List<XhmqHotWordsInfo.HotWord> hotWords) {
        if (hotWords == null || hotWords.size() < 1) {
            return;
        }
        try {
            mHotRecyclerView.removeAllViews();
            // Rebuilt on each load with the hot-word display type.
            hotAdapter = new SearchNameAdapter(this, TYPE_HOT);
            hotAdapter.addItems(hotWords);
            mHotRecyclerView.setAdapter(hotAdapter);
            mHotRecyclerView.setHasFixedSize(true);
            hotAdapter.setOnItemClickListener(new OnItemClickListener<XhmqHotWordsInfo.HotWord>() {

                @Override
                public void onItemClick(XhmqHotWordsInfo.HotWord portal, int position) {
                    String title = portal.getTitle();

                    // hotWords is assigned before the list is displayed, so this guard holds
                    // whenever the hot list is showing.
                    if (SearchActivity.this.hotWords != null && SearchActivity.this.hotWords.size() > 0) {
                        mSearchName.setText(title);
                    }

                    // 百度数据统计
                    StatisticsUtil.clickStatisticsWithPosition(SearchActivity.this, "click_hot_sousuo%d_page" , position+1, "点击热门推荐某个位置次数");

                    hotSearch.setVisibility(View.GONE);
                    mSearchHistory.setVisibility(View.GONE);
                    // Suggestions are hidden 2000 ms later, after search(title) below has run.
                    mSearchImagineRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchImagineRecyclerView.setVisibility(View.GONE);
                        }
                    }, 2000);
                    // The title is passed untrimmed; search trims it.
                    search(title);
                }

            });
            hotAdapter.notifyDataSetChanged();
            mHotRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
            mSearchResultRecyclerView.setHasFixedSize(true);
        } catch (Exception e) {
            LogUtil.e(logTag, "error " + e.getMessage());
        }
    }

    private void showMaybeWords(List<XhmqHotWordsInfo.HotWord> maybeWords) {
        if (maybeWords == null || maybeWords.size() < 1) {
            return;
        }
        try {
            mMayBeSearchRecyclerView.removeAllViews();
            // Rebuilt on each load. A tap fills the box and searches, with no statistics call. The
            // watcher's non-empty branch hides history, because this handler hides only the hot
            // section.
            maybeAdapter = new SearchNameAdapter(this, TYPE_MAYBE);
            maybeAdapter.addItems(maybeWords);
            mMayBeSearchRecyclerView.setAdapter(maybeAdapter);
            mMayBeSearchRecyclerView.setHasFixedSize(true);
            maybeAdapter.setOnItemClickListener(new OnItemClickListener<XhmqHotWordsInfo.HotWord>() {

                @Override
                public void onItemClick(XhmqHotWordsInfo.HotWord portal, int position) {
                    String title = portal.getTitle();
                    hotSearch.setVisibility(View.GONE);
                    mSearchName.setText(portal.getTitle());
                    search(title);
                }

            });
            maybeAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            LogUtil.e(logTag, "error " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }
}
