package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;

/** A listening group's sets, loaded from the server by the listen tab, are listed; tapping one opens the music player on it. */
@RunWith(RobolectricTestRunner.class)
public class MusicSetListActivityTest {
    @Test
    public void groupsSetsShowAndTapPlaysTheSet() throws Exception {
        Host.device();
        Host.tab(R.id.rl_baby_listener);
        Host.settle(3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicSetListActivity.class)
                .putExtra("title", "儿歌串烧").putExtra("groupid", 7);
        MusicSetListActivity list = Robolectric.buildActivity(MusicSetListActivity.class, intent).setup().get();
        RecyclerView sets = list.findViewById(R.id.recycler_view);
        assertEquals(2, sets.getAdapter().getItemCount());
        Host.layOut(sets);
        sets.getChildAt(0).performClick();
        Intent play = Host.started(list, PlayMusicActivity.class);
        assertEquals(203, play.getIntExtra("play_set_id", 0));
    }
}
