// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): what a single device can do next.
package com.lorvevel.android.lib.fota.actionEnum;

public enum SingleActionEnum {
    StartFota,
    RestoreNewFileSystem
}
