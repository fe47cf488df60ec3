package com.norneza.android.lib.fota.powerMode;

/**
 * Byte constants, not a Java enum; UNKNOWN is (byte) 0xFF, which is -1.
 */
public class ModeEnum
{

    /**NORMAL power mode*/
    public static final byte NORMAL = 0x00;
    /**LOW_POWER mode*/
    public static final byte LOW_POWER = 0x01;
    /** UNKNOWN power mode*/
    public static final byte UNKNOWN = (byte) 0xFF;
}
