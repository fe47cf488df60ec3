/*
 * Maps the light-pattern codes 0 to 3 to localized labels so a code read from the headphone can be
 * shown as text.
 */
package com.elmetra.phone.headphone.model;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;

public enum RunningLight {
    /**
     * All four labels come from string resources when the enum class initializes, so the
     * application context must already exist and the labels keep the language active at that
     * moment.
     */
    OFF(0, CustomApplication.getContext().getString(R.string.off)),
    SLOW_BLINK(1, CustomApplication.getContext().getString(R.string.slow_blink)),
    FAST_BLINK(2, CustomApplication.getContext().getString(R.string.fast_blink)),
    ALWAYS_ON(3, CustomApplication.getContext().getString(R.string.always_on));

    int value;
    String name;

    RunningLight(int value, String name) {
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
     * Scans the constants for the code; getName(2) gives the fast-blink label and an out-of-range
     * code such as 4 gives "".
     */
    public static String getName(int value) {
        for (RunningLight runningLight : RunningLight.values()) {
            if (value == runningLight.getValue()) {
                return runningLight.getName();
            }
        }
        return "";
    }
}
