package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
    @Test
    public void tileListsTheSetsSongsAndTapOpensThePlayer() throws Exception {
        Host.device();
        MainActivity main = Host.launch();
        main.findViewById(R.id.rl_classify_one).performClick();
        Intent intent = Host.started(main, SongListActivity.class);

        SongListActivity list = Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
        Host.settle(2000);
        assertFalse(list.isFinishing());
        RecyclerView songs = list.findViewById(R.id.recycler_view);
        assertTrue(songs.getAdapter().getItemCount() > 0);
        Host.layOut(songs);
        songs.getChildAt(0).performClick();
        Host.started(list, PlayVodActivity.class);
        PlayVodActivity.setPlayList(null); // the handed-over list would otherwise wait for other tests' video screens
    }
}
