// Stand-in for the Jieli OTA library (com.jieli.jl_bt_ota): written from the calls in this tree (not the vendor's code).
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

/** Bluetooth events of the OTA manager, called on the main looper; override what you need. */
public abstract class BtEventCallback {
    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }
}
