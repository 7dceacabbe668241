package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.view.PopViewShow;

/**
 * My account: logged out it asks for a login; after a login from its avatar it shows the user's nickname, not VIP. The
 * user binds a phone, and WeChat (straight away, or after the phone's code when no phone is bound yet). Its
 * year-VIP banner opens the banner's page; its eye protection switch covers the open screen with the overlay and
 * uncovers it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void showsLoggedOutStateThenTheLoggedInUser() throws Exception {
        Injection.get().deleteAllData();
        Host.settle(500);
        AccountActivity account = Host.open(AccountActivity.class, null);
        TextView name = account.findViewById(R.id.tv_user_name);
        assertEquals("请登录", name.getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.iv_vip).getVisibility());

        account.findViewById(R.id.civ_user_icon).performClick();
        Intent login = Host.started(account, LoginActivity.class);
        assertEquals(4, login.getIntExtra("from_type", -1));
        Host.logIn(login, "account-" + System.nanoTime());

        assertEquals(Injection.get().getBasicUserInfo().getNickname(), name.getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(account.getString(R.string.vip_right), ((TextView) account.findViewById(R.id.tv_vip_tip)).getText().toString());
        assertEquals("开通会员", ((TextView) account.findViewById(R.id.btn_vip)).getText().toString());
    }

    @Test
    public void weChatUserBindsAPhone() throws Exception {
        Host.logIn(Host.loginIntent(4), "bindphone-" + System.nanoTime());
        AccountActivity account = Host.open(AccountActivity.class, null);
        TextView phoneRow = account.findViewById(R.id.tv_phone);
        assertEquals("未绑定", phoneRow.getText().toString());

        String phone = bindPhoneFrom(account, R.id.rl_bind_phone, 2);
        Host.waitForText(phoneRow, AccountUtil.getEncryptionPhone(phone));
        assertEquals(AccountUtil.getEncryptionPhone(phone), phoneRow.getText().toString());
        account.findViewById(R.id.rl_bind_phone).performClick();
        assertEquals(3, Host.started(account, LoginActivity.class).getIntExtra("operation", -1));
    }

    @Test
    public void phoneUserBindsWeChatStraightAway() throws Exception {
        Host.weChatInstalled();
        String phone = phone();
        LoginActivity login = Host.open(LoginActivity.class, Host.loginIntent(4));
        Host.submitCode(login, Host.askCode(login, phone));
        AccountActivity account = Host.open(AccountActivity.class, null);
        assertEquals("", ((TextView) account.findViewById(R.id.tv_weixin)).getText().toString()); // no WeChat bound yet

        account.findViewById(R.id.rl_bind_weixin).performClick();
        assertWeChatBinds(account, phone);
    }

    @Test
    public void weChatUserWithoutPhoneChangesWeChatAfterThePhoneCode() throws Exception {
        Host.weChatInstalled();
        Host.logIn(Host.loginIntent(4), "oldwx-" + System.nanoTime());
        AccountActivity account = Host.open(AccountActivity.class, null);

        assertWeChatBinds(account, bindPhoneFrom(account, R.id.rl_bind_weixin, 4));
    }

    /** Taps the row, which opens the login screen for the given operation, and binds a new phone there; returns it. */
    private static String bindPhoneFrom(AccountActivity account, int row, int operation) throws InterruptedException {
        account.findViewById(row).performClick();
        Intent bind = Host.started(account, LoginActivity.class);
        assertEquals(operation, bind.getIntExtra("operation", -1));
        LoginActivity login = Host.open(LoginActivity.class, bind);
        String phone = phone();
        Host.submitCode(login, Host.askCode(login, phone));
        return phone;
    }

    /** WeChat, asked for its authorisation, answers with a new code, which the server binds to the logged-in user. */
    private static void assertWeChatBinds(AccountActivity account, String phone) throws InterruptedException {
        assertEquals("com.tencent.mm", shadowOf(account).getNextStartedActivity().getComponent().getPackageName());
        String code = "newwx-" + System.nanoTime();
        Host.weChatAnswers(code);
        Host.waitUntil(10000, () -> ("wx_" + code).equals(Injection.get().getBasicUserInfo().getUnionid()));
        assertEquals("wx_" + code, Injection.get().getBasicUserInfo().getUnionid());
        assertEquals(phone, Injection.get().getBasicUserInfo().getTel());
    }

    private static String phone() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void yearVipBannerOpensItsPage() throws Exception {
        Host.device();
        assertEquals(System.getProperty("xblerge.server") + "/api.example/activity/yearvip.html",
                Host.yearVipBanner(Host.account()).getStringExtra("weburl"));
    }

    @Test
    public void eyeProtectionSwitchCoversAndUncoversTheOpenScreen() throws Exception {
        Host.device();
        AccountActivity account = Host.account();
        account.findViewById(R.id.rl_protect_eye).performClick();
        assertTrue(PopViewShow.mEyePopView.isShowing());
        account.findViewById(R.id.rl_protect_eye).performClick();
        assertNull(PopViewShow.mEyePopView);
    }
}
