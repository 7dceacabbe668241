package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataCallback;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.SPUtils;

/**
 * My profile, from the account screen's avatar: it shows the user, and saves a new name and sex with the server and as
 * the kept user; logging out drops the kept user and the login flag, and the account screen turns logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInformationActivityTest {
    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

    @Test
    public void showsTheUserAndSavesNameAndSex() throws Exception {
        Host.logIn(Host.loginIntent(4), "profile-" + System.nanoTime());
        AccountActivity account = Host.open(AccountActivity.class, null);
        account.findViewById(R.id.civ_user_icon).performClick();
        Intent profile = Host.started(account, PersonInformationActivity.class);
        assertNotNull("not declared", account.getPackageManager().resolveActivity(profile, 0));
        PersonInformationActivity person = Host.open(PersonInformationActivity.class, profile);
        TextView name = person.findViewById(R.id.tv_name);
        TextView sex = person.findViewById(R.id.tv_sex);
        assertEquals(Injection.get().getBasicUserInfo().getNickname(), name.getText().toString());
        assertEquals("男", sex.getText().toString());
        assertTrue(((TextView) person.findViewById(R.id.tv_age)).getText().toString().contains("岁"));

        person.findViewById(R.id.iv_name_change).performClick();
        ((EditText) person.findViewById(R.id.et_name)).setText("小红");
        person.findViewById(R.id.iv_sex_change).performClick();
        ((RadioButton) person.findViewById(R.id.rb_woman)).setChecked(true);
        person.findViewById(R.id.fl_toolbar_right).performClick();
        Host.waitForText(name, "小红");
        assertEquals("女", sex.getText().toString());
        assertEquals("小红", Injection.get().getBasicUserInfo().getNickname());
        assertEquals("2", Host.serverProfile().get("sex").getAsString());
    }

    @Test
    public void logOutClearsTheKeptUser() throws Exception {
        Injection.get().deleteAllData();
        Host.settle(500);
        PersonInformationActivity person = Host.open(PersonInformationActivity.class, null);
        Intent login = shadowOf(person).getNextStartedActivity();
        assertEquals(2, login.getIntExtra("from_type", -1));
        Host.logIn(login, "person-" + System.nanoTime());
        assertNotNull(Injection.get().getBasicUserInfo());
        AccountActivity account = Host.open(AccountActivity.class, null);

        person.findViewById(R.id.rl_exit).performClick();
        Host.settle(1000);
        assertFalse(SPUtils.getBoolean("is_login", true));
        assertNull(Injection.get().getBasicUserInfo());
        assertTrue(person.isFinishing());
        assertEquals("请登录", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
        final AtomicBoolean none = new AtomicBoolean();
        Injection.get().getUserAccount(new UserDataCallback() {
            @Override
            public void onDataNotAvailable() {
                none.set(true);
            }

            @Override
            public void getData(XhmqUser user) {
            }
        });
        Host.settle(1000);
        assertTrue("user still kept", none.get());
    }
}
