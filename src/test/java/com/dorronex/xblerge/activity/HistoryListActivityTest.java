package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.database.DBHelper;

/** Watch history: a video played in the video screen is recorded and the history screen lists it first. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {
    @Test
    public void playedVideoShowsAtTheTopOfTheHistory() throws Exception {
        Host.device();
        // the app's clock restarts in every test, so records left by other tests could sort after this one
        DBHelper.getInstance().getSession().getRecordEntityDao().deleteAll();
        PlayVodActivity.setPlayList(null); // the list a video screen of another test left behind
        Host.mediaLasts(60000);
        Robolectric.buildActivity(PlayVodActivity.class, Host.videoIntent(PlayVodActivity.class, "104")).setup();
        Host.settle(3000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class).putExtra("mTitle", "历史");
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();
        assertEquals(View.GONE, history.findViewById(R.id.tv_history_empty_tip).getVisibility());
        RecyclerView records = history.findViewById(R.id.recycleview_hissonglist);
        Host.layOut(records);
        assertEquals("小兔子乖乖", ((TextView) records.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
