/*
 * Holds a lazily created single instance behind get(). get() takes the same class lock as
 * BleClientManager.getInstance, so the two singletons are never built at the same time.
 */
package com.elmetra.phone.headphone.protocol;

import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.mgr.BleClientManager;

public class BluetoothMgr {
    private static volatile BluetoothMgr mBluetoothMgr;

    private BaseProtocol mBaseProtocol;

    public static BluetoothMgr get() {
        if (mBluetoothMgr == null) {
            synchronized (BleClientManager.class) {
                if (mBluetoothMgr == null)
                    mBluetoothMgr = new BluetoothMgr();
            }
        }
        return mBluetoothMgr;
    }

    private BluetoothMgr() {
        SupportConfig.isSppSupport();
    }

    public void sendCommand() {

    }
}
