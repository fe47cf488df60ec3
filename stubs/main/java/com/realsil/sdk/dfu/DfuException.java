// Stand-in for Realtek's DFU SDK: a failed firmware update step and its error number (not the
// vendor's code).
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    public static final int ERROR_CONNECT_FAILED = 1;
    public static final int ERROR_FILE_NOT_FOUND = 2;
    public static final int ERROR_FILE_EMPTY = 3;
    public static final int ERROR_READ_FILE = 4;
    public static final int ERROR_SEND_FAILED = 5;

    private final int mErrorNumber;

    public DfuException(String message, int errorNumber) {
        super(message);
        mErrorNumber = errorNumber;
    }

    public int getErrorNumber() {
        return mErrorNumber;
    }
}
