// Stand-in for ExoPlayer 2.6.1's TrackGroupArray (2.6 API not served): only passed through the listener.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
