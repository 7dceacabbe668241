/*
 * Base subscriber for XhmqSpecialResult streams. Each onNext casts the item and routes it through
 * dispatchResult to handleSuccess, while errors reach handleError and completion does nothing.
 * dispatchResult is public and overridable, so a subclass can intercept results before
 * handleSuccess.
 */
package com.dorronex.xblerge.net2;

import com.dorronex.xblerge.bean.XhmqSpecialResult;

public abstract class XhmqResultSubscriber extends io.reactivex.subscribers.DisposableSubscriber {
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        XhmqSpecialResult result = (XhmqSpecialResult) o;
        dispatchResult(result);

    }
    public void dispatchResult(XhmqSpecialResult result) {
        handleSuccess(result);
    }

    @Override
    public void onError(Throwable t) {
        handleError(t);
    }

    public abstract void handleSuccess(XhmqSpecialResult result);
    public abstract void handleError(Throwable t);
}
