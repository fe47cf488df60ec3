// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): only the reply-timeout listener type.
package com.lorvevel.android.lib.transport;

public interface PacketParser {
    interface OnLorvevelRespTimeoutListener {
        void OnRespTimeout();
    }
}
