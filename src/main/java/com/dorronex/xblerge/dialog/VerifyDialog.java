/*
 * Gates entry to the app behind a multiplication question answered on an on-screen digit keypad.
 * onCreate builds the views and the text watcher, and each show() re-enables the keypad and draws
 * a new question. Each digit press rebuilds the whole answer text, and the watcher checks the
 * newest digit against the correct product. A wrong digit draws a new question and shakes the
 * layout. A complete correct answer disables the keypad and, after a short delay, opens
 * MainActivity and finishes the hosting activity.
 */
package com.dorronex.xblerge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Utils;

/**
 * 进入APP前对话框
 */

public class VerifyDialog extends Dialog implements View.OnClickListener {

    private Button btnNum0;
    private Button btnNum1;
    private Button btnNum2;
    private Button btnNum3;
    private Button btnNum4;
    private Button btnNum5;
    private Button btnNum6;
    private Button btnNum7;
    private Button btnNum8;
    private Button btnNum9;
    private ImageView ivExit;
    private TextView tvTitle;
    private TextView tvmulti;
    private TextView tvNum1;
    private TextView tvNum2;
    private EditText etAns;
    /**
     * Correct product as decimal text, compared digit by digit against the input.
     */
    private String mCorrectAns;
    /**
     * Digits entered so far for the current question; null between questions.
     */
    private String mLastAns;

    private RelativeLayout layoutVerify;
    private Animation mShakeAnim;

    private Context mContext;

    public VerifyDialog(Context context) {
        super(context, R.style.CustomDialog);
        LogUtil.d("VerifyDialog", "*********constructer");
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("VerifyDialog", "*********onCreate");
        setContentView(R.layout.dialog_verify_layout);

        initView();

        getWindow().setGravity(Gravity.CENTER);

        // On the first show, Dialog runs onCreate inside super.show(), so this question is at once
        // replaced by the one show() draws; the watcher is attached afterwards, so this setText
        // does not reach it.
        randomQuestion();
        initListener();
    }

    private void initView() {

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(Utils.getTypeface(mContext));
        tvmulti = (TextView) findViewById(R.id.tv_multi);
        tvmulti.setTypeface(Utils.getTypeface(mContext));

        tvNum1 = (TextView) findViewById(R.id.tv_num1);
        tvNum1.setTypeface(Utils.getTypeface(mContext));
        tvNum2 = (TextView) findViewById(R.id.tv_num2);
        tvNum2.setTypeface(Utils.getTypeface(mContext));
        etAns = (EditText) findViewById(R.id.et_ans);

        btnNum0 = (Button) findViewById(R.id.btn_num0);
        btnNum0.setTypeface(Utils.getTypeface(mContext));
        btnNum0.setOnClickListener(this);
        btnNum1 = (Button) findViewById(R.id.btn_num1);
        btnNum1.setTypeface(Utils.getTypeface(mContext));
        btnNum1.setOnClickListener(this);
        btnNum2 = (Button) findViewById(R.id.btn_num2);
        btnNum2.setTypeface(Utils.getTypeface(mContext));
        btnNum2.setOnClickListener(this);
        btnNum3 = (Button) findViewById(R.id.btn_num3);
        btnNum3.setTypeface(Utils.getTypeface(mContext));
        btnNum3.setOnClickListener(this);
        btnNum4 = (Button) findViewById(R.id.btn_num4);
        btnNum4.setTypeface(Utils.getTypeface(mContext));
        btnNum4.setOnClickListener(this);
        btnNum5 = (Button) findViewById(R.id.btn_num5);
        btnNum5.setTypeface(Utils.getTypeface(mContext));
        btnNum5.setOnClickListener(this);
        btnNum6 = (Button) findViewById(R.id.btn_num6);
        btnNum6.setTypeface(Utils.getTypeface(mContext));
        btnNum6.setOnClickListener(this);
        btnNum7 = (Button) findViewById(R.id.btn_num7);
        btnNum7.setTypeface(Utils.getTypeface(mContext));
        btnNum7.setOnClickListener(this);
        btnNum8 = (Button) findViewById(R.id.btn_num8);
        btnNum8.setTypeface(Utils.getTypeface(mContext));
        btnNum8.setOnClickListener(this);
        btnNum9 = (Button) findViewById(R.id.btn_num9);
        btnNum9.setTypeface(Utils.getTypeface(mContext));
        btnNum9.setOnClickListener(this);

        ivExit = (ImageView) findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(this);

        layoutVerify = (RelativeLayout) findViewById(R.id.layout_verify);
    }

    private void shakeDialog() {
        // Loaded once and reused for every wrong digit.
        if (mShakeAnim == null) {
            mShakeAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_dialog);
        }

