package com.elmetra.phone.headphone.model;

import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.PhilipsDeviceConfig;
import com.elmetra.phone.headphone.tools.PhilipsAPI;

/**
 * Picks the one noise-control card of the home page from the feature flags of the 8001 reply
 * and the device name. At most one of the four is true.
 */
public class ANC {

    /**
     * Three-tab card with adaptive mode (HomeAnc9505View).
     */
    public static boolean is9505Anc() {
        return PhilipsAPI.b_ANC_MODE_SUPPORT && PhilipsDeviceConfig.PHILIPS_TAH9505.equals(deviceName());
    }

    /**
     * Switch and level card (HomeAncTaa7306View).
     */
    public static boolean isTaa7306Anc() {
        return PhilipsAPI.b_ANC_MODE_SUPPORT && PhilipsDeviceConfig.PHILIPS_TAA7306.equals(deviceName());
    }

    /**
     * Hardware ANC / ambient card (HomeSmartAmbientView).
     */
    public static boolean isSmartAnc() {
        return PhilipsAPI.b_SMART_ANC_SUPPORT && !is9505Anc() && !isTaa7306Anc();
    }

    /**
     * Any other ANC device gets the card that HomeFragment adds (HomeNewAncView).
     */
    public static boolean isNewAncMode() {
        return PhilipsAPI.b_ANC_MODE_SUPPORT && !PhilipsAPI.b_SMART_ANC_SUPPORT && !is9505Anc() && !isTaa7306Anc();
    }

    private static String deviceName() {
        return BluetoothConfig.getInstance().getDeviceName();
    }
}
