// Stand-in for the Realtek (Realsil) hearing-aid SDK: what is known of the connected hearing aid
// (not the vendor's code). Nothing in the app reports it, so it keeps its defaults: the default
// graphic EQ configuration and a 300-byte program config (app tool data) block.
package com.realsil.sdk.audioconnect.hearingaid;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;

public class HearingAidDeviceInfo {
    public static final int DEFAULT_APP_TOOL_DATA_SIZE = 300;

    private static HearingAidDeviceInfo sInstance;

    private final GraphicEqConfiguration mGraphicEqConfiguration = new GraphicEqConfiguration.Builder().build();
    private final int mAppToolDataSize = DEFAULT_APP_TOOL_DATA_SIZE;

    public static synchronized HearingAidDeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new HearingAidDeviceInfo();
        }
        return sInstance;
    }

    public GraphicEqConfiguration getGraphicEqConfiguration() {
        return mGraphicEqConfiguration;
    }

    public int getAppToolDataSize() {
        return mAppToolDataSize;
    }
}
