/*
 * Maps Realtek DFU error codes to localized message text and process states to string resource
 * ids. parseError logs both the error type and the code, but the text depends on the code alone.
 * getStateResId returns an id that the caller resolves, with unlisted states falling back to a
 * generic one.
 */
package com.landaren.headphone.fota.device.realtek;

import android.content.Context;

import com.landaren.headphone.R;
import com.landaren.headphone.utils.log.TLog;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.utils.DfuAdapter;

/**
 * Turns the Realtek DFU adapter's states and errors into text for the update screen.
 */
public class DfuHelperImpl {
    private static final String TAG = "HP.DfuHelperImpl";

    /**
     * Message for DfuHelperCallback.onError: the error type says which step failed, the code what
     * went wrong.
     */
    public static String parseError(Context context, int type, int code) {
        TLog.d(TAG, "parseError type = " + type + ", code = " + code);
        // The type is only logged, so two errors with the same code but different types give the
        // same text.
        return parseErrorCode(context, code);
    }

    public static String parseErrorCode(Context context, int code) {
        int resId;
        switch (code) {
            case DfuException.ERROR_CONNECT_FAILED:
                resId = R.string.dfu_error_connect_failed;
                break;
            case DfuException.ERROR_FILE_NOT_FOUND:
                resId = R.string.dfu_error_file_not_found;
                break;
            case DfuException.ERROR_FILE_EMPTY:
                resId = R.string.dfu_error_file_empty;
                break;
            case DfuException.ERROR_READ_FILE:
                resId = R.string.dfu_error_read_file;
                break;
            case DfuException.ERROR_SEND_FAILED:
                resId = R.string.dfu_error_send_failed;
                break;
            // An unlisted code gets the generic text with the raw code appended. For example, code
            // 42 gives the unknown-error text followed by " (42)".
            default:
                return context.getString(R.string.dfu_error_unknown) + " (" + code + ")";
        }
        // Each listed code only sets resId, so one getString call serves them all.
        return context.getString(resId);
    }

    /**
     * String resource for a DfuHelperCallback.onProcessStateChanged state.
     */
    public static int getStateResId(int state) {
        // Any state not listed, including ones a newer adapter may send, maps to
        // dfu_state_unknown.
        switch (state) {
            case DfuAdapter.PROCESS_STATE_IMAGE_ACTIVE_SUCCESS:
                return R.string.dfu_state_image_active_success;
            case DfuAdapter.PROCESS_STATE_SENDING_IMAGE:
                return R.string.dfu_state_sending_image;
            case 523:
                return R.string.dfu_state_pending_active_image;
            case 515:
            case 516:
            case 519:
            case 520:
                return R.string.dfu_state_scan_remote;
            default:
                return R.string.dfu_state_unknown;
        }
    }
}
