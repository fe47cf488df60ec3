// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): link state callbacks (not
// the vendor's code).
package com.norneza.android.lib.transport.connection;

public interface OnLorvevelConnStateListener {
    void OnConnected(String address);

    void OnConnecting();

    void OnDisConnecting();

    void OnDisconnected();

    void OnUnexpectedDisconnected();

    void OnConnectionTimeout();
}
