// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// result of enabling notifications (onResponse) and each value the characteristic sends (onNotify).
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
