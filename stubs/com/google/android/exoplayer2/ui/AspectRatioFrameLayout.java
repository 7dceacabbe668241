// Stand-in for ExoPlayer 2.6.1's AspectRatioFrameLayout (2.6 API not served): the resize mode callers pass.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
