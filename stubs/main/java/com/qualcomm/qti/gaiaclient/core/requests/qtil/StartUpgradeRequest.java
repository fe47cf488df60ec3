// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;

public class StartUpgradeRequest extends Request {
    private final UpdateOptions mOptions;
    private final RequestListener<Void, Void, Void> mListener;

    public StartUpgradeRequest(UpdateOptions options, RequestListener<Void, Void, Void> listener) {
        mOptions = options;
        mListener = listener;
    }

    @Override
    public void run(Context context) {
        GaiaClientService.upgrade(context, mOptions, mListener);
    }
}
