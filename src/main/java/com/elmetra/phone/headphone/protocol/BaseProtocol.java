/*
 * Base for both protocol implementations: keeps the current MAC address and a shared list of
 * BleServiceCallback listeners. Subclasses notify every registered listener of connection, notify
 * and write events.
 */
package com.elmetra.phone.headphone.protocol;

import com.elmetra.phone.headphone.tools.BleServiceCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProtocol implements BCallback {

    protected String mMacAddr;

    /**
     * Null is ignored, and adding a listener that is already present does nothing, so each
     * listener is notified once per event.
     */
    public void addCallback(BleServiceCallback bleServiceCallback) {
        if (bleServiceCallback != null) {
            if (!mBleServiceCallbackList.contains(bleServiceCallback)) {
                mBleServiceCallbackList.add(bleServiceCallback);
            }
        }
    }

    /**
     * Null or unregistered listeners are ignored.
     */
    public void removeCallback(BleServiceCallback bleServiceCallback) {
        if (!mBleServiceCallbackList.isEmpty()) {
            if (bleServiceCallback != null) {
                if (mBleServiceCallbackList.contains(bleServiceCallback)) {
                    mBleServiceCallbackList.remove(bleServiceCallback);
                }
            }
        }
    }
    /**
     * Ble和spp回调只需要提供一套接口用于注册回調
     */
    protected List<BleServiceCallback> mBleServiceCallbackList = new ArrayList<>();
}
