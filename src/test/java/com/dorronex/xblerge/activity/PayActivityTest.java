package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;

/**
 * Payment: a logged-in user sees the server's products; choosing WeChat pay creates an order that stays unpaid. The web
 * page's year-VIP call selects the year plan, and a QR-code order becomes VIP once the billing side marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens();
    }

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
    }

    @Test
    public void yearPlanFromTheWebPagePaidByQrCode() throws Exception {
        Host.device();
        AccountActivity account = Host.account();
        account.findViewById(R.id.civ_user_icon).performClick();
        Host.logIn(Host.started(account, LoginActivity.class), "qrpay-" + System.nanoTime());
        PrivacyWithToolBarActivity web = Host.open(PrivacyWithToolBarActivity.class, Host.yearVipBanner(account));
        web.goToPayActivityForYearVip(); // the page's year-VIP button
        PayActivity pay = Host.open(PayActivity.class, Host.started(web, PayActivity.class));
        Host.settle(2000);
        assertEquals("168元", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());

        pay.findViewById(R.id.tv_sure).performClick(); // no WeChat here: the QR code is preselected
        Host.settle(5000);
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code)).getDrawable());
        assertFalse(pay.isFinishing());
        assertTrue(Host.server.markPaid(Host.server.lastOrderId()));
        Host.waitUntil(10000, pay::isFinishing);
        assertEquals("支付成功~", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(20000, () -> account.findViewById(R.id.iv_vip).isShown()); // the app retries the profile every 3 s
        assertEquals("立即续费", ((TextView) account.findViewById(R.id.btn_vip)).getText().toString());
    }
}
