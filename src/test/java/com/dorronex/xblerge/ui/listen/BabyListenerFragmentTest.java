package com.dorronex.xblerge.ui.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;

/** The listen tab shows the listen groups from the server; a tapped set opens the music player on it. */
@RunWith(RobolectricTestRunner.class)
public class BabyListenerFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void listenTabShowsTheGroupsAndATappedSetOpensThePlayer() throws Exception {
        Host.device();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_baby_listener).performClick();
        View root = main.getWindow().getDecorView();
        for (int t = 0; t < 15000 && find(root, "中文儿歌") == null; t += 500) {
            Host.settle(500); // the app's request sometimes takes seconds to be answered here
        }
        // the first listen group heads the page, the others follow as a title row and their set cards
        assertNotNull(find(root, "睡前故事"));
        assertNotNull(find(root, "儿歌串烧"));
        View card = find(root, "中文儿歌");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(203, intent.getIntExtra("play_set_id", -1));
        assertEquals(0, intent.getIntExtra("play_position", -1));
        assertEquals("中文儿歌", ((XhmqSetEntity) intent.getSerializableExtra("xmhqsetentity")).getTitle());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
