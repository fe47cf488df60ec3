/*
 * Handles acknowledgements and event packets from a hearing-aid device, turning each acked command
 * id into an operation-complete notification and each event opcode into callback calls plus
 * updates to the HearingAidDeviceInfo singleton cache. processAckPacket maps most command ids to
 * fixed operation codes, but uses pendingOpcode for raw-payload and access-program acks.
 * processEventPacket parses payloads and reports status 0x05 when parameters are missing or too
 * short. Access-program events are dispatched again by sub-opcode in handleAccessProgramEvent,
 * which resolves waiting tasks keyed by ACCESS_PROGRAM_UUID. The public fields pendingOpcode,
 * programConfigInfo and programNames are read when the matching ack arrives, so whatever they hold
 * at that moment decides what is reported and cached.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WdrcPayloadGeneratorProxy;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.core.bluetooth.utils.BluetoothUuid;
import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;

public class HearingAidModelClient2 extends ModelClient<HearingAidModelCallback> {
    /**
     * Keys for the user tasks resolved through updateUserTasks: this one is resolved by the 521
     * ack, the next one by access-program events (opcode 8192).
     */
    public static final UUID RAW_PAYLOAD_UUID = BluetoothUuid.fromShortValue(4097);
    public static final UUID ACCESS_PROGRAM_UUID = BluetoothUuid.fromShortValue(4098);

    /**
     * Operation code reported for acks 521 and 8192, and for short 532 and 8192 events; nothing
     * here clears it, so it keeps its value until the next assignment.
     */
    public int pendingOpcode;
    /**
     * When non-null as the 521 ack arrives, this is copied into the device cache whatever the ack
     * status is.
     */
    public ProgramConfigInfo programConfigInfo;
    /**
     * Committed to the cache only on an 8192 ack with status 0 while pendingOpcode is 11.
     */
    public SparseArray<String> programNames;
    /**
     * Only stored and returned in this class; the default is 500 until setSppPayloadMaxSize is
     * called.
     */
    public int sppPayloadMaxSize = 500;
    public int customVendorDataSize = 2048;

    public HearingAidModelClient2(Context context) {
        super(context);
    }

    @Override
    public int getVendorCmd() {
        // Both the vendor command id and the vendor event id are 0 for this client.
        return 0;
    }

    @Override
    public int getVendorEvent() {
        return 0;
    }

    @Override
    public boolean processAckPacket(AckPacket ackPacket) {
        // The ack id names the command being acknowledged, and status 0 means success; a non-zero
        // status is logged but still passed on unchanged.
        short ackId = ackPacket.getToAckId();
        byte status = ackPacket.getStatus();
        switch (ackId) {
            case 521: // CMD_SEND_RAW_PAYLOAD
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_SEND_RAW_PAYLOAD ack error, opcode: " + status);
                }

                // The raw-payload task is resolved first, then the pending config is cached, and
                // only then are listeners told the operation finished.
                updateUserTasks(RAW_PAYLOAD_UUID, status);
                if (programConfigInfo != null) {
                    ZLogger.w("program config info has updated by [0x0209] cmd");
                    HearingAidDeviceInfo.getInstance().setProgramConfigInfo(programConfigInfo);
                }
                notifyOperationComplete(pendingOpcode, status);
                break;
            case 8192: // CMD_HA_ACCESS_PROGRAM
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_HA_ACCESS_PROGRAM ack error, opcode: " + status);
                }

                // cache program name
                if (pendingOpcode == 11
                        && status == 0 && programNames != null) {
                    HearingAidDeviceInfo.getInstance().setAllProgramName(programNames);
                }
                notifyOperationComplete(pendingOpcode, status);
                break;
            case 525: // CMD_DSP_DEBUG_SIGNAL_IN
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_DSP_DEBUG_SIGNAL_IN ack error, opcode: " + status);
                }
                // From here on, each ack reports a fixed operation code (12, 34, 35, 36, 37, 38)
                // and ignores pendingOpcode.
                notifyOperationComplete(12, status);
                break;
            case 8193: // CMD_HA_SPK_RESPONSE
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_HA_SPK_RESPONSE ack error, opcode: " + status);
                }
                notifyOperationComplete(34, status);
                break;
            case 8194: // CMD_HA_UI_GAIN
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_HA_UI_GAIN ack error, opcode: " + status);
                }
                notifyOperationComplete(35, status);
                break;
            case 8195: // CMD_HA_AUDIO_VOLUME
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_HA_AUDIO_VOLUME ack error, opcode: " + status);
                }
                notifyOperationComplete(36, status);
                break;
            case 3143: // CMD_APT_VOLUME_MUTE_SET
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_APT_VOLUME_MUTE_SET ack error, opcode: " + status);
                }
                notifyOperationComplete(37, status);
                break;
            case 3144: // CMD_APT_VOLUME_MUTE_STATUS
                if (status != 0) {
                    ZLogger.e(VDBG, "CMD_APT_VOLUME_MUTE_STATUS ack error, opcode: " + status);
                }
                notifyOperationComplete(38, status);
                break;
            default:
                break;
        }
        // Returns true for every ack, including ids that fall through to the default case.
        return true;
    }

    @Override
    public boolean processEventPacket(TransportLayerPacket eventPacket) {
        // Each event opcode matches the id of the command that asks for it, so one exchange can
        // produce both an ack and an event.
        short opcode = eventPacket.getOpcode();
        byte[] parameters = eventPacket.getParameters();
        switch (opcode) {
            case 8193: // speak response
                if (parameters == null || parameters.length <= 0) {
                    // An empty payload completes operation 34 with status 0x05 rather than calling
                    // onGetVolumeSpeakResponse.
                    notifyOperationComplete(34, (byte) 0x05);
                } else {
                    SparseIntArray volumeAdjustSpeak = HearingAidUtil.parsingSpeakResponse(parameters);

                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetVolumeSpeakResponse(volumeAdjustSpeak);
                        }
                    }
                }
                break;
            case 8194: // UI gain / graphic eq configuration
                if (parameters == null || parameters.length <= 0) {
                    notifyOperationComplete(35, (byte) 0x05);
                } else {
                    GraphicEqConfiguration configuration = HearingAidUtil.parsingUiGainInfo(parameters);
                    // parsingUiGainInfo returns null when the payload is too short; the cache is
                    // then left alone, but callbacks still receive the null.
                    if (configuration != null) {
                        // update cache item
                        ZLogger.w("graphic eq config will updated by HA UI Gain settings");
                        HearingAidDeviceInfo.getInstance().setGraphicEqConfiguration(configuration);
                    }
                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetGraphicEqConfiguration(configuration);
                        }
                    }
                }
                break;
            case 3144: // apt volume mute status
                // Two bytes are needed: the current volume followed by the mute flag.
                if (parameters == null || parameters.length < 2) {
                    notifyOperationComplete(38, (byte) 0x05);
                } else {
                    byte currentVolume = parameters[0];
                    byte isMuted = parameters[1];

                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetAptVolumeMuteUnMuteState(currentVolume, isMuted);
                        }
                    }
                }
                break;
            case 3143: // apt volume mute set
                if (parameters == null || parameters.length < 2) {
                    notifyOperationComplete(37, (byte) 0x05);
                } else {
                    byte currentVolume = parameters[0];
                    byte isMuted = parameters[1];

                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onSetAptVolumeMuteUnMuteState(currentVolume, isMuted);
                        }
                    }
                }
                break;
            case 532: // audio play volume report
                // Needs one volume byte followed by a little-endian 32-bit word that packs the
                // left gain in its low half and the right gain in its high half. Example: bytes 0A
                // 10 00 F0 FF give volume 10 and word 0xFFF00010, so lAGain = 0x0010 = 16 and
                // rAGain = (short) 0xFFF0 = -16.
                if (parameters == null || parameters.length < 5) {
                    // Unlike 8195, a short report completes pendingOpcode rather than a fixed
                    // code.
                    notifyOperationComplete(pendingOpcode, (byte) 0x05);
                } else {
                    ByteBuffer wrap = ByteBuffer.wrap(parameters);
                    wrap.order(ByteOrder.LITTLE_ENDIAN);
                    byte volume = wrap.get(0);
                    int eq = wrap.getInt(1);
                    short lAGain = (short) (eq & 0xffff);
                    short rAGain = (short) ((eq & 0xffff0000) >> 16);

                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetAudioPlayVolume(volume, lAGain, rAGain);
                        }
                    }
                }
                break;
            case 8195: // audio play volume
                if (parameters == null || parameters.length < 5) {
                    // Same layout as event 532, but a short payload completes operation 36.
                    notifyOperationComplete(36, (byte) 0x05);
                } else {
                    ByteBuffer wrap = ByteBuffer.wrap(parameters);
                    wrap.order(ByteOrder.LITTLE_ENDIAN);
                    byte volume = wrap.get(0);
                    int eq = wrap.getInt(1);
                    short lAGain = (short) (eq & 0xffff);
                    short rAGain = (short) ((eq & 0xffff0000) >> 16);

                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (HearingAidModelCallback callback : mCallbacks) {
                            callback.onGetAudioPlayVolume(volume, lAGain, rAGain);
                        }
                    }
                }
                break;
            case 8192: // access program
                // At least a sub-opcode and one data byte are required, so
                // handleAccessProgramEvent can read parameters[1] safely.
                if (parameters == null || parameters.length < 2) {
                    notifyOperationComplete(pendingOpcode, (byte) 0x05);
                } else {
                    handleAccessProgramEvent(parameters);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads the sub-opcode from byte 0. Sub-opcodes 0, 1 and 2 only update the cache and notify
     * callbacks. Sub-opcodes 3, 5 and 7 also resolve the ACCESS_PROGRAM_UUID task, with 0x00 on
     * success and 0x05 on failure. Called only after processEventPacket has checked the length is
     * at least 2.
     */
    public final void handleAccessProgramEvent(byte[] parameters) {
        byte subOpcode = parameters[0];
        ZLogger.w("receive access program event, opcode: " + subOpcode);
        switch (subOpcode) {
            case 1: // current program id
                byte programId = parameters[1];
                HearingAidDeviceInfo.getInstance().setCurrentProgramId(programId);

                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetCurrentProgramID(programId);
                    }
                }
                break;
            case 0: // number of programs supported by the device
                byte programNums = parameters[1];
                HearingAidDeviceInfo.getInstance().setSupportProgramNum(programNums);

                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetDeviceSupportProgramNum(programNums);
                    }
                }
                break;
            case 5: // all program names
                if (parameters.length < 3) {
                    // Without the 3-byte header (sub-opcode plus u16 length), the waiting task
                    // fails with 0x05 and no callback runs.
                    updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x05);
                    break;
                }
                ByteBuffer serializeName = ByteBuffer.wrap(parameters);
                serializeName.order(ByteOrder.LITTLE_ENDIAN);
                // The u16 length is read little-endian from bytes 1–2 and masked so it stays
                // unsigned. Example: 05 18 00 … declares 24 bytes of names, which is two 12-byte
                // records, so the packet must be at least 27 bytes long.
                int nameDataSize = serializeName.getShort(1) & 0xffff;
                ZLogger.w("nameDataSize: " + nameDataSize);
                if (nameDataSize > parameters.length - 3) {
                    ZLogger.e(VDBG, "invalid nameDataSize: " + nameDataSize + ", parameters length: " + parameters.length);
                    updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x05);
                    break;
                }
                byte[] names = new byte[nameDataSize];
                System.arraycopy(parameters, 3, names, 0, nameDataSize);
                SparseArray<String> allProgramName = HearingAidUtil.parsingAllProgramName(names);
                // The parsed names are written both into the cached program config and into the
                // cache's own name list before the task is marked successful.
                HearingAidDeviceInfo.getInstance().getProgramConfigInfo().setAllProgramName(allProgramName);

                ZLogger.w("new program name: " + allProgramName);
                HearingAidDeviceInfo.getInstance().setAllProgramName(allProgramName);
                updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x00);

                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetAllProgramName(allProgramName);
                    }
                }
                break;
            case 3: // program config info
                if (parameters.length < 3) {
                    updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x05);
                    break;
                }
                ByteBuffer wrap = ByteBuffer.wrap(parameters);
                wrap.order(ByteOrder.LITTLE_ENDIAN);
                // Same header as sub-opcode 5; the block length is also stored as the device's app
                // tool data size.
                int length = wrap.getShort(1) & 0xffff;
                if (length > parameters.length - 3) {
                    ZLogger.e(VDBG, "invalid program config length: " + length + ", parameters length: " + parameters.length);
                    updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x05);
                    break;
                }
                byte[] objects = new byte[length];
                System.arraycopy(parameters, 3, objects, 0, length);

                ZLogger.w("current device support AppTooData size: " + length);
                HearingAidDeviceInfo.getInstance().setAppToolDataSize(length);

                // If parsing yields null, the cached config is not replaced, but the task still
                // succeeds and callbacks receive null.
                ProgramConfigInfo info = ProgramConfigInfo.parsingConfigInfo(objects);
                if (info != null) {
                    ZLogger.w("program config info has updated by [GET_PROGRAM_OBJECT] cmd");
                    HearingAidDeviceInfo.getInstance().setProgramConfigInfo(info);
                    // Names already held in the cache are attached to the new config after it is
                    // stored.
                    info.setAllProgramName(HearingAidDeviceInfo.getInstance().getAllProgramName());
                }
                updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x00);

                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onGetProgramConfigInfo(info);
                    }
                }
                break;
            case 2: // program id changed report
                // An unsolicited report that updates the current program id just like sub-opcode
                // 1, but calls onProgramIdChangedReport and resolves no task.
                byte currentProgramId = parameters[1];
                HearingAidDeviceInfo.getInstance().setCurrentProgramId(currentProgramId);
                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (HearingAidModelCallback callback : mCallbacks) {
                        callback.onProgramIdChangedReport(currentProgramId);
                    }
                }
                break;
            case 7: // access program result
                // Only 0x01 counts as success; any other byte fails the task with 0x05.
                boolean success = parameters[1] == 0x01;
                if (success) {
                    updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x00);
                } else {
                    updateUserTasks(ACCESS_PROGRAM_UUID, (byte) 0x05);
                }
                break;
            default:
                break;
        }
    }

    public final void setSppPayloadMaxSize(int newSize) {
        sppPayloadMaxSize = newSize;
    }

    public void setCustomVendorDataSize(int dataSize) {
        customVendorDataSize = dataSize;
    }

    public int getCustomVendorDataSize() {
        return customVendorDataSize;
    }

    /**
     * Returns the static configuration held by WdrcPayloadGeneratorProxy, not the copy that event
     * 8194 writes into HearingAidDeviceInfo.
     */
    public GraphicEqConfiguration getGraphicEqConfiguration() {
        return WdrcPayloadGeneratorProxy.sConfiguration;
    }

    public int getSppPayloadMaxSize() {
        return sppPayloadMaxSize;
    }
}
