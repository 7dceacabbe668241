// Stand-in for ExoPlayer 2.6.1's Timeline (2.6 API not served): only passed through the listener.
package com.google.android.exoplayer2;

public final class Timeline {
}
