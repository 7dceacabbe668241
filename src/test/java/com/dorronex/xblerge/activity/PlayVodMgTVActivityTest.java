package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvenor.player.MgtvPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;

/** Type-2 video: the Mgtv player screen opens a set from the server, plays its first item through the player SDK and saves it through the SDK downloader. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodMgTVActivityTest {
    @Test
    public void type2SetOpensAndFirstVideoPlays() throws Exception {
        PlayVodMgTVActivity activity = openSet103();

        assertEquals("摇啊摇", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        MgtvPlayer player = ReflectionHelpers.getField(activity, "player");
        assertEquals(2, player.getStatus());
        assertTrue(player.getPosition() > 0);
    }

    @Test
    public void downloadButtonSavesTheVideoThroughTheDownloader() throws Exception {
        PlayVodMgTVActivity activity = openSet103();
        File file = new File(activity.getDownloadDir() + "/" + ReflectionHelpers.getField(activity, "currentUrl") + ".mp4");

        activity.findViewById(R.id.download_id).performClick();
        Host.settle(2000);

        assertEquals("已保存至“我的下载”", ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }

    private static PlayVodMgTVActivity openSet103() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        PlayVodMgTVActivity.setPlayList(null);
        Intent intent = Host.videoIntent(PlayVodMgTVActivity.class, "103");
        PlayVodMgTVActivity activity = Robolectric.buildActivity(PlayVodMgTVActivity.class, intent).setup().get();
        Host.settle(3000);
        return activity;
    }
}
