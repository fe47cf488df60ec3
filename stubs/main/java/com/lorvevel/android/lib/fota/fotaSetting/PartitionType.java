// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): the partition a FOTA run writes.
package com.lorvevel.android.lib.fota.fotaSetting;

public enum PartitionType {
    Fota,
    FileSystem
}
