package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchGoesFromSplashToFourTabsWithTheHomePageFromTheServer() throws Exception {
        Host.device();
        MainActivity main = Host.launch(); // checks that the splash hands over to the main screen and closes
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter().getCount());
        // the top songs of the home page (精选) come from stubs/contentserver/content.json, most played first
        assertNotNull(Host.find(main.getWindow().getDecorView(), "小星星"));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinFiveSeconds() throws Exception {
        Host.device();
        MainActivity main = Host.main();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        Thread.sleep(5100); // the app measures the gap with System.currentTimeMillis(), which is real time here
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
