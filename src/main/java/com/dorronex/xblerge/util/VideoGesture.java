/*
 * Turns touches on the player view into seek, volume and brightness changes reported to a
 * listener. onTouch feeds each event to a GestureDetector; onDown resets the mode, the first
 * scroll picks one mode, and later scrolls keep it while measuring from the gesture's starting
 * point. Lift or cancel ends the gesture, reporting the final seek position when seeking.
 * Subclasses can supply position and duration from another player by overriding the two getters.
 */
package com.dorronex.xblerge.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Touch handling over the video: a tap toggles the screen state; in full screen and unlocked, a
 * horizontal drag seeks (made when the finger lifts), a vertical drag on the right half sets the
 * music volume and on the left half the window brightness.
 */
public class VideoGesture implements View.OnTouchListener {
    private static final int MODE_NONE = 0;
    private static final int MODE_SEEK = 1;
    private static final int MODE_VOLUME = 2;
    private static final int MODE_BRIGHTNESS = 3;

    private Activity activity;
    private SimpleExoPlayer player;
    private AudioManager audioManager;
    private GestureDetector gestureDetector;
    private OnVideoGestureChangeListener onVideoGestureChangeListener;
    private View touchView;

    /**
     * Set by the first scroll of a gesture and held until the finger lifts.
     */
    private int mode = MODE_NONE;
    /**
     * Values taken when the mode was chosen; each drag step is applied to these, not to the
     * previous step.
     */
    private long startPosition;
    private long seekPosition;
    private int startVolume;
    private float startBrightness;

    public VideoGesture(Activity activity, SimpleExoPlayer player) {
        this(activity);
        this.player = player;
    }

    /**
     * Leaves player null, so a subclass built through this constructor must override
     * getCurrentPosition and getDuration.
     */
    protected VideoGesture(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mode = MODE_NONE;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onVideoGestureChangeListener != null) {
                    onVideoGestureChangeListener.onChangeScreenState();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the down event and can be null when the detector missed it; no drag is
                // handled then.
                return e1 != null && onDrag(e1, e2);
            }
        });
    }

    public void setOnVideoGestureChangeListener(OnVideoGestureChangeListener onVideoGestureChangeListener) {
        this.onVideoGestureChangeListener = onVideoGestureChangeListener;
    }

    protected long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    protected long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchView = v;
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (onVideoGestureChangeListener != null && mode != MODE_NONE) {
                if (mode == MODE_SEEK) {
                    // Direction is relative to where the seek started, so dragging right and then
                    // back past the start reports a backward seek.
                    onVideoGestureChangeListener.onShowSeekSize(true, seekPosition, seekPosition >= startPosition);
                }
                onVideoGestureChangeListener.onNoGesture();
            }
            mode = MODE_NONE;
        }
        return true;
    }

    private boolean onDrag(MotionEvent e1, MotionEvent e2) {
        OnVideoGestureChangeListener listener = onVideoGestureChangeListener;
        if (listener == null || !listener.getScreenState() || listener.isLocked()) {
            return false;
        }
        int width = touchView.getWidth();
        int height = touchView.getHeight();
        float deltaX = e2.getX() - e1.getX();
        // Y is inverted so an upward drag is positive, raising volume and brightness.
        float deltaY = e1.getY() - e2.getY();
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (mode == MODE_NONE) {
            // A mostly horizontal first move picks seeking; otherwise the touch's start side picks
            // volume (right half) or brightness (left half).
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                mode = MODE_SEEK;
                startPosition = getCurrentPosition();
            } else if (e1.getX() > width / 2) {
                mode = MODE_VOLUME;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                mode = MODE_BRIGHTNESS;
                // A negative screenBrightness means the window follows the system setting, so the
                // drag starts from the middle.
                startBrightness = attributes.screenBrightness < 0 ? 0.5f : attributes.screenBrightness;
            }
        }
        if (mode == MODE_SEEK) {
            long duration = getDuration();
            // One view width spans the whole duration: on a 1000px view, a 250px drag over a
            // 60000ms video moves 15000ms, clamped to 0..duration.
            seekPosition = Math.max(0, Math.min(duration, startPosition + (long) (deltaX / width * duration)));
            listener.onShowSeekSize(false, seekPosition, deltaX >= 0);
        } else if (mode == MODE_VOLUME) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, startVolume + (int) (deltaY / height * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            // Percent of max, e.g. volume 9 of max 15 reports 60.
            listener.onVolumeChanged(volume * 100 / max, volume);
        } else {
            // The 0.01 floor keeps the window from going fully dark; one view height of drag
            // covers the whole range.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + deltaY / height));
            attributes.screenBrightness = brightness;
            activity.getWindow().setAttributes(attributes);
            listener.onBrightnessChanged((int) (brightness * 100));
        }
        return true;
    }
}
