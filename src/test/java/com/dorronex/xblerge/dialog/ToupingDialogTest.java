/*
 * Builds the casting state through the Host helpers: one fake TV is named in the "lelink.devices"
 * property, the cast SDK is set up, and set 101 plays. It then casts to the first TV. Exiting
 * through the control dialog is checked four ways: the last "Lelink" log line, both cast dialogs
 * closed, and the in-app player resumed. The @After step clears the property and closes the
 * screens, so no later test sees the TV.
 */
package com.dorronex.xblerge.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** Casting control: exiting the cast disconnects the TV, closes the cast dialogs and plays on in the app. */
@RunWith(RobolectricTestRunner.class)
public class ToupingDialogTest {
    @After
    public void close() {
        System.clearProperty("lelink.devices");
        Host.closeScreens();
    }

    @Test
    public void exitStopsCastingAndPlaysOn() throws Exception {
        Host.device();
        // The property holds comma-separated TV names; here there is a single TV, at index 0.
        System.setProperty("lelink.devices", "客厅电视");
        Host.mediaLasts(60000);
        Host.main(); // sets up the cast SDK, as at every start
        // The play list is static and shared across tests, so it is cleared before the activity is
        // opened.
        PlayVodActivity.setPlayList(null);
        PlayVodActivity activity = Host.open(PlayVodActivity.class, Host.videoIntent(PlayVodActivity.class, "101"));
        Host.settle(3000);
        Dialog control = Host.castTo(activity, 0);
        // The TV list stays shown beneath the control dialog, so it is the second-to-last dialog
        // shown.
        Dialog list = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2); // the TV list
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // While the video is cast, the in-app player is held paused; the final assertion expects
        // it to resume.
        assertFalse(player.getPlayWhenReady());

        control.findViewById(R.id.exit_tp).performClick();
        Host.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS); // longer than the TV takes to finish the video
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Lelink");
        // The last "Lelink" log line names the TV that was disconnected.
        assertEquals("disconnected from 客厅电视", logs.get(logs.size() - 1).msg);
        assertFalse(control.isShowing());
        assertFalse(list.isShowing());
        assertTrue(player.getPlayWhenReady());
    }
}
