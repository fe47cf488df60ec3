/*
 * Gives one process-wide entry point to the headphone link. A single lazily built instance picks
 * SPP or BLE transport once, from SupportConfig, when it is constructed, and every public method
 * forwards straight to that BaseProtocol. Callers register callbacks, connect by MAC, write
 * commands and disconnect through it, so the transport choice stays fixed for the life of the
 * process.
 */
package com.elmetra.phone.headphone.mgr;

import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.protocol.BaseProtocol;
import com.elmetra.phone.headphone.protocol.ProtocolBle;
import com.elmetra.phone.headphone.protocol.ProtocolSpp;
import com.elmetra.phone.headphone.tools.BleServiceCallback;

public class BleClientManager {
    private static volatile BleClientManager mBleClientManager;
    private BaseProtocol mBaseProtocol;
    private String TAG = "BleClientManager";

    private BleClientManager() {
        if (SupportConfig.isSppSupport())
            mBaseProtocol = new ProtocolSpp();
        else
            mBaseProtocol = new ProtocolBle();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static BleClientManager getInstance() {
        if (mBleClientManager == null) {
            synchronized (BleClientManager.class) {
                if (mBleClientManager == null)
                    mBleClientManager = new BleClientManager();
            }
        }
        return mBleClientManager;
    }

    public void addCallback(BleServiceCallback bleServiceCallback) {
        mBaseProtocol.addCallback(bleServiceCallback);
    }

    public void removeCallback(BleServiceCallback bleServiceCallback) {
        mBaseProtocol.removeCallback(bleServiceCallback);
    }

    public void BleConnect(String mac) {
        mBaseProtocol.connect(mac);
    }

    public void BleDisConnect() {
        mBaseProtocol.disconnect();
    }

    public void WriteBleData(String command, byte[] data) {
        mBaseProtocol.sendCommand(command, data);
    }

    public String getBleMac() {
        return mBaseProtocol.getMac();
    }

}
