package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataCallback;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.SPUtils;
import com.rallaren.erge.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/** My profile: logging out drops the kept user and the login flag, and the account screen turns logged out. */
@RunWith(RobolectricTestRunner.class)
public class PersonInformationActivityTest {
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
    public void logOutClearsTheKeptUser() throws Exception {
        Injection.get().deleteAllData();
        Host.settle(500);
        PersonInformationActivity person = open(PersonInformationActivity.class, null);
        Intent login = shadowOf(person).getNextStartedActivity();
        assertEquals(2, login.getIntExtra("from_type", -1));
        open(LoginActivity.class, login);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "person-" + System.nanoTime();
        open(WXEntryActivity.class, null).onResp(resp);
        Host.settle(3000);
        assertNotNull(Injection.get().getBasicUserInfo());
        AccountActivity account = open(AccountActivity.class, null);

        person.findViewById(R.id.rl_exit).performClick();
        Host.settle(1000);
        assertFalse(SPUtils.getBoolean("is_login", true));
        assertNull(Injection.get().getBasicUserInfo());
        assertTrue(person.isFinishing());
        assertEquals("请登录", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
        final AtomicBoolean none = new AtomicBoolean();
        Injection.get().getUserAccount(new UserDataCallback() {
            @Override
            public void onDataNotAvailable() {
                none.set(true);
            }

            @Override
            public void getData(XhmqUser user) {
            }
        });
        Host.settle(1000);
        assertTrue("user still kept", none.get());
    }
}
