package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;

/** Video: the video screen opens a set (item type 0/1) from the server and plays its first item through the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void setOpensAndFirstVideoPlays() throws Exception {
        Host.device();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("setid", "101");
        bundle.putString("itemname", "video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVodActivity.class).putExtras(bundle);
        PlayVodActivity activity = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        Host.settle(3000);

        assertEquals("丢手绢", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Field field = PlayVodActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) field.get(activity);
        assertTrue(player.getPlayWhenReady());
        assertTrue(player.getCurrentPosition() > 0);
    }
}
