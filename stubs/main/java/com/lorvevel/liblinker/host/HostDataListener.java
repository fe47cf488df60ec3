// Stand-in for the Lorvevel link library (not the vendor's code): raw packets from the host link.
package com.lorvevel.liblinker.host;

public interface HostDataListener {
    boolean onHostPacketReceived(byte[] packet);
}
