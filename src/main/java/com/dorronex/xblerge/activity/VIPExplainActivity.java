/*
 * Shows a static page explaining VIP membership: the content becomes visible, the text views get
 * the shared custom typeface, and the header gets a title and a back button.
 */
package com.dorronex.xblerge.activity;

import android.arch.lifecycle.AndroidViewModel;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.BaseActivity;
import com.dorronex.xblerge.binding.VipExplainBinding;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

public class VIPExplainActivity extends BaseActivity<AndroidViewModel, VipExplainBinding> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_explain);
        showContent();
        initClickListeners();
        setupStatusBar();
    }

    private void initClickListeners() {
        if (binding == null) {
            return;
        }
        try {
            // Views are set one by one; an exception records the error, and views after the
            // failing one keep their default font.
            binding.titleText.setTypeface(Utils.getTypeface(this));
            binding.subtitleText.setTypeface(Utils.getTypeface(this));
            binding.benefitText1.setTypeface(Utils.getTypeface(this));
            binding.benefitText2.setTypeface(Utils.getTypeface(this));
            binding.benefitText1.setTypeface(Utils.getTypeface(this));
            binding.benefitText3.setTypeface(Utils.getTypeface(this));
            binding.footerText.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    private void setupStatusBar() {
        setTitle("VIP会员说明");
        addHeaderLayout(R.layout.button_back);
    }

    @Override
    protected void onToolbarLeftClick(View view) {
        // From API 21 finishing runs any return transition; older versions use the normal back
        // handling.
        if (Build.VERSION.SDK_INT >= 21)
            finishAfterTransition();
        else
            onBackPressed();
    }



}
