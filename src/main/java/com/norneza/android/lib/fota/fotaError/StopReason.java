/*
 * Byte codes naming why FOTA stopped; the 0xF0–0xF4 values need a (byte) cast because they exceed
 * Java's signed byte maximum of 127, so they read back negative.
 */
package com.norneza.android.lib.fota.fotaError;

public class StopReason
{
    public static final byte Cancel = 0x00;
    public static final byte Fail = 0x01;
    public static final byte Timeout = 0x02;
    public static final byte PartnerLost = 0x03;
    public static final byte NotAllowed = 0x04;
    public static final byte UnexpectedRhoDone = (byte) 0xF4;
    public static final byte UnexpectedRhoOngoing = (byte) 0xF3;
    public static final byte BtOff = (byte) 0xF2;
    public static final byte AgentLost = (byte) 0xF1;
    public static final byte SpLost = (byte) 0xF0;
}
