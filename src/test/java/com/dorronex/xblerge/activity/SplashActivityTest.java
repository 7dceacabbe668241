package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;

/** The splash screen counts its skip label down a second at a time and then goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void skipLabelCountsDownToTheMainScreen() throws Exception {
        Host.device();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.settle(1000);
        assertEquals("4 跳过", ((TextView) splash.findViewById(R.id.tv_skip_button)).getText().toString());
        Host.settle(4500);
        Host.started(splash, MainActivity.class);
    }
}
