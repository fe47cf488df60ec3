// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// told when the Bluetooth adapter has turned on (true) or off (false).
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
