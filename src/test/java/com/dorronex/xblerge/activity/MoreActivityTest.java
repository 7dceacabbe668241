package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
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

/**
 * The home page's fifth tile opens "more categories", a grid of the server's sets; a tap opens that set's song list, whose
 * rows of an audio set open the music player on that set at the tapped song.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    @Test
    public void fifthTileListsCategoriesAndAudioSongsOpenTheMusicPlayer() throws Exception {
        Host.device();
        MainActivity main = Host.launch();
        main.findViewById(R.id.rl_classify_five).performClick();
        Intent intent = Host.started(main, MoreActivity.class);

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        RecyclerView grid = more.findViewById(R.id.rcv_more);
        assertTrue(grid.getAdapter().getItemCount() >= 5);
        Host.layOut(grid);
        grid.getChildAt(4).performClick(); // 经典童话, an audio set
        Intent list = Host.started(more, SongListActivity.class);
        assertEquals("fenlei_staytime", list.getStringExtra("from_position"));

        SongListActivity songs = Robolectric.buildActivity(SongListActivity.class, list).setup().get();
        Host.clickText(songs.findViewById(R.id.recycler_view), "小马过河");
        Intent player = Host.started(songs, PlayMusicActivity.class);
        assertEquals(201, player.getIntExtra("play_set_id", 0));
        assertEquals(1, player.getIntExtra("play_position", 0));
    }
}
