package com.dorronex.xblerge.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.LogUtil;

/**
 * Shows the payment QR code. Once its view exists it asks for the code through loadQrCode, and
 * the screen answers with loadQRCode. tv_sure reports sure and tv_cancel reports cancel; either
 * then closes the dialog.
 */
public class PayQrCodeDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "PayQrCodeDialog";

    public interface OnClickListener {
        void loadQrCode();

        void sure();

        void cancel();
    }

    private OnClickListener mOnClickListener;
    private ImageView ivQrCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_pay_qr_code, container, false);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnClickListener != null) {
            mOnClickListener.loadQrCode();
        }
    }

    public void loadQRCode(Activity activity, String url) {
        if (ivQrCode == null) {
            return;
        }
        Glide.with(activity).load(url).into(ivQrCode);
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
