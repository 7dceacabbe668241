// Stand-in for ExoPlayer 2.6.1's DefaultLoadControl (2.6 API not served): MediaPlayer buffers by itself.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
