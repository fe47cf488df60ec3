/*
 * Static helpers that encode and decode hearing-aid payloads: fixed 12-byte program-name records,
 * speak-response index/value lists, the UI gain graphic-EQ layout, and a mapping from hearing
 * levels to EQ gains, plus hex formatting for logs. Every multi-byte field is read or written
 * little-endian. The name serializer and the three parsers return null for null or empty input.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingCompensation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HearingAidUtil {
    public static final String TAG = "HAUtil";

    public static int calculateDspSignalCalibrationValue(int value, int dspSignal) {
        return value - dspSignal;
    }

    /**
     * Takes levels keyed by frequency in Hz; a missing key reads as 0 through SparseIntArray.get.
     * Null or empty input returns a compensation with no graphic EQ set.
     */
    public static HearingCompensation calculateHearingCompensation(SparseIntArray array) {
        HearingCompensation compensation = new HearingCompensation();
        if (array != null && array.size() > 0) {
            // The array length comes from the cached EQ channel count, which must be at least 4;
            // only slots 0–3 are filled and the rest stay 0.
            int[] graphicEQ = new int[HearingAidDeviceInfo.getInstance().getGraphicEqConfiguration().getEqChannelNumber()];
            int q500 = array.get(500);
            int q1k = array.get(1000);
            int q2k = array.get(2000);
            int q4k = array.get(4000);
            int level500 = Math.round(q500 / 3f);
            int level1k = Math.round(q1k / 3f);
            int level2k = Math.round(q2k / 3f);
            int level4k = Math.round(q4k / 3f);
            // Each gain is round(round(level/3)/0.5)+50, capped at 100 with no lower bound.
            // Example: 30 at 1 kHz → 10 → 70; 90 at 4 kHz → 30 → 110 → 100.
            int gain500 = Math.round(level500 / 0.5f) + 50;
            int gain1k = Math.round(level1k / 0.5f) + 50;
            int gain2k = Math.round(level2k / 0.5f) + 50;
            int gain4k = Math.round(level4k / 0.5f) + 50;

            graphicEQ[0] = Math.min(gain500, 100);
            graphicEQ[1] = Math.min(gain1k, 100);
            graphicEQ[2] = Math.min(gain2k, 100);
            graphicEQ[3] = Math.min(gain4k, 100);
            compensation.setNeedAdjustGraphicEQ(true);
            compensation.setGraphicEQ(graphicEQ);
        }

        return compensation;
    }

    /**
     * Writes one 12-byte record per entry, a u16 byte length followed by the name bytes in
     * PROGRAM_NAME_DEFAULT_CHARSET, which leaves 10 bytes for the name itself.
     */
    public static byte[] serializeProgramName(SparseArray<String> names) {
        if (names != null && names.size() != 0) {
            byte[] programNames = new byte[names.size() * 12];
            ByteBuffer wrap = ByteBuffer.wrap(programNames);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < names.size(); i++) {
                int currentOffset = i * 12;
                // Looks up by key i, not by position, so keys are expected to run 0..size-1; a
                // missing key gives null and is written as length 0.
                String name = names.get(i);
                if (TextUtils.isEmpty(name)) {
                    wrap.putShort(currentOffset, (short) 0);
                } else {
                    byte[] nameArr = name.getBytes(HearingAidConstants.PROGRAM_NAME_DEFAULT_CHARSET);
                    wrap.putShort(currentOffset, (short) nameArr.length);
                    currentOffset += 2;
                    System.arraycopy(nameArr, 0, programNames, currentOffset, nameArr.length);
                }
            }
            return programNames;
        } else {
            return null;
        }
    }

    /**
     * 1. Each program name occupies a fixed 12-byte field.
     * 2. ONE PROGRAM: NAME_LENGTH(u16) | name(u8 array), u16: little endian
     * 3. NAME_LENGTH: indicate the length of the following u8 array
     */
    public static SparseArray<String> parsingAllProgramName(byte[] names) {
        if (names != null && names.length != 0) {
            // Only whole 12-byte records are read, and leftover bytes are ignored. Example: a
            // 30-byte block yields records 0 and 1.
            int validCount = names.length / 12;
            ByteBuffer wrap = ByteBuffer.wrap(names);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            SparseArray<String> programNames = new SparseArray<>();
            for (int i = 0; i < validCount; i++) {
                int currentOffset = i * 12;
                int nameLength = wrap.getShort(currentOffset) & 0xffff;
                // A zero length, or one that runs past the end of the buffer, stores null at that
                // index so later indices still line up with record positions.
                if (nameLength != 0 && nameLength <= names.length - currentOffset - 2) {
                    currentOffset += 2;
                    byte[] nameArr = new byte[nameLength];
                    System.arraycopy(names, currentOffset, nameArr, 0, nameLength);
                    programNames.put(i, new String(nameArr, HearingAidConstants.PROGRAM_NAME_DEFAULT_CHARSET));
                } else {
                    programNames.put(i, null);
                }
            }

            return programNames;
        } else {
            return null;
        }
    }

    /**
     * u16 size | 2 bytes | [index (u16) | value (u8)] * size
     */
    public static SparseIntArray parsingSpeakResponse(byte[] value) {
        if (value != null && value.length != 0) {
            ByteBuffer wrap = ByteBuffer.wrap(value);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            SparseIntArray result = new SparseIntArray();
            // The count is a signed u16 at bytes 0–1, and bytes 2–3 are skipped. A single-byte
            // input gives count 0 and so an empty result.
            int size = value.length >= 2 ? wrap.getShort() : 0;

            int currentOffset = 4;
            // Records are 3 bytes each, starting at offset 4; the loop stops at the declared count
            // or when a whole record no longer fits. Example: 02 00 xx xx 05 00 1E 06 00 28 →
            // {5:30, 6:40}.
            for (int i = 0; i < size && currentOffset + 3 <= value.length; i++) {
                int dataIndex = wrap.getShort(currentOffset) & 0xffff;
                currentOffset += 2;
                result.put(dataIndex, wrap.get(currentOffset) & 0xff);
                currentOffset += 1;
            }

            return result;
        } else {
            return null;
        }
    }

    public static GraphicEqConfiguration parsingUiGainInfo(byte[] info) {
        if (info == null || info.length == 0) {
            Log.e(TAG, "parsing ui gain info failed, info is null or length = 0");
            return null;
        }
        // Minimum EQ levels start at fixed offset 100, so the payload must hold 100 plus the
        // channel count from byte 3. Example: 8 channels need at least 108 bytes.
        if (info.length < 4 || info.length < 100 + (info[3] & 0xff)) {
            Log.e(TAG, "parsing ui gain info failed, info length = " + info.length);
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(info);
        wrap.order(ByteOrder.LITTLE_ENDIAN);

        byte maxVolGain = wrap.get(0);
        byte minVolGain = wrap.get(1);
        byte maxBalanceGain = wrap.get(2);
        int eqChannelNum = wrap.get(3) & 0xff;
        int currentOffset = 4;
        double[] eqChannelCenterFrequency = new double[eqChannelNum];
        for (int i = 0; i < eqChannelNum; i++) {
            eqChannelCenterFrequency[i] = (double) (wrap.getShort(currentOffset) & 0xffff);
            currentOffset += 2;
        }
        // Fixed offsets are used: centre frequencies as unsigned u16 from offset 4, maximum levels
        // as signed bytes from 68, and minimum levels as signed bytes from 100.
        currentOffset = 68;
        double[] eqChannelLevelMax = new double[eqChannelNum];
        for (int i = 0; i < eqChannelNum; i++) {
            eqChannelLevelMax[i] = (double) wrap.get(currentOffset);
            currentOffset += 1;
        }
        currentOffset = 100;
        double[] eqChannelLevelMin = new double[eqChannelNum];
        for (int i = 0; i < eqChannelNum; i++) {
            eqChannelLevelMin[i] = (double) wrap.get(currentOffset);
            currentOffset += 1;
        }

        return new GraphicEqConfiguration.Builder()
                .setMode(0)
                .setMaxVolumeGain(maxVolGain)
                .setMinVolumeGain(minVolGain)
                .setBalanceGain(maxBalanceGain)
                .setEqChannelNumber(eqChannelNum)
                .setEqChannelCenterFrequency(eqChannelCenterFrequency)
                .setMaxEqLevelGain(eqChannelLevelMax)
                .setMinEqLevelGain(eqChannelLevelMin)
                .build();
    }

    /**
     * Formats each byte as two upper-case hex digits separated by spaces, so {0x0A, 0xFF} becomes
     * "0A FF"; null input gives "".
     */
    public static String convertHexByteArrToStr(byte[] data) {
        if (data == null) return "";
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte datum : data) {
            String hex = Integer.toHexString(datum & 0xff);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            stringBuilder.append(hex);
            stringBuilder.append(" ");
        }

        return stringBuilder.toString().toUpperCase().trim();
    }
}
