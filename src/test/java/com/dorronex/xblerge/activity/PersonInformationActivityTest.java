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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataCallback;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.SPUtils;

/** My profile: logging out drops the kept user and the login flag, and the account screen turns logged out. */
@RunWith(RobolectricTestRunner.class)
public class PersonInformationActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void logOutClearsTheKeptUser() throws Exception {
        Injection.get().deleteAllData();
        Host.settle(500);
        PersonInformationActivity person = Host.open(PersonInformationActivity.class, null);
        Intent login = shadowOf(person).getNextStartedActivity();
        assertEquals(2, login.getIntExtra("from_type", -1));
        Host.logIn(login, "person-" + System.nanoTime());
        assertNotNull(Injection.get().getBasicUserInfo());
        AccountActivity account = Host.open(AccountActivity.class, null);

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
