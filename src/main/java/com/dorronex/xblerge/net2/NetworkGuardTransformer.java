/*
 * Wraps a Flowable so that its subscription work is moved to the io scheduler and its results are
 * delivered on the Android main thread. A network check runs when the stream is subscribed. The
 * returned transformer is meant to be applied with compose before subscribing.
 */
package com.dorronex.xblerge.net2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class NetworkGuardTransformer {

    public static <T> FlowableTransformer<T, T> connectivityGuard(final Context context) {
        return new FlowableTransformer<T, T>() {
            @Override
            public org.reactivestreams.Publisher<T> apply(@NonNull Flowable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>(){

                            @Override
                            public void accept(@NonNull org.reactivestreams.Subscription subscription) throws Exception {
                                // When Utils.isNetworkConnected reports no connection, the
                                // upstream subscription is cancelled and the thrown
                                // ConnectException is handed by doOnSubscribe to the subscriber's
                                // onError, so no request is made.
                                if (!Utils.isNetworkConnected(context)) {
                                    subscription.cancel();
                                    throw new java.net.ConnectException("no network");
                                }
                            }
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }

        };
    }
}
