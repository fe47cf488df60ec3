// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): never reported (single devices only).
package com.lorvevel.android.lib.fota.fotaInfo;

public class DualFotaInfo {
}
