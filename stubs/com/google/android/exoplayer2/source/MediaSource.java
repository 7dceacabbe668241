// Stand-in for ExoPlayer 2.6.1's MediaSource (2.6 API not served).
package com.google.android.exoplayer2.source;

public interface MediaSource {
    void releaseSource();
}
