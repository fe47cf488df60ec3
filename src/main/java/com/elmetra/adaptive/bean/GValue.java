package com.elmetra.adaptive.bean;

/**
 * A linear-acceleration sample (m/s²), stamped with System.nanoTime() so that samples stay
 * distinct even within one millisecond.
 */
public class GValue implements IGValue {
    /** Components smaller than this are sensor noise at rest. */
    private static final float NEAR_ZERO = 0.2f;

    private float x;
    private float y;
    private float z;
    private final long timestamp = System.nanoTime();
    private float peakValue;
    private int peakFlag;

    public GValue(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Sets the components within the noise band to 0, so a device at rest sums to exactly 0.
     */
    public void filterNearZero() {
        if (Math.abs(x) < NEAR_ZERO) x = 0;
        if (Math.abs(y) < NEAR_ZERO) y = 0;
        if (Math.abs(z) < NEAR_ZERO) z = 0;
    }

    @Override
    public float getSum() {
        return x + y + z;
    }

    @Override
    public float getV() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public float applyStrategy(IStrategy strategy) {
        peakValue = strategy.compute(this);
        return peakValue;
    }

    @Override
    public float getPeakValue() {
        return peakValue;
    }

    @Override
    public void setPeakValue(float peakValue) {
        this.peakValue = peakValue;
    }

    @Override
    public int getPeakFlag() {
        return peakFlag;
    }

    @Override
    public void setPeakFlag(int peakFlag) {
        this.peakFlag = peakFlag;
    }
}
