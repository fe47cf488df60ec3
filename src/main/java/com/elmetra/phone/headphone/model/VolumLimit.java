/*
 * Pairs volume-limit codes with percentage labels for display; getName converts a code to its
 * label.
 */
package com.elmetra.phone.headphone.model;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;

public enum VolumLimit {
    /**
     * Codes rise by 5 from 55 while labels rise by 10 from 50%, so a code is not its percentage:
     * getName(65) returns "70%"; code 0 maps to the localized never label.
     */
    PERCENT_50(55, "50%"),
    PERCENT_60(60, "60%"),
    PERCENT_70(65, "70%"),
    PERCENT_80(70, "80%"),
    PERCENT_90(75, "90%"),
    NEVER(0, CustomApplication.getContext().getString(R.string.never));

    int value;
    String name;

    VolumLimit(int value, String name) {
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
     * Any code outside the six constants, e.g. 50, returns "".
     */
    public static String getName(int value) {
        for (VolumLimit volumLimit : VolumLimit.values()) {
            if (value == volumLimit.getValue()) {
                return volumLimit.getName();
            }
        }
        return "";
    }
}
