package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataCallback;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.SPUtils;

/** WeChat login as the app does it: WeChat answers WXEntryActivity, the login screen logs in and keeps the user. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @Test
    public void weChatCodeLogsInAndKeepsTheUser() throws Exception {
        Injection.get().deleteAllData(); // no user left over from another test of this process
        Host.settle(500);
        Host.logIn(Host.loginIntent(5), "wxcode-1");

        final AtomicReference<XhmqUser> kept = new AtomicReference<>();
        Injection.get().getUserAccount(new UserDataCallback() {
            @Override
            public void onDataNotAvailable() {
            }

            @Override
            public void getData(XhmqUser user) {
                kept.set(user);
            }
        });
        Host.settle(1000);
        assertNotNull("no user kept", kept.get());
        assertEquals("wx_wxcode-1", kept.get().getUnionid());
        assertTrue(kept.get().getToken().length() > 0);
        assertTrue(SPUtils.getBoolean("is_login", false));
        Host.closeScreens(); // leaves the app's events to later tests
    }
}
