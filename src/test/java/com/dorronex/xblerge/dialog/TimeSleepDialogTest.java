/*
 * Opens the music player screen on set 204 and waits until it plays. It then opens the sleep
 * dialog through the timer icon and picks the 15-minute option. Setting the static
 * BabyListenerFragment.countdown to 1 brings the end of the timer within the few seconds of
 * settled time that follow.
 */
package com.dorronex.xblerge.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.player.MusicPlayer;
import com.dorronex.xblerge.ui.listen.BabyListenerFragment;

/** Sleep timer: choosing 15 minutes in the player's sleep dialog pauses playback when the countdown runs out. */
@RunWith(RobolectricTestRunner.class)
public class TimeSleepDialogTest {
    @Test
    public void countdownEndPausesPlayback() throws Exception {
        Host.device();
        Host.mediaLasts(600000);
        Host.main();
        PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity.class)
                        .putExtra("play_set_id", 204).putExtra("itemnam", "")).setup().get();
        Host.settle(4000);
        // The timer is set only once playback is running, so the final check shows a change the
        // timer made.
        assertTrue(MusicPlayer.getInstance().isPlaying());

        player.findViewById(R.id.iv_play_time).performClick();
        Host.settle(200);
        // The dialog is found by the tag the player shows it under; the cast fails if no fragment
        // carries that tag.
        DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("showTimeDialog");
        dialog.getView().findViewById(R.id.rl_time_15).performClick();
        BabyListenerFragment.countdown = 1; // the last second of the 15 minutes
        // 3000 ms gives the last countdown second time to run out, and the timer's stop time to
        // take effect on the player.
        Host.settle(3000);
        assertFalse(MusicPlayer.getInstance().isPlaying());
    }
}
