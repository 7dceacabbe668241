// Stand-in for ExoPlayer 2.6.1's VideoRendererEventListener (2.6 API not served): no renderer reports to it.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
