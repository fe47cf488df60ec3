/*
 * Value object whose date, duration, maximum and average are stored as strings exactly as passed
 * in, so any formatting or parsing is left to callers. The id is set only by the constructor and
 * has no setter, while the four strings can be replaced later.
 */
package com.landaren.headphone.model;

/**
 * 心率历史记录数据结构
 */
public class HeartRateHistoryRecord {
    private String mDate;
    private String mDuration;
    private String mDataMax;
    private String mDataAverage;
    private int mId;

    public HeartRateHistoryRecord(int nID, String date, String duration,String dataMax,String dataAverage){
        this.mId = nID;
        this.mDate = date;
        this.mDuration = duration;
        this.mDataMax = dataMax;
        this.mDataAverage = dataAverage;
    }
    
    public int getID() {
        return mId;
    }
    
    public String getDate() {
        return this.mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public String getDuration() {
        return this.mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public String getDataMax() {
        return this.mDataMax;
    }

    public void setDataMax(String dataMax) {
        this.mDataMax = dataMax;
    }

    public String getDataAverage() {
        return this.mDataAverage;
    }

    public void setDataAverage(String dataAverage) {
        this.mDataAverage = dataAverage;
    }

}
