/*
 * An about screen: on creation it inflates its layout, reveals the content, sets the title, a
 * version label and a back-button header, then applies a custom typeface to four labels. A left
 * toolbar click closes the screen.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.AndroidViewModel;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.binding.AboutXblBinding;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

public class AboutXblActivity extends BaseActivity<AndroidViewModel, AboutXblBinding> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xbl_layout);
        showContent();
        initClickListeners();
        setupStatusBar();
    }

    private void initClickListeners() {
        setTitle("关于我们");
        // Fills the about_version string resource with the app's version name.
        binding.secondLabel.setText(getString(R.string.about_version, Utils.getAppVersionName(this)));
        addHeaderLayout(R.layout.button_back);
    }

    private void setupStatusBar() {
        // A typeface failure is recorded instead of crashing; the labels just keep their default
        // font.
        try {
            binding.firstLabel.setTypeface(Utils.getTypeface(this));
            binding.secondLabel.setTypeface(Utils.getTypeface(this));
            binding.thirdLabel.setTypeface(Utils.getTypeface(this));
            binding.fourthLabel.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    @Override
    protected void onToolbarLeftClick(View leftView) {
        // finishAfterTransition exists only from API 21, so older devices fall back to the normal
        // back press.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            onBackPressed();
        }
    }
}
