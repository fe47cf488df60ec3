// Stand-in for the Lorvevel SDK (not the vendor's code): agent (master) and partner (slave) battery levels, -1 unknown.
package com.lorvevel.sdk.api.message;

public class LorvevelBatteryInfo {
    private final int mMaster;
    private final int mSlave;

    public LorvevelBatteryInfo(int master, int slave) {
        mMaster = master;
        mSlave = slave;
    }

    public int getMasterLevel() {
        return mMaster;
    }

    public int getSlaveLevel() {
        return mSlave;
    }
}
