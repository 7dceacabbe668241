package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** Phone code: tapping the get-code view asks the server to send a code and starts the countdown. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void getCodeSendsTheSmsRequestAndCountsDown() throws Exception {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("operation", 0).putExtra("from_type", 4);
        LoginActivity login = open(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        TextView countDown = login.findViewById(R.id.tv_count_down);
        countDown.performClick();
        Host.settle(2000);

        assertNotNull("no code issued", Host.server.smsCode(phone));
        assertEquals("获取成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(countDown.getText().toString().matches(login.getString(R.string.code_refresh_time).replace("%d", "5\\d")));
        assertFalse(countDown.isClickable());
    }
}
