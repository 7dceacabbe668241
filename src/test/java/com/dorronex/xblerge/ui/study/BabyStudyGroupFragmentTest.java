package com.dorronex.xblerge.ui.study;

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
import com.dorronex.xblerge.activity.DetailActivity;

/** The study tab shows the learning groups from the server; a tapped set opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class BabyStudyGroupFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void studyTabShowsTheLearningGroupsAndATappedSetOpensItsDetail() throws Exception {
        Host.device();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_baby_study).performClick();
        View root = main.getWindow().getDecorView();
        for (int t = 0; t < 15000 && find(root, "数字启蒙") == null; t += 500) {
            Host.settle(500); // the app's request sometimes takes seconds to be answered here
        }
        assertNotNull(find(root, "识字"));
        assertNotNull(find(root, "数学"));
        View card = find(root, "数字启蒙");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(302, intent.getIntExtra("setid", -1));
        assertEquals("数字启蒙", intent.getStringExtra("title"));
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
