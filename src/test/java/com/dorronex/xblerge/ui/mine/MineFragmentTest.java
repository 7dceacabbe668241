package com.dorronex.xblerge.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.model.entity.RecordEntity;

/** The mine tab holds history, favourites and downloads; a play record stored on the device shows in the history. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Test
    public void mineTabShowsItsThreeListsAndTheLocalHistory() throws Exception {
        Host.device();
        RecordEntity record = new RecordEntity();
        record.setRecordId("mine-test-1");
        record.setIsWatch(true);
        record.setWatchTime(System.currentTimeMillis());
        record.setVideoname("拔萝卜");
        DBHelper.getInstance().getSession().getRecordEntityDao().insertOrReplace(record);

        MainActivity main = Host.tab(R.id.rl_baby_mine);
        Host.settle(1000);
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
        ViewPager lists = mine.findViewById(R.id.view_pager);
        assertEquals(3, lists.getAdapter().getCount());
        assertNotNull(Host.find(lists, "拔萝卜"));
    }
}
