package com.elmetra.adaptive.bean;

/**
 * One half-wave of the axis sum: from the sample where it left zero (start) to the sample where
 * it came back or crossed (end), with its largest sample (peak point).
 */
public class Waveform {
    private final boolean zeroUp;
    private IGValue start;
    private IGValue end;
    private IGValue peakPoint;
    private int middleCount;

    public Waveform(boolean zeroUp) {
        this.zeroUp = zeroUp;
    }

    public boolean isZeroUp() {
        return zeroUp;
    }

    public void setStart(IGValue start) {
        this.start = start;
    }

    public void setEnd(IGValue end) {
        this.end = end;
    }

    public IGValue getEnd() {
        return end;
    }

    /**
     * Counts one more sample inside the wave and returns the count.
     */
    public int getOne() {
        return ++middleCount;
    }

    /**
     * True while no sample lies between start and end.
     */
    public boolean isEmpty() {
        return middleCount == 0;
    }

    public void setPeakPoint(IGValue peakPoint) {
        this.peakPoint = peakPoint;
    }

    public IGValue getPeakPoint() {
        return peakPoint;
    }

    /**
     * A finished wave with a non-zero peak.
     */
    public boolean available() {
        return start != null && end != null && peakPoint != null && peakPoint.getSum() != 0;
    }

    /**
     * Width in samples (start and the inner ones) over the peak's height; 0 without a peak.
     */
    public float getWidthDivideByHeight() {
        float height = peakPoint == null ? 0 : Math.abs(peakPoint.getSum());
        return height == 0 ? 0 : (middleCount + 1) / height;
    }
}
