/*
 * Holds two executors. Disk work goes to one background thread, and results are handed back by
 * posting to the main looper.
 */
package com.dorronex.xblerge.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Disk work runs on one background thread, in order; results come back on the main thread.
 */
public class AppExecutors {

    private final Executor diskIO;
    private final Executor mainThread;

    public AppExecutors() {
        // A single-thread executor runs tasks one at a time in the order they were submitted, so
        // two disk writes never overlap.
        diskIO = Executors.newSingleThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post puts the command on the main thread's queue, so it runs later even when execute
            // is called from the main thread itself.
            mainThreadHandler.post(command);
        }
    }
}
