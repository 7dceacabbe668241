/*
 * Opens the profile editor for a user who is logged in for that test alone, enters a nickname or
 * picks a sex, and presses the toolbar's save button. The two online tests listen on the default
 * EventBus for the app's EventMsg names and wait for the screen to finish. They then read the
 * stored value back from the server's profile. The offline test clears the active network and
 * waits for the failure toast instead.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.event.EventMsg;

/**
 * Editing the nickname or the sex: saving sends it to the server for the logged-in user, closes the screen and tells the app;
 * without a network it says the change failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePersonInformationActivityTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test
     * and holds event names in the order they were delivered.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void closeScreens() {
        // Unregistering comes before the screens close, so events posted while they close are not
        // recorded. In the offline test, which never registers, this call has nothing to remove.
        EventBus.getDefault().unregister(this);
        Host.closeScreens();
    }

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg.getEventName());
    }

    @Test
    public void savedNicknameReachesTheServer() throws Exception {
        Host.logIn(Host.loginIntent(2), "nick-" + System.nanoTime());
        // Registering after the login keeps events posted by the login out of the list, and
        // registering before the screen opens still catches "update_success".
        EventBus.getDefault().register(this);
        ChangePersonInformationActivity change = Host.open(ChangePersonInformationActivity.class,
                new Intent().putExtra("type", 1).putExtra("title", "nickname"));
        ((EditText) change.findViewById(R.id.et_name)).setText("小明");
        change.findViewById(R.id.fl_toolbar_right).performClick();
        Host.waitUntil(15000, change::isFinishing);
        assertTrue(change.isFinishing());
        assertTrue(events.toString(), events.contains("update_success"));
        // Reading the value back from the server's profile checks what the server stored for this
        // user, not what the screen shows.
        assertEquals("小明", Host.serverProfile().get("nickname").getAsString());
    }

    @Test
    public void savedSexReachesTheServer() throws Exception {
        Host.logIn(Host.loginIntent(2), "sex-" + System.nanoTime());
        EventBus.getDefault().register(this);
        // Type 2 opens the sex editor with its radio buttons; type 1, in the other tests, opens
        // the nickname field.
        ChangePersonInformationActivity change = Host.open(ChangePersonInformationActivity.class,
                new Intent().putExtra("type", 2).putExtra("title", "sex"));
        ((RadioButton) change.findViewById(R.id.rb_man)).setChecked(true);
        change.findViewById(R.id.fl_toolbar_right).performClick();
        Host.waitUntil(15000, change::isFinishing);
        assertTrue(events.toString(), events.contains("update_success"));
        // Choosing rb_man is expected to be stored on the server as the sex code "1".
        assertEquals("1", Host.serverProfile().get("sex").getAsString());
    }

    @Test
    public void savingWithoutNetworkSaysItFailed() throws Exception {
        Host.logIn(Host.loginIntent(2), "offline-" + System.nanoTime());
        ChangePersonInformationActivity change = Host.open(ChangePersonInformationActivity.class,
                new Intent().putExtra("type", 1).putExtra("title", "nickname"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection; this is set after the screen has
        // opened, so only the save is affected.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) change.findViewById(R.id.et_name)).setText("小明");
        change.findViewById(R.id.fl_toolbar_right).performClick();
        // The toast comes only after the failed save, so it is polled for up to 15 seconds instead
        // of being checked at once.
        Host.waitUntil(15000, () -> ShadowToast.showedToast("修改失败，请重试~"));
        assertTrue(ShadowToast.showedToast("修改失败，请重试~")); // after its retries, not waiting for ever
    }
}
