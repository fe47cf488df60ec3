// Stand-in for Realtek's DFU SDK: bytes sent and the time taken (not the vendor's code).
package com.realsil.sdk.dfu.model;

public class Throughput {
    private final long mBytes;
    private final long mMillis;

    public Throughput(long bytes, long millis) {
        mBytes = bytes;
        mMillis = millis;
    }

    @Override
    public String toString() {
        return "Throughput{" + mBytes + " bytes in " + mMillis + " ms}";
    }
}
