package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.rallaren.erge.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;

/** Payment: a logged-in user sees the server's products; choosing WeChat pay creates an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    @Test
    public void weChatPayCreatesAnOrderThatStaysUnpaid() throws Exception {
        Host.device();
        ActivityController<PayActivity> first = Robolectric.buildActivity(PayActivity.class).setup();
        Intent login = shadowOf(first.get()).getNextStartedActivity();
        first.destroy();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginActivity loginActivity = loginScreen.get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "paytest";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        Host.settle(2000);
        Intent payIntent = shadowOf(loginActivity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());

        loginScreen.destroy(); // leaves the app's events to later tests
        ActivityController<PayActivity> payScreen = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        PayActivity pay = payScreen.get();
        Host.settle(2000);
        RecyclerView products = pay.findViewById(R.id.rec_productlist);
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("18元", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());

        pay.findViewById(R.id.rl_pay_we_chat).performClick();
        pay.findViewById(R.id.tv_sure).performClick();
        Host.settle(5000);
        assertEquals("检测到当前设备还没安装微信！", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNotEquals("1", Injection.get().getBasicUserInfo().getIsvip());
        payScreen.destroy();
    }
}
