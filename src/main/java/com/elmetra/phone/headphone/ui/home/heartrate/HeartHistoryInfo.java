/*
 * Holds, without setters, one finished measurement session: its samples, its date and duration
 * strings, and the max, min and average heart rate at the moment it was stored. HeartMgr builds it
 * in addSingleHistory from a copy of its sample list and keeps the instances in its persisted
 * history list.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import java.io.Serializable;
import java.util.List;

public class HeartHistoryInfo implements Serializable {

    private List<HeartInfo> list;
    private String date;
    private String duration;
    private int maxValue;
    private int minValue;
    private int avgValue;

    public HeartHistoryInfo(List<HeartInfo> list, String date, String duration, int maxValue, int minValue, int avgValue) {
        this.list = list;
        this.date = date;
        this.duration = duration;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.avgValue = avgValue;
    }


    public List<HeartInfo> getList() {
        return list;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getAvgValue() {
        return avgValue;
    }
}
