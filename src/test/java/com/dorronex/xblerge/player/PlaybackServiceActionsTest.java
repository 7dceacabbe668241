/*
 * Plays set 202 on the music screen and takes the PlaybackService that the screen holds in its
 * "player" field. Each button press goes through tap: it clicks the button in the notification's
 * inflated big view, takes the service intent Robolectric recorded, and hands it to the same
 * service's onStartCommand. The three presses rely on one another: next, then toggle on the new
 * song, then close.
 */
package com.dorronex.xblerge.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayMusicActivity;

/** The music notification's buttons reach the playback service: next plays the next song, the toggle pauses, close clears the notification. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceActionsTest {
    /**
     * This runs both before and after the test, so screens left by an earlier test are gone at the
     * start and none from this test stay open.
     */
    @Before
    @After
    public void closeScreens() {
        Host.closeScreens();
    }

    @Test
    public void notificationButtonsControlPlayback() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Context app = RuntimeEnvironment.getApplication();
        PlayMusicActivity screen = Host.open(PlayMusicActivity.class,
                new Intent(app, PlayMusicActivity.class).putExtra("play_set_id", 202).putExtra("itemnam", ""));
        Host.settle(4000);
        PlaybackService player = ReflectionHelpers.getField(screen, "player"); // the one the screen bound
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        tap(player, manager, R.id.button_play_next);
        // "亡羊补牢" is the song after "守株待兔", the first song of set 202.
        assertEquals("亡羊补牢", player.getCurrentSong().getTitle());
        assertTrue(player.isPlaying());
        tap(player, manager, R.id.button_play_toggle);
        assertFalse(player.isPlaying());
        tap(player, manager, R.id.button_close);
        // After close, the notification manager holds no notifications.
        assertEquals(0, shadowOf(manager).size());
    }

    /** Taps a button of the shown notification, and the system delivers its intent to the running service it names. */
    private void tap(PlaybackService service, NotificationManager manager, int button) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the recorded services makes the next lookup return the intent that this click
        // sent.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Notification id 0 is the music notification. Applying the RemoteViews inflates a real
        // view tree, so performClick fires the button's pending intent.
        shadowOf(manager).getNotification(0).bigContentView.apply(app, new FrameLayout(app)).findViewById(button).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records started services, so the intent is delivered here by hand; 1 is
        // the start id.
        service.onStartCommand(sent, 0, 1);
        // The 600 ms settle lets the service finish acting on the command before the caller's
        // assertions.
        Host.settle(600);
    }
}
