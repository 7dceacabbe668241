// Stand-in for ExoPlayer 2.6.1's DataSource (2.6 API not served): MediaPlayer loads the media itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
