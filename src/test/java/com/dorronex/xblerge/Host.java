package com.dorronex.xblerge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.net.BindException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.ViewTarget;

import com.dorronex.xblerge.player.PlaybackService;

import contentserver.ContentServer;

/** What the device and the network give the app in the start and the tests. */
public final class Host {
    public static ContentServer server;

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlaybackService playback = Robolectric.setupService(PlaybackService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), playback.onBind(null));
    }

    /**
     * Each test's app is a new process on a device, but here they share one JVM: Glide's once-per-process view tag id
     * that the previous app set is forgotten before the next app starts, so that BaseApplication.onCreate runs whole
     * (registered in META-INF/services).
     */
    public static class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
            ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        }
    }

    /**
     * Text toasts carry their own text view, as on a device for the app's target SDK 28 (Robolectric's toasts have none),
     * which Utils.setToast fills (registered in robolectric.properties).
     */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            toast.setView(message);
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
}
