package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;

/** The home page's fifth tile opens "more categories", a grid of the server's sets; a tap opens that set's song list. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void fifthTileListsCategoriesAndTapOpensASongList() throws Exception {
        Host.device();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.settle(6000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Host.settle(4000);
        main.findViewById(R.id.rl_classify_five).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        RecyclerView grid = more.findViewById(R.id.rcv_more);
        assertTrue(grid.getAdapter().getItemCount() >= 5);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(0).performClick();
        Intent list = shadowOf(more).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("fenlei_staytime", list.getStringExtra("from_position"));
    }
}
