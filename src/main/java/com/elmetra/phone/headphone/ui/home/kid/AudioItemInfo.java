package com.elmetra.phone.headphone.ui.home.kid;

/**
 * One day of kid-mode listening: the date as the headphone gives it ("yyyy/MM/dd/Week"), the
 * hours played and the highest and average level in dB.
 */
public class AudioItemInfo {
    private final String date;
    private float duration;
    private int max;
    private int avg;

    public AudioItemInfo(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date as a number, "2024/05/06/Mon" giving 20240506, for sorting; 0 when the date has no
     * day in it (a slot the headphone has not filled, "0000/00/00").
     */
    public int getDateNumber() {
        if (date == null || date.length() < 10) {
            return 0;
        }
        try {
            return Integer.parseInt(date.substring(0, 10).replace("/", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }
}
