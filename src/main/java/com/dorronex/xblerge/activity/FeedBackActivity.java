/*
 * Feedback form: the user picks a type, types the content and an optional contact, then taps
 * submit. A user without an auth string is sent to LoginActivity instead of submitting.
 * submitFeedback checks that the content is not empty and sends the form through XhmqRequests. It
 * parses the JSON reply into FeedResult, where status 1 means success and closes the screen. Every
 * toast in the request callbacks is wrapped in runOnUiThread, so it is shown on the main thread
 * whatever thread the callback uses.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.FeedResult;
import com.dorronex.xblerge.binding.FeedBinding;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.viewmodel.FeedViewModel;

public class FeedBackActivity extends com.dorronex.xblerge.base.BaseActivity<FeedViewModel, FeedBinding> {
    private String tag = "FeedBackActivity";
    /**
     * 0 means no type chosen; tapping tv_gn sets 1, tv_xn sets 2 and tv_qt sets 3, and the value
     * is sent as is.
     */
    private int feedbackType = 0;
    private String draft = "";
    private String contactLabel = "Contact";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_layout);
        showContent();
        initClickListeners();
        initViewModel();
        setupStatusBar();
    }


    private void initClickListeners(){
        setTitle("意见反馈");
        addHeaderLayout(R.layout.button_back);
    }

    private void setupStatusBar() {
        // Routes every control on the form to onClick below.
        binding.tvXn.setOnClickListener(this);
        binding.tvGn.setOnClickListener(this);
        binding.tvQt.setOnClickListener(this);
        binding.feedContentInput.setOnClickListener(this);
        binding.feedPhoneInput.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
    }

    private void initViewModel() {
        try {
            binding.tvXn.setTypeface(Utils.getTypeface(this));
            binding.tvGn.setTypeface(Utils.getTypeface(this));
            binding.tvQt.setTypeface(Utils.getTypeface(this));
            binding.feedContentInput.setTypeface(Utils.getTypeface(this));
            binding.submit.setTypeface(Utils.getTypeface(this));
        } catch (Exception e) {
            StatisticsUtil.recordException(this, e);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                StatService.onEvent(this, "click_opinion_page", "提交反馈", 1);
                // A null or empty auth opens login with from_type 1 and operation 0, and nothing
                // is submitted; the user has to tap submit again afterwards.
                if (TextUtils.isEmpty(Injection.get().getAuth())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_type", 1);
                    bundle.putInt("operation", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                submitFeedback();
                break;
            case R.id.tv_gn:
                // All three buttons are cleared first, so only the last one tapped shows as
                // selected.
                clearTypeSelection();
                binding.tvGn.setSelected(true);
                feedbackType = 1;
                break;
            case R.id.tv_qt:
                clearTypeSelection();
                binding.tvQt.setSelected(true);
                feedbackType = 3;
                break;
            case R.id.tv_xn:
                clearTypeSelection();
                binding.tvXn.setSelected(true);
                feedbackType = 2;
                break;
            case R.id.feed_content_input:
                // The hint is removed on the first tap into the field.
                binding.feedContentInput.setHint("");
                break;
            case R.id.feed_phone_input:
                binding.feedPhoneInput.setHint("");
                break;
        }
    }

    private void submitFeedback() {
        String feedContent = binding.feedContentInput.getText().toString().trim();
        // The trimmed contact text is optional and is sent even when empty; only the feedback
        // content is required.
        String content = binding.feedPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(feedContent)) {
            Toast.makeText(FeedBackActivity.this, "请输入问题内容", Toast.LENGTH_SHORT).show();
            return;
        }

        String auth = Injection.get().getAuth();
        // Arguments go in the order auth, type code, content, contact.
        XhmqRequests.submitFeedback(auth, feedbackType, feedContent, content, new XhmqRequests.TextCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(tag, "json" + result);
                Gson gson = new Gson();
                FeedResult feedResult = null;
                try {
                    // A parse error, or a null or empty reply that gives a null result, leaves
                    // feedResult null and leads to the failure toast.
                    feedResult = gson.fromJson(result, FeedResult.class);
                } catch (JsonParseException e) {
                    LogUtil.e(tag, "parse " + e.getMessage());
                }
                if (feedResult != null) {
                    // Any status other than 1 is treated as a failure.
                    if (feedResult.getStatus() == 1) {
                        FeedBackActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // finish() is called directly on the callback's thread, while the success
                        // toast is queued on the UI thread.
                        FeedBackActivity.this.finish();
                        return;
                    }
                }
                FeedBackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedBackActivity.this, "反馈失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                FeedBackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedBackActivity.this, "反馈失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void clearTypeSelection() {
        // Deselects all three type buttons; feedbackType is left as it was.
        binding.tvXn.setSelected(false);
        binding.tvGn.setSelected(false);
        binding.tvQt.setSelected(false);
    }

    @Override
    protected void onToolbarLeftClick(View v){
        // On API 21 and above the activity finishes with its exit transition; older versions use
        // onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }else{
            onBackPressed();
        }
    }
}
