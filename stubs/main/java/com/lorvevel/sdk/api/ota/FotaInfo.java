// Stand-in for the Lorvevel SDK (not the vendor's code): firmware versions and flash size the device reported.
package com.lorvevel.sdk.api.ota;

public class FotaInfo {
    private final String mFwVersion;
    private final String mPartnerFwVersion;
    private final Integer mFlashSize;

    public FotaInfo(String fwVersion, String partnerFwVersion, Integer flashSize) {
        mFwVersion = fwVersion;
        mPartnerFwVersion = partnerFwVersion;
        mFlashSize = flashSize;
    }

    public String getFwVersion() {
        return mFwVersion;
    }

    public String getPartnerFwVersion() {
        return mPartnerFwVersion;
    }

    public Integer getFlashSize() {
        return mFlashSize;
    }
}
