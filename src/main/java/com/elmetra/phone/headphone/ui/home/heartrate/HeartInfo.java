package com.elmetra.phone.headphone.ui.home.heartrate;

import java.io.Serializable;

/**
 * One heart-rate sample of a measurement: the value and the time it was taken (HH:mm:ss).
 */
public class HeartInfo implements Serializable {
    private int heartValue;
    private String time;

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
