// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class DisconnectionRequest extends Request {
    @Override
    public void run(Context context) {
        GaiaClientService.disconnect();
    }
}
