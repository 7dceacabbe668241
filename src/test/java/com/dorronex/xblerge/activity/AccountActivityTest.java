package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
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
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.view.PopViewShow;

/**
 * My account: logged out it asks for a login; after a login from its avatar it shows the user's nickname, not VIP; its eye
 * protection switch covers the open screen with the overlay and uncovers it.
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
    public void eyeProtectionSwitchCoversAndUncoversTheOpenScreen() throws Exception {
        Host.device();
        MainActivity main = Host.main();
        main.findViewById(R.id.afl_left_menu).performClick();
        AccountActivity account = Host.open(AccountActivity.class, Host.started(main, AccountActivity.class));
        account.findViewById(R.id.rl_protect_eye).performClick();
        assertTrue(PopViewShow.mEyePopView.isShowing());
        account.findViewById(R.id.rl_protect_eye).performClick();
        assertNull(PopViewShow.mEyePopView);
    }
}
