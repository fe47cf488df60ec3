// Stand-in for the Lorvevel SDK (not the vendor's code): FOTA states the callers switch on, plus the two errors
// this stand-in reports (FILE_ERROR: firmware file missing or empty; LINK_ERROR: not connected or the link failed).
package com.lorvevel.sdk.api.utils;

public enum FotaStatus {
    STATUS_STARTED,
    STATUS_REBOOT,
    STATUS_AUTO_REBOOT,
    STATUS_READY_TO_UPDATE_FILESYSTEM,
    STATUS_SUCCEED,
    USER_CANCELLED,
    BATTERY_LOW,
    FILE_ERROR,
    LINK_ERROR;

    public String getName() {
        return name();
    }
}
