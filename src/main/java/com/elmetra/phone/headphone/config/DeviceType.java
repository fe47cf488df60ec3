/*
 * Device type names. isTWS compares TWS against the support-list type, ignoring case.
 */
package com.elmetra.phone.headphone.config;

public interface DeviceType {

    public static final String HEADBAND_BT = "Headband BT";
    public static final String TWS = "TWS";
}
