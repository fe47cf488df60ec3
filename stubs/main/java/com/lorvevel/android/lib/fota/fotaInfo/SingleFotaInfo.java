// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): the device's FOTA state (hex) and version.
package com.lorvevel.android.lib.fota.fotaInfo;

public class SingleFotaInfo {
    public String agentFotaState;
    public String agentVersion;
}
