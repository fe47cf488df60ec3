/*
 * Maps the noise-cancelling mode codes, exchanged as two-digit strings, to display labels, and get
 * resolves a received code back to its mode.
 */
package com.elmetra.phone.headphone.model;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;

/**
 * 降噪模式
 */
public enum AncMode {
    /**
     * Labels are read from string resources once, when the enum is first used, so the application
     * context must exist by then and the text does not follow later locale changes.
     */
    OFF("00", CustomApplication.getContext().getString(R.string.off)),
    HIGH("01", CustomApplication.getContext().getString(R.string.high)),
    LOW("02", CustomApplication.getContext().getString(R.string.low)),
    ADAPTIVE("03", CustomApplication.getContext().getString(R.string.adaptive)),
    WIND("04", CustomApplication.getContext().getString(R.string.wind_noise_reduction)),
    AWARENESS("05", CustomApplication.getContext().getString(R.string.awareness));

    String status;
    String name;

    AncMode(String status, String name) {
        this.status = status;
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan over the codes; an unknown or null code such as "09" yields HIGH rather than
     * OFF.
     */
    public static AncMode get(String status) {
        for (AncMode ancMode : AncMode.values()) {
            if (ancMode.status.equals(status)) {
                return ancMode;
            }
        }
        return HIGH;
    }
}
