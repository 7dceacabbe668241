/*
 * Shows a list of group sets and opens DetailActivity for the tapped set. onActivityCreated builds
 * the list and its click handler, then marks the view ready. Once the view is ready and the page
 * is visible, loadData starts the fetch 100 ms later through the list view, while onRetry starts
 * it at once. The fetch observes the view model's LiveData and fills the adapter, and the
 * dataPending flag stops further loadData fetches after the first non-empty result.
 */
package com.dorronex.xblerge.ui.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.DetailActivity;
import com.dorronex.xblerge.adapter.mvvmadapter.BabyStudyGroupAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.base.baseadapter.MutilItemClickListener;
import com.dorronex.xblerge.binding.BabyStudyGroupBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.StudyViewModel;

/**
 * 小婴儿熏陶fragment
 */
public class BabyStudyGroupFragment extends BaseFragment<StudyViewModel, BabyStudyGroupBinding> {

    /**
     * Stays true until a non-empty result arrives, so a null or empty result lets the next
     * loadData call try again.
     */
    private boolean dataPending = true;
    private BabyStudyGroupAdapter adapter;
    private Activity activity;
    private boolean viewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause closes this page record with the same "baobaoxue" key.
        StatisticsUtil.onPageStart(getActivity(), "baobaoxue");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(getActivity(), "baobaoxue");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupStatusBar();
        viewCreated = true;
    }

    @Override
    protected void loadData() {
        if (viewCreated && userVisible) {
            if (dataPending) {
                // The fetch is posted with a 100 ms delay on the list view; every call made while
                // dataPending is still true posts its own fetch.
                binding.recyclerView.postDelayed(() -> registerEventBus(), 100);
            }
        }
    }

    private void setupStatusBar() {
        adapter = new BabyStudyGroupAdapter(getActivity());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setAdapter(adapter);
        adapter.setmOnMutilItemClickListener(new MutilItemClickListener<XhmqSetEntity>() {

            @Override
            public void onItemClick(XhmqSetEntity xhmqSetEntity, int position, int type) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                Bundle bundle = new Bundle();
                // Integer.parseInt throws NumberFormatException unless the id is a whole number;
                // for example "12" becomes the int 12.
                bundle.putInt("setid", Integer.parseInt(xhmqSetEntity.getId()));
                bundle.putString("itemname", xhmqSetEntity.getItemname());
                bundle.putString("title", xhmqSetEntity.getTitle());
                bundle.putString("picture", xhmqSetEntity.getImg());
                // Both picture extras carry the same getImg() value.
                bundle.putString("introduce_picture", xhmqSetEntity.getImg());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void registerEventBus() {
        Injection.get().getAuth();
        // The fragment is the lifecycle owner, so results are delivered only while it is at least
        // started.
        viewModel.loadGroupSets().observe(this, xhmqBBTAndXGroupSetListInfos -> {
            // The content view is shown before the check; null or an empty list then calls
            // showError and leaves dataPending true.
            showContent();
            if (xhmqBBTAndXGroupSetListInfos == null || xhmqBBTAndXGroupSetListInfos.size() == 0) {
                showError();
                return;
            }
            dataPending = false;
            // Clearing first means a repeated result replaces the rows rather than appending to
            // them.
            adapter.clear();
            adapter.addItems(xhmqBBTAndXGroupSetListInfos);
            adapter.notifyDataSetChanged();
            binding.recyclerView.c();
        });
    }

    @Override
    protected void onRetry() {
        registerEventBus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baby_study;
    }

}
