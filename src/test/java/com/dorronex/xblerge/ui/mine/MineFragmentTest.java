/*
 * Robolectric tests of the mine tab in MainActivity. Most tests call Host.device(), put a record
 * or favourite straight into the greenDAO session from DBHelper, then reach the tab's ViewPager
 * through mineLists and look for a row's text or tap it. playRow and title tie a tapped row to the
 * player activity it starts and read that player's tv_title. The logged-in test instead builds its
 * data through the app: it logs in, plays set 103, favourites it, waits until both reach the
 * server's lists, and then empties the local record table.
 */
package com.dorronex.xblerge.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.user.Injection;

/**
 * The mine tab holds history, favourites and downloads; a play record stored on the device shows in the history, and a
 * logged-in user sees the history the server keeps for him and his favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @After
    public void closeScreens() {
        // JUnit runs this after every test, whether the test passed or failed.
        Host.closeScreens();
    }

    @Test
    public void mineTabShowsItsThreeListsAndTheLocalHistory() throws Exception {
        Host.device();
        // Set 0 and play type 0 are enough here, since this test only needs the row's title to
        // show up in the history list.
        saveRecord("mine-test-1", "拔萝卜", 0, 0);

        ViewPager lists = mineLists(Host.tab(R.id.rl_baby_mine));
        // The adapter's count is checked rather than the pager's children, because a ViewPager
        // keeps only the pages next to the current one as child views.
        assertEquals(3, lists.getAdapter().getCount());
        assertNotNull(Host.find(lists, "拔萝卜"));
    }

    @Test
    public void type2HistoryRowPlaysItsSetInTheSdkPlayer() throws Exception {
        Host.device();
        // Record id "10301", set 103, play type 2: a row of type 2 is expected to start
        // PlayVodMgTVActivity rather than PlayVodActivity, and that player's title must be the
        // record's name.
        saveRecord("10301", "摇啊摇", 103, 2);

        assertEquals("摇啊摇", title(playRow(0, "摇啊摇", PlayVodMgTVActivity.class)));
    }

    @Test
    public void favouriteRowPlaysItsSet() throws Exception {
        Host.device();
        // A favourite has no play type; its row on page 1 is expected to start PlayVodActivity.
        FavriteEntity favourite = new FavriteEntity();
        favourite.setFavId("10102");
        favourite.setIsFav(true);
        favourite.setSetID(101);
        favourite.setVideoname("数鸭子");
        DBHelper.getInstance().getSession().getFavriteEntityDao().insertOrReplace(favourite);

        assertEquals("数鸭子", title(playRow(1, "数鸭子", PlayVodActivity.class)));
    }

    @Test
    public void loggedInUserSeesHisServerHistoryAndHisFavourites() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Injection.get().deleteAllData();
        Host.settle(500);
        Host.logIn(Host.loginIntent(5), "wxcode-mine");
        // setPlayList is static, so a list set by an earlier test would otherwise still be in
        // place when this player opens; playRow clears it for both players for the same reason.
        PlayVodMgTVActivity.setPlayList(null);
        PlayVodMgTVActivity player = Host.open(PlayVodMgTVActivity.class, Host.videoIntent(PlayVodMgTVActivity.class, "103"));
        RecordEntityDao records = DBHelper.getInstance().getSession().getRecordEntityDao();
        Host.waitUntil(15000, () -> records.count() > 0); // the video plays: recorded on the device
        Host.waitUntil(15000, () -> Host.serverLists("/api.example/record/getWatchRecord", "10301")); // and sent to the server
        player.findViewById(R.id.favorite_id).performClick();
        // The favourite must reach the server's collection list under the same id "10301" before
        // the mine tab is opened.
        Host.waitUntil(15000, () -> Host.serverLists("/api.example/record/getCollection", "10301"));
        records.deleteAll(); // the device keeps no history of its own

        // With the local table now empty, "摇啊摇" in the history page can only have come from the
        // server's record list, so the test waits for that text instead of checking at once.
        ViewPager lists = mineLists(Host.tab(R.id.rl_baby_mine));
        assertNotNull(Host.waitForText(lists, "摇啊摇"));
        // Page 1 is the favourites list, which must show the set favourited above.
        lists.setCurrentItem(1);
        Host.settle(500);
        assertNotNull(Host.find(lists.getChildAt(1), "摇啊摇"));
    }

    /** Stores a play record on the device, as the players do. */
    private static void saveRecord(String id, String name, int setId, int playType) {
        RecordEntity record = new RecordEntity();
        record.setRecordId(id);
        record.setIsWatch(true);
        record.setWatchTime(System.currentTimeMillis());
        record.setVideoname(name);
        record.setSetID(setId);
        record.setPlaytype(playType);
        DBHelper.getInstance().getSession().getRecordEntityDao().insertOrReplace(record);
    }

    /** Taps the row with the given text in the mine tab's list on the given page, and opens the player it starts. */
    private static <T extends Activity> T playRow(int page, String row, Class<T> screen) throws InterruptedException {
        Host.mediaLasts(60000);
        PlayVodActivity.setPlayList(null);
        PlayVodMgTVActivity.setPlayList(null);
        MainActivity main = Host.tab(R.id.rl_baby_mine);
        ViewPager lists = mineLists(main);
        lists.setCurrentItem(page);
        Host.clickText(lists, row);
        T player = Host.open(screen, Host.started(main, screen));
        // The player gets 3000 ms to load before callers read its title.
        Host.settle(3000);
        return player;
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.tv_title)).getText().toString();
    }

    private static ViewPager mineLists(MainActivity main) throws InterruptedException {
        // After a 1000 ms settle, every fragment of MainActivity's support fragment manager is
        // scanned and the view of the last MineFragment found is kept; if there is none, mine
        // stays null and findViewById throws a NullPointerException.
        Host.settle(1000);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
        return mine.findViewById(R.id.view_pager);
    }
}
