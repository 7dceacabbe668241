// Stand-in for the Mgtv SDK's ThreadManager (closed vendor SDK, not served): runs tasks on a shared background pool.
package com.rallerel.imgo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
