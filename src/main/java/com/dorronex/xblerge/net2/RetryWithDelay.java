/*
 * Retry policy for retryWhen that maps each upstream error either to a one-shot timer or to that
 * same error. The timer makes retryWhen resubscribe after the delay, and the error ends the
 * stream.
 */
package com.dorronex.xblerge.net2;

import android.support.annotation.NonNull;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Flowable<? extends Throwable>, org.reactivestreams.Publisher<?>> {

    private final int maxRetries;
    private final int retryDelayMs;
    /**
     * Kept per instance and never reset, so one RetryWithDelay object allows maxRetries retries
     * over its whole life, not per error.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMs) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
        this.retryCount = 0;
    }

    @Override
    public org.reactivestreams.Publisher<?> apply(@NonNull Flowable <? extends Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, org.reactivestreams.Publisher<?>>(){

            @Override
            public org.reactivestreams.Publisher<?> apply(Throwable throwable) throws Exception {
                // With maxRetries 1, the first error raises retryCount to 1 and waits retryDelayMs
                // before retrying. The second error raises it to 2, and that error is passed on.
                if (++retryCount <= maxRetries) {
                    return Flowable.timer(retryDelayMs,
                            TimeUnit.MILLISECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
