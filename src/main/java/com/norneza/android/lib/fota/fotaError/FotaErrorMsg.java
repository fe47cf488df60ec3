/*
 * Turns each ErrorEnum constant into a readable message string, and gives a generic text for any
 * constant it does not match.
 */
package com.norneza.android.lib.fota.fotaError;

public class FotaErrorMsg
{
    /**
     * Returns a fixed English message for each constant; it is static and keeps no state, so no
     * setup or instance is needed.
     */
    public static String findErrorMsg(ErrorEnum ee)
    {
        // A switch on a null enum argument throws NullPointerException before any case is checked,
        // so callers must pass a non-null value.
        switch (ee)
        {
            case SUCCESS:
                return "SUCCESS";
            case EXCEPTION:
                return "EXCEPTION";
            case INTERRUPTED:
                return "All partitions are the same, interrupt FOTA";
            case ERROR_STATUS:
                return "Status of response is error";
            case RESPONSE_TIMEOUT:
                return "Response timeout";
            case BATTERY_LOW:
                return "Battery is Low";
            case WRONG_PARTITION_ADDR:
                return "Wrong Partition Address";
            case FOTA_BIN_FILE_NOT_FOUND:
                return "FOTA bin file not found";
            case USER_CANCELLED:
                return "User cancel FOTA";
            case DEVICE_CANCELLED:
                return "Device cancel FOTA";
            case ABNORMALLY_DISCONNECTED:
                return "Abnormally disconnected";
            // The DEVICE_CANCELLED_* cases reuse the "Device cancel FOTA because" prefix and
            // differ only in the reason clause.
            case DEVICE_CANCELLED_PARTNER_LOSS:
                return "Device cancel FOTA because partner loss";
            case DEVICE_CANCELLED_FOTA_FAIL:
                return "Device cancel FOTA because FOTA is fail";
            case DEVICE_CANCELLED_FOTA_TIMEOUT:
                return "Device cancel FOTA because FOTA is timeout";
            case DEVICE_CANCELLED_FOTA_NOT_ALLOWED:
                return "Device cancel FOTA because active FOTA not allowed";
            case DEVICE_CANCELLED_FOTA_SP_LOST:
                return "Device cancel FOTA because smart phone loss";
            case DEVICE_CANCELLED_FOTA_AGENT_LOST:
                return "Device cancel FOTA because agent loss";
            case DEVICE_CANCELLED_FOTA_BT_OFF:
                return "Device cancel FOTA because BT is OFF";
            case DEVICE_CANCELLED_FOTA_UNEXPECTED_RHO_ONGOING:
                return "Device cancel FOTA because unexpected RHO ongoing";
            case DEVICE_CANCELLED_FOTA_UNEXPECTED_RHO_DONE:
                return "Device cancel FOTA because unexpected RHO done";
            case DEVICE_CANCELLED_FOTA_UNKNOWN_REASON:
                return "Device cancel FOTA because unknown reason";
            case CONNECTION_TIMEOUT:
                return "Reconnect device timeout";
        }
        // Every case above returns, so this line is reached only for a constant the switch does
        // not name; such a constant yields "Unknown Error" rather than an exception.
        return "Unknown Error";
    }
}
