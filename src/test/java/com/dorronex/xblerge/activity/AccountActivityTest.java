package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.rallaren.erge.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/** My account: logged out it asks for a login; after a login from its avatar it shows the user's nickname, not VIP. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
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
    public void showsLoggedOutStateThenTheLoggedInUser() throws Exception {
        Injection.get().deleteAllData();
        Host.settle(500);
        AccountActivity account = open(AccountActivity.class, null);
        TextView name = account.findViewById(R.id.tv_user_name);
        assertEquals("请登录", name.getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.iv_vip).getVisibility());

        account.findViewById(R.id.civ_user_icon).performClick();
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(4, login.getIntExtra("from_type", -1));
        open(LoginActivity.class, login);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "account-" + System.nanoTime();
        open(WXEntryActivity.class, null).onResp(resp);
        Host.settle(3000);

        assertEquals(Injection.get().getBasicUserInfo().getNickname(), name.getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(account.getString(R.string.vip_right), ((TextView) account.findViewById(R.id.tv_vip_tip)).getText().toString());
        assertEquals("开通会员", ((TextView) account.findViewById(R.id.btn_vip)).getText().toString());
    }
}
