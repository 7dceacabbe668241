/*
 * The listen tab is opened through Host.tab, and the tests wait for server data to appear as text
 * before acting on it. The first test taps a set card and reads the extras of the music player
 * intent. The second starts "English Songs" and taps the mini player bar. The third plays a song,
 * moves to the next one, ends the screens and the player, and checks that the bar restores the
 * last song and that its play button plays that song.
 */
package com.dorronex.xblerge.ui.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.player.MusicPlayer;

/** The listen tab shows the listen groups from the server; a tapped set opens the music player on it; its mini player bar follows the song. */
@RunWith(RobolectricTestRunner.class)
public class BabyListenerFragmentTest {
    /**
     * This runs before and after each test, so no screen outlives the test that opened it.
     */
    @Before
    @After
    public void closeScreens() {
        Host.closeScreens();
    }

    @Test
    public void listenTabShowsTheGroupsAndATappedSetOpensThePlayer() throws Exception {
        Host.device();
        MainActivity main = Host.tab(R.id.rl_baby_listener);
        View root = main.getWindow().getDecorView();
        // The groups arrive from the server, so the test waits for a set title before looking for
        // the others.
        Host.waitForText(root, "中文儿歌");
        // the first listen group heads the page, the others follow as a title row and their set cards
        assertNotNull(Host.find(root, "睡前故事"));
        assertNotNull(Host.find(root, "儿歌串烧"));
        Host.clickText(root, "中文儿歌");

        Intent intent = Host.started(main, PlayMusicActivity.class);
        // Set 203 opens at position 0, the first song of the set.
        assertEquals(203, intent.getIntExtra("play_set_id", -1));
        assertEquals(0, intent.getIntExtra("play_position", -1));
        // The whole set entity travels as a Serializable extra, not just its id.
        assertEquals("中文儿歌", ((XhmqSetEntity) intent.getSerializableExtra("xmhqsetentity")).getTitle());
    }

    @Test
    public void miniPlayerBarOpensThePlayingSongsSet() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        MainActivity main = Host.tab(R.id.rl_baby_listener);
        // "English Songs" is set 204, the id the bar must pass on when tapped.
        Host.listen(main, "English Songs");

        main.findViewById(R.id.rl_music_control).performClick();
        // Tapping the bar opens the player on the playing song's set, not on the set last tapped
        // on the page.
        assertEquals(204, Host.started(main, PlayMusicActivity.class).getIntExtra("play_set_id", -1));
    }

    @Test
    public void lastListenedSongShowsInTheBarAfterARestartAndItsPlayButtonPlaysIt() throws Exception {
        DBHelper.getInstance().getSession().getRecordEntityDao().deleteAll(); // the app's clock restarts in every test
        Host.device();
        Host.mediaLasts(60000);
        // The next button moves to the second song; the settle that follows gives the play record
        // time to be stored before the restart.
        Host.listen(Host.tab(R.id.rl_baby_listener), "English Songs").findViewById(R.id.iv_next).performClick();
        Host.settle(600);
        Host.closeScreensAndPlayer(); // the app's process ends and starts again

        Host.device();
        Host.mediaLasts(60000);
        MainActivity main = Host.tab(R.id.rl_baby_listener);
        // The bar must show the song last played before the restart, taken from the stored play
        // records.
        assertNotNull(Host.waitForText(main.findViewById(R.id.rl_music_control), "Row Row Row Your Boat"));
        main.findViewById(R.id.iv_music_play).performClick();
        Host.settle(2000);
        assertTrue(MusicPlayer.getInstance().isPlaying());
        // The play button resumes that restored song rather than the first song of its set.
        assertEquals("Row Row Row Your Boat", MusicPlayer.getInstance().getCurrentSong().getTitle());
    }
}
