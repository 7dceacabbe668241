// Stand-in for ExoPlayer 2.6.1's HttpDataSource (2.6 API not served).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
