// Stand-in for ExoPlayer 2.6.1's ExoPlayer interface (2.6 API not served).
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
