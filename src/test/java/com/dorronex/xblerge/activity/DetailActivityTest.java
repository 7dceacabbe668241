/*
 * Both tests call Host.device() first, then reach a DetailActivity in two ways. The first builds
 * it from a hand-made intent carrying a set id, a title and empty picture extras. The second taps
 * a set on the study tab and builds the activity from the intent the tab started. Each test then
 * waits up to 10000 ms for server data before it asserts.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;

/** A course set opened from the study tab shows its content list from the server and its introduction picture. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Test
    public void courseSetShowsItsContentList() throws Exception {
        Host.device();
        // the extras BabyStudyGroupFragment gives a tapped set
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("setid", 301)
                .putExtra("title", "认识汉字").putExtra("picture", "").putExtra("introduce_picture", "");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        RecyclerView songs = detail.findViewById(R.id.recycler_view);
        // Waits for at least four items rather than exactly four, so a list that grows past four
        // fails on the next line instead of timing out here.
        Host.waitUntil(10000, () -> songs.getAdapter().getItemCount() >= 4);
        assertEquals("the refresh indicator and the set's three items", 4, songs.getAdapter().getItemCount());
    }

    @Test
    public void tappedCourseShowsItsIntroductionPicture() throws Exception {
        Host.device();
        MainActivity main = Host.tab(R.id.rl_baby_study);
        Host.clickText(main.getWindow().getDecorView(), "数字启蒙");
        // Robolectric only records a started activity, so the test builds one from that recorded
        // intent and keeps whatever extras the tab put in it.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, Host.started(main, DetailActivity.class))
                .setup().get();
        ((View) Host.find(detail.getWindow().getDecorView(), "介绍").getParent()).performClick();
        SubsamplingScaleImageView picture = detail.findViewById(R.id.image_view);
        Host.waitUntil(10000, picture::hasImage);
        assertTrue(picture.hasImage());
    }
}
