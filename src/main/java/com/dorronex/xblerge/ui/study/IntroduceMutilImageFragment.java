/*
 * Shows a vertical list of images whose locations come from one semicolon-separated argument.
 * onActivityCreated builds the list, marks the view ready and calls loadData, which splits the
 * argument and fills the adapter once the view is ready and the page is visible. The imagesLoaded
 * flag is set once the null checks pass, so after that point later loadData and onRetry calls do
 * nothing.
 */
package com.dorronex.xblerge.ui.study;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.mvvmadapter.ImageAdapter;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.binding.MutilImageBinding;
import com.dorronex.xblerge.viewmodel.IntroduceViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * @ Description: 多个image展示
 */
public class IntroduceMutilImageFragment extends BaseFragment<IntroduceViewModel, MutilImageBinding> {


    private Activity activity;

    /**
     * Read from the "type" argument; for example, "a.jpg;b.jpg" gives two rows.
     */
    private String imagesArg;

    private boolean imagesLoaded = false;
    private boolean viewCreated = false;
    private ImageAdapter imageAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagesArg = getArguments().getString("type");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        setupStatusBar();
        viewCreated = true;
        loadData();
    }


    private void setupStatusBar() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        imageAdapter = new ImageAdapter(getActivity());
        binding.recyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected void loadData() {
        if (!imagesLoaded && viewCreated && userVisible) {
            registerEventBus();
        }
    }

    private void registerEventBus() {
        if (getActivity() == null || imagesArg == null) {
            return;
        }
        imagesLoaded = true;
        // String.split drops trailing empty strings. So "a;;b" gives three entries with an empty
        // middle one, "" gives one empty entry, and only a string made of semicolons, such as
        // ";;", gives length 0.
        String[] result = imagesArg.split(";");
        if (result.length == 0) {
            return;
        }
        List<String> linkList = Arrays.asList(result);
        if (linkList.size() == 0 || imageAdapter == null) {
            return;
        }

        // Items are appended without clearing; the imagesLoaded flag keeps this to a single fill
        // per instance.
        imageAdapter.addItems(linkList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mutil_image;
    }

}
