/*
 * Holds one window's figures for mode selection: five values fixed at construction and a
 * vector-average array set later. ModeSelectionConfig.getMode reads the wave count, the mean peak
 * height and the first vector average, and uses 0 when the array is null or empty.
 */
package com.elmetra.adaptive.bean;

/**
 * What the swing checker saw in the current window, plus the vector averages
 * ({mean magnitude, mean steep rise}) that the distinguisher adds.
 */
public class WaveformChartInfo {
    private final int badRate;
    private final int waveformCount;
    private final int countOfValue;
    private final float peakAve;
    private final float widthDivideByHeightAve;
    /**
     * The only mutable field; it stays null until setVectorAve runs, and the array reference is
     * kept as passed.
     */
    private float[] vectorAve;

    public WaveformChartInfo(int badRate, int waveformCount, int countOfValue, float peakAve,
                             float widthDivideByHeightAve) {
        this.badRate = badRate;
        this.waveformCount = waveformCount;
        this.countOfValue = countOfValue;
        this.peakAve = peakAve;
        this.widthDivideByHeightAve = widthDivideByHeightAve;
    }

    public int getBadRate() {
        return badRate;
    }

    public int getWaveformCount() {
        return waveformCount;
    }

    public int getCountOfValue() {
        return countOfValue;
    }

    public float getPeakAve() {
        return peakAve;
    }

    public float getWidthDivideByHeightAve() {
        return widthDivideByHeightAve;
    }

    public float[] getVectorAve() {
        return vectorAve;
    }

    public void setVectorAve(float[] vectorAve) {
        this.vectorAve = vectorAve;
    }
}
