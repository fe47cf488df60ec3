// Stand-in for the Lorvevel SDK (not the vendor's code): the device to connect to.
package com.lorvevel.sdk.api.device;

import com.lorvevel.sdk.api.utils.ConnectionProtocol;

public class LorvevelDevice {
    public ApiStrategy apiStrategy;
    public String targetAddr;
    public ConnectionProtocol protocol = ConnectionProtocol.PROTOCOL_SPP;
    private String mDeviceName;

    public void setApiStrategy(ApiStrategy strategy) {
        apiStrategy = strategy;
    }

    public void setTargetAddr(String addr) {
        targetAddr = addr;
    }

    public void setDeviceName(String name) {
        mDeviceName = name;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setPreferredProtocol(ConnectionProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "LorvevelDevice{" + mDeviceName + ", " + targetAddr + ", " + protocol + "}";
    }
}
