package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvenor.player.MgtvPlayer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;

/** Type-2 video: the Mgtv player screen opens a set from the server, plays its first item through the player SDK and saves it through the SDK downloader. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodMgTVActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void type2SetOpensAndFirstVideoPlays() throws Exception {
        PlayVodMgTVActivity activity = openSet103();

        assertEquals("摇啊摇", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        Field field = PlayVodMgTVActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MgtvPlayer player = (MgtvPlayer) field.get(activity);
        assertEquals(2, player.getStatus());
        assertTrue(player.getPosition() > 0);
    }

    @Test
    public void downloadButtonSavesTheVideoThroughTheDownloader() throws Exception {
        PlayVodMgTVActivity activity = openSet103();
        Field field = PlayVodMgTVActivity.class.getDeclaredField("currentUrl");
        field.setAccessible(true);
        File file = new File(activity.getDownloadDir() + "/" + field.get(activity) + ".mp4");

        activity.findViewById(R.id.download_id).performClick();
        Host.settle(2000);

        assertEquals("已保存至“我的下载”", ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }

    private static PlayVodMgTVActivity openSet103() throws Exception {
        Host.device();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayVodMgTVActivity.setPlayList(null);
        Bundle bundle = new Bundle();
        bundle.putString("setid", "103");
        bundle.putString("itemname", "video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVodMgTVActivity.class).putExtras(bundle);
        PlayVodMgTVActivity activity = Robolectric.buildActivity(PlayVodMgTVActivity.class, intent).setup().get();
        Host.settle(3000);
        return activity;
    }
}
