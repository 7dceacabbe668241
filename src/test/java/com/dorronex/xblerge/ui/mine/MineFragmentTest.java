package com.dorronex.xblerge.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;

/** The mine tab holds history, favourites and downloads; a play record stored on the device shows in the history. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @After
    public void closeScreens() {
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

        ViewPager lists = mineLists(Host.tab(R.id.rl_baby_mine));
        assertEquals(3, lists.getAdapter().getCount());
        assertNotNull(Host.find(lists, "拔萝卜"));
    }

    @Test
    public void type2HistoryRowPlaysItsSetInTheSdkPlayer() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        PlayVodMgTVActivity.setPlayList(null);
        RecordEntity record = new RecordEntity();
        record.setRecordId("10301");
        record.setIsWatch(true);
        record.setVideoname("摇啊摇");
        record.setSetID(103);
        record.setPlaytype(2);
        DBHelper.getInstance().getSession().getRecordEntityDao().insertOrReplace(record);

        MainActivity main = Host.tab(R.id.rl_baby_mine);
        Host.clickText(mineLists(main), "摇啊摇");
        PlayVodMgTVActivity player = Host.open(PlayVodMgTVActivity.class, Host.started(main, PlayVodMgTVActivity.class));
        Host.settle(3000);
        assertEquals("摇啊摇", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void favouriteRowPlaysItsSet() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        PlayVodActivity.setPlayList(null);
        FavriteEntity favourite = new FavriteEntity();
        favourite.setFavId("10102");
        favourite.setIsFav(true);
        favourite.setVideoname("数鸭子");
        favourite.setSetID(101);
        DBHelper.getInstance().getSession().getFavriteEntityDao().insertOrReplace(favourite);

        MainActivity main = Host.tab(R.id.rl_baby_mine);
        ViewPager lists = mineLists(main);
        lists.setCurrentItem(1);
        Host.clickText(lists, "数鸭子");
        PlayVodActivity player = Host.open(PlayVodActivity.class, Host.started(main, PlayVodActivity.class));
        Host.settle(3000);
        assertEquals("数鸭子", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    private static ViewPager mineLists(MainActivity main) throws InterruptedException {
        Host.settle(1000);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
        return mine.findViewById(R.id.view_pager);
    }
}
