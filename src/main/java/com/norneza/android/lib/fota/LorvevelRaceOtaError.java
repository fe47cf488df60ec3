/*
 * Failure reasons an OTA run hands to LorvevelRaceOtaListener.onFailed.
 */
package com.norneza.android.lib.fota;

public enum LorvevelRaceOtaError {
    CLIENT_L_NOT_EXIST,
    CLIENT_R_NOT_EXIST,
    BATERY_LEVEL_LOW,
    DISCONNECTED,
    OTHER,

}
