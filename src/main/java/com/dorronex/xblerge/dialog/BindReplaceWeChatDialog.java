package com.dorronex.xblerge.dialog;

import com.dorronex.xblerge.R;

/**
 * Asks whether to replace the WeChat account bound to the user. tv_sure reports sure and tv_cancel reports cancel; either then closes the dialog.
 */
public class BindReplaceWeChatDialog extends MusicVipTipDialog {
    public static final String TAG = "BindReplaceWeChatDialog";

    @Override
    protected int layoutId() {
        return R.layout.dialog_bind_replace_wechat;
    }
}
