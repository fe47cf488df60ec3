// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): settings of one single-device FOTA run.
package com.lorvevel.android.lib.fota.fotaSetting;

import com.lorvevel.android.lib.fota.actionEnum.SingleActionEnum;

public class FotaSingleSettings {
    public int batteryThreshold;
    public PartitionType partitionType = PartitionType.Fota;
    public SingleActionEnum actionEnum = SingleActionEnum.StartFota;
}
