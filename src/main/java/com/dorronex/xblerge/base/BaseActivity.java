/*
 * Wraps each subclass layout in a shared frame that holds a toolbar, a loading view and an error
 * view, and switches between them. setContentView inflates the frame and the subclass's
 * data-binding layout, starts the loading animation, hides the content and then obtains the view
 * model. A subclass must therefore call setContentView before it uses binding, viewModel or the
 * show methods. showLoading, showContent and showError each leave one of the loading view, the
 * content root and the error view visible and hide the other two. The activity is registered with
 * the default EventBus from onCreate to onDestroy and handles "protect_eye" on the main thread.
 */
package com.dorronex.xblerge.base;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.binding.ActivityBaseBinding;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.util.ClassUtil;
import com.dorronex.xblerge.util.CommonUtils;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.PerfectClickListener;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.StatusBarUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.PopViewShow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VM is looked up by ClassUtil.getViewModel(this) when the content view is set, and viewModel
 * stays null if that returns null. SV is the binding type of the layout passed to setContentView.
 */
public class BaseActivity<VM extends AndroidViewModel, SV extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {
    protected VM viewModel;
    protected SV binding;
    /**
     * True between onResume and onPause, so subclasses can check whether the activity is currently
     * resumed.
     */
    protected boolean resumed;

    protected ActivityBaseBinding baseBinding;

