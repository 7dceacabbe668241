package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.player.PlayMode;
import com.dorronex.xblerge.player.PlaybackControl;

/** The music player's controls: next and previous change the song played, the mode button cycles the modes, and a finished song moves on as the mode says. */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityControlsTest {
    private PlayMusicActivity screen;

    @Before
    @After
    public void closeScreens() {
        Host.closeScreens();
    }

    @Test
    public void controlsAndModesDecideTheSongPlayed() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        screen = Host.open(PlayMusicActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity.class)
                .putExtra("play_set_id", 202).putExtra("itemnam", "").putExtra("play_position", 0));
        Host.settle(3000);
        PlaybackControl player = ReflectionHelpers.getField(screen, "player");
        assertPlaying(player, "守株待兔");

        screen.findViewById(R.id.iv_next).performClick();
        Host.settle(600);
        assertPlaying(player, "亡羊补牢");
        screen.findViewById(R.id.iv_prev).performClick();
        Host.settle(600);
        assertPlaying(player, "守株待兔");

        assertEquals(PlayMode.LOOP, player.getPlayList().getPlayMode());
        ended(); // list loop: on to the next song
        assertPlaying(player, "亡羊补牢");

        screen.findViewById(R.id.iv_play_mode).performClick();
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayMode.SHUFFLE, player.getPlayList().getPlayMode());
        screen.findViewById(R.id.iv_play_mode).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayMode.SINGLE, player.getPlayList().getPlayMode());
        ended(); // single loop: the same song again
        assertPlaying(player, "亡羊补牢");
        screen.findViewById(R.id.iv_play_mode).performClick();
        assertEquals(PlayMode.LOOP, player.getPlayList().getPlayMode());
    }

    private void ended() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        Host.settle(500);
    }

    private void assertPlaying(PlaybackControl player, String title) {
        assertEquals(title, player.getCurrentSong().getTitle());
        assertEquals(true, player.isPlaying());
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }
}
