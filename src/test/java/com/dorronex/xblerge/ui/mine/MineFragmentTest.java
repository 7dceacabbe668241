package com.dorronex.xblerge.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.user.Injection;

/**
 * The mine tab holds history, favourites and downloads; a play record stored on the device shows in the history, and a
 * logged-in user sees the history the server keeps for him and his favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @After
    public void close() {
        Host.closeScreens();
    }

    @Test
    public void mineTabShowsItsThreeListsAndTheLocalHistory() throws Exception {
        Host.device();
        RecordEntity record = new RecordEntity();
        record.setRecordId("mine-test-1");
        record.setIsWatch(true);
        record.setWatchTime(System.currentTimeMillis());
        record.setVideoname("拔萝卜");
        DBHelper.getInstance().getSession().getRecordEntityDao().insertOrReplace(record);

        ViewPager lists = mineLists();
        assertEquals(3, lists.getAdapter().getCount());
        assertNotNull(Host.find(lists, "拔萝卜"));
    }

    @Test
    public void loggedInUserSeesHisServerHistoryAndHisFavourites() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Injection.get().deleteAllData();
        Host.settle(500);
        Host.logIn(Host.loginIntent(5), "wxcode-mine");
        PlayVodMgTVActivity.setPlayList(null);
        PlayVodMgTVActivity player = Host.open(PlayVodMgTVActivity.class, Host.videoIntent(PlayVodMgTVActivity.class, "103"));
        RecordEntityDao records = DBHelper.getInstance().getSession().getRecordEntityDao();
        Host.waitUntil(15000, () -> records.count() > 0); // the video plays: recorded on the device and sent to the server
        Host.settle(1000);
        player.findViewById(R.id.favorite_id).performClick();
        records.deleteAll(); // the device keeps no history of its own

        ViewPager lists = mineLists();
        assertNotNull(Host.waitForText(lists, "摇啊摇"));
        lists.setCurrentItem(1);
        Host.settle(500);
        assertNotNull(Host.find(lists.getChildAt(1), "摇啊摇"));
    }

    /** Opens the main screen on the mine tab and returns its pager of lists. */
    private static ViewPager mineLists() throws InterruptedException {
        MainActivity main = Host.tab(R.id.rl_baby_mine);
        Host.settle(1000);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
        return mine.findViewById(R.id.view_pager);
    }
}
