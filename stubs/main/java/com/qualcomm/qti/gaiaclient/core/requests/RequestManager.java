// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the requests in order on one background thread. */
public class RequestManager {
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GaiaClientRequests");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(final Context context, final Request request) {
        mWorker.execute(() -> request.run(context));
    }
}
