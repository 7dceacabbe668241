/*
 * One test drives the whole path: it starts playback from the listening tab and sends a screen-off
 * broadcast. It then hands the recorded service start to the PlaybackService by hand and opens the
 * LockScreenActivity that the service started. That same service and lock screen are then checked
 * through tap() and a synthetic swipe.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.player.PlaybackService;

/**
 * Turning the screen off while music plays shows the lock screen: it names the song, its buttons drive the player, it stays
 * up on back and closes when slid across to the right.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    /**
     * Set by the test before tap() runs; tap() reads both.
     */
    private LockScreenActivity lock;
    private PlaybackService service;

    /**
     * Runs both before and after each test, so screens left by earlier tests are closed too and
     * none of this test's screens outlive it.
     */
    @Before
    @After
    public void closeScreens() {
        Host.closeScreens();
    }

    @Test
    public void screenOffWhilePlayingShowsTheLockScreenPlayer() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        service = ReflectionHelpers.getField(Host.listen(Host.tab(R.id.rl_baby_listener), "English Songs"), "playbackService");
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first makes getNextStartedService below return the start caused by the
        // broadcast, not one queued earlier.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.settle(100);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1); // the system hands the receiver's start on
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), next.getComponent().getClassName());
        lock = Host.open(LockScreenActivity.class, next);
        Host.settle(100);
        assertEquals("Old MacDonald", ((TextView) lock.findViewById(R.id.tv_name)).getText().toString());

        tap(R.id.iv_next, "Row Row Row Your Boat");
        // Next and then previous must come back to the first song, so both directions through the
        // list are checked.
        tap(R.id.iv_prev, "Old MacDonald");
        // The player is playing at this point, so this tap pauses it.
        lock.findViewById(R.id.iv_play).performClick();
        assertFalse(service.isPlaying());

        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        View decor = lock.getWindow().getDecorView();
        float width = decor.getWidth();
        long t = SystemClock.uptimeMillis();
        // The swipe runs along y = 100 from x = 1, to half the width, to nine tenths of it; at a
        // width of 480 that is 1, 240 and 432.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width * 0.5f, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, width * 0.9f, 100, 0));
        assertTrue(lock.isFinishing());
    }

    /** Taps a button of the lock screen; the given song then plays and the lock screen names it. */
    private void tap(int button, String song) throws InterruptedException {
        lock.findViewById(button).performClick();
        Host.settle(600);
        assertTrue(service.isPlaying());
        assertEquals(song, service.getCurrentSong().getTitle());
        assertEquals(song, ((TextView) lock.findViewById(R.id.tv_name)).getText().toString());
    }
}
