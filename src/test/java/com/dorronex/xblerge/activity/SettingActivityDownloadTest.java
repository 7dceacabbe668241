package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.db.DownloadDirectory;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;

/** My downloads: a download in progress pauses and resumes from its row, and shows as finished when done; a finished one plays from its file. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityDownloadTest {
    /**
     * Both tests build the service, so endProcess destroys it without a null check.
     */
    private ServiceController<DownLoadService> service;
    /**
     * Set only by downloadPausesResumesAndFinishes; tapStateButton and stateIcon read its first
     * row, so they need the list laid out with at least one item.
     */
    private RecyclerView list;

    @After
    public void endProcess() {
        Host.closeScreens();
        service.destroy(); // its manager is static; no later test may get it
    }

    @Test
    public void downloadPausesResumesAndFinishes() throws Exception {
        Host.device();
        service = Robolectric.buildService(DownLoadService.class).create();
        DownloadManager2 manager = DownLoadService.getDownloadManager();
        File file = new File(DownloadDirectory.getBaseDir() + "/(10101)丢手绢");
        // Removing a file left by an earlier run makes file.length() > 0 below reflect this
        // download alone.
        file.delete();
        synchronized (Host.server) { // the server answers nothing meanwhile, so the download stays in progress
            manager.addDownload("10101", Host.server.baseUrl() + "/media.example/video/10101.mp4", "丢手绢",
                    Host.server.baseUrl() + "/media.example/img/10101.png", 101);
            list = Host.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                    .putExtra("type", "type_download")).findViewById(R.id.recycler_view);
            Host.settle(300);
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(manager.isDownloading("10101"));
            tapStateButton();
            assertFalse(manager.isDownloading("10101"));
            // download_stop_new is the icon that the row must show once the download is paused.
            assertEquals(R.drawable.download_stop_new, stateIcon());
        }
        Host.settle(1000); // the paused request ends

        // A second tap on the same button resumes the paused download.
        tapStateButton();
        // Not downloading is true both when stopped and when finished, so the file length and the
        // success icon are checked after it to tell the two apart.
        Host.waitUntil(10000, () -> !manager.isDownloading("10101"));
        assertTrue(file.length() > 0);
        assertEquals(R.drawable.bl_download_success, stateIcon());
    }

    @Test
    public void finishedDownloadPlaysFromItsFile() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        service = Robolectric.buildService(DownLoadService.class).create();
        DownloadManager2 manager = DownLoadService.getDownloadManager();
        new File(DownloadDirectory.getBaseDir() + "/(10102)数鸭子").delete();
        manager.addDownload("10102", Host.server.baseUrl() + "/media.example/video/10102.mp4", "数鸭子",
                Host.server.baseUrl() + "/media.example/img/10102.png", 101);
        Host.waitUntil(10000, () -> manager.canDownload("10102", "数鸭子", null) == -1); // finished
        XhmqSongEntity kept = new XhmqSongEntity(); // the set was played before, so the device keeps its songs
        kept.setId("10102");
        kept.setTitle("数鸭子");
        kept.setHits("5");
        // insertOrReplace replaces a row that has the same id from an earlier run instead of
        // failing on the key.
        DBHelper.getInstance().getSession().getXhmqSongEntityDao().insertOrReplace(kept);
        SettingActivity downloads = Host.open(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("type", "type_download"));

        Host.clickText(downloads.getWindow().getDecorView(), "数鸭子");
        // The intent that the download list started is opened as a real screen so that its player
        // and current song can be inspected.
        PlayVodActivity player = Host.open(PlayVodActivity.class, Host.started(downloads, PlayVodActivity.class));
        Host.settle(2000);
        assertEquals("数鸭子", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        XhmqSongEntity song = ReflectionHelpers.callInstanceMethod(player, "getCurrentSong");
        // The url is also the assertion message, so a failure shows what the song actually points
        // to.
        assertTrue(song.getUrl(), song.getUrl().startsWith("file://"));
    }

    /**
     * Taps btn_delete in the first row, which pauses or resumes the download in these tests, then
     * waits 300 ms for the row to update.
     */
    private void tapStateButton() throws InterruptedException {
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        Host.settle(300);
    }

    /**
     * Returns the drawable resource id that the first row's state image was created from, read
     * through Robolectric's drawable shadow.
     */
    private int stateIcon() {
        return shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }
}
