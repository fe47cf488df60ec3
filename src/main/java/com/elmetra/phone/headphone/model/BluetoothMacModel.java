package com.elmetra.phone.headphone.model;

/**
 * A headphone's classic and BLE addresses, kept (as JSON) in the "connected_bluetooth_mac" list.
 */
public class BluetoothMacModel {
    private String classicMac;
    private String bleMac;

    public void setClassicMac(String classicMac) {
        this.classicMac = classicMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }
}
