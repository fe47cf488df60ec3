// Stand-in for Realtek's DFU SDK: how much of the image has been sent (not the vendor's code).
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final int mBytesSent;
    private final int mImageSize;

    public DfuProgressInfo(int bytesSent, int imageSize) {
        mBytesSent = bytesSent;
        mImageSize = imageSize;
    }

    /**
     * Percent of the image sent, 0 to 100.
     */
    public int getTotalProgress() {
        return mImageSize <= 0 ? 0 : (int) (100L * mBytesSent / mImageSize);
    }
}
