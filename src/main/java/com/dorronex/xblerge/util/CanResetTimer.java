package com.dorronex.xblerge.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts ticks on the main thread: the first after delayMillis, then one every periodMillis.
 * When count ticks have passed since start or the last reset, onTimeout fires once and the
 * timer stops. reset sets the count back to zero without stopping a running timer.
 */
public class CanResetTimer {
    private final long delayMillis;
    private final long periodMillis;
    private final int count;
    private int ticks;
    private boolean running;
    private OnTimingListener onTimingListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnTimingListener {
        void onTimeout();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticks++;
            if (ticks >= count) {
                running = false;
                if (onTimingListener != null) {
                    onTimingListener.onTimeout();
                }
            } else {
                handler.postDelayed(this, periodMillis);
            }
        }
    };

    public CanResetTimer(long delayMillis, long periodMillis, int count) {
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
        this.count = count;
    }

    public void setOnTimingListener(OnTimingListener onTimingListener) {
        this.onTimingListener = onTimingListener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        ticks = 0;
        handler.postDelayed(tick, delayMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void reset() {
        ticks = 0;
    }
}
