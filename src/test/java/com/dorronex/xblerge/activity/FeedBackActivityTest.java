package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;

/** Feedback: a logged-in user picks a type, writes a problem and submits; the server takes it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void submittedFeedbackReachesTheServer() throws Exception {
        Host.logIn(Host.loginIntent(4), "feedback-" + System.nanoTime());
        assertTrue(Injection.get().getAuth().length() > 0);

        FeedBackActivity feed = Host.open(FeedBackActivity.class, null);
        feed.findViewById(R.id.tv_gn).performClick();
        assertTrue(feed.findViewById(R.id.tv_gn).isSelected());
        ((EditText) feed.findViewById(R.id.feed_content_input)).setText("songs stop after one minute");
        ((EditText) feed.findViewById(R.id.feed_phone_input)).setText("13900000000");
        feed.findViewById(R.id.submit).performClick();
        Host.settle(3000);

        assertTrue("screen still open", feed.isFinishing());
        assertTrue(ShadowToast.showedToast("反馈成功"));
    }
}
