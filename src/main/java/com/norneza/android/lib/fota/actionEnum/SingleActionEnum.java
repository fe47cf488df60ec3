/*
 * Names the steps of a single-link FOTA flow; FotaSingleSettings holds one in its actionEnum
 * field.
 */
package com.norneza.android.lib.fota.actionEnum;

public enum SingleActionEnum
{
    RestartFota,
    NeedToUpdateReconnectNvKey,
    StartFota,
    RestoreOldFileSystem,
    RestoreNewFileSystem,
    RestartNvKeyUpdate,
    Commit,
    FotaComplete,
    UNKNOWN
}
