/*
 * Subscriber for streams of okhttp ResponseBody items. Each onNext casts its item and passes it
 * through dispatchResponse to handleResponse, errors go to handleError, and completion does
 * nothing.
 */
package com.dorronex.xblerge.net2;

import okhttp3.ResponseBody;

public abstract class RawResponseSubscriber extends io.reactivex.subscribers.DisposableSubscriber{
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        ResponseBody response = (ResponseBody) o;
        dispatchResponse(response);
    }

    public void dispatchResponse(ResponseBody response) {
        handleResponse(response);
    }

    @Override
    public void onError(Throwable t) {
        handleError(t);
    }

    public abstract void handleResponse(ResponseBody response);
    public abstract void handleError(Throwable t);
}
