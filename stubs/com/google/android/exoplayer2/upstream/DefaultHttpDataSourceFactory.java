// Stand-in for ExoPlayer 2.6.1's DefaultHttpDataSourceFactory (2.6 API not served): MediaPlayer loads the media itself.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    }
}
