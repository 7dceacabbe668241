// Stand-in for ExoPlayer 2.6.1's DefaultTrackSelector (2.6 API not served): MediaPlayer selects the tracks.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
