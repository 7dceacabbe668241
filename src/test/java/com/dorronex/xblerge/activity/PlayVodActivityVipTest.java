package com.dorronex.xblerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.user.Injection;

/** VIP gate: when a free video ends and the next is for members only, a user without membership gets the pay tip, not the video. */
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityVipTest {
    @Test
    public void membersOnlyVideoDoesNotPlayForAUserWithoutMembership() throws Exception {
        Host.device();
        Injection.get().setmBasicUserInfo(null); // nobody signed in, as on a fresh install
        Host.mediaLasts(10000);
        PlayVodActivity.setPlayList(null);
        Intent intent = Host.videoIntent(PlayVodActivity.class, "101")
                .putExtra("getPlayIndex", 2); // 小燕子 (free); the set's last video 世上只有妈妈好 is for members
        PlayVodActivity activity = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        Host.settle(3000);
        assertEquals("小燕子", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tip).getVisibility());

        Host.settle(10000);

        assertEquals("世上只有妈妈好", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tip).getVisibility());
        SimpleExoPlayer player = ReflectionHelpers.getField(activity, "player");
        assertTrue(player.getDuration() < 0); // nothing loaded
    }
}
