/*
 * Names the steps of a dual-link FOTA flow, plus an UNKNOWN constant.
 */
package com.norneza.android.lib.fota.actionEnum;

public enum DualActionEnum
{
    RoleSwitch,
    StartFota,
    StartNvKeyUpdate,
    TwsCommit,
    FotaComplete,
    UNKNOWN
}
