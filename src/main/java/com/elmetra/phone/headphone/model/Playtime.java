/*
 * Maps numeric playtime codes to display labels, and getName turns a received code back into its
 * label.
 */
package com.elmetra.phone.headphone.model;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;

public enum Playtime {
    /**
     * Codes step 1, 2, 4, 6, 8, and the shown text comes from the label, not the constant name, so
     * getName(6) returns "3hr" for HOUR_4.
     */
    MIN_30(1, "30min"),
    HOUR_1(2, "1hr"),
    HOUR_2(4, "2hr"),
    HOUR_4(6, "3hr"),
    HOUR_6(8, "4hr"),
    NEVER(0, CustomApplication.getContext().getString(R.string.never));

    int value;
    String name;

    Playtime(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Codes with no constant, such as 3, return "" instead of failing.
     */
    public static String getName(int value) {
        for (Playtime playtime : Playtime.values()) {
            if (value == playtime.getValue()) {
                return playtime.getName();
            }
        }
        return "";
    }
}
