package com.gardevik.glm.mobile.mobile_http_api.net.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import logging.Logger;

/**
 * Observer for one request: each item goes to onSuccess; a failure is logged by onError, which
 * callers override (calling super) to react to it.
 */
public abstract class HttpCallback<T> implements Observer<T> {
    private static final String TAG = "HttpCallback";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable throwable) {
        Logger.e(TAG, "request failed: " + throwable);
    }

    @Override
    public void onComplete() {
    }
}
