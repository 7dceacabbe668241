/*
 * Reaches two information pages by clicks: the about row of the account screen and the more link
 * of the pay screen. Each page is opened from the intent its click started. One shared helper
 * checks each page's toolbar title and one visible label, and checks that the toolbar's left
 * button finishes the page.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;

/** The about page (from my account) and the VIP explanation (from the pay screen) show their labels; back closes them. */
@RunWith(RobolectricTestRunner.class)
public class AboutXblActivityTest {
    @After
    public void closeScreens() {
        // Runs after every test, even a failing one, so no screen opened here is left behind for
        // later tests.
        Host.closeScreens();
    }

    @Test
    public void aboutAndVipExplanationShowAndGoBack() throws Exception {
        Host.device();
        AccountActivity account = Host.account();
        account.findViewById(R.id.rl_about_xbl).performClick();
        Activity about = Host.open(AboutXblActivity.class, Host.started(account, AboutXblActivity.class));
        assertEquals("版本：1.0.7", ((TextView) about.findViewById(R.id.second_label)).getText().toString());
        showsAndGoesBack(about, "关于我们", R.id.first_label, "xblerge");

        PayActivity pay = Host.open(PayActivity.class, null);
        pay.findViewById(R.id.tv_set_meal_more).performClick();
        Activity explain = Host.open(VIPExplainActivity.class, Host.started(pay, VIPExplainActivity.class));
        showsAndGoesBack(explain, "VIP会员说明", R.id.benefit_text1, "（权益一）");
    }

    /**
     * The label must be shown, not only have the expected text, because a view hidden inside a
     * gone parent would still hold its text.
     */
    private static void showsAndGoesBack(Activity page, String title, int label, String text) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(page.findViewById(label).isShown());
        assertEquals(text, ((TextView) page.findViewById(label)).getText().toString());
        page.findViewById(R.id.fl_toolbar_left).performClick();
        // isFinishing turns true once finish() has been called, before the activity is destroyed,
        // so no wait is needed here.
        assertTrue(page.isFinishing());
    }
}