    private View loadingView;
    private AnimationDrawable loadingAnimation;

    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Exceptions from super.onCreate or from EventBus registration are only logged, and
        // creation carries on.
        try {
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtil.e("BaseActivity", e.toString());
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The shared frame is inflated first. The subclass layout is then inflated without a
        // parent so that it can be added into the frame's container.
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Match-parent RelativeLayout params are set by hand because the layout was inflated
        // without a parent and the container is a RelativeLayout.
        binding.getRoot().setLayoutParams(lp);

        RelativeLayout containerR = baseBinding.getRoot().findViewById(R.id.container);
        containerR.addView(binding.getRoot());

        // The window gets the frame rather than the subclass layout, so the findViewById calls
        // below search the frame and the content together.
        getWindow().setContentView(baseBinding.getRoot());
        StatusBarUtil.setColor(this, CommonUtils.getColor(R.color.colorTheme));

        // Inflating the ViewStub replaces it in the hierarchy. From then on loadingView is the
        // handle that the show methods use.
        loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
        errorView = findView(R.id.ll_error_refresh);

        ImageView loadingImageView = (ImageView) loadingView.findViewById(R.id.img_progress);
        // A typeface failure is recorded and ignored, so the loading view still appears with the
        // default font.
        try {
            TextView loadingTextView = (TextView) loadingView.findViewById(R.id.tv_loading_text);
            if (loadingTextView != null) {
                Typeface typeface = Utils.getTypeface(this);
                loadingTextView.setTypeface(typeface);
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
        // The progress image's drawable is cast to AnimationDrawable. The show methods call it
        // without a null check, so they rely on it being set here.
        loadingAnimation = (AnimationDrawable) loadingImageView.getDrawable();
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }

        setupToolbar();

        setupStatusBar();

        initClickListeners();

        // A tap on the error view switches to the loading state and then calls onRetry, which
        // subclasses override to reload.
        errorView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                onRetry();
            }
        });

        // Content starts hidden, so only the loading view shows until a subclass calls showContent
        // or showError.
        binding.getRoot().setVisibility(View.GONE);

        // 初始化ViewModel
        initViewModel();
    }

    /*
        进入前后台
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Both toolbar side frames send their clicks to this activity's onClick, which dispatches by
     * view id.
     */
    private void initClickListeners() {
        baseBinding.flToolbarLeft.setClickable(true);
        baseBinding.flToolbarLeft.setOnClickListener(this);
        baseBinding.flToolbarRight.setClickable(true);
        baseBinding.flToolbarRight.setOnClickListener(this);
    }


    private void setupStatusBar() {
        StatusBarUtil.setTransparentForWindow(this, baseBinding.toolbar);
    }

    /**
     * Inflates a layout into the right toolbar frame and makes that frame visible. The button_save
     * layout also gets the app typeface on its btn_save button. Errors are recorded rather than
     * thrown.
     */
    protected void addFooterLayout(int layoutResId) {
        try {
            if (baseBinding != null && baseBinding.flToolbarRight != null) {
                baseBinding.flToolbarRight.setVisibility(View.VISIBLE);
                View footerView = getLayoutInflater().inflate(layoutResId, null);
                if (layoutResId == R.layout.button_save) {
                    setupSaveButton(footerView);
                }
                baseBinding.flToolbarRight.addView(footerView);
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    private void setupSaveButton(View footerView) {
        try {
            Button bt = (Button) footerView.findViewById(R.id.btn_save);
            if (bt != null) {
                bt.setTypeface(Utils.getTypeface(this));
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    /**
     * Inflates a layout into the left toolbar frame and makes that frame visible. Errors are
     * recorded rather than thrown.
     */
    protected void addHeaderLayout(int layoutResId) {
        try {
            if (baseBinding != null && baseBinding.flToolbarRight != null) {
                baseBinding.flToolbarLeft.setVisibility(View.VISIBLE);
                View headerView = getLayoutInflater().inflate(layoutResId, null);
                baseBinding.flToolbarLeft.addView(headerView);
            }
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    /**
     * Runs last in setContentView, after the views exist. ViewModelProviders keeps one instance
     * per activity across configuration changes.
     */
    private void initViewModel() {
        Class vmClass = ClassUtil.getViewModel(this);
        if (vmClass != null) {
            viewModel = (VM) (ViewModelProviders.of(this).get(vmClass));
        }
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is used.
     */
    protected <T extends View> T findView(int resourceId) {
        return (T) findViewById(resourceId);
    }

    /**
     * Protected so that subclasses can change the toolbar setup. setContentView calls it before
     * the toolbar click listeners are attached.
     */
    protected void setupToolbar() {
        setSupportActionBar(baseBinding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);//去掉默认的标志名
        }
    }

    /**
     * Sends the title to the custom toolbar title view with the app typeface instead of the
     * platform title. Failures are only logged.
     */
    @Override
    public void setTitle(CharSequence title) {
        try {
            if (baseBinding.tvToolbarTitle != null) {
                Typeface typeface = Utils.getTypeface(this);
                baseBinding.tvToolbarTitle.setTypeface(typeface);
                baseBinding.tvToolbarTitle.setText(title);
            }
        } catch (Exception e) {
            LogUtil.e("BaseActivity", e.getMessage());
        }

    }

    /**
     * Each show method changes a view only when its visibility differs from the target, and it
     * starts or stops the animation to match. None may run before setContentView, because
     * loadingAnimation, errorView and binding are set there.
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the title bar's height to 0 at full width, which hides it without removing it. The
     * params are LinearLayout ones, so the title bar's parent is taken to be a LinearLayout.
     */
    protected void collapseBar() {
        if (baseBinding != null && baseBinding.titleBar != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            baseBinding.titleBar.setLayoutParams(params);
        }
    }

    /**
     * Empty hooks for subclasses, called from onClick when the left or right toolbar frame is
     * tapped.
     */
    protected void onToolbarLeftClick(View view) {}

    protected void onToolbarRightClick(View view) {}


    @Override
    public void onClick(View view) {
        // Any id other than the two toolbar frames is ignored.
        switch (view.getId()) {
            case R.id.fl_toolbar_left:
                onToolbarLeftClick(view);
                break;
            case R.id.fl_toolbar_right:
                onToolbarRightClick(view);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Called after a tap on the error view has switched to loading. The default does nothing.
     */
    protected void onRetry() {}

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEventMsg(EventMsg msg) {
        // A null message is ignored. Of the event names, only "protect_eye" is handled.
        if (msg == null) {
            return;
        }
        String eventName = msg.getEventName();
        switch (eventName) {
            case "protect_eye":
                // Passes this activity and the result of Utils.isEyeControl() to
                // PopViewShow.showEyeProtectView.
                PopViewShow.showEyeProtectView(this, Utils.isEyeControl());
                break;

        }
    }
}
