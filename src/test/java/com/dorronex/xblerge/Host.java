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
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.File;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.dorronex.xblerge.activity.AccountActivity;
import com.dorronex.xblerge.activity.LoginActivity;
import com.dorronex.xblerge.activity.PlayMusicActivity;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;
import com.dorronex.xblerge.activity.PrivacyWithToolBarActivity;
import com.dorronex.xblerge.activity.SplashActivity;
import com.dorronex.xblerge.player.MusicPlayer;
import com.dorronex.xblerge.player.PlaybackService;
import com.dorronex.xblerge.user.Injection;
import com.dorronex.xblerge.user.UserDataBaseSource;
import com.rallaren.erge.wxapi.WXEntryActivity;
import com.rallaren.erge.wxapi.WXUtil;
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
     * and the crash handler, WeChat connection and event bus that the previous app set are forgotten before the next
     * app starts, so that BaseApplication.onCreate runs whole and no screen of an earlier test hears this app's events,
     * as are the storage volumes the previous app listed; the music player that the previous app's playback services
     * still listen to is released (their notifications would land among this app's); the video players' static play
     * lists start empty, no user that
     * the previous app kept in memory is left, the device's shared storage is mounted with free space; and the content
     * server is serving (registered in META-INF/services).
     */
    public static class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
            ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            MusicPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "instance");
            if (player != null) {
                player.release();
            }
            ReflectionHelpers.setStaticField(PlayVodActivity.class, "playList", new ArrayList<>());
            ReflectionHelpers.setStaticField(PlayVodMgTVActivity.class, "playList", new ArrayList<>());
            UserDataBaseSource users = ReflectionHelpers.getStaticField(UserDataBaseSource.class, "INSTANCE");
            if (users != null) {
                ReflectionHelpers.setField(users, "mBasicUserInfo", null);
            }
            ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
            ReflectionHelpers.setStaticField(WXUtil.class, "api", null);
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            if (BaseApplication.instance != null) {
                AppConst.storageList.clear();
            }
            File shared = Environment.getExternalStorageDirectory();
            ShadowStatFs.registerStats(shared, 1 << 20, 1 << 19, 1 << 19);
            new ShadowStorageManager().addStorageVolume(
                    new StorageVolumeBuilder("shared", shared, "shared", UserHandle.of(0), Environment.MEDIA_MOUNTED).build());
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
        List<ActivityController<?>> open = new ArrayList<>(opened);
        opened.clear(); // none is left for a later test, even when one fails to close
        for (ActivityController<?> c : open) {
            c.destroy();
        }
    }

    /** Closes the screens and releases the music player, as when the app's process ends: no song stays current. */
    public static void closeScreensAndPlayer() {
        closeScreens();
        MusicPlayer.getInstance().release();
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

    /**
     * Opens the login screen with the given intent, and WeChat answers the user's login with the given code; returns once
     * the app holds the user's info.
     */
    public static LoginActivity logIn(Intent login, String code) throws InterruptedException {
        LoginActivity screen = open(LoginActivity.class, login);
        WXEntryActivity.authType = 0; // what the login screen's WeChat button asks for
        weChatAnswers(code);
        waitUntil(15000, () -> Injection.get().getUid() != -1);
        return screen;
    }

    /** WeChat is installed on the device (the app's WeChat API is made to check no signature). */
    public static void weChatInstalled() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the app's authorisation request with the given code at the app's WeChat entry screen. */
    public static void weChatAnswers(String code) throws InterruptedException {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        open(WXEntryActivity.class, null).onResp(resp);
        settle(3000);
    }

    /** Types the phone on the login screen, asks for a code and returns the code that the server sent it. */
    public static String askCode(LoginActivity screen, String phone) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_account)).setText(phone);
        screen.findViewById(R.id.tv_count_down).performClick();
        settle(2000);
        return server.smsCode(phone);
    }

    /** Types the code on the login screen and taps its login (or bind) button. */
    public static void submitCode(LoginActivity screen, String code) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.btn_login).performClick();
        settle(3000);
    }

    /** The profile the server now gives back for the logged-in user. */
    public static JsonObject serverProfile() throws Exception {
        return serverAnswer("/api.example/user/info.app", "auth=" + URLEncoder.encode(Injection.get().getAuth(), "UTF-8"))
                .getAsJsonObject("userInfo");
    }

    /** Whether the server's list at the given path (watch records or favourites) holds the item for the logged-in user. */
    public static boolean serverLists(String path, String srcId) {
        try {
            return serverAnswer(path, "uid=" + Injection.get().getUid()).toString().contains("\"srcId\":" + srcId);
        } catch (IOException e) {
            return false; // not yet answered
        }
    }

    /** What the server answers the given form posted to the given path (behind the server's address). */
    public static JsonObject serverAnswer(String path, String form) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("xblerge.server") + path).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes());
        return new JsonParser().parse(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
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

    /** Taps the listen tab's set with the given title and opens the music player it starts, which plays the set. */
    public static PlayMusicActivity listen(MainActivity main, String set) throws InterruptedException {
        clickText(main.getWindow().getDecorView(), set);
        PlayMusicActivity player = open(PlayMusicActivity.class, started(main, PlayMusicActivity.class));
        settle(3000);
        return player;
    }

    /** Opens the main screen and taps its avatar, which opens the account screen (opened here). */
    public static AccountActivity account() {
        MainActivity main = main();
        main.findViewById(R.id.afl_left_menu).performClick();
        return open(AccountActivity.class, started(main, AccountActivity.class));
    }

    /** Waits for the account screen's year-VIP banner to show and taps it; returns the web page's intent that it sends. */
    public static Intent yearVipBanner(AccountActivity account) throws InterruptedException {
        View banner = account.findViewById(R.id.iv_year_banner);
        waitUntil(10000, banner::isShown);
        banner.performClick();
        return started(account, PrivacyWithToolBarActivity.class);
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
