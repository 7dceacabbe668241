// Stand-in for the Mgmi ad SDK's AdsListener (vendor SDK, not served).
package com.teltenix.ads.api;

public interface AdsListener {
    boolean isFullScreen();
}
