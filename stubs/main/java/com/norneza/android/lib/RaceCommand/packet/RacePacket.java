// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): one RACE frame (not the
// vendor's code).
package com.norneza.android.lib.RaceCommand.packet;

/**
 * Frame: 05, type (5A command, 5B response, 5D indication), length LE (id + payload), race id LE,
 * payload. A response's payload starts with its status byte, so its data begins at byte 7.
 */
public class RacePacket {
    private static volatile boolean sIsFotaStarted;

    private final byte mType;
    private final int mRaceId;
    private final byte[] mPayload;
    private volatile boolean mIsRespStatusSuccess;

    public RacePacket(byte type, int raceId) {
        this(type, raceId, new byte[0]);
    }

    public RacePacket(byte type, int raceId, byte[] payload) {
        mType = type;
        mRaceId = raceId;
        mPayload = payload;
    }

    /** Recorded between the start and the cancel of a FOTA; the frame is the same either way. */
    public static void setIsFotaStarted(boolean isStarted) {
        sIsFotaStarted = isStarted;
    }

    public byte[] getRawFotaMode() {
        int len = 2 + mPayload.length;
        byte[] raw = new byte[4 + len];
        raw[0] = 0x05;
        raw[1] = mType;
        raw[2] = (byte) len;
        raw[3] = (byte) (len >> 8);
        raw[4] = (byte) mRaceId;
        raw[5] = (byte) (mRaceId >> 8);
        System.arraycopy(mPayload, 0, raw, 6, mPayload.length);
        return raw;
    }

    public void setIsRespStatusSuccess() {
        mIsRespStatusSuccess = true;
    }

    public boolean isRespStatusSuccess() {
        return mIsRespStatusSuccess;
    }
}
