// Stand-in for the Lorvevel SDK (not the vendor's code): result codes of device and EQ requests.
package com.lorvevel.sdk.api.utils;

public enum LorvevelStatusCode {
    STATUS_SUCCESS("Success"),
    STATUS_FAIL("Not connected, write failed or no reply");

    private final String mDescription;

    LorvevelStatusCode(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
