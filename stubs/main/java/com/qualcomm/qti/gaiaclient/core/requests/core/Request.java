// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests.core;

import android.content.Context;

public abstract class Request {
    /** Runs on the request worker thread, one request at a time. */
    public abstract void run(Context context);
}
