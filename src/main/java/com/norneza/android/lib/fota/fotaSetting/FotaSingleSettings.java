package com.norneza.android.lib.fota.fotaSetting;

import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;

/**
 * FotaSingleSettings
 * <p>
 * this class use setting agent side for single link FOTA
 * </p>
 */
public class FotaSingleSettings
{
    /**
     * Has no default, so it stays null until set. The other fields use the same defaults as
     * FotaDualSettings.
     */
    public SingleActionEnum actionEnum;
    public PartitionType partitionType = PartitionType.Fota;
    public boolean enableResumable = true;
    public int programSlidingWindow = 4;
    public int eraseSlidingWindow = 4;
    public boolean enableNormalPowerMode = true;
    public boolean enableActiveFota = false;  //default disable
    public int batteryThreshold = 70;
    public int programInterval = 0;
}
