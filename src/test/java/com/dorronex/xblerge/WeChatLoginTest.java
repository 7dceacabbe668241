package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dorronex.xblerge.activity.LoginActivity;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataCallback;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.SPUtils;
import com.rallaren.erge.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/** WeChat login as the app does it: WeChat answers WXEntryActivity, the login screen logs in and keeps the user. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void weChatCodeLogsInAndKeepsTheUser() throws Exception {
        Injection.get().deleteAllData(); // no user left over from another test of this process
        Host.settle(500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("operation", 0).putExtra("from_type", 5);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode-1";
        entry.onResp(resp);
        Host.settle(3000);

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
        login.destroy(); // leaves the app's events to later tests
    }
}
