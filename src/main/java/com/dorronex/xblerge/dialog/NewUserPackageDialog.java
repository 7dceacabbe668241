package com.dorronex.xblerge.dialog;

import com.dorronex.xblerge.R;

/**
 * Offers the new-user gift. tv_sure reports sure and tv_cancel reports cancel; either then closes the dialog.
 */
public class NewUserPackageDialog extends MusicVipTipDialog {
    public static final String TAG = "NewUserPackageDialog";

    @Override
    protected int layoutId() {
        return R.layout.dialog_new_user_package;
    }
}
