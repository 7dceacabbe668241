/*
 * A full-screen dialog fragment lets the user pick a sleep timer choice (off, 15, 30, 45 or 60
 * minutes) or close the timer, and it shows a countdown label under the chosen row. The choice is
 * held in mCurrentSelect, but it is reread from BaseApplication.instance.getDownTimeType() when
 * the view is built and before each countdown refresh, so the application value wins. A row tap
 * records a statistics event, updates the check icons, passes the choice to the registered
 * OnClickListener and dismisses. The caller pushes countdown text through refreshTime and falls
 * back to off with recoverDownTime; both write to views bound in onCreateView, so they only work
 * once it has run.
 */
package com.dorronex.xblerge.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.TimeUtil;
import com.dorronex.xblerge.util.Utils;

public class TimeSleepDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "TimeSleepDialog";

    // 根布局
    private RelativeLayout mRlRoot;

    // 不启动
    private RelativeLayout mRlNotLaunch;
    // 15分钟后
    private RelativeLayout mRlTime15;
    // 30分钟
    private RelativeLayout mRlTime30;
    // 45分钟
    private RelativeLayout mRlTime45;
    // 60分钟
    private RelativeLayout mRlTime60;
    // 关闭按钮
    private RelativeLayout mRlClose;

    // 不启动
    private TextView mTvNotLaunch;
    // 15分钟后
    private TextView mTvTime15;
    // 30分钟
    private TextView mTvTime30;
    // 45分钟
    private TextView mTvTime45;
    // 60分钟
    private TextView mTvTime60;
    // 关闭按钮
    private TextView mTvClose;

    // 15分钟后关闭
    private TextView mTvTime15Down;
    // 30分钟后关闭
    private TextView mTvTime30Down;
    // 45分钟后关闭
    private TextView mTvTime45Down;
    // 60分钟后关闭
    private TextView mTvTime60Down;

    // 不启动
    private ImageView mIvNotLaunch;
    // 15分钟后
    private ImageView mIvTime15;
    // 30分钟
    private ImageView mIvTime30;
    // 45分钟
    private ImageView mIvTime45;
    // 60分钟
    private ImageView mIvTime60;

    // 当前的定时器的状态
    private int mCurrentSelect = 0;
    // 定时器没有启动
    public static final int TYPE_OF_NOT_LAUNCH = 0;
    // 定时器15分钟后启动
    public static final int TYPE_OF_TIME_15 = 1;
    // 定时器30分钟后启动
    public static final int TYPE_OF_TIME_30 = 2;
    // 定时器45分钟后启动
    public static final int TYPE_OF_TIME_45 = 3;
    // 定时器60分钟后启动
    public static final int TYPE_OF_TIME_60 = 4;

    /**
     * Callback for the dialog's choices: select gets one of the TYPE_OF_* values after the icons
     * are updated, and cancel is called for the close row. In both cases dismiss follows.
     */
    public interface OnClickListener {
        void select(int downTimeType);

        void cancel();
    }

    /**
     * Optional: when null, taps still update the icons and dismiss the dialog, but no one is told.
     */
    private OnClickListener mOnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taps outside the content do not cancel the dialog, while setCancelable(true) still lets
        // the back key dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Replaces the default window background with the app's dialog colour. The colour covers
        // the whole screen because onStart sizes the window to match its parent in both
        // directions.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dialog_bg)));
        // With a null parent, the layout params of the XML root are not applied against a
        // container; the window size is set in onStart instead.
        View mView = inflater.inflate(R.layout.dialog_time_sleep, null);
        initView(mView);
        initTextType();
        // Syncs the icons to the timer type stored on the application, so reopening the dialog
        // shows the current choice rather than the field's initial 0.
        setCurrentSelect(BaseApplication.instance.getDownTimeType());
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        // Either getDialog or getWindow may be null; in that case the default window size is kept.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setLayout(width, height);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the held choice when the fragment returns to the foreground. It uses the
        // field, not the application value.
        setCurrentSelect(mCurrentSelect);
    }

    /**
     * Binds every row, label, countdown label and check icon by id. The root layout also gets this
     * listener, so a tap on its background reaches onClick.
     */
    private void initView(View view) {
        mRlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);

        mRlNotLaunch = (RelativeLayout) view.findViewById(R.id.rl_not_launch);
        mRlTime15 = (RelativeLayout) view.findViewById(R.id.rl_time_15);
        mRlTime30 = (RelativeLayout) view.findViewById(R.id.rl_time_30);
        mRlTime45 = (RelativeLayout) view.findViewById(R.id.rl_time_45);
        mRlTime60 = (RelativeLayout) view.findViewById(R.id.rl_time_60);
        mRlClose = (RelativeLayout) view.findViewById(R.id.rl_close);

        mTvNotLaunch = (TextView) view.findViewById(R.id.tv_not_launch);
        mTvTime15 = (TextView) view.findViewById(R.id.tv_time_15);
        mTvTime30 = (TextView) view.findViewById(R.id.tv_time_30);
        mTvTime45 = (TextView) view.findViewById(R.id.tv_time_45);
        mTvTime60 = (TextView) view.findViewById(R.id.tv_time_60);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);

        mTvTime15Down = (TextView) view.findViewById(R.id.tv_time_15_down);
        mTvTime30Down = (TextView) view.findViewById(R.id.tv_time_30_down);
        mTvTime45Down = (TextView) view.findViewById(R.id.tv_time_45_down);
        mTvTime60Down = (TextView) view.findViewById(R.id.tv_time_60_down);

        mIvNotLaunch = (ImageView) view.findViewById(R.id.iv_not_launch);
        mIvTime15 = (ImageView) view.findViewById(R.id.iv_time_15);
        mIvTime30 = (ImageView) view.findViewById(R.id.iv_time_30);
        mIvTime45 = (ImageView) view.findViewById(R.id.iv_time_45);
        mIvTime60 = (ImageView) view.findViewById(R.id.iv_time_60);

        mRlRoot.setClickable(true);
        mRlRoot.setOnClickListener(this);

        mRlNotLaunch.setClickable(true);
        mRlNotLaunch.setOnClickListener(this);
        mRlTime15.setClickable(true);
        mRlTime15.setOnClickListener(this);
        mRlTime30.setClickable(true);
        mRlTime30.setOnClickListener(this);
        mRlTime45.setClickable(true);
        mRlTime45.setOnClickListener(this);
        mRlTime60.setClickable(true);
        mRlTime60.setOnClickListener(this);
        mRlClose.setClickable(true);
        mRlClose.setOnClickListener(this);

    }

    /**
     * Every label gets the app typeface. If loading or applying it throws, the error is logged and
     * the labels after the failing one keep the default font.
     */
    private void initTextType() {
        try {
            mTvNotLaunch.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime15.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime15Down.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime30.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime30Down.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime45.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime45Down.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime60.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvTime60Down.setTypeface(Utils.getTypeface(BaseApplication.instance));
            mTvClose.setTypeface(Utils.getTypeface(BaseApplication.instance));
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 设置当前是的哪一项在被选择
     */
    private void setCurrentSelect(int status) {
        // The field is written before the icons change, so onResume reapplies this latest choice.
        mCurrentSelect = status;
        changeSelectState(status);
    }

    /**
     * 改变选中的状态
     */
    private void changeSelectState(int status) {
        // For a status from 0 to 4, exactly one icon shows time_select. Any other value leaves all
        // five unselected and all four countdown labels hidden.
        mIvNotLaunch.setImageResource(status == TYPE_OF_NOT_LAUNCH ? R.drawable.time_select : R.drawable.time_no_select);
        mIvTime15.setImageResource(status == TYPE_OF_TIME_15 ? R.drawable.time_select : R.drawable.time_no_select);
        mIvTime30.setImageResource(status == TYPE_OF_TIME_30 ? R.drawable.time_select : R.drawable.time_no_select);
        mIvTime45.setImageResource(status == TYPE_OF_TIME_45 ? R.drawable.time_select : R.drawable.time_no_select);
        mIvTime60.setImageResource(status == TYPE_OF_TIME_60 ? R.drawable.time_select : R.drawable.time_no_select);

        // Off has no countdown label, so only the selected timed row shows its label; selecting
        // off hides all four.
        mTvTime15Down.setVisibility(status == TYPE_OF_TIME_15 ? View.VISIBLE : View.GONE);
        mTvTime30Down.setVisibility(status == TYPE_OF_TIME_30 ? View.VISIBLE : View.GONE);
        mTvTime45Down.setVisibility(status == TYPE_OF_TIME_45 ? View.VISIBLE : View.GONE);
        mTvTime60Down.setVisibility(status == TYPE_OF_TIME_60 ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新倒计时剩余时间
     */
    public void refreshTime(int time) {
        // The lookup also re-syncs the selection from the application value. A timer type changed
        // elsewhere is therefore shown before the text is written.
        TextView downView = getCurrentTimeDown();
        // Returns without touching any view when the timer is off or the stored type is outside 1
        // to 4.
        if (null == downView) {
            return;
        }
        if (downView.getVisibility() != View.VISIBLE) {
            downView.setVisibility(View.VISIBLE);
        }
        // The time argument is passed to TimeUtil.getTimeStrBySecond, and the result fills the
        // placeholder in the close_after string resource.
        downView.setText(String.format(getResources().getString(R.string.close_after), TimeUtil.getTimeStrBySecond(time)));
    }

    /**
     * 恢复默认下的的状态
     */
    public void recoverDownTime() {
        // The application value is reset first. getCurrentTimeDown rereads it, so resetting only
        // the dialog state would be undone on the next refreshTime.
        BaseApplication.instance.setDownTimeType(TYPE_OF_NOT_LAUNCH);
        setCurrentSelect(TYPE_OF_NOT_LAUNCH);
    }

    /**
     * 获取当前down的view
     */
    private TextView getCurrentTimeDown() {
        // The application value overrides whatever the field held. If the two differ, the UI
        // follows the application.
        mCurrentSelect = BaseApplication.instance.getDownTimeType();
        setCurrentSelect(mCurrentSelect);
        // TYPE_OF_NOT_LAUNCH and any unknown value fall to default and give null.
        switch (mCurrentSelect) {
            case TYPE_OF_TIME_15:
                return mTvTime15Down;
            case TYPE_OF_TIME_30:
                return mTvTime30Down;
            case TYPE_OF_TIME_45:
                return mTvTime45Down;
            case TYPE_OF_TIME_60:
                return mTvTime60Down;
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                // A tap on the background closes the dialog without calling the listener. Taps on
                // the clickable rows are handled by their own cases.
                dismiss();
                break;
            // 不启动
            case R.id.rl_not_launch:
                // Each row sends a click event with its own key before any state changes.
                StatisticsUtil.clickStatistics(BaseApplication.instance, "click_dingshi", "定时器");
                // The icons are updated before the listener runs, so the dialog already reflects
                // the choice when select is called; dismiss comes last.
                setCurrentSelect(TYPE_OF_NOT_LAUNCH);
                if (mOnClickListener != null) {
                    mOnClickListener.select(TYPE_OF_NOT_LAUNCH);
                }
                dismiss();
                break;
            case R.id.rl_time_15:
                StatisticsUtil.clickStatistics(BaseApplication.instance, "click_dingshi_15m", "定时器");
                setCurrentSelect(TYPE_OF_TIME_15);
                if (mOnClickListener != null) {
                    mOnClickListener.select(TYPE_OF_TIME_15);
                }
                dismiss();
                break;
            case R.id.rl_time_30:
                StatisticsUtil.clickStatistics(BaseApplication.instance, "click_dingshi_30m", "定时器");
                setCurrentSelect(TYPE_OF_TIME_30);
                if (mOnClickListener != null) {
                    mOnClickListener.select(TYPE_OF_TIME_30);
                }
                dismiss();
                break;
            case R.id.rl_time_45:
                StatisticsUtil.clickStatistics(BaseApplication.instance, "click_dingshi_45m", "定时器");
                setCurrentSelect(TYPE_OF_TIME_45);
                if (mOnClickListener != null) {
                    mOnClickListener.select(TYPE_OF_TIME_45);
                }
                dismiss();
                break;
            case R.id.rl_time_60:
                StatisticsUtil.clickStatistics(BaseApplication.instance, "click_dingshi_60m", "定时器");
                setCurrentSelect(TYPE_OF_TIME_60);
                if (mOnClickListener != null) {
                    mOnClickListener.select(TYPE_OF_TIME_60);
                }
                dismiss();
                break;
            // The close row calls cancel but leaves the selection and mCurrentSelect unchanged.
            case R.id.rl_close:
                StatisticsUtil.clickStatistics(BaseApplication.instance, "click_dingshi_guanbi", "定时器");
                if (mOnClickListener != null) {
                    mOnClickListener.cancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing the fragment first lets it be shown again without an already-added error.
            // If either step throws, for example when a commit comes after state is saved, the
            // error is logged and the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Clicks read the field at tap time, so the listener must be set before the user can tap a
     * row.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
