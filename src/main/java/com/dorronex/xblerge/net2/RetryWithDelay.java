package com.dorronex.xblerge.net2;

import android.support.annotation.NonNull;

import io.reactivex.c.h;
import io.reactivex.g;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements h<g<? extends Throwable>, org.a.b<?>> {

    private final int maxRetries;
    private final int retryDelayMs;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMs) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
        this.retryCount = 0;
    }

    @Override
    public org.a.b<?> apply(@NonNull g <? extends Throwable> attempts) throws Exception {
        return attempts.a(new h<Throwable, org.a.b<?>>(){

            @Override
            public org.a.b<?> apply(Throwable throwable) throws Exception {
                if (++retryCount <= maxRetries) {
                    return g.a(retryDelayMs,
                            TimeUnit.MILLISECONDS);
                }
                return g.a(throwable);
            }
        });
    }
}
