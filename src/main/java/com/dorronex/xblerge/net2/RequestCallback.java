/*
 * Typed subscriber for SpecialResult streams that forwards each item to handlerSuccess and any
 * error to handlerError, ignoring completion; subclasses supply both handlers.
 */
package com.dorronex.xblerge.net2;

import com.dorronex.xblerge.bean.SpecialResult;

public abstract class RequestCallback extends io.reactivex.subscribers.DisposableSubscriber<SpecialResult>{
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(SpecialResult result) {
        handlerSuccess(result);
    }
    @Override
    public void onError(Throwable t) {
        handlerError(t);
    }
    public abstract void handlerSuccess(SpecialResult result);
    public abstract void handlerError(Throwable t);
}
