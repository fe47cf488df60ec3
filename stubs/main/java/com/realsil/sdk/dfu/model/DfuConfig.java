// Stand-in for Realtek's DFU SDK: options of one firmware update (not the vendor's code). The
// SPP stand-in uses the address, file path and packet size; the other options are kept as set.
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private String mAddress;
    private String mFilePath;
    private int mMaxPacketSize = 256;
    private int mOtaWorkMode;
    private int mChannelType;
    private int mProtocolType;
    private int mFileIndicator;
    private int mVersionCheckMode;
    private boolean mAutomaticActiveEnabled;
    private boolean mBatteryCheckEnabled;
    private boolean mIcCheckEnabled;
    private boolean mVersionCheckEnabled;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getMaxPacketSize() {
        return mMaxPacketSize;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        mMaxPacketSize = maxPacketSize;
    }

    public int getOtaWorkMode() {
        return mOtaWorkMode;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        mOtaWorkMode = otaWorkMode;
    }

    public void setChannelType(int channelType) {
        mChannelType = channelType;
    }

    public void setProtocolType(int protocolType) {
        mProtocolType = protocolType;
    }

    public void setFileIndicator(int fileIndicator) {
        mFileIndicator = fileIndicator;
    }

    public void setVersionCheckMode(int versionCheckMode) {
        mVersionCheckMode = versionCheckMode;
    }

    public void setAutomaticActiveEnabled(boolean enabled) {
        mAutomaticActiveEnabled = enabled;
    }

    public void setBatteryCheckEnabled(boolean enabled) {
        mBatteryCheckEnabled = enabled;
    }

    public void setIcCheckEnabled(boolean enabled) {
        mIcCheckEnabled = enabled;
    }

    public void setVersionCheckEnabled(boolean enabled) {
        mVersionCheckEnabled = enabled;
    }
}
