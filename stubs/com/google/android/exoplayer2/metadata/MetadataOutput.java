// Stand-in for ExoPlayer 2.6.1's MetadataOutput (2.6 API not served): the MediaPlayer-backed player reports no metadata.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
