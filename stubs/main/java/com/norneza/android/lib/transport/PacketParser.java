// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): RACE frame parser and the
// transport's listener interfaces (not the vendor's code).
package com.norneza.android.lib.transport;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Cuts the incoming byte stream into RACE frames: 05, type (5A command, 5B response, 5C/5D
 * indication), length LE (the bytes after the length field), race id LE, payload. Bytes that do
 * not start a frame are dropped; a partial frame waits for the rest.
 */
public class PacketParser {

    public interface OnRacePacketListener {
        void handleRespOrInd(int raceId, byte[] raw, int raceType);
    }

    public interface OnLorvevelRespTimeoutListener {
        void OnRespTimeout();
    }

    private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();

    public void parse(byte[] data, int len, OnRacePacketListener out) {
        mPending.write(data, 0, len);
        byte[] b = mPending.toByteArray();
        int i = 0;
        while (b.length - i >= 6) {
            int type = b[i + 1] & 0xFF;
            int size = 4 + ((b[i + 2] & 0xFF) | (b[i + 3] & 0xFF) << 8);
            if (b[i] != 0x05 || type < 0x5A || type > 0x5D || size < 6) {
                i++;
                continue;
            }
            if (b.length - i < size) break;
            byte[] raw = Arrays.copyOfRange(b, i, i + size);
            i += size;
            out.handleRespOrInd((raw[4] & 0xFF) | (raw[5] & 0xFF) << 8, raw, type);
        }
        mPending.reset();
        mPending.write(b, i, b.length - i);
    }
}
