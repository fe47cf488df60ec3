/*
 * Couples a BluetoothDevice with its matching supported-device record, so the two can be passed
 * around as one Serializable object.
 */
package com.elmetra.phone.headphone.model;

import android.bluetooth.BluetoothDevice;

import com.elmetra.phone.headphone.network.bean.SupportlistBean;

import java.io.Serializable;

public class CustomDeviceModel implements Serializable {
    private BluetoothDevice bluetoothDevice;
    /**
     * Carries the model name, UUIDs and product images; DeviceColor.getImageUrl reads its images
     * to pick a picture.
     */
    private SupportlistBean supportlistBean;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public SupportlistBean getSupportlistBean() {
        return supportlistBean;
    }

    public void setSupportlistBean(SupportlistBean supportlistBean) {
        this.supportlistBean = supportlistBean;
    }
}
