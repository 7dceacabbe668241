package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.player.PlaybackService;

/** Playing a set: the player screen loads the set's songs from the server and plays the first through the playback service. */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {
    private PlaybackService service;

    @Test
    public void setLoadsAndFirstSongPlays() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        Bundle bundle = new Bundle();
        bundle.putInt("play_set_id", 201);
        bundle.putString("itemnam", "");
        bundle.putInt("play_position", 0);
        bundle.putInt("from_position", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMusicActivity.class).putExtras(bundle);
        PlayMusicActivity activity = Robolectric.buildActivity(PlayMusicActivity.class, intent).setup().get();
        Host.settle(3000);

        assertEquals("白雪公主", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), PlaybackService.class),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        service = ((PlaybackService.PlaybackBinder) binder).getService();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        Host.settle(200);
        assertTrue(service.isPlaying());
        assertEquals("白雪公主", service.getCurrentSong().getTitle());
    }
}
