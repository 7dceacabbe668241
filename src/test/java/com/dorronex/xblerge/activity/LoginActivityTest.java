/*
 * Two tests of a LoginActivity opened with Host.loginIntent(4). The first sets a phone and taps
 * the countdown view, then checks the stub server's code, the toast and the countdown text. The
 * second asks for a code through Host, submits a wrong code and then the right one.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.util.SPUtils;

/** Phone code: tapping the get-code view asks the server to send a code and starts the countdown; the code logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void getCodeSendsTheSmsRequestAndCountsDown() throws Exception {
        // A 139 prefix plus the low eight digits of nanoTime, zero-padded: a remainder of 12345
        // gives 13900012345, so runs rarely reuse a number on the server.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginActivity login = Host.open(LoginActivity.class, Host.loginIntent(4));
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        TextView countDown = login.findViewById(R.id.tv_count_down);
        countDown.performClick();
        Host.settle(2000);

        assertNotNull("no code issued", Host.server.smsCode(phone));
        assertEquals("获取成功~", ShadowToast.getTextOfLatestToast());
        // Replacing %d with the regex 5\d accepts any count from 50 to 59, which leaves room for
        // the time the settle took.
        assertTrue(countDown.getText().toString().matches(login.getString(R.string.code_refresh_time).replace("%d", "5\\d")));
        assertFalse(countDown.isClickable());
    }

    @Test
    public void phoneCodeLogsInAndAWrongCodeDoesNot() throws Exception {
        Injection.get().deleteAllData();
        Host.settle(500);
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginActivity login = Host.open(LoginActivity.class, Host.loginIntent(4));
        String code = Host.askCode(login, phone);
        // Appending a digit makes the code wrong.
        Host.submitCode(login, code + "0");
        // The default is true, so this passes only when false is actually stored.
        assertFalse(SPUtils.getBoolean("is_login", true));
        assertFalse(login.isFinishing());

        Host.submitCode(login, code);
        assertEquals("登录成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getBoolean("is_login", false));
        assertEquals(phone, Injection.get().getBasicUserInfo().getTel());
        assertTrue(login.isFinishing());
    }
}
