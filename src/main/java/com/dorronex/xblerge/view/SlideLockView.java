/*
 * Draws a half-transparent rounded track with a white knob and moves the knob with a horizontal
 * drag that starts on it. knobOffset is clamped to 0..width minus the knob's diameter. Release at
 * 90 percent of that range or more counts as unlocked and leaves the knob there; showLock or reset
 * puts it back.
 */
package com.dorronex.xblerge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock bar over the locked player. Dragging the knob to the right end reports
 * setUnLocked(true); letting go earlier puts the knob back and reports setUnLocked(false).
 */
public class SlideLockView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private float knobOffset;
    private float touchStartX;
    private boolean dragging;
    private OnUnLockListener onUnLockListener;

    public interface OnUnLockListener {
        void setUnLocked(boolean unLocked);
    }

    public SlideLockView(Context context) {
        this(context, null);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.argb(128, 0, 0, 0));
        knobPaint.setColor(Color.WHITE);
    }

    public void setOnUnLockListener(OnUnLockListener onUnLockListener) {
        this.onUnLockListener = onUnLockListener;
    }

    public void showLock() {
        reset();
        setVisibility(VISIBLE);
    }

    public void reset() {
        knobOffset = 0;
        dragging = false;
        invalidate();
    }

    /**
     * The knob's diameter equals the view height, so its radius is half of it.
     */
    private float knobRadius() {
        return getHeight() / 2f;
    }

    private float maxOffset() {
        return getWidth() - 2 * knobRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = knobRadius();
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        // Drawn at 80 percent of the radius so a margin of track shows around the knob.
        canvas.drawCircle(radius + knobOffset, radius, radius * 0.8f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down counts only at or left of the knob's right edge; returning false then
                // lets the rest of the gesture go elsewhere.
                dragging = event.getX() <= knobOffset + 2 * knobRadius();
                // Keeps the finger's offset inside the knob so the knob does not jump to the touch
                // point.
                touchStartX = event.getX() - knobOffset;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    knobOffset = Math.max(0, Math.min(maxOffset(), event.getX() - touchStartX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // E.g. 400px wide and 60px tall: max offset 340, unlocked from 306px.
                boolean unLocked = dragging && knobOffset >= maxOffset() * 0.9f;
                if (!unLocked) {
                    reset();
                }
                dragging = false;
                if (onUnLockListener != null) {
                    // Also fires with false for a short drag or a cancel.
                    onUnLockListener.setUnLocked(unLocked);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
