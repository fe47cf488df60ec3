// Stand-in for the Realtek (Realsil) hearing-aid SDK: default graphic EQ limits, four bands
// over the full ranges GraphicEqConfiguration accepts (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class EqualizationConstants {
    public static final double[] DEFAULT_EQUALIZATION_CENTRAL_FREQUENCY_ARRAY = {500, 1000, 2000, 4000};
    public static final double[] DEFAULT_EQUALIZATION_GAIN_UB_ARRAY = {40, 40, 40, 40};
    public static final double[] DEFAULT_EQUALIZATION_GAIN_LB_ARRAY = {-20, -20, -20, -20};

    private EqualizationConstants() {
    }
}
