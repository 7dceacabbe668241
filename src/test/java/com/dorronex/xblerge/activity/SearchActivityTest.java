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
    /** Opens the search screen from the main screen's search box and lets it load. */
    private static SearchActivity searchScreen() throws Exception {
        Host.device();
        MainActivity main = Host.main();
        Host.settle(1000);
        main.findViewById(R.id.et_search_content).performClick();
        Intent intent = Host.started(main, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Host.settle(2000);
        return search;
    }

    @Test
    public void hotWordsShowAndKeywordFindsSongs() throws Exception {
        SearchActivity search = searchScreen();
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

    /** A keyword that is part of an earlier one still goes into the history, which the next search screen lists. */
    @Test
    public void eachNewKeywordGoesIntoTheHistory() throws Exception {
        EditText box = searchScreen().findViewById(R.id.search_name);
        for (String key : new String[] {"小星星", "星星"}) {
            box.setText(key);
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Host.settle(1000);
        }
        RecyclerView history = searchScreen().findViewById(R.id.rec_history);
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /** The 搜索 button finds a song only the listen tab has; its row opens the music player on its set. */
    @Test
    public void searchButtonFindsListenSongsThatOpenTheMusicPlayer() throws Exception {
        SearchActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.search_name)).setText("一分钱");
        search.findViewById(R.id.tv_search).performClick();
        Host.clickText(search.findViewById(R.id.scrollview), "一分钱");
        assertEquals(203, Host.started(search, PlayMusicActivity.class).getIntExtra("play_set_id", 0));
    }

    /** Found video songs open the video player their item type calls for: type 0 the player, type 2 the MgTV player. */
    @Test
    public void foundVideoSongsOpenTheirVideoPlayers() throws Exception {
        SearchActivity search = searchScreen();
        EditText box = search.findViewById(R.id.search_name);
        box.setText("老");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.clickText(search.findViewById(R.id.scrollview), "两只老虎");
        assertEquals("109", Host.started(search, PlayVodActivity.class).getStringExtra("setid"));
        Host.clickText(search.findViewById(R.id.scrollview), "小老鼠上灯台");
        assertEquals("103", Host.started(search, PlayVodMgTVActivity.class).getStringExtra("setid"));
    }
}
