package com.dorronex.xblerge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.os.Looper;

import java.net.BindException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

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

    /** Lets the given time pass on the main looper, with real time for the app's network threads to answer. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
