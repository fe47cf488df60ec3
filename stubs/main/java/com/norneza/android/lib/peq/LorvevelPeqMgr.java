// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): sends PEQ settings as RACE
// commands over a LorvevelLink and reports each response (not the vendor's code).
package com.norneza.android.lib.peq;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.transport.LorvevelLink;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Bands travel as: count, then per band enable (1 byte), frequency, bandwidth and gain (float LE).
 * Commands: set group {group}; real-time update {bands}; save coefficients {group, target}; save UI
 * data {group, target, bands}; load UI data {group, target}, answered with status and bands (none
 * stored: count 0). Each response (type 5B, same id) with status 0 completes its action.
 */
public class LorvevelPeqMgr {
    private static final String TAG = "LorvevelPeqMgr";
    private static final int RACE_PEQ_SET_GROUP = 0x0E00;
    private static final int RACE_PEQ_REALTIME = 0x0E01;
    private static final int RACE_PEQ_SAVE_COEF = 0x0E02;
    private static final int RACE_PEQ_SAVE_UI = 0x0E03;
    private static final int RACE_PEQ_LOAD_UI = 0x0E04;

    public enum TargetDeviceEnum {
        AGENT, DUAL
    }

    public enum Action {
        RealTimeUpdate, SaveCoef, SaveUiData
    }

    public interface OnPeqStatusUiListener {
        void OnActionCompleted(Action action);

        void OnActionError(Action action);

        void OnLoadPeqUiData(PeqUiDataStru data);
    }

    private final LorvevelLink mLink;
    private final OnPeqStatusUiListener mListener;
    private volatile boolean mHasRealtimeData;

    public LorvevelPeqMgr(LorvevelLink link, OnPeqStatusUiListener listener) {
        mLink = link;
        mListener = listener;
        link.registerOnRacePacketListener(TAG, this::onPacket);
    }

    public void setPeqGroupIdx(byte groupIdx) {
        send(RACE_PEQ_SET_GROUP, null, new byte[]{groupIdx});
    }

    public void startRealtimeUpdate(PeqUiDataStru data) {
        mHasRealtimeData = true;
        send(RACE_PEQ_REALTIME, Action.RealTimeUpdate, bands(ByteBuffer.allocate(bandsSize(data)), data));
    }

    /** Saves the coefficients of the last real-time update; without one the action fails. */
    public void savePeqCoef(int group, TargetDeviceEnum target) {
        if (!mHasRealtimeData) {
            mListener.OnActionError(Action.SaveCoef);
            return;
        }
        send(RACE_PEQ_SAVE_COEF, Action.SaveCoef, new byte[]{group(group), (byte) target.ordinal()});
    }

    public void savePeqUiData(int group, PeqUiDataStru data, TargetDeviceEnum target) {
        if (data == null) throw new IllegalArgumentException("no PEQ UI data");
        ByteBuffer b = ByteBuffer.allocate(2 + bandsSize(data)).put(group(group)).put((byte) target.ordinal());
        send(RACE_PEQ_SAVE_UI, Action.SaveUiData, bands(b, data));
    }

    public void loadPeqUiData(int group, TargetDeviceEnum target) {
        send(RACE_PEQ_LOAD_UI, null, new byte[]{group(group), (byte) target.ordinal()});
    }

    private static byte group(int group) {
        if (group < 0 || group > 0xFF) throw new IllegalArgumentException("PEQ group out of range: " + group);
        return (byte) group;
    }

    private static int bandsSize(PeqUiDataStru data) {
        return 1 + 13 * data.getPeqBandInfoList().size();
    }

    private static byte[] bands(ByteBuffer b, PeqUiDataStru data) {
        List<PeqBandInfo> list = data.getPeqBandInfoList();
        b.order(ByteOrder.LITTLE_ENDIAN).put((byte) list.size());
        for (PeqBandInfo i : list) b.put(i.mEnable).putFloat(i.mFreq).putFloat(i.mBw).putFloat(i.mGain);
        return b.array();
    }

    private void send(int raceId, Action action, byte[] payload) {
        if (!mLink.isConnected()) {
            mLink.logToFile(TAG, "not connected, race id " + Integer.toHexString(raceId));
            if (action != null) mListener.OnActionError(action);
            return;
        }
        mLink.sendCommand(new RacePacket((byte) 0x5A, raceId, payload).getRawFotaMode());
    }

    private void onPacket(int raceId, byte[] raw, int raceType) {
        if (raceType != 0x5B || raw.length < 7) return;
        boolean ok = raw[6] == 0;
        Action action;
        switch (raceId) {
            case RACE_PEQ_REALTIME:
                action = Action.RealTimeUpdate;
                break;
            case RACE_PEQ_SAVE_COEF:
                action = Action.SaveCoef;
                break;
            case RACE_PEQ_SAVE_UI:
                action = Action.SaveUiData;
                break;
            case RACE_PEQ_LOAD_UI:
                mListener.OnLoadPeqUiData(ok ? parseBands(raw) : null);
                return;
            default:
                return;
        }
        if (ok) mListener.OnActionCompleted(action);
        else mListener.OnActionError(action);
    }

    /** The bands after the status byte, or null when none are stored or the frame is short. */
    private static PeqUiDataStru parseBands(byte[] raw) {
        try {
            ByteBuffer b = ByteBuffer.wrap(raw, 7, raw.length - 7).order(ByteOrder.LITTLE_ENDIAN);
            PeqBandInfo[] list = new PeqBandInfo[b.get() & 0xFF];
            for (int i = 0; i < list.length; i++) {
                byte enable = b.get();
                list[i] = new PeqBandInfo(b.getFloat(), b.getFloat(), b.getFloat(), enable);
            }
            return list.length == 0 ? null : new PeqUiDataStru(list);
        } catch (BufferUnderflowException e) {
            return null;
        }
    }
}
