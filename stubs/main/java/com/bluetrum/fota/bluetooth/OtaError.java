// Stand-in for the Bluetrum FOTA library (com.bluetrum.fota): written from the calls in this tree (not the vendor's code).
package com.bluetrum.fota.bluetooth;

public enum OtaError {
    NOT_CONNECTED("Device not connected"),
    NO_DATA("No OTA data"),
    SEND_FAILED("Sending OTA data failed"),
    REPORT_FROM_DEVICE("Error reported by device: ");

    private final String mDescription;
    private byte mDeviceErrorCode;

    OtaError(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    /** The code of the last REPORT_FROM_DEVICE error. */
    public byte getDeviceErrorCode() {
        return mDeviceErrorCode;
    }
}
