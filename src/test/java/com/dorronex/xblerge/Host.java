package com.dorronex.xblerge;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;

import com.dorronex.xblerge.activity.LoginActivity;
import com.dorronex.xblerge.activity.SplashActivity;
import com.dorronex.xblerge.player.PlaybackService;
import com.rallaren.erge.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import contentserver.ContentServer;

/** What the device and the network give the app in the start and the tests. */
public final class Host {
    public static ContentServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Host() {
    }

    /** Starts the stand-in content server once at the address that the pom gives the app's hosts. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            try {
                server = ContentServer.start(URI.create(System.getProperty("xblerge.server")).getPort());
            } catch (BindException e) {
                // already serving, started from another Robolectric sandbox of this JVM
            }
        }
    }

    /** The user grants the permissions the app asks for; media files play for one second. */
    public static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        mediaLasts(1000);
        PlaybackService playback = Robolectric.setupService(PlaybackService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), playback.onBind(null));
    }

    /** Media files play for the given time. */
    public static void mediaLasts(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * Each test's app is a new process on a device, but here they share one JVM: Glide's once-per-process view tag id
     * that the previous app set is forgotten before the next app starts, so that BaseApplication.onCreate runs whole, and
     * the content server is serving (registered in META-INF/services).
     */
    public static class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
            ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            try {
                startServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Text toasts carry their own layout with the text view, as on a device for the app's target SDK 28 (Robolectric's toasts
     * have none), which Utils.setToast and setToastLeft fill (registered in robolectric.properties).
     */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout view = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            view.addView(message);
            toast.setView(view);
            return toast;
        }
    }

    /** Lets the given time pass on the main looper, with real time for the app's network threads to answer. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets time pass in steps of half a second, at most the given time, until the condition holds. */
    public static void waitUntil(long millis, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 500) {
            settle(500); // the app's request sometimes takes seconds to be answered here
        }
    }

    /** Opens a screen (set up to resumed) that {@link #closeScreens()} destroys. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Destroys the screens opened with {@link #open}, so that none stays subscribed to the app's events. */
    public static void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        opened.clear();
    }

    /** The next screen the given one started, checked to be of the given class. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The login screen's intent to log in (operation 0), coming from the given place. */
    public static Intent loginIntent(int fromType) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("operation", 0)
                .putExtra("from_type", fromType);
    }

    /** Opens the login screen with the given intent, and WeChat answers the user's login with the given code. */
    public static LoginActivity logIn(Intent login, String code) throws InterruptedException {
        LoginActivity screen = open(LoginActivity.class, login);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        open(WXEntryActivity.class, null).onResp(resp);
        settle(3000);
        return screen;
    }

    /** Starts the app from its splash screen, which must hand over to the main screen and close; returns the main screen. */
    public static MainActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(6000);
        Intent next = started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(4000);
        return main;
    }

    /** Opens the main screen directly, on its first tab. */
    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the main screen and taps the tab button with the given id. */
    public static MainActivity tab(int button) {
        MainActivity main = main();
        main.findViewById(button).performClick();
        return main;
    }

    /** Opens the main screen on its watch tab, with the watch tab's pages as the splash screen stores them. */
    public static MainActivity watchTab() {
        Robolectric.buildActivity(SplashActivity.class).get().initCategories();
        return main();
    }

    /** Lets the watch tab load, turns it to the given page and returns that page's view. */
    public static View watchPage(MainActivity main, int page) throws InterruptedException {
        settle(500);
        Fragment look = main.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) look.getView().findViewById(R.id.view_pager)).setCurrentItem(page);
        return look.getChildFragmentManager().getFragments().get(page).getView();
    }

    /** The shown text view in the given view tree that shows the given text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to 15 seconds for the given text to show in the view tree, and returns its view (null if it never shows). */
    public static View waitForText(View root, String text) throws InterruptedException {
        waitUntil(15000, () -> find(root, text) != null);
        return find(root, text);
    }

    /** Waits for the given text to show and taps the card or row that holds it (its nearest clickable ancestor). */
    public static void clickText(View root, String text) throws InterruptedException {
        View card = waitForText(root, text);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
    }

    /** Lays out a list on a 1000x2000 screen, so that its first rows exist. */
    public static void layOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** Taps the button with the given id in the latest popup window (the app's prompts). */
    public static void clickInPopup(int button) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /** Taps the player's cast button and the TV in the given row of the TV list; returns the cast control dialog. */
    public static Dialog castTo(Activity player, int row) throws InterruptedException {
        player.findViewById(R.id.touping_id).performClick();
        settle(300);
        RecyclerView tvs = ShadowDialog.getLatestDialog().findViewById(R.id.tv_list);
        tvs.getChildAt(row).findViewById(R.id.textview).performClick();
        settle(300);
        return ShadowDialog.getLatestDialog();
    }

    /** The intent a set's card gives the given video screen: the set's id, and "video" as item name. */
    public static Intent videoIntent(Class<? extends Activity> screen, String setId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("setid", setId).putExtra("itemname", "video");
    }
}
