/*
 * Unwraps the server envelope for RxJava subscribers: a zero errorCode goes to onSuccess with the
 * payload, while a non-zero code or a stream error goes to onFailure, so subclasses implement just
 * those two callbacks.
 */
package com.elmetra.phone.headphone.network.base;

import android.util.Log;

import com.elmetra.phone.headphone.network.http.ApiException;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<BaseResponse<T>> {
    private static final String TAG = "BaseObserver";

    @Override
    public void onNext(BaseResponse<T> response) {
        // data is passed on as is and can be null; for errorCode 401 the failure message is "Error
        // code : 401", without errorMsg.
        if (response.errorCode == 0) {
            onSuccess(response.data);
        } else {
            onFailure(new ApiException("Error code : " + response.errorCode));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Network and parsing errors share onFailure with server-reported codes; only an
        // ApiException marks a non-zero errorCode.
        Log.e(TAG, "Throwable: " + e.getMessage());
        onFailure(e);
    }

    @Override
    public void onComplete() {
        Log.e(TAG, "onComplete: ");
    }

    abstract public void onSuccess(T body);

    abstract public void onFailure(Throwable e);
}
