/*
 * Runs the app's real request code against the content server and checks the titles that come
 * back. The search test covers the video and audio hits; the album test covers one channel's sets.
 */
package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.viewmodel.AlbumViewModel;

/** Content from the server through the app's requests: a search and the set list of one album tab. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Test
    public void searchBringsBackTheItemsMatchingTheKeyword() throws Exception {
        // Titles are gathered inside the callbacks and checked only after settle, since the
        // answers arrive asynchronously.
        final List<String> videos = new ArrayList<>();
        final List<String> audios = new ArrayList<>();
        XhmqRequests.searchAll("小星星", new XhmqRequests.SearchCallback() {
            @Override
            public void onVideoSuccess(List<XhmqSongEntity> songs, List<XhmqSetEntity> editions) {
                for (XhmqSongEntity s : songs) {
                    videos.add(s.getTitle());
                }
            }

            @Override
            public void onAudioSuccess(List<XhmqSongEntity> songs, List<XhmqSetEntity> albums) {
                for (XhmqSongEntity s : songs) {
                    audios.add(s.getTitle());
                }
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError("search failed: " + msg);
            }
        });
        // Host.settle sleeps and idles the main looper in 100 ms steps, 30 of them here, giving
        // the server time to answer.
        Host.settle(3000);
        assertTrue(videos.toString(), videos.contains("小星星"));
        assertTrue(audios.toString(), audios.contains("小星星"));
        // A title outside the keyword must be missing from both lists, so the search must filter
        // rather than return everything.
        assertTrue(videos.toString(), !videos.contains("两只老虎") && !audios.contains("两只老虎"));
    }

    @Test
    public void albumTabGetsTheSetsOfItsChannel() throws Exception {
        AlbumViewModel model = new AlbumViewModel(RuntimeEnvironment.getApplication());
        model.setChannel("儿歌");
        final List<String> titles = new ArrayList<>();
        // observeForever needs no lifecycle owner, which a bare view model in a test does not
        // have.
        model.loadAlbums().observeForever(sets -> {
            for (XhmqSetEntity s : sets) {
                titles.add(s.getTitle());
            }
        });
        Host.settle(3000);
        // The whole list's text is compared, so both the number of sets and their order must
        // match.
        assertEquals("[经典儿歌, 律动儿歌, 童谣]", titles.toString());
    }
}
