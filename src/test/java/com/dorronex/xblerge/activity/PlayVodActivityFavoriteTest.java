/*
 * Two tests play the first video of set "101" and check that it shows in a list in
 * SettingActivity, which is opened with a "type" extra naming the list. The first test clears the
 * local favourites table and clicks the favourite button. It reads the saved row back by FavId
 * "10101" and then looks for the title in the favourites list. The second test logs in and clears
 * the local watch records. It waits for a local record and for the server's watch-record endpoint
 * to list "10101", then looks for the title in the history list.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.FavriteEntityDao;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.model.entity.FavriteEntity;

/**
 * Favourites: the video player's favourite button keeps the video, and the favourites list shows it; a logged-in user's
 * played video goes to the server's watch history, which the history list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityFavoriteTest {
    /**
     * Runs after each test so that screens opened here do not stay open into later tests in the
     * same process.
     */
    @After
    public void close() {
        Host.closeScreens();
    }

    @Test
    public void favouriteVideoShowsInTheFavouritesList() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        FavriteEntityDao dao = DBHelper.getInstance().getSession().getFavriteEntityDao();
        // Emptying the table first lets unique() below see only the row the click creates;
        // greenDAO's unique() throws when more than one row matches.
        dao.deleteAll();
        // The play list is static, so it is cleared to keep a list left by another test out of
        // this screen.
        PlayVodActivity.setPlayList(null);
        PlayVodActivity player = Host.open(PlayVodActivity.class, Host.videoIntent(PlayVodActivity.class, "101"));
        Host.settle(3000);

        player.findViewById(R.id.favorite_id).performClick();
        // The favourite row is looked up by the id "10101", and its video name must be the title
        // of the video that plays first.
        FavriteEntity kept = dao.queryBuilder().where(FavriteEntityDao.Properties.FavId.eq("10101")).unique();
        assertEquals("丢手绢", kept.getVideoname());

        SettingActivity favourites = Host.open(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("type", "type_favorite"));
        assertNotNull(Host.waitForText(favourites.getWindow().getDecorView(), "丢手绢"));
    }

    @Test
    public void loggedInUsersPlayedVideoShowsInTheServersHistory() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        // The nanoTime suffix gives each run a login name that no earlier run used.
        Host.logIn(Host.loginIntent(2), "history-" + System.nanoTime());
        RecordEntityDao records = DBHelper.getInstance().getSession().getRecordEntityDao();
        // With the table emptied, records.count() > 0 below can only come from this playback.
        records.deleteAll();
        PlayVodActivity.setPlayList(null);
        Host.open(PlayVodActivity.class, Host.videoIntent(PlayVodActivity.class, "101"));
        Host.waitUntil(15000, () -> records.count() > 0); // it plays
        Host.waitUntil(15000, () -> Host.serverLists("/api.example/record/getWatchRecord", "10101")); // and its record reaches the server

        SettingActivity history = Host.open(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("type", "type_history"));
        assertNotNull(Host.waitForText(history.getWindow().getDecorView(), "丢手绢"));
    }
}
