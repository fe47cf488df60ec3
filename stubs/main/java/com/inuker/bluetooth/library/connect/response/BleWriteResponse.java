// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// result (Constants code) of a characteristic write.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
