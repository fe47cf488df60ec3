// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): the stand-in updates single devices only,
// so it offers no dual action.
package com.lorvevel.android.lib.fota.actionEnum;

public enum DualActionEnum {
}
