/*
 * One test fills the local watch-record table with three RecordEntity rows and opens
 * SettingActivity with type "type_history". It checks that the list shows three items. It then
 * enters manage mode through the toolbar button, selects all and deletes. Finally it checks that
 * the adapter and the table are both empty and that the bottom bar is hidden again.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.model.entity.RecordEntity;

/** Watch history, logged out: the list shows the kept records; manage mode, select all and delete remove them. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void historyListsAndDeletesKeptRecords() throws Exception {
        RecordEntityDao dao = DBHelper.getInstance().getSession().getRecordEntityDao();
        // Emptying the table first makes the count of 3 below come only from the rows inserted
        // here.
        dao.deleteAll();
        // For i = 1 to 3 the loop gives ids "101", "102" and "103", times 1000, 2000 and 3000, and
        // matching image and video urls.
        for (int i = 1; i <= 3; i++) {
            dao.insert(new RecordEntity("10" + i, true, 1000L * i, "https://media.example/img/10" + i + ".png",
                    "song " + i, 3, 1, 10, "https://media.example/video/10" + i + ".mp4", 1, "video"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("type", "type_history");
        SettingActivity history = Host.open(SettingActivity.class, intent);
        Host.settle(500);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        history.findViewById(R.id.fl_toolbar_right).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.bottom_layout).getVisibility());
        history.findViewById(R.id.rl_select_all).performClick();
        history.findViewById(R.id.rl_delete).performClick();
        Host.settle(500);

        assertEquals(0, list.getAdapter().getItemCount());
        // A count of 0 shows that the delete reached the database, not only the adapter.
        assertEquals(0, dao.count());
        // The bottom bar is hidden again, which shows that manage mode ended after the delete.
        assertEquals(View.GONE, history.findViewById(R.id.bottom_layout).getVisibility());
    }
}
