// Stand-in for Realtek's DFU SDK: the device a DFU link is open to (not the vendor's code).
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final String mAddress;
    private final int mProtocolType;

    public OtaDeviceInfo(String address, int protocolType) {
        mAddress = address;
        mProtocolType = protocolType;
    }

    public int getProtocolType() {
        return mProtocolType;
    }

    @Override
    public String toString() {
        return "OtaDeviceInfo{address=" + mAddress + ", protocolType=" + mProtocolType + "}";
    }
}
