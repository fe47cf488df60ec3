// Stand-in for Realtek's DFU SDK: wraps the device info of a DFU link (not the vendor's code).
package com.realsil.sdk.dfu.model;

public class DeviceInfoWrapper {
    private final OtaDeviceInfo mOtaDeviceInfo;

    public DeviceInfoWrapper(OtaDeviceInfo otaDeviceInfo) {
        mOtaDeviceInfo = otaDeviceInfo;
    }

    @Override
    public String toString() {
        return "DeviceInfoWrapper{" + mOtaDeviceInfo + "}";
    }
}
