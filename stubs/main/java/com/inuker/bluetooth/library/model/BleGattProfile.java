// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// the services found on a connected device.
package com.inuker.bluetooth.library.model;

import android.bluetooth.BluetoothGattService;

import java.util.List;

public class BleGattProfile {
    private final List<BluetoothGattService> mServices;

    public BleGattProfile(List<BluetoothGattService> services) {
        mServices = services;
    }

    public List<BluetoothGattService> getServices() {
        return mServices;
    }
}
