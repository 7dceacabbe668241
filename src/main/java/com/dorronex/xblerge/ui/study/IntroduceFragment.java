/*
 * Downloads one image through Glide and shows it in a zoomable image view at a fixed scale. The
 * image location comes from the "type" argument in onCreate. onActivityCreated sets up the view,
 * marks it ready and calls loadData. loadData downloads only when the view is ready, the page is
 * visible and no download is running or done. The download callbacks share the imageLoaded flag,
 * so a failure lets loadData and onRetry start again.
 */
package com.dorronex.xblerge.ui.study;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.BaseFragment;
import com.dorronex.xblerge.binding.IntroduceBinding;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.viewmodel.IntroduceViewModel;

import java.io.File;

/**
 * 第一次介绍fragment
 */
public class IntroduceFragment extends BaseFragment<IntroduceViewModel, IntroduceBinding> {

    private Activity activity;

    /**
     * Read from the "type" argument; when it is null, nothing is downloaded.
     */
    private String imagePath;
    private boolean imageLoaded = false;
    private boolean viewCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString("type");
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
        binding.imageView.setMinimumScaleType(2);
        // The minimum and maximum scale are both 1.0, so the image cannot be zoomed in or out.
        binding.imageView.setMaxScale(1.0F);
        binding.imageView.setMinScale(1.0F);
    }

    @Override
    protected void loadData() {
        if (!imageLoaded && viewCreated && userVisible) {
            registerEventBus();
        }
    }

    private void registerEventBus() {
        if (getActivity() == null || imagePath == null) {
            return;
        }
        // Set before the download starts, so loadData and onRetry never start a second request,
        // while this one is in flight; it is cleared again if the download fails.
        imageLoaded = true;
        try {
            // downloadOnly delivers the image as a File later through the callbacks, so the flag
            // set above stays true until onLoadFailed clears it.
            Glide.with(getActivity()).load(imagePath).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    showImage(resource, transition);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageLoaded = false;
                    showError();
                }

                public void showImage(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    showContent();
                    // The file is passed as a file URI, with an initial view state built with
                    // scale 0.5 at point (0, 0).
                    binding.imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5F, new PointF(0, 0), -1));
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while starting the request: the flag is cleared so a retry
            // can start again, and the exception is recorded.
            imageLoaded = false;
            showError();
            StatisticsUtil.recordException(getActivity(), e);
        }
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baby_study_introduce;
    }

}
