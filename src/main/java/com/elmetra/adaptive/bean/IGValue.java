package com.elmetra.adaptive.bean;

/**
 * One acceleration sample, with the value and flag the peak search stores on it.
 */
public interface IGValue {
    /** x + y + z, signed. */
    float getSum();

    /** Magnitude of the vector. */
    float getV();

    long getTimestamp();

    /** Stores the strategy's value as the peak value and returns it. */
    float applyStrategy(IStrategy strategy);

    float getPeakValue();

    void setPeakValue(float peakValue);

    /** 1 peak, -1 trough, 0 none. */
    int getPeakFlag();

    void setPeakFlag(int peakFlag);
}
