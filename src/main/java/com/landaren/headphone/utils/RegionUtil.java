/*
 * Holds a single constant region flag, set to false.
 */
package com.landaren.headphone.utils;

public class RegionUtil {
    private static final String TAG = "HP.RegionUtil";
    public static final boolean isCNApp = false;
}
