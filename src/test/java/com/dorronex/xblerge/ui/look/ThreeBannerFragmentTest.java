package com.dorronex.xblerge.ui.look;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;

/** The home page: a tapped top song plays in the video player, and scrolling to the end loads the next page of top songs. */
@RunWith(RobolectricTestRunner.class)
public class ThreeBannerFragmentTest {
    @Test
    public void topSongTapPlaysAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        Host.device();
        MainActivity main = Host.watchTab();
        View home = Host.watchPage(main, 0);

        Host.clickText(home, "小星星"); // the most played song (stubs/contentserver/content.json)
        Intent play = Host.started(main, PlayVodActivity.class);
        assertEquals(0, play.getIntExtra("getPlayIndex", -1));
        assertEquals("click_top1_staytime", PlayVodActivity.sourcePosition);

        RecyclerView list = home.findViewById(R.id.recycler_view);
        int firstPage = list.getAdapter().getItemCount();
        list.smoothScrollToPosition(firstPage - 1);
        Host.waitUntil(15000, () -> list.getAdapter().getItemCount() != firstPage);
        assertEquals(firstPage + 10, list.getAdapter().getItemCount()); // 30 songs in all, 20 a page
    }
}
