// Stand-in for the Realtek (Realsil) hearing-aid SDK: codec between SoundEffect and the 12-byte
// type-3 payload (not the vendor's code). Byte 0 holds the on/off flags (bit 0 normal NR, 1 wind
// NR, 2 impulse NR, 3 feedback cancellation, 4 de-howling), bytes 1-4 the normal, wind, impulse
// and de-howling levels; the rest is zero. Normal mode is not part of the payload.
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type3PayloadGeneratorProxy {
    public static final int PAYLOAD_LENGTH = 12;

    private Type3PayloadGeneratorProxy() {
    }

    public static SoundEffect parse_type3_payload(byte[] payload) {
        if (payload == null || payload.length < PAYLOAD_LENGTH) {
            return null;
        }
        int flags = payload[0];
        return new SoundEffect((flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0, (flags & 8) != 0,
                (flags & 16) != 0, payload[1] & 0xFF, payload[2] & 0xFF, payload[3] & 0xFF, payload[4] & 0xFF);
    }

    public static byte[] generate_type3_payload(SoundEffect effect) {
        if (effect == null) {
            return null;
        }
        byte[] payload = new byte[PAYLOAD_LENGTH];
        payload[0] = (byte) ((effect.isNormalNrOnOff() ? 1 : 0) | (effect.isWindNrOnOff() ? 2 : 0)
                | (effect.isImpulseNrOnOff() ? 4 : 0) | (effect.isFbcOnOff() ? 8 : 0) | (effect.isDeHowlingOnOff() ? 16 : 0));
        payload[1] = (byte) effect.getNormalNrLevel();
        payload[2] = (byte) effect.getWindNrLevel();
        payload[3] = (byte) effect.getImpulseNrLevel();
        payload[4] = (byte) effect.getDeHowlingLevel();
        return payload;
    }
}
