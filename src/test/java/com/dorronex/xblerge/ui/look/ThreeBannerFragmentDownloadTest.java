/*
 * Both tests open the watch tab on Wi-Fi through watchTabOnWifi. That helper also builds the
 * DownLoadService that the main screen asked for and keeps its controller in a field, so that
 * endProcess can destroy it. The song test taps a row's download button and checks the file and
 * the finished-download list. The video test downloads a type-2 video, finds it on the download
 * screen, and checks that the SDK player plays it from its file. rowOf finds a row by title so
 * that its download button can be tapped.
 */
package com.dorronex.xblerge.ui.look;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.activity.SettingActivity;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.download.db.model.DownloadInfo;

/**
 * Downloads from the home list: its download button fetches a song from the server into the download directory, and a type-2
 * video through the player SDK's downloader, which then lists it and plays it from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeBannerFragmentDownloadTest {
    /**
     * This is set only by watchTabOnWifi and stays null if a test fails before that point, hence
     * the null check in endProcess.
     */
    private ServiceController<DownLoadService> service;

    @After
    public void endProcess() {
        Host.closeScreens();
        if (service != null) {
            service.destroy(); // its manager is static; no later test may get it
        }
    }

    @Test
    public void downloadButtonFetchesTheSongAndListsItFinished() throws Exception {
        // Downloads are saved as "(taskId)title" in the base directory. Deleting the file first
        // means the length checks below measure this download and not a leftover one.
        File file = new File(DownloadDirectory.getBaseDir() + "/(10901)小星星");
        file.delete();
        MainActivity main = watchTabOnWifi();
        // The list is built from server data, so the test polls for up to 15 s until the row
        // exists.
        Host.waitUntil(15000, () -> rowOf(main.getWindow().getDecorView(), "小星星") != null);

        View row = rowOf(main.getWindow().getDecorView(), "小星星");
        assertNotNull(row);
        row.findViewById(R.id.btn_download).performClick(); // takes up the manager the service made after the list was built
        // This second tap starts the download.
        row.findViewById(R.id.btn_download).performClick();
        Host.settle(3000);

        assertTrue(file.length() > 0);
        List<DownloadInfo> finished = DownLoadService.getDownloadManager().listDownloads(); // the finished rows
        // Exactly one download has finished: its task id 10901 matches the file name, and its
        // recorded size equals the file's length.
        assertEquals(1, finished.size());
        assertEquals("10901", finished.get(0).getTaskId());
        assertEquals(file.length(), finished.get(0).getFileSize());
    }

    @Test
    public void downloadedType2VideoIsListedAndPlaysFromItsFile() throws Exception {
        Host.mediaLasts(60000);
        MainActivity main = watchTabOnWifi();
        RecyclerView list = Host.watchPage(main, 0).findViewById(R.id.recycler_view);
        Host.waitUntil(15000, () -> {
            list.scrollBy(0, 300); // down the top list to the video
            return rowOf(list, "摇啊摇") != null;
        });
        rowOf(list, "摇啊摇").findViewById(R.id.btn_download).performClick();
        // The saved toast marks the end of the SDK download.
        Host.waitUntil(10000, () -> "已保存至“我的下载”".equals(ShadowToast.getTextOfLatestToast()));

        // The "type_download" extra makes the settings screen list the downloads.
        SettingActivity downloads = Host.open(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("type", "type_download"));
        assertNotNull(Host.waitForText(downloads.getWindow().getDecorView(), "摇啊摇"));
        PlayVodMgTVActivity player = Host.open(PlayVodMgTVActivity.class, Host.videoIntent(PlayVodMgTVActivity.class, "103"));
        Host.settle(3000); // the set's card opens the SDK player on the video's set
        // localPlayback is true when the player plays the downloaded file and not the stream.
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "localPlayback"));
    }

    /** Opens the watch tab on Wi-Fi and starts the download service that the main screen asks for. */
    private MainActivity watchTabOnWifi() {
        Host.device();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This reports a connected Wi-Fi network as active, which the download path checks before
        // fetching.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Host.watchTab();
        Intent started = shadowOf(main).getNextStartedService();
        // The main screen must have asked for DownLoadService; this loop skips any other services
        // started before it.
        while (!DownLoadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedService();
        }
        // The service is built from the intent the main screen sent, then created and given a
        // start command with flags 0 and start id 1, as the system would do.
        service = Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
        return main;
    }

    private static View rowOf(View view, String title) {
        TextView t = view.findViewById(R.id.tv_title);
        // findViewById also searches descendants, so the outermost view whose first tv_title has
        // the text and which holds a btn_download is returned.
        if (view.findViewById(R.id.btn_download) != null && t != null && title.contentEquals(t.getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first and in order, and the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) view).getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        // null means no row with that title has been laid out yet; the polling waits retry until
        // one is found.
        return null;
    }
}
