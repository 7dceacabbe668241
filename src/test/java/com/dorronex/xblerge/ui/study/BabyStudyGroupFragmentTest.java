/*
 * Opens MainActivity on the study tab, waits until the group title "数字启蒙" is drawn, checks that
 * "识字" and "数学" are also shown, taps "数字启蒙" and then reads the DetailActivity intent that the tap
 * started.
 */
package com.dorronex.xblerge.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.activity.DetailActivity;

/** The study tab shows the learning groups from the server; a tapped set opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class BabyStudyGroupFragmentTest {
    @Test
    public void studyTabShowsTheLearningGroupsAndATappedSetOpensItsDetail() throws Exception {
        Host.device();
        MainActivity main = Host.tab(R.id.rl_baby_study);
        View root = main.getWindow().getDecorView();
        Host.waitForText(root, "数字启蒙");
        assertNotNull(Host.find(root, "识字"));
        assertNotNull(Host.find(root, "数学"));
        Host.clickText(root, "数字启蒙");

        Intent intent = Host.started(main, DetailActivity.class);
        // The default of -1 makes a missing extra fail the check, so only set id 302 passes.
        assertEquals(302, intent.getIntExtra("setid", -1));
        assertEquals("数字启蒙", intent.getStringExtra("title"));
    }
}
