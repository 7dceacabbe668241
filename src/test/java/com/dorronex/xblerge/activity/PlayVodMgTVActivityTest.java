/*
 * Robolectric tests open the Mgtv player screen on set "103" through openSet103, which returns the
 * activity controller so that a test can pause and resume the screen. The player is read from the
 * private "player" field as an MgtvPlayer. Most tests expect status 2 and a position in
 * milliseconds that has moved on. The tests cover the first video playing, a download that a later
 * screen plays from its file, connectivity broadcasts on mobile data, pause and resume, and
 * leaving a cast. The @After method clears the cast property, closes screens and destroys the
 * download service if a test started it.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.cyvenor.player.MgtvPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.util.Utils;

/**
 * Type-2 video: the Mgtv player screen opens a set from the server, plays its first item through the player SDK and saves it
 * through the SDK downloader; it keeps the play position across network changes, leaving the screen and casting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVodMgTVActivityTest {
    /**
     * Set only by the download test; null in the other tests, which noTvs checks.
     */
    private ServiceController<DownLoadService> service;

    @After
    public void noTvs() {
        // exitingTheCastPlaysOnInTheApp sets this property, so it is cleared to keep later tests
        // from seeing it.
        System.clearProperty("lelink.devices");
        Host.closeScreens();
        if (service != null) {
            service.destroy(); // its manager is static; no later test may get it
        }
    }

    @Test
    public void type2SetOpensAndFirstVideoPlays() throws Exception {
        PlayVodMgTVActivity activity = openSet103().get();

        assertEquals("摇啊摇", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        MgtvPlayer player = ReflectionHelpers.getField(activity, "player");
        // Status 2 together with a position above zero is the playing state that the other tests
        // here compare against.
        assertEquals(2, player.getStatus());
        assertTrue(player.getPosition() > 0);
    }

    @Test
    public void downloadedVideoIsListedAndPlaysFromItsFile() throws Exception {
        service = Robolectric.buildService(DownLoadService.class).create(); // as the main screen starts it
        PlayVodMgTVActivity activity = openSet103().get();
        activity.findViewById(R.id.download_id).performClick();
        Host.settle(2000);
        assertEquals("已保存至“我的下载”", ShadowToast.getTextOfLatestToast());

        // A second screen opened on the same set after the download must have localPlayback set.
        assertTrue(ReflectionHelpers.<Boolean>getField(openSet103().get(), "localPlayback"));
        SettingActivity downloads = Host.open(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("type", "type_download"));
        assertNotNull(Host.waitForText(downloads.getWindow().getDecorView(), "摇啊摇"));
    }

    @Test
    public void continuingOnMobileDataPlaysOnFromThePosition() throws Exception {
        // Wi-Fi only is set before the screen opens, so the second connectivity broadcast leads to
        // the prompt that is clicked below.
        Utils.setOnlyWifi(true);
        PlayVodMgTVActivity activity = openSet103().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the first news only sets the screen up
        Host.settle(3500);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // on mobile data, Wi-Fi only: asks
        Host.settle(1500);

        Host.clickInPopup(R.id.btn_play);
        Host.settle(500);
        MgtvPlayer player = ReflectionHelpers.getField(activity, "player");
        assertEquals(2, player.getStatus());
        // Before the click the screen has been open for about 3000 + 3500 + 1500 ms, so a position
        // above 5000 rules out a restart from 0, which would sit near 500 after the last settle.
        assertTrue(player.getPosition() > 5000);
    }

    @Test
    public void comingBackAfterANetworkChangePlaysOnFromThePosition() throws Exception {
        ActivityController<PlayVodMgTVActivity> screen = openSet103();
        screen.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(500);

        screen.pause().resume(); // the user leaves the screen and comes back
        Host.settle(500);
        int position = ((MgtvPlayer) ReflectionHelpers.getField(screen.get(), "player")).getPosition();
        // About 4000 ms have passed since opening (3000 in openSet103 plus two 500 ms settles); a
        // position below 2000 would mean a restart from 0, and the upper bound of 10000 rules out
        // a position far beyond the elapsed time.
        assertTrue("position " + position, position > 2000 && position < 10000);
    }

    @Test
    public void exitingTheCastPlaysOnInTheApp() throws Exception {
        // Set before Host.main, which sets up the cast SDK; castTo(activity, 0) below uses index
        // 0, and noTvs clears the property again.
        System.setProperty("lelink.devices", "客厅电视");
        Host.device();
        Host.main(); // sets up the cast SDK, as at every start
        PlayVodMgTVActivity activity = openSet103().get();

        Host.castTo(activity, 0).findViewById(R.id.exit_tp).performClick();
        Host.settle(300);
        // After the cast is exited, the in-app player must be back at status 2, as in
        // type2SetOpensAndFirstVideoPlays.
        assertEquals(2, ((MgtvPlayer) ReflectionHelpers.getField(activity, "player")).getStatus());
    }

    /**
     * Clears the static play list, fixes the media length at 60000 ms, builds the screen through
     * setup() for set "103" and lets 3000 ms pass before returning the controller.
     */
    private static ActivityController<PlayVodMgTVActivity> openSet103() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        PlayVodMgTVActivity.setPlayList(null);
        Intent intent = Host.videoIntent(PlayVodMgTVActivity.class, "103");
        ActivityController<PlayVodMgTVActivity> screen = Robolectric.buildActivity(PlayVodMgTVActivity.class, intent).setup();
        Host.settle(3000);
        return screen;
    }
}
