// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// result of a connect request (Constants code, and the discovered services on success).
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
