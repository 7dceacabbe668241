/*
 * A subclass of MusicVipTipDialog that also shows a QR image. It reuses the parent's layout
 * inflation and sure/cancel handling and keeps its own listener. After the view exists it calls
 * loadQrCode on that listener, and the answer comes back through loadQRCode, which lets Glide fill
 * iv_qr_code.
 */
package com.dorronex.xblerge.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronex.xblerge.R;

/**
 * Shows the payment QR code. Once its view exists it asks for the code through loadQrCode, and
 * the screen answers with loadQRCode. tv_sure reports sure and tv_cancel reports cancel; either
 * then closes the dialog.
 */
public class PayQrCodeDialog extends MusicVipTipDialog {
    public static final String TAG = "PayQrCodeDialog";

    public interface OnClickListener extends MusicVipTipDialog.OnClickListener {
        void loadQrCode();
    }

    /**
     * This private field is separate from the parent's private listener. setOnClickListener fills
     * both, so the parent still reports sure and cancel while this field serves loadQrCode.
     */
    private OnClickListener mOnClickListener;
    private ImageView ivQrCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The parent has already inflated dialog_pay_qr_code and wired its buttons; this line only
        // keeps the image view for later.
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnClickListener != null) {
            // onViewCreated runs after onCreateView, so ivQrCode is already set when the listener
            // is asked for the code.
            mOnClickListener.loadQrCode();
        }
    }

    public void loadQRCode(Activity activity, String url) {
        // If this is called before the view is created, it returns silently and no image is
        // loaded.
        if (ivQrCode == null) {
            return;
        }
        Glide.with(activity).load(url).into(ivQrCode);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_pay_qr_code;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        // The extended interface is also the parent's OnClickListener type, so the same object can
        // be passed to the parent's setter.
        super.setOnClickListener(onClickListener);
    }
}
