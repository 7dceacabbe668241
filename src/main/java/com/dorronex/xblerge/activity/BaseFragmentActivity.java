/*
 * Tracks two facts for subclasses: whether the activity is in the foreground, and whether the home
 * or recent-apps key was pressed. A receiver created in onCreate listens for close-system-dialogs
 * and screen-off broadcasts and is unregistered in onDestroy. onResume and onPause flip the
 * foreground flag.
 */
package com.dorronex.xblerge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Set to true by HomeKeyReceiver on a "homekey" or "recentapps" reason; nothing in this class
     * sets it back to false.
     */
    protected boolean homeKeyPressed = false;
    /**
     * Starts as true before the first onResume, then mirrors onResume (true) and onPause (false).
     */
    protected boolean activeInForeground = true;
    private HomeKeyReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerCloseReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activeInForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activeInForeground = false;
    }

    private void registerCloseReceiver() {
        // An existing receiver instance is reused; a new one is built only when the field is null.
        if (closeReceiver == null) {
            closeReceiver = new HomeKeyReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-off broadcasts also pass this check, but they change the flag only if they
            // carry one of the reason values below.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) || action.equals(Intent.ACTION_SCREEN_OFF)) {
                // A broadcast without the "reason" extra leaves homeKeyPressed unchanged.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey") || reason.equals("recentapps")) {
                        // home or recent apps key pressed
                        homeKeyPressed = true;
                    }
                }
            }
        }
    }
}
