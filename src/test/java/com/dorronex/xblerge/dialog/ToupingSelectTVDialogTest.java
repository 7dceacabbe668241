/*
 * Each test opens set 101 in the video player, with the fake TVs named in the "lelink.devices"
 * property, through openSet101WithTvs. It then works through the cast dialogs in the order they
 * are shown: the TV list from the player's cast button, then the control dialog that appears once
 * a TV is chosen. The @After step clears the property so later tests find no TVs.
 */
package com.dorronex.xblerge.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;

/** Casting: the player's cast button lists the TVs found, choosing one casts the current video to it, and changing the TV names the new one. */
@RunWith(RobolectricTestRunner.class)
public class ToupingSelectTVDialogTest {
    @After
    public void noTvs() {
        System.clearProperty("lelink.devices");
    }

    @Test
    public void choosingATvCastsTheCurrentVideo() throws Exception {
        PlayVodActivity activity = openSet101WithTvs("客厅电视");

        // The title confirms which video is current before casting, since the cast log must name
        // that video's file.
        assertEquals("丢手绢", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.touping_id).performClick();
        Host.settle(300);
        // The newest dialog after tapping the cast button is the TV list.
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView tvs = list.findViewById(R.id.tv_list);
        TextView tv = tvs.getChildAt(0).findViewById(R.id.textview);
        assertEquals("客厅电视", tv.getText().toString());
        tv.performClick();
        Host.settle(300);

        // Once a TV is chosen, the newest dialog is the control dialog, which shows the TV's name.
        assertEquals("客厅电视", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
        String cast = ShadowLog.getLogsForTag("Lelink").get(ShadowLog.getLogsForTag("Lelink").size() - 1).msg;
        // The log's host and port part is not checked: only the TV prefix, media type 102 with an
        // http URL, and the path and option suffix for video 10101 are matched.
        assertTrue(cast, cast.startsWith("casting to 客厅电视") && cast.contains(": type 102 http://")
                && cast.endsWith("/media.example/video/10101.mp4 option 65542=[null]"));
    }

    @Test
    public void changingTheTvNamesTheNewOne() throws Exception {
        // Two TVs are named, at indexes 0 and 1 in this order.
        PlayVodActivity activity = openSet101WithTvs("客厅电视,卧室电视");
        // The change-TV button on the control dialog brings the TV list up again.
        Host.castTo(activity, 0).findViewById(R.id.chg_tv).performClick();
        Host.settle(300);

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        RecyclerView tvs = shown.get(shown.size() - 2).findViewById(R.id.tv_list); // the TV list again
        // Row 1 is the second TV named in the property, "卧室电视".
        tvs.getChildAt(1).findViewById(R.id.textview).performClick();
        Host.settle(300);
        assertEquals("卧室电视", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
    }

    /**
     * The order of steps matters: the device and the property are set, then Host.main sets up the
     * cast SDK, and only then is the player opened. Each step must come before the next, since the
     * SDK is set up after the property is set and the activity reads the cleared static play list.
     */
    private static PlayVodActivity openSet101WithTvs(String tvs) throws Exception {
        Host.device();
        System.setProperty("lelink.devices", tvs);
        Host.mediaLasts(60000);
        Host.main(); // sets up the cast SDK, as at every start
        PlayVodActivity.setPlayList(null);
        Intent intent = Host.videoIntent(PlayVodActivity.class, "101");
        PlayVodActivity activity = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        Host.settle(3000);
        return activity;
    }
}
