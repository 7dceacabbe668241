/*
 * A privacy-protocol dialog that can only be closed with tv_sure. The listener hears closeDialog
 * before the dialog dismisses itself, and show first removes any earlier copy from the fragment
 * manager.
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
 * Shows the privacy protocol until it is accepted: back and outside taps do not close it, only
 * tv_sure does, reporting closeDialog first.
 */
public class PrivacyProtocolDialog extends DialogFragment {
    public static final String TAG = "PrivacyProtocolDialog";

    public interface OnClickListener {
        void closeDialog();
    }

    private OnClickListener mOnClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Making the dialog non-cancelable blocks both the back key and taps outside it, which
        // leaves tv_sure as the only way out.
        setCancelable(false);
        // A transparent window background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_privacy_protocol, container, false);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The listener runs before dismiss, so it sees the dialog while it is still
                    // attached.
                    mOnClickListener.closeDialog();
                }
                dismiss();
            }
        });
        return view;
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
