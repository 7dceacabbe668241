/*
 * Clicks the two toolbar buttons of one main screen in turn and reads the "type" extra of the
 * SettingActivity intent that each click leads to, so the history check comes before the download
 * click.
 */
package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.activity.SettingActivity;

/** The main toolbar's history and download buttons open the settings page on the matching list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityToolbarTest {
    @Test
    public void historyAndDownloadButtonsOpenTheirLists() throws Exception {
        Host.device();
        MainActivity main = Host.main();
        main.findViewById(R.id.tb_history).performClick();
        Intent history = Host.started(main, SettingActivity.class);
        assertEquals("type_history", history.getStringExtra("type"));
        // The download click reuses the same MainActivity, so its intent has to be read after the
        // history intent has already been checked.
        main.findViewById(R.id.tb_download).performClick();
        Intent download = Host.started(main, SettingActivity.class);
        assertEquals("type_download", download.getStringExtra("type"));
    }
}
