/*
 * Places the subclass's data-binding layout into a shared frame with a loading view and an error
 * view, and switches among the three. onCreateView builds the frame and the content.
 * onActivityCreated inflates the loading view, starts its animation, wires the error view to
 * retry, hides the content and obtains the view model, so the show methods work only after
 * onActivityCreated. Data is loaded through loadData in three cases: when the fragment becomes
 * visible to the user, when the error view is tapped and when a "network_available" event arrives.
 * The fragment is registered with the default EventBus from onCreate to onDestroy.
 */
package com.dorronex.xblerge.base;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.util.ClassUtil;
import com.dorronex.xblerge.util.SoundPool;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the content layout through getLayoutId. VM is looked up by
 * ClassUtil.getViewModel(this) and stays null if that returns null.
 */
public abstract class BaseFragment<VM extends AndroidViewModel, SV extends ViewDataBinding> extends Fragment {
    protected VM viewModel;
    protected SV binding;
    /**
     * The RelativeLayout from fragment_base that holds the content root. It shadows the container
     * parameter of onCreateView, hence the this. prefix there.
     */
    protected RelativeLayout container;

    private View loadingView;
    private LinearLayout errorView;

    private AnimationDrawable loadingAnimation;

    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    protected boolean userVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame is inflated without a parent and returned as the fragment view. The content
        // binding uses the activity's inflater, so getActivity() must be non-null here.
        View v = inflater.inflate(R.layout.fragment_base, null);
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                getLayoutId(),
                null,
                false);
        // Match-parent params are set by hand because the content root was inflated without a
        // parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(lp);
        this.container = (RelativeLayout) v.findViewById(R.id.container);
        this.container.addView(binding.getRoot());
        return v;
    }

    public abstract int getLayoutId();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {
    }

    protected void loadData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These views are looked up here rather than in onCreateView because findView needs
        // getView(), which is set only after onCreateView returns.
        loadingView = ((ViewStub) findView(R.id.vs_loading)).inflate();
        ImageView loadingImageView = (ImageView) loadingView.findViewById(R.id.img_progress);
        TextView loadingTextView = (TextView) loadingView.findViewById(R.id.tv_loading_text);
        if (loadingTextView != null) {
            try {
                Typeface typeface = Utils.getTypeface(getContext());
                loadingTextView.setTypeface(typeface);
            } catch (Exception e) {
                StatisticsUtil.recordException(getContext(), e);
            }
        }
        // The progress image must hold an AnimationDrawable. It is started at once so the loading
        // state is animated from the first frame.
        loadingAnimation = (AnimationDrawable) loadingImageView.getDrawable();
        if (!loadingAnimation.isRunning())
            loadingAnimation.start();

        errorView = (LinearLayout) findView(R.id.ll_error_refresh);
        // Tapping the error view switches to loading and calls onRetry, which by default calls
        // loadData.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRetry();
            }
        });

        // Content stays hidden until a subclass calls showContent or showError.
        binding.getRoot().setVisibility(View.GONE);

        initViewModel();
    }

    private void initViewModel() {
        Class vmClass = ClassUtil.getViewModel(this);
        if (vmClass != null) {
            viewModel = (VM) (ViewModelProviders.of(this).get(vmClass));
        }
    }

    protected <T extends View> T findView(int resourceId) {
        // Unchecked cast. It works only while the fragment has a view, between onCreateView and
        // onDestroyView.
        return (T) getView().findViewById(resourceId);
    }

    protected void onRetry() {
        loadData();
    }

    /**
     * These have the same target states as the activity's show methods, and they need
     * onActivityCreated to have run first.
     */
    protected void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (!loadingAnimation.isRunning())
            loadingAnimation.start();
        if (binding.getRoot().getVisibility() != View.GONE)
            binding.getRoot().setVisibility(View.GONE);
        if (errorView.getVisibility() != View.GONE)
            errorView.setVisibility(View.GONE);
    }

    protected void showContent() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingAnimation.isRunning())
            loadingAnimation.stop();
        if (errorView.getVisibility() != View.GONE)
            errorView.setVisibility(View.GONE);
        if (binding.getRoot().getVisibility() != View.VISIBLE)
            binding.getRoot().setVisibility(View.VISIBLE);
    }

    protected void showError() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingAnimation.isRunning())
            loadingAnimation.stop();
        if (errorView.getVisibility() != View.VISIBLE)
            errorView.setVisibility(View.VISIBLE);
        if (binding.getRoot().getVisibility() != View.GONE)
            binding.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration spans onCreate to onDestroy, which is longer than the view's life, so
        // events can arrive while the fragment has no view.
        unregisterEventBus();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        if (msg == null) {
            return;
        }
        String eventName = msg.getEventName();
        // "network_available" reloads whether or not the fragment is visible.
        // "network_unavailable" plays dwl.mp3 only while isVisible() is true. Any other name is
        // ignored.
        switch (eventName) {
            case "network_available":
                loadData();
                break;
            case "network_unavailable":
                if (isVisible()) {
                    playSound("dwl.mp3");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls the app's own com.dorronex.xblerge.util.SoundPool, not android.media.SoundPool.
     */
    private void playSound(String sound) {
        SoundPool.play(sound);
    }
}