        layoutVerify.startAnimation(mShakeAnim);
    }

    private void randomQuestion() {
        // Math.random() lies in [0,1), so 1 + r*10 truncates to a factor from 1 to 10, and the
        // product runs from 1 to 100, one to three digits.
        int number1 = (int) (1 + Math.random() * 10);
        int number2 = (int) (1 + Math.random() * 10);
        tvNum1.setText(String.valueOf(number1));
        tvNum2.setText(String.valueOf(number2));
        mCorrectAns = String.valueOf(number1 * number2);
        // Clearing the field fires the watcher with empty text, which it ignores, and resetting
        // mLastAns makes the next digit start a new answer.
        etAns.setText(null);
        mLastAns = null;
        LogUtil.d("VerifyDialog", "*********randomQuestion answer is:" + mCorrectAns);
    }

    @Override
    public void show() {
        super.show();
        // The keypad is disabled after a correct answer, so it has to be re-enabled, with a new
        // question, each time the dialog is shown.
        setNumEnableTrue();
        randomQuestion();
    }

    private void initListener() {
        etAns.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d("VerifyDialog", "*********mCorrectAns:" + mCorrectAns);
                LogUtil.d("VerifyDialog", "*********s:" + s + " start:" + start + " before:"
                        + before + " count:" + count);
                if (!TextUtils.isEmpty(s)) {
                    // enterAns replaces the whole text, so before is the old length, count is the
                    // new length, and charAt(before) is the digit just typed. For answer 24,
                    // typing 2 gives before 0 and count 1 and matches '2'. Typing 4 gives before 1
                    // and count 2 and matches '4', and since count equals the answer length, the
                    // answer is accepted.
                    if (mCorrectAns.charAt(before) == s.charAt(before)) {
                        LogUtil.d("VerifyDialog", "*********The Answer equal");
                        if (count == mCorrectAns.length()) {
                            LogUtil.d("VerifyDialog", "*********The Answer is right");
                            // Disabling the keypad stops further digits during the 400 ms before
                            // the dialog closes.
                            setNumEnableFalse();
                            // 稍作延迟后关闭对话框并进入主界面
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    // The finish call below casts mContext to Activity, so this
                                    // dialog must be built with an Activity context.
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    getContext().startActivity(intent);
                                    ((Activity) mContext).finish();
                                }
                            }, 400);

                        }
                    } else {
                        LogUtil.d("VerifyDialog", "*********The Answer shake");
                        // A wrong digit throws away the attempt: the new question clears the field
                        // and mLastAns before the shake.
                        randomQuestion();
                        shakeDialog();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.d("VerifyDialog", "*********dismiss");

    }

    private void enterAns(String num) {
        // Appends to the digits typed so far, or starts afresh once randomQuestion has reset
        // mLastAns to null; the watcher then sees the whole new text.
        if (!TextUtils.isEmpty(mLastAns)) {
            mLastAns += num;
        } else {
            mLastAns = num;
        }
        etAns.setText(mLastAns);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_num0:
                enterAns("0");
                break;
            case R.id.btn_num1:
                enterAns("1");
                break;
            case R.id.btn_num2:
                enterAns("2");
                break;
            case R.id.btn_num3:
                enterAns("3");
                break;
            case R.id.btn_num4:
                enterAns("4");
                break;
            case R.id.btn_num5:
                enterAns("5");
                break;
            case R.id.btn_num6:
                enterAns("6");
                break;
            case R.id.btn_num7:
                enterAns("7");
                break;
            case R.id.btn_num8:
                enterAns("8");
                break;
            case R.id.btn_num9:
                enterAns("9");
                break;
            case R.id.iv_exit:
                // The exit icon only closes the dialog; no activity is started or finished.
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 设置输入键盘可以使用
     */
    private void setNumEnableTrue() {
        btnNum0.setEnabled(true);
        btnNum1.setEnabled(true);
        btnNum2.setEnabled(true);
        btnNum3.setEnabled(true);
        btnNum4.setEnabled(true);
        btnNum5.setEnabled(true);
        btnNum6.setEnabled(true);
        btnNum7.setEnabled(true);
        btnNum8.setEnabled(true);
        btnNum9.setEnabled(true);
    }

    private void setNumEnableFalse() {
        // Counterpart of setNumEnableTrue, used once a correct answer is complete.
        btnNum0.setEnabled(false);
        btnNum1.setEnabled(false);
        btnNum2.setEnabled(false);
        btnNum3.setEnabled(false);
        btnNum4.setEnabled(false);
        btnNum5.setEnabled(false);
        btnNum6.setEnabled(false);
        btnNum7.setEnabled(false);
        btnNum8.setEnabled(false);
        btnNum9.setEnabled(false);
    }
}
