package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;

/** Search: the main screen's search box opens the search screen, which shows the server's hot words and finds songs by keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void hotWordsShowAndKeywordFindsSongs() throws Exception {
        Host.device();
        MainActivity main = Host.main();
        Host.settle(1000);
        main.findViewById(R.id.et_search_content).performClick();
        Intent intent = Host.started(main, SearchActivity.class);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Host.settle(2000);
        RecyclerView hot = search.findViewById(R.id.rec_hot);
        assertTrue(hot.getAdapter().getItemCount() >= 5);
        Host.layOut(hot);
        assertEquals("小星星", ((TextView) hot.getChildAt(0).findViewById(R.id.title_text)).getText().toString());

        EditText box = search.findViewById(R.id.search_name);
        box.setText("小星星");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.settle(2000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollview).getVisibility());
        RecyclerView songs = search.findViewById(R.id.search_result_recylerview);
        assertTrue(songs.getAdapter().getItemCount() > 0);
    }
}
