package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.player.PlaybackService;

/**
 * Playing a set: the player screen loads the set's songs from the server and plays the first through the playback service;
 * its list tags the paid songs VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {
    private PlaybackService service;

    @After
    public void closeScreens() {
        Host.closeScreens(); // no screen of this test stays subscribed to the app's events
    }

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

    @Test
    public void paidSongsAloneShowTheVipTag() throws Exception {
        Host.device();
        Host.mediaLasts(60000);
        MainActivity main = Host.tab(R.id.rl_baby_listener);
        View list = Host.listen(main, "中文儿歌").findViewById(R.id.xrv_music_list);
        Host.layOut(list);
        assertEquals(View.GONE, vipTag(list, "小星星"));
        assertEquals(View.VISIBLE, vipTag(list, "一分钱")); // the set's last song is paid
    }

    /** The visibility of the VIP tag on the list's row of the given song. */
    private int vipTag(View list, String song) {
        return ((View) Host.find(list, song).getParent()).findViewById(R.id.charge_tag).getVisibility();
    }
}
