// Stand-in for ExoPlayer 2.6.1's DefaultExtractorsFactory (2.6 API not served): MediaPlayer picks the extractor.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
