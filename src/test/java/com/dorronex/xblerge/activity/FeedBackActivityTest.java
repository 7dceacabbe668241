package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.rallaren.erge.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/** Feedback: a logged-in user picks a type, writes a problem and submits; the server takes it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.destroy(); // no screen of this test stays subscribed to the app's events
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void submittedFeedbackReachesTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("operation", 0).putExtra("from_type", 4);
        open(LoginActivity.class, intent);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "feedback-" + System.nanoTime();
        open(WXEntryActivity.class, null).onResp(resp);
        Host.settle(3000);
        assertTrue(Injection.get().getAuth().length() > 0);

        FeedBackActivity feed = open(FeedBackActivity.class, null);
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
