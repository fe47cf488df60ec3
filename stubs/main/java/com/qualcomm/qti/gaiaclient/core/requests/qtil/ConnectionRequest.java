// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class ConnectionRequest extends Request {
    private final String mAddress;
    private final RequestListener<Void, Void, BluetoothStatus> mListener;

    public ConnectionRequest(String address, RequestListener<Void, Void, BluetoothStatus> listener) {
        mAddress = address;
        mListener = listener;
    }

    @Override
    public void run(Context context) {
        GaiaClientService.connect(mAddress, mListener);
    }
}
