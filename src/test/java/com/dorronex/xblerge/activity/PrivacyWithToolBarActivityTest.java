/*
 * Tests for the web screen call the methods that its page script would call (setWebTitle,
 * getAppInfo, goToPayActivity, setRightType, setShareValue) directly and check what follows. The
 * first test checks the WebView's last loaded url against the "weburl" extra, the toolbar title
 * and the JSON from getAppInfo. It also checks that goToPayActivity, with nobody logged in,
 * finishes the screen and starts LoginActivity from main. The second test sets share values, opens
 * the share dialog from the toolbar button and picks the friend target. It then rebuilds the
 * WeChat request from the started activity's extras and compares its link, title and text.
 */
package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;

/**
 * The web page screen loads the page it is given, and answers its page's script as the code says; it shares to WeChat the
 * link, title and text that its page's script sets.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyWithToolBarActivityTest {
    /**
     * Runs after each test so that screens opened here do not stay open into the next test.
     */
    @After
    public void closeScreens() {
        Host.closeScreens();
    }

    @Test
    public void loadsThePageAndAnswersItsScript() throws Exception {
        Host.device();
        MainActivity main = Host.main(); // the app's current screen, which opens the login screen for the page
        // The url is built from the "xblerge.server" system property, the same base that the share
        // image uses below.
        String url = System.getProperty("xblerge.server") + "/api.example/activity/yearvip.html";
        PrivacyWithToolBarActivity web = Host.open(PrivacyWithToolBarActivity.class,
                new Intent(main, PrivacyWithToolBarActivity.class).putExtra("weburl", url).putExtra("from_activity", 1));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        web.setWebTitle("page title");
        assertEquals("page title", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // getAppInfo returns a JSON string, which is parsed with Gson so that its fields can be
        // checked one by one.
        JsonObject info = new JsonParser().parse(web.getAppInfo()).getAsJsonObject();
        assertEquals(4, info.get("app").getAsInt());
        assertEquals(1, info.get("fromType").getAsInt());
        // The reported version must equal the installed package's versionName.
        assertEquals(web.getPackageManager().getPackageInfo(web.getPackageName(), 0).versionName,
                info.get("version").getAsString());
        // These three keys are only checked for presence, not for their values.
        assertTrue(info.has("udid") && info.has("deviceid") && info.has("debug"));

        web.goToPayActivity(); // nobody logged in
        // The web screen finishes itself, and the login intent is looked up on main, the screen it
        // was opened from.
        assertTrue(web.isFinishing());
        Intent login = Host.started(main, LoginActivity.class);
        // The login screen must receive from_type 3 and operation 0 from this path.
        assertEquals(3, login.getIntExtra("from_type", -1));
        assertEquals(0, login.getIntExtra("operation", -1));
    }

    @Test
    public void sharesThePageAsItsScriptSetsIt() throws Exception {
        Host.device();
        Host.weChatInstalled();
        PrivacyWithToolBarActivity web = Host.open(PrivacyWithToolBarActivity.class, Host.yearVipBanner(Host.account()));
        web.setRightType("1"); // the page's script asks for the share button and sets what it shares
        web.setShareValue("page title", "page text", "https://share.example/yearvip.html",
                System.getProperty("xblerge.server") + "/media.example/img/share.png");
        web.findViewById(R.id.fl_toolbar_right).performClick();
        Host.settle(500);
        // DialogFragment.show commits its fragment transaction asynchronously, so the settle above
        // lets the dialog be added before it is found by its tag.
        DialogFragment share = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag("dispatchShareEvent");
        share.getDialog().findViewById(R.id.tv_friend).performClick();
        // The test waits until the application has a started activity queued, because it need not
        // be there right after the click.
        Host.waitUntil(10000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // SendMessageToWX.Req built from a Bundle reads the request back from the intent extras,
        // so the shared message can be compared with what setShareValue set.
        WXMediaMessage shared = new SendMessageToWX.Req(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras()).message;
        assertEquals("https://share.example/yearvip.html", ((WXWebpageObject) shared.mediaObject).webpageUrl);
        assertEquals("page title", shared.title);
        assertEquals("page text", shared.description);
    }
}
