// Stand-in for the Jieli OTA library (com.jieli.jl_bt_ota): written from the calls in this tree (not the vendor's code).
package com.jieli.jl_bt_ota.model.base;

public class BaseError {
    private final int mCode;
    private final String mMessage;

    public BaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + mCode + ", message='" + mMessage + "'}";
    }
}
