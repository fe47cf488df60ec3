// Stand-in for the Lorvevel SDK (not the vendor's code): connection policy; the connector calls reset() and
// getMaxRetryOnFail().
package com.lorvevel.sdk.api.device;

public abstract class ApiStrategy {
    public abstract void reset();

    public abstract int getNextScanWindow();

    public abstract int getNextScanInterval();

    public abstract int getConnectTimeout();

    public abstract int getMaxRetryOnFail();

    public abstract int getOfflineTimeout();
}
