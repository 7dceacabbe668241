package com.dorronex.xblerge.ui.look;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.SplashActivity;

/** The home page: a tapped top song plays in the video player, and scrolling to the end loads the next page of top songs. */
@RunWith(RobolectricTestRunner.class)
public class ThreeBannerFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void topSongTapPlaysAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        Host.device();
        Robolectric.buildActivity(SplashActivity.class).get().initCategories(); // the watch tab's pages, as the splash stores them
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(500);
        View home = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView();
        for (int t = 0; t < 15000 && find(home, "小星星") == null; t += 500) {
            Host.settle(500); // the app's request sometimes takes seconds to be answered here
        }

        View row = find(home, "小星星"); // the most played song (stubs/contentserver/content.json)
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("getPlayIndex", -1));
        assertEquals("click_top1_staytime", PlayVodActivity.sourcePosition);

        RecyclerView list = home.findViewById(R.id.recycler_view);
        int firstPage = list.getAdapter().getItemCount();
        list.smoothScrollToPosition(firstPage - 1);
        for (int t = 0; t < 15000 && list.getAdapter().getItemCount() == firstPage; t += 500) {
            Host.settle(500);
        }
        assertEquals(firstPage + 10, list.getAdapter().getItemCount()); // 30 songs in all, 20 a page
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
