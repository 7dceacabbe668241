/*
 * A share sheet pinned to the bottom of the screen. onCreateView inflates the layout and sends
 * taps on its three text views to onClick. onStart stretches the window to full width and fixes it
 * at the bottom. onClick maps the tapped id to the listener method and always dismisses
 * afterwards, even when no listener is set.
 */
package com.dorronex.xblerge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;

/**
 * Bottom sheet for sharing to WeChat: tv_friend shares to a chat, tv_circle_friend to Moments and
 * tv_cancel closes it. Every choice closes the dialog after the listener hears it.
 */
public class ShareWeChatDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ShareWeChatDialog";

    public interface OnClickListener {
        void friend();

        void circleFriend();

        void cancel();
    }

    /**
     * This may be null. In that case a tap only closes the sheet.
     */
    private OnClickListener mOnClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent background keeps only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_share_wechat, container, false);
        view.findViewById(R.id.tv_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_circle_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is done in onStart, once the dialog's window exists and is shown. It gives the
        // window full width, a height that fits the content, and bottom gravity, which together
        // make it a bottom sheet.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            int id = v.getId();
            if (id == R.id.tv_friend) {
                mOnClickListener.friend();
            } else if (id == R.id.tv_circle_friend) {
                mOnClickListener.circleFriend();
            } else {
                mOnClickListener.cancel();
            }
        }
        // Dismissal happens after the listener call, so the listener still sees the dialog
        // attached.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The dialog is reused by its screen, so any earlier instance is removed first.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
