/*
 * Pairs the numeric auto-off codes with display labels, and getName turns a code into its label.
 */
package com.elmetra.phone.headphone.model;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;

public enum AutoOff {
    MIN_30(1, "30min"),
    HOUR_1(2, "1hr"),
    HOUR_2(3, "2hr"),
    HOUR_4(4, "4hr"),
    HOUR_6(5, "6hr"),
    /**
     * NEVER uses code 0 even though it is declared last, and only its label is localized.
     */
    NEVER(0, CustomApplication.getContext().getString(R.string.never));

    int value;
    String name;

    AutoOff(int value, String name) {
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
     * Returns "" for a code with no constant, e.g. 7, so callers get an empty label instead of an
     * exception.
     */
    public static String getName(int value) {
        for (AutoOff autoOff : AutoOff.values()) {
            if (value == autoOff.getValue()) {
                return autoOff.getName();
            }
        }
        return "";
    }
}
