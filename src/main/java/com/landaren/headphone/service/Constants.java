package com.landaren.headphone.service;

public class Constants {
    /**
     * 10000 ms, which is a 10 second interval.
     */
    static final long DETECTION_INTERVAL_IN_MILLISECONDS = 10000;
    public static final int CONFIDENCE = 70; // Accuracy for current activity in percentage
    public static final String BROADCAST_DETECTED_ACTIVITY = "activity_intent";

}
