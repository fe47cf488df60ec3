/*
 * A process-wide singleton that forwards connect, disconnect, command writes, callback
 * registration and mac queries to one protocol object. That object is chosen once, at
 * construction: SPP when SupportConfig.isSppSupport() is true, BLE otherwise. Because the choice
 * is fixed by the first get(), a later change to that setting does not affect the instance.
 */
package com.elmetra.phone.headphone.mgr;

import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.protocol.BaseProtocol;
import com.elmetra.phone.headphone.protocol.ProtocolBle;
import com.elmetra.phone.headphone.protocol.ProtocolSpp;
import com.elmetra.phone.headphone.tools.BleServiceCallback;

public class CommandManager {
    /**
     * volatile so that the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private static volatile CommandManager mCommandManager;
    private String TAG = "BleClientManager";
    private BaseProtocol mBaseProtocol;

    private CommandManager() {
        if (SupportConfig.isSppSupport()) {
            mBaseProtocol = new ProtocolSpp();
        } else {
            mBaseProtocol = new ProtocolBle();
        }
    }

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * lock ensures that concurrent first calls build only one instance.
     */
    public static CommandManager get() {
        if (mCommandManager == null) {
            synchronized (CommandManager.class) {
                if (mCommandManager == null) {
                    mCommandManager = new CommandManager();
                }
            }
        }
        return mCommandManager;
    }

    public void addCallback(BleServiceCallback bleServiceCallback) {
        mBaseProtocol.addCallback(bleServiceCallback);
    }

    public void removeCallback(BleServiceCallback bleServiceCallback) {
        mBaseProtocol.removeCallback(bleServiceCallback);
    }

    /**
     * Connect to the device  according to the specified mac address
     *
     * @param address mac
     */
    public void BleConnect(String address) {
        mBaseProtocol.connect(address);
    }


    /**
     * disconnect
     */
    public void BleDisConnect() {
        mBaseProtocol.disconnect();
    }

    /**
     * Write data to the device
     * @param cmd cmd
     * @param data data
     */
    public void WriteBleData(String cmd, byte[] data) {
        // Both arguments are passed unchanged to the chosen protocol; the callers here pass a null
        // data array for a bare command.
        mBaseProtocol.sendCommand(cmd, data);
    }

    public String getBleMac() {
        return mBaseProtocol.getMac();
    }
}
