/*
 * Byte codes split into two inner classes, one for the cancel sender and one for the cancel
 * reason, read as static constants.
 */
package com.norneza.android.lib.fota.stage;

/**
 * Sender and reason codes of a FOTA cancel.
 */
public class CancelInfo
{

    public class Sender
    {
        public static final byte Agent = 0x00;
        public static final byte SP = 0x07;
    }

    /**
     * Codes 0x00–0x03 equal the first four StopReason values.
     */
    public class Reason
    {
        public static final byte Cancel = 0x00;
        public static final byte Fail = 0x01;
        public static final byte TimeOut = 0x02;
        public static final byte PartnerLost = 0x03;
    }
}
