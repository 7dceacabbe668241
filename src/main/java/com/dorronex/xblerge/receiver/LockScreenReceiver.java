/*
 * Forwards lock-related broadcasts to the playback service, passing the app's own lock action and
 * the system screen-off and screen-on actions through unchanged as the service's start action.
 */
package com.dorronex.xblerge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorronex.xblerge.player.PlaybackService;

public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A missing or empty action is ignored, and any other unmatched action falls through the
        // switch with no effect.
        if (action == null || action.length() <= 0) {
            return;
        }

        switch (action) {
            case "com.dorronex.xblerge.lock":
                PlaybackService.startWithAction(context, "com.dorronex.xblerge.lock");
                break;
            case Intent.ACTION_SCREEN_OFF:
                PlaybackService.startWithAction(context, Intent.ACTION_SCREEN_OFF);
                break;
            case Intent.ACTION_SCREEN_ON:
                PlaybackService.startWithAction(context, Intent.ACTION_SCREEN_ON);
                break;
        }

    }
}
