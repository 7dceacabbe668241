/*
 * A reusable confirm dialog. onCreateView inflates the layout that layoutId returns and routes
 * taps on tv_sure and tv_cancel to onClick. onClick tells the listener which button was pressed
 * and then dismisses the dialog. Subclasses change only layoutId, so every layout they return
 * needs both ids, or the setOnClickListener calls in onCreateView throw a NullPointerException.
 */
package com.dorronex.xblerge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;

/**
 * Tells that the song is for members and offers the pay page. tv_sure reports sure and tv_cancel reports cancel; either then closes the dialog.
 */
public class MusicVipTipDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "MusicVipTipDialog";

    public interface OnClickListener {
        void cancel();

        void sure();
    }

    /**
     * This is optional. When it is null, a tap still closes the dialog.
     */
    private OnClickListener mOnClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is given a transparent background so that only the inflated layout's own
        // drawing is visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(layoutId(), container, false);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            if (v.getId() == R.id.tv_sure) {
                mOnClickListener.sure();
            } else {
                mOnClickListener.cancel();
            }
        }
        // The dialog closes after the listener returns, whether or not a listener is set.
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

    /**
     * Subclasses override this to return their own layout. The click wiring in onCreateView stays
     * the same.
     */
    protected int layoutId() {
        return R.layout.dialog_music_vip_tip;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
