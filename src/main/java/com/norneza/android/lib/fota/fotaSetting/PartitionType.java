/*
 * Two partition kinds a FOTA setting can target; Fota is the settings' default.
 */
package com.norneza.android.lib.fota.fotaSetting;

public enum PartitionType 
{
    Fota,
    FileSystem,
}
