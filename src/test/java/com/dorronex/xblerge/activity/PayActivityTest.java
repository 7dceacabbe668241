package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
    @Test
    public void weChatPayCreatesAnOrderThatStaysUnpaid() throws Exception {
        Host.device();
        ActivityController<PayActivity> first = Robolectric.buildActivity(PayActivity.class).setup();
        Intent login = shadowOf(first.get()).getNextStartedActivity();
        first.destroy();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent payIntent = Host.started(Host.logIn(login, "paytest"), PayActivity.class);

        Host.closeScreens(); // leaves the app's events to later tests
        PayActivity pay = Host.open(PayActivity.class, payIntent);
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
        Host.closeScreens();
    }
}
