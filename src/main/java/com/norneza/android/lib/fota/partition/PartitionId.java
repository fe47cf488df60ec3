package com.norneza.android.lib.fota.partition;

/**
 * The ID values equal the PartitionType ordinals: Fota 0x00, FileSystem 0x01.
 */
public class PartitionId
{
    /**
     * partition ID of FOTA
     */
    public static final byte FOTA = 0x00;
    /**partition ID of FileSystem*/
    public static final byte FILE_SYSTEM = 0x01;
}
