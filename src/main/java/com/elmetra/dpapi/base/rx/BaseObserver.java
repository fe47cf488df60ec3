package com.elmetra.dpapi.base.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps a BaseResponse into onSuccess(data, version); failures go to onError, which
 * subclasses implement.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onSuccess(response.getData(), response.getVersion());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data, String version);
}
