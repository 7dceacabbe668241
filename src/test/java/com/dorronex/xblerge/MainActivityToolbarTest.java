package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.activity.SettingActivity;

/** The main toolbar's history and download buttons open the settings page on the matching list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityToolbarTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void historyAndDownloadButtonsOpenTheirLists() throws Exception {
        Host.device();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tb_history).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("type_history", history.getStringExtra("type"));
        main.findViewById(R.id.tb_download).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("type_download", download.getStringExtra("type"));
    }
}
