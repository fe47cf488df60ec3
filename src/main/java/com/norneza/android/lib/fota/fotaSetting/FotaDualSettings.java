/*
 * Mutable options for dual-link FOTA: every field is public and starts at a default value that
 * callers overwrite directly.
 */
package com.norneza.android.lib.fota.fotaSetting;

public class FotaDualSettings
{
    public PartitionType partitionType = PartitionType.Fota;
    public boolean enableResumable = true;
    public int programSlidingWindow = 4;
    public int eraseSlidingWindow = 4;
    public boolean enableNormalPowerMode = true;
    public boolean enableActiveFota = false;  //default disable
    public int batteryThreshold = 70;
    public int programInterval = 0;
}
