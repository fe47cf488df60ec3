// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests.core;

/** Called on the main looper. */
public interface RequestListener<P, R, E> {
    void onProgress(P progress);

    void onComplete(R result);

    void onError(E error);
}
