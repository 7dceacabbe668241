package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;

/** A home-page tile opens the list of its set's songs from the server; tapping a song opens the video player. */
@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void tileListsTheSetsSongsAndTapOpensThePlayer() throws Exception {
        Host.device();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.settle(6000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Host.settle(4000);
        main.findViewById(R.id.rl_classify_one).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), intent.getComponent().getClassName());

        SongListActivity list = Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
        Host.settle(2000);
        assertFalse(list.isFinishing());
        RecyclerView songs = list.findViewById(R.id.recycler_view);
        assertTrue(songs.getAdapter().getItemCount() > 0);
        songs.measure(0, 0);
        songs.layout(0, 0, 1000, 2000);
        songs.getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), play.getComponent().getClassName());
        PlayVodActivity.setPlayList(null); // the handed-over list would otherwise wait for other tests' video screens
    }
}
