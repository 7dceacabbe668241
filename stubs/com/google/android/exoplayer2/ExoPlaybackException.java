// Stand-in for ExoPlayer 2.6.1's ExoPlaybackException (2.6 API not served): a MediaPlayer error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message) {
        super(message);
    }
}
