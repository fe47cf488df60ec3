// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): link state callbacks (main looper).
package com.lorvevel.android.lib.transport.connection;

public interface OnLorvevelConnStateListener {
    void OnConnected(String address);

    void OnConnecting();

    void OnDisConnecting();

    void OnDisconnected();

    void OnConnectionTimeout();

    void OnUnexpectedDisconnected();
}
