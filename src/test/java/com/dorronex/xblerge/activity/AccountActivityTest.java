package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;

/**
 * My account: logged out it asks for a login; after a login from its avatar it shows the user's nickname, not VIP. Its
 * year-VIP banner opens the banner's page.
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
    public void yearVipBannerOpensItsPage() throws Exception {
        Host.device();
        assertEquals(System.getProperty("xblerge.server") + "/api.example/activity/yearvip.html",
                Host.yearVipBanner(Host.account()).getStringExtra("weburl"));
    }
}
