// Stand-in for ExoPlayer 2.6.1's TransferListener (2.6 API not served).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
