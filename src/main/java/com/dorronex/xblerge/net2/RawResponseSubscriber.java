package com.dorronex.xblerge.net2;

import okhttp3.ac;

public abstract class RawResponseSubscriber extends io.reactivex.subscribers.a{
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        ac response = (ac) o;
        dispatchResponse(response);
    }

    public void dispatchResponse(ac response) {
        handleResponse(response);
    }

    @Override
    public void onError(Throwable t) {
        handleError(t);
    }

    public abstract void handleResponse(ac response);
    public abstract void handleError(Throwable t);
}
