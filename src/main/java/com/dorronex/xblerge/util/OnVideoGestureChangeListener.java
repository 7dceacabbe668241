package com.dorronex.xblerge.util;

/**
 * What the player screens hear from a video gesture, and the state they report back to it.
 */
public interface OnVideoGestureChangeListener {
    void onVolumeChanged(int percent, int currentVolume);

    void onBrightnessChanged(int percent);

    void onNoGesture();

    /**
     * up is true when the finger lifts and the seek is to be made; right is true when the seek
     * goes forward.
     */
    void onShowSeekSize(boolean up, long seekPosition, boolean right);

    void onChangeScreenState();

    boolean getScreenState();

    boolean isLocked();
}
