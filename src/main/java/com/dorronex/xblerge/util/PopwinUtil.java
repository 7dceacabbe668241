package com.dorronex.xblerge.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorronex.xblerge.R;

/**
 * Network prompts: type 2 no network, type 4 on mobile data, type 7 on mobile data with the
 * only-Wi-Fi setting on. left runs on the cancel button, which shows only when left is given;
 * right runs on the confirm button.
 */
public class PopwinUtil {

    public static void showDialog(Activity activity, int type, boolean cancelable, final Runnable left, final Runnable right) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int message;
        switch (type) {
            case 4:
                message = R.string.net_tip_mobile;
                break;
            case 7:
                message = R.string.net_tip_only_wifi;
                break;
            default:
                message = R.string.no_network;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable);
        if (left != null) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    left.run();
                }
            });
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (right != null) {
                    right.run();
                }
            }
        });
        builder.show();
    }
}
