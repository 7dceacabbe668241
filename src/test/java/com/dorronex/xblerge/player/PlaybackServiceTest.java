/*
 * Starts set 202 on the music screen and, after it settles, reads notification id 0 from the
 * notification manager. Its big RemoteViews is inflated to check the layout and the song title.
 * The notification's content intent is then sent, and the test polls for the started activity.
 * That activity must be the music screen, opened on the same set.
 */
package com.dorronex.xblerge.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayMusicActivity;

/** While a song plays, the playback service shows the music notification with the song's title; tapping it opens the song's set. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    @Test
    public void playingSongShowsInTheNotificationWhichOpensItsSet() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(PlayMusicActivity.class,
                new Intent(app, PlayMusicActivity.class).putExtra("play_set_id", 202).putExtra("itemnam", "")).setup();
        Host.settle(4000);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        // The big view must use the music player's RemoteViews layout, or the title lookup below
        // would not apply.
        assertEquals(R.layout.remote_view_music_player, notification.bigContentView.getLayoutId());
        TextView name = notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.text_view_name);
        // "守株待兔" is the first song of set 202.
        assertEquals("守株待兔", name.getText().toString());

        notification.contentIntent.send(); // through NotificationClickReceiver
        // The activity start is not recorded right after send, so the test polls for up to 5000
        // ms.
        Host.waitUntil(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), open.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(202, open.getIntExtra("play_set_id", -1));
    }
}
