package com.dorronex.xblerge.ui.look;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorronex.xblerge.Host;
import com.dorronex.xblerge.MainActivity;
import com.dorronex.xblerge.activity.PlayVodActivity;
import com.dorronex.xblerge.activity.PlayVodMgTVActivity;

/** The watch tab's 儿歌 page lists its albums; a tapped album opens the video player its item type asks for. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    @Test
    public void tappedAlbumOpensThePlayerOfItsType() throws Exception {
        Host.device();
        MainActivity main = Host.watchTab();
        View erge = Host.watchPage(main, 1);

        Host.clickText(erge, "律动儿歌"); // item type 1
        assertEquals("102", Host.started(main, PlayVodActivity.class).getStringExtra("setid"));
        Host.clickText(erge, "童谣"); // item type 2
        Intent other = Host.started(main, PlayVodMgTVActivity.class);
        assertEquals("103", other.getStringExtra("setid"));
        assertEquals("童谣", other.getStringExtra("title"));
    }
}
