// Stand-in for ExoPlayer 2.6.1's DefaultRenderersFactory (2.6 API not served): MediaPlayer renders by itself.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
