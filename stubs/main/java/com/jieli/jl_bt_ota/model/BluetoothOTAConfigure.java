// Stand-in for the Jieli OTA library (com.jieli.jl_bt_ota): written from the calls in this tree (not the vendor's code).
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private String mFirmwareFilePath;

    public String getFirmwareFilePath() {
        return mFirmwareFilePath;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        mFirmwareFilePath = firmwareFilePath;
        return this;
    }
}
