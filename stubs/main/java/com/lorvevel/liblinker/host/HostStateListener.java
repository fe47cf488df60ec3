// Stand-in for the Lorvevel link library (not the vendor's code): host link state callbacks.
package com.lorvevel.liblinker.host;

public interface HostStateListener {
    void onHostConnected();

    void onHostDisconnected();

    void onHostWaitingConnectable();

    void onHostInitialized();

    void onHostScheduleTimeout(TxScheduler.ITxScheduledData data);

    void onHostError(int errorCode);
}
