/*
 * Wraps a non-cancelable plain Dialog that shows a given name with two buttons, and forwards
 * button taps and dismissal to an OnCustomDialogListener. The constructor builds the dialog, binds
 * the views and sets the name, so setName, show and dismissDialog may be called any time after it.
 * The buttons do not close the dialog themselves; every dismissal, whatever causes it, reaches
 * onDimiss.
 */
package com.dorronex.xblerge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.util.Utils;

public class ToupingDialog {
    private Dialog dialog;
    private Context mContext;
    private TextView mTVName;
    private String TAG = "ToupingDialog";

    private Button mChgTV;
    private Button mExitTouPing;

    private OnCustomDialogListener mOnCustomDialogListener = null;

    public ToupingDialog(Context context, String name, OnCustomDialogListener listener) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.MyToupingDialogStyle);
        dialog.setContentView(R.layout.dialog_touping_crtl);
        // The back key does not close it; only dismissDialog or a direct dismiss does.
        dialog.setCancelable(false);
        mOnCustomDialogListener = listener;
        initView();
        // Fires for each dismissal, including those from dismissDialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mOnCustomDialogListener != null) {
                    mOnCustomDialogListener.onDimiss();
                }
            }
        });
        mTVName.setText(name);
        mTVName.setTypeface(Utils.getTypeface(mContext));
    }

    private void initView() {
        mTVName = (TextView) dialog.findViewById(R.id.name);
        mChgTV = (Button) dialog.findViewById(R.id.chg_tv);
        mExitTouPing = (Button) dialog.findViewById(R.id.exit_tp);
        // Both buttons share one listener that dispatches by view id.
        mChgTV.setOnClickListener(clickListener);
        mExitTouPing.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chg_tv:
                    if (mOnCustomDialogListener != null)
                        mOnCustomDialogListener.onChgTV();
                    break;
                case R.id.exit_tp:
                    if (mOnCustomDialogListener != null)
                        mOnCustomDialogListener.onExitTouping();
                    break;
            }
        }
    };

    /**
     * The dialog is assigned in the constructor, so this in effect reports isShowing.
     */
    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public void setName(String name) {
        mTVName.setText(name);
    }

    /**
     * Any exception from showing is printed and swallowed, so the dialog may silently stay hidden.
     */
    public void show() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only while showing, so a second call has no effect and does not fire onDimiss
     * again.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnCustomDialogListener {

        void onChgTV();

        void onExitTouping();

        void onDimiss();
    }
}
