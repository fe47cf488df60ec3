// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here from the callers and the
// library's public docs (not the library's code): request result codes.
package com.inuker.bluetooth.library;

public class Constants {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_TIMEDOUT = -7;
}
