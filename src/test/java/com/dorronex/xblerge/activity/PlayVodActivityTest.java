/*
 * Robolectric tests open the video screen on set "101" through openSet101. They check the title,
 * the player state, the seek bar and times, a download after the mobile-data prompt, and the
 * Wi-Fi-only prompt before play. The ExoPlayer is read from the screen's private "player" field by
 * reflection. Only the download test builds a DownLoadService, and it keeps the controller in the
 * service field so that the @After method can destroy it.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.util.Utils;

/** Video: the video screen opens a set (item type 0/1) from the server and plays its first item through the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityTest {
    /**
     * Set only by the test that starts the download service; it stays null otherwise, which
     * endProcess checks before destroying.
     */
    private ServiceController<DownLoadService> service;

    @After
    public void endProcess() {
        if (service != null) {
            service.destroy(); // its manager is static; no later test may get it
        }
    }

    @Test
    public void setOpensAndFirstVideoPlays() throws Exception {
        PlayVodActivity activity = openSet101();

        assertEquals("丢手绢", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        assertTrue(player.getPlayWhenReady());
        // A position above zero after the 3000 ms settle in openSet101 shows that playback has
        // actually advanced, not only been requested.
        assertTrue(player.getCurrentPosition() > 0);
    }

    @Test
    public void progressBarAndTimesFollowThePlayback() throws Exception {
        PlayVodActivity activity = openSet101();

        SeekBar bar = activity.findViewById(R.id.seek_vod_landscape);
        // The max of 60000 is the 60000 ms passed to mediaLasts in openSet101, and "01:00" is that
        // same length as minutes and seconds.
        assertEquals(60000, bar.getMax());
        assertTrue(bar.getProgress() > 0);
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tv_time_landscape_r)).getText().toString());
    }

    @Test
    public void downloadStartedAfterTheMobileDataPromptIsKnownFinished() throws Exception {
        service = Robolectric.buildService(DownLoadService.class).create();
        // Deleting any file left by an earlier run makes the download happen within this test; the
        // file name is the id in parentheses followed by the title.
        new File(DownloadDirectory.getBaseDir() + "/(10101)丢手绢").delete();
        PlayVodActivity.mobileDownloadConfirmed = false; // the test device is on mobile data
        // With the static flag reset, the prompt appears, so the popup click below is needed
        // before the download goes on.
        PlayVodActivity activity = openSet101();
        activity.findViewById(R.id.download_id).performClick();
        RecyclerView panel = activity.findViewById(R.id.rv_download);
        Host.layOut(panel);
        panel.getChildAt(0).performClick();
        Host.clickInPopup(R.id.btn_play); // 继续下载

        // canDownload returning -1 for this id and title is the state the test takes as finished.
        Host.waitUntil(10000, () -> DownLoadService.getDownloadManager().canDownload("10101", "丢手绢", null) == -1);
        Host.settle(500);
        panel.getChildAt(0).performClick(); // the finished row only says so
        assertEquals("已经下载完成!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiOnlyAsksBeforePlayingOnMobileData() throws Exception {
        Utils.setOnlyWifi(true); // the test device is on mobile data
        PlayVodActivity activity = openSet101();
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        // With Wi-Fi only set and the device on mobile data, the player is not set to play until
        // the prompt is confirmed.
        assertFalse(player.getPlayWhenReady());

        Host.clickInPopup(R.id.btn_play); // 继续播放
        Host.settle(1000);
        assertTrue(player.getPlayWhenReady());
    }

    /**
     * Sets up the device, fixes the media length at 60000 ms, builds the screen through setup()
     * for set "101" and lets 3000 ms pass so loading and playback can start.
     */
    private static PlayVodActivity openSet101() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Intent intent = Host.videoIntent(PlayVodActivity.class, "101");
        PlayVodActivity activity = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        Host.settle(3000);
        return activity;
    }
}
