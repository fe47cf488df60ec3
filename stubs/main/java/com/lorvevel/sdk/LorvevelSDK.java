// Stand-in for the Lorvevel SDK (not the vendor's code): one connector and the controls that work over its link.
// The link needs no Context (it comes from BluetoothAdapter); destroy() disconnects and starts over with a fresh
// connector and controls, dropping their listeners and the EQ table this side knows.
package com.lorvevel.sdk;

import android.content.Context;

import com.lorvevel.sdk.api.control.LorvevelDeviceControl;
import com.lorvevel.sdk.api.control.LorvevelEQControl;
import com.lorvevel.sdk.api.ota.LorvevelFOTAControl;

public class LorvevelSDK {
    private static final LorvevelSDK sInst = new LorvevelSDK();
    private LorvevelConnector mConnector;
    private LorvevelDeviceControl mDeviceControl;
    private LorvevelFOTAControl mFotaControl;
    private LorvevelEQControl mEQControl;

    private LorvevelSDK() {
        build();
    }

    public static LorvevelSDK getInst() {
        return sInst;
    }

    private void build() {
        mConnector = new LorvevelConnector();
        mDeviceControl = new LorvevelDeviceControl(mConnector);
        mFotaControl = new LorvevelFOTAControl(mConnector);
        mEQControl = new LorvevelEQControl(mConnector);
    }

    public synchronized void init(Context context) {
    }

    public synchronized void destroy() {
        mConnector.mListeners.clear();
        mConnector.setReopenFlag(false);
        mConnector.disconnect();
        build();
    }

    public synchronized LorvevelConnector getLorvevelDeviceConnector() {
        return mConnector;
    }

    public synchronized LorvevelDeviceControl getLorvevelDeviceControl() {
        return mDeviceControl;
    }

    public synchronized LorvevelFOTAControl getLorvevelFotaControl() {
        return mFotaControl;
    }

    public synchronized LorvevelEQControl getLorvevelEQControl() {
        return mEQControl;
    }
}
