/*
 * Plain mutable record of a date string, a float time, and integer peak and average values, all
 * set by the constructor.
 */
package com.landaren.headphone.model;

public class KidModData {
    public String mDate;
    public float mTime;
    public int mPeakValue;
    public int mAvgValue;

    public KidModData(String date, float time, int peakValue,int avgValue) {
        this.mDate = date;
        this.mTime = time;
        this.mPeakValue = peakValue;
        this.mAvgValue = avgValue;
    }
}
