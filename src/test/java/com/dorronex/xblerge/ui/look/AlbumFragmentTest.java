package com.dorronex.xblerge.ui.look;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.activity.SplashActivity;

/** The watch tab's 儿歌 page lists its albums; a tapped album opens the video player its item type asks for. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void tappedAlbumOpensThePlayerOfItsType() throws Exception {
        Host.device();
        Robolectric.buildActivity(SplashActivity.class).get().initCategories(); // the watch tab's pages, as the splash stores them
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(500);
        Fragment look = main.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) look.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        View erge = look.getChildFragmentManager().getFragments().get(1).getView();

        click(erge, "律动儿歌"); // item type 1
        Intent vod = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("102", vod.getStringExtra("setid"));
        click(erge, "童谣"); // item type 2
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVodMgTVActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("103", other.getStringExtra("setid"));
        assertEquals("童谣", other.getStringExtra("title"));
    }

    private static void click(View root, String text) throws InterruptedException {
        for (int t = 0; t < 15000 && find(root, text) == null; t += 500) {
            Host.settle(500); // the app's request sometimes takes seconds to be answered here
        }
        View card = find(root, text);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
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
