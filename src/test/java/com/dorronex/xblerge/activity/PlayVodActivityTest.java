package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;

/** Video: the video screen opens a set (item type 0/1) from the server and plays its first item through the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityTest {
    @Test
    public void setOpensAndFirstVideoPlays() throws Exception {
        PlayVodActivity activity = openSet101();

        assertEquals("丢手绢", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        assertTrue(player.getPlayWhenReady());
        assertTrue(player.getCurrentPosition() > 0);
    }

    @Test
    public void progressBarAndTimesFollowThePlayback() throws Exception {
        PlayVodActivity activity = openSet101();

        SeekBar bar = activity.findViewById(R.id.seek_vod_landscape);
        assertEquals(60000, bar.getMax());
        assertTrue(bar.getProgress() > 0);
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tv_time_landscape_r)).getText().toString());
    }

    private static PlayVodActivity openSet101() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Intent intent = Host.videoIntent(PlayVodActivity.class, "101");
        PlayVodActivity activity = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        Host.settle(3000);
        return activity;
    }
}
