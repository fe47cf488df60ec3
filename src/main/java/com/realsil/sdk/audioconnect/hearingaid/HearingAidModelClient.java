/*
 * Exposes a singleton client that turns hearing-aid settings and queries into vendor commands for
 * a connected device, returning the BeeError of each send. Most setters get bytes from
 * HearingAidParamGenerator or a native payload generator and return error 48 when the input or
 * those bytes are null. They store the generator's ProgramConfigInfo in the programConfigInfo
 * field and pass the bytes to sendFragmentedPayload, which sets pendingOpcode and cuts the payload
 * into fragments with headers, sent by sendFragment as command 521. Program queries and updates go
 * through sendProgramCommand, which puts a sub-command byte in front, picks pendingOpcode and
 * sends command 8192. resetProgramConfigInfo and resetCurrentProgram run inside a UserTask and
 * issue one step at a time, waiting for each to finish before the next, then report to the
 * registered callbacks.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.AlgorithmConfig;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.DeHowling;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.FeedbackCancellation;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.H2dParamGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.RealNaturalSound;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.SoundEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type13PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type3PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type8PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type9PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.equalizer.GetEqEntryIndexReq;
import com.realsil.sdk.bbpro.equalizer.SetEqEntryIndexReq;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.bbpro.internal.ModelClientCallback;
import com.realsil.sdk.bbpro.internal.UserTask;
import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class HearingAidModelClient extends HearingAidModelClient2 {
    /**
     * Volatile so that the double-checked locking in initialize publishes a fully built client to
     * other threads; it stays null until initialize has run.
     */
    public static volatile HearingAidModelClient instance;

    public HearingAidModelClient(Context context) {
        super(context);
    }

    /**
     * Returns the shared client without creating it; before initialize has run it only logs a
     * warning and returns null, so callers must call initialize first or check for null.
     */
    public static HearingAidModelClient getInstance() {
        if (instance == null) {
            ZLogger.w("please call setup(Context, BeeProManager) first");
        }
        return instance;
    }

    /**
     * Creates the shared client once with double-checked locking: the outer check skips the lock
     * once setup is done, and the inner check inside the lock stops two racing threads from both
     * building one. The application context is kept instead of the caller's, so a short-lived
     * Activity passed in is not held. The generator's DEBUG and VERBOSE flags are cleared only on
     * this first creation; later calls change nothing.
     */
    public static void initialize(Context context) {
        if (null == instance) {
            synchronized (HearingAidModelClient.class) {
                if (null == instance) {
                    instance = new HearingAidModelClient(context.getApplicationContext());
                    HearingAidParamGenerator.DEBUG = false;
                    HearingAidParamGenerator.VERBOSE = false;
                }
            }
        }
    }

    /**
     * get bud info from device
     */
    public BeeError getBudInfo() {
        // Delegates to the inner vendor client reached through
        // getVendorClient().getVendorClient(); the listening-mode getter and setter below use the
        // same two-step path.
        return getVendorClient().getVendorClient().getBudInfo();
    }

    /**
     * get current listening mode state
     */
    public BeeError getListeningMode() {
        return getVendorClient().getVendorClient().queryListeningModeStatus();
    }

    /**
     * set current listening mode
     */
    public BeeError setListeningMode(byte mode) {
        return getVendorClient().getVendorClient().setListeningMode(mode);
    }

    /**
     * @param isH2d    indicate whether use host to device command fmt
     * @param opcode   raw opcode, only valid when isH2d is true
     * @param indexCmd operation id used when sending the generated payload
     */
    public BeeError sendCustomVendorData(byte[] inputData, boolean isH2d, int opcode, int indexCmd) {
        // The output buffer is sized by customVendorDataSize. The native generator fills it and
        // returns the used length, and only those len bytes are fragmented and sent under command
        // id indexCmd with direction 2. opcode reaches the native call only in the H2d branch and
        // is ignored otherwise.
        byte[] outBuffer = new byte[customVendorDataSize];
        int len;
        if (isH2d) {
            len = H2dParamGenerator.native_generate_h2d_payload_data(inputData, opcode, outBuffer);
            ZLogger.w("send h2d_cmd test data, len: " + len);
        } else {
            len = H2dParamGenerator.native_generate_vendor_payload_data(inputData, outBuffer);
            ZLogger.w("send vendor test data, len: " + len);
        }
        return sendFragmentedPayload(indexCmd, outBuffer, len, (byte) 2);
    }

    /**
     * Shorthand for opcode 0 and command id 2.
     */
    public BeeError sendCustomVendorData(byte[] inputData, boolean isH2d) {
        return sendCustomVendorData(inputData, isH2d, 0, 2);
    }

    /**
     * A null DeHowling gets error 48 before anything is built. Otherwise the native type9 payload
     * is wrapped in H2d format with opcode 9 and sent as command id 40. The feedback-cancellation
     * and algorithm-config setters below have the same shape, with opcode 13 and id 41, and opcode
     * 8 and id 42.
     */
    public BeeError setDeHowlingParam(DeHowling deHowling) {
        ZLogger.w("send type9 payload[0x0209]");
        if (deHowling == null) {
            ZLogger.e("set err, input de-howling obj is null");
            return new BeeError(48);
        }
        return sendCustomVendorData(Type9PayloadGenerator.native_generate_type9_payload(deHowling), true, 9, 40);
    }

    public BeeError setFeedbackCancellationParam(FeedbackCancellation feedbackCancellation) {
        ZLogger.w("send type13 payload[0x0209]");
        if (feedbackCancellation == null) {
            ZLogger.e("set err, input fbc obj is null");
            return new BeeError(48);
        }
        return sendCustomVendorData(Type13PayloadGenerator.native_generate_type13_payload(feedbackCancellation), true, 13, 41);
    }

    public BeeError setHearingAidAlgorithmConfigParam(AlgorithmConfig algorithmConfig) {
        ZLogger.w("send type8 payload[0x0209]");
        if (algorithmConfig == null) {
            ZLogger.e("set err, input config obj is null");
            return new BeeError(48);
        }
        return sendCustomVendorData(Type8PayloadGenerator.native_generate_type8_payload(algorithmConfig), true, 8, 42);
    }

    /**
     * query volume speak response
     */
    public BeeError getVolumeSpeakResponse(int volume) {
        // One-byte request holding the volume cast to a byte, so values outside 0–255 wrap: 300 is
        // sent as 44. Command and event id are both 8193.
        return sendVendorData(new Command.Builder()
                .writeType(2)
                .packet((short) 8193, new byte[]{(byte) volume})
                .eventId((short) 8193).build());
    }

    /**
     * get APT volume mute state
     */
    public BeeError getAptVolumeMuteState() {
        // Request with no payload on command and event id 3144.
        return sendVendorData(new Command.Builder()
                .writeType(2)
                .packet((short) 3144, null)
                .eventId((short) 3144).build());
    }

    /**
     * set APT volume mute state
     */
    public BeeError setAptVolumeMuteState(int lrState, int opState) {
        // Sends two bytes in the order lrState, opState, each cut to its low 8 bits, on command
        // and event id 3143.
        return sendVendorData(new Command.Builder()
                .writeType(2)
                .packet((short) 3143, new byte[]{(byte) lrState, (byte) opState})
                .eventId((short) 3143).build());
    }

    public BeeError getAudioEqIndex() {
        // The second builder argument is 0x02 when getListeningModeState() returns 2 and 0 for any
        // other state. The request therefore follows the listening mode held in the vendor device
        // info at call time.
        boolean isRightEar = getVendorDeviceInfo().getListeningModeState() == 2;
        GetEqEntryIndexReq param = new GetEqEntryIndexReq.Builder(0, isRightEar ? 0x02 : 0x0)
                .build();
        return getVendorClient().getEqModelClient().getEqEntryIndex(param);
    }

    public BeeError setAudioEqIndex(int index) {
        // Picks the same 0x02-or-0 value as getAudioEqIndex, so the getter and the setter always
        // follow the same listening mode state.
        boolean isRightEar = getVendorDeviceInfo().getListeningModeState() == 2;
        SetEqEntryIndexReq req = new SetEqEntryIndexReq.Builder(0, isRightEar ? 0x02 : 0x0, index)
                .build();
        return getVendorClient().getEqModelClient().setEqEntryIndex(req);
    }

    /**
     * command of graphic EQ
     */
    public BeeError setGraphicEqParam(int[] peqParam, int eqEntryId) {
        // A null result from the generator becomes error 48 and nothing is sent. Otherwise the
        // bytes go out as command id 3, after the generator's current ProgramConfigInfo is stored
        // in programConfigInfo.
        ZLogger.w("set graphic eq param[0x0209]");
        byte[] byteData = HearingAidParamGenerator.getInstance().generateGraphicEqValueParam(peqParam, eqEntryId);
        if (byteData != null) {
            return sendPayloadWithCommandId(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo(), 3);
        } else {
            return new BeeError(48);
        }
    }

    /**
     * Builds one payload from separate left and right arrays and sends it under the same command
     * id 3 as the single-array overload.
     */
    public BeeError setGraphicEqParam(int[] leftPeqParam, int[] rightPeqParam) {
        ZLogger.w("set graphic eq param[0x0209]");
        byte[] byteData = HearingAidParamGenerator.getInstance().generateGraphicEqValueParam(leftPeqParam, rightPeqParam);
        if (byteData != null) {
            return sendPayloadWithCommandId(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo(), 3);
        } else {
            return new BeeError(48);
        }
    }

    /**
     * Gain mode follows the same null-check-and-send pattern, under command id 27.
     */
    public BeeError setGraphicEqGainMode(int mode) {
        ZLogger.w("set gain mode param[0x0209]");
        byte[] byteData = HearingAidParamGenerator.getInstance().generateGraphicEqGainMode(mode);
        if (byteData != null) {
            return sendPayloadWithCommandId(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo(), 27);
        } else {
            return new BeeError(48);
        }
    }

    /**
     * Only stores the configuration in the HearingAidDeviceInfo singleton; nothing is sent to the
     * device.
     */
    public void setGraphicEqConfiguration(GraphicEqConfiguration configuration) {
        HearingAidDeviceInfo.getInstance().setGraphicEqConfiguration(configuration);
    }

    public BeeError getGraphicEqConfigurationStoreInDevice() {
        // Request with no payload on command and event id 8194.
        return sendVendorData(new Command.Builder()
                .writeType(2)
                .packet((short) 8194, null)
                .eventId((short) 8194).build());
    }

    /**
     * Audio Volume
     */
    public BeeError getAudioPlayVolume() {
        // The request bytes come from the native generator and are sent as command id 31 on the
        // fragment path. The overload below instead sends a plain vendor command 8195 carrying one
        // volume byte.
        byte[] paramData = H2dParamGenerator.native_generate_h2d_volume_request_data();
        return sendFragmentedPayload(31, paramData, paramData.length, (byte) 2);
    }

    public BeeError getAudioPlayVolume(int volume) {
        return sendVendorData(new Command.Builder()
                .writeType(2)
                .packet((short) 8195, new byte[]{(byte) volume})
                .eventId((short) 8195).build());
    }

    /**
     * send raw vendor data
     *
     * @param byteArr data to be sent
     */
    public BeeError sendDebugCommand(short cmdId, short eventId, byte[] byteArr) {
        // An eventId of 0 selects write type 1; any other eventId uses write type 2. This matches
        // the rest of the file, where every write-type-2 command also sets an event id.
        int writeType = 2;
        if (eventId == 0) {
            writeType = 1;
        }
        return sendVendorData(new Command.Builder().writeType(writeType).packet(cmdId, byteArr).eventId(eventId).build());
    }

    /**
     * DSP debug command
     */
    public BeeError sendDspDebugSignalParams(int enable, int signal_id, int signal_param_1, int signal_param_2) {
        // Packs the four values as little-endian 32-bit ints at offsets 0, 4, 8 and 12. For
        // example, enable 1 and signal_id 258 give the leading bytes 01 00 00 00 02 01 00 00.
        byte[] bytes_params = new byte[16];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes_params);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(0, enable);
        byteBuffer.putInt(4, signal_id);
        byteBuffer.putInt(8, signal_param_1);
        byteBuffer.putInt(12, signal_param_2);

        // pendingOpcode is set to 12 before the send, and command 525 goes out with write type 1
        // and no event id.
        this.pendingOpcode = 12;
        return this.sendVendorData(new Command.Builder()
                .writeType(1)
                .packet((short) 525, bytes_params).build());
    }

    /**
     * program configuration
     */
    public BeeError getDeviceSupportedProgramNum() {
        // Sends the single byte [0]; sendProgramCommand maps sub-command 0 to pendingOpcode 9.
        // getCurrentProgramId below sends [1], which maps to pendingOpcode 7.
        return sendProgramCommand((byte) 0, null);
    }

    public BeeError getCurrentProgramId() {
        return sendProgramCommand((byte) 1, null);
    }

    public BeeError setCurrentProgramId(byte programId) {
        // Switching programs does not use sendProgramCommand: the generated bytes go through
        // sendIndexedCommand with pendingOpcode 8 and write type 1. A null from the generator
        // gives error 48.
        byte[] paramData = HearingAidParamGenerator.getInstance().generateSwitchPresetScenarioParam(programId);
        if (paramData != null) {
            return sendIndexedCommand(8, 1, paramData);
        } else {
            return new BeeError(48);
        }
    }

    public BeeError getAllProgramName() {
        // Sends the bytes [5, 2]: sub-command 5 followed by one parameter byte 2, with
        // pendingOpcode 10.
        byte[] params = new byte[]{2};
        return sendProgramCommand((byte) 5, params);
    }

    /**
     * reset eq, volume, balance, nr, ovp and beam-forming params of a program
     */
    public BeeError resetProgramConfigInfo(final ProgramConfigInfo programConfigInfo) {
        BeeError error;
        // A null config fails at once with error 48, and no task is queued.
        if (programConfigInfo == null) {
            ZLogger.e("input config info can not be null");
            error = new BeeError(48);
            return error;
        }

        // The task runs four steps in order: eq/volume/balance, noise reduction, own voice
        // processing, then beamforming. If a step's send fails at once, the sub-task stops and the
        // failure is only logged. If a step completes with non-zero task status, callbacks get
        // onOperationComplete(30, 5) and the task ends. Callbacks hear
        // onResetProgramConfigInfoCompleted, and the task removes itself, only when all four steps
        // succeed.
        return this.execute(new UserTask(0, RAW_PAYLOAD_UUID) {
            @Override
            public void run() {
                super.run();
                ZLogger.v(ModelClient.DBG, "reset eq, volume, balance");
                BeeError error;
                // Values are read from the passed config, not from the device info, so the device
                // is reset to exactly what this object holds.
                int[] leftEq = programConfigInfo.getLeftParam();
                int[] rightEq = programConfigInfo.getRightParam();
                int leftVolume = programConfigInfo.getLeftVolume();
                int rightVolume = programConfigInfo.getRightVolume();
                int balance = programConfigInfo.getBalance();
                // Waiting for each sub-task before calling the next setter also keeps that setter
                // from overwriting pendingOpcode and programConfigInfo while the earlier command
                // is still outstanding.
                this.startSubTask(false);
                error = setEqVolumeBalanceParam(leftEq, rightEq, leftVolume, rightVolume, balance);
                if (error.code == 0) {
                    this.waitTaskComplete();
                    if (this.getTaskStatus() != 0) {

                        HearingAidModelClient.notifyOperationComplete2(HearingAidModelClient.this);
                        return;
                    } else {
                        ZLogger.v(ModelClient.DBG, "reset nr effect");
                        this.startSubTask(false);
                        NoiseReductionEffect nrEffect = programConfigInfo.getNrEffect();
                        error = setNoiseReductionParam(nrEffect);
                        if (error.code == 0) {
                            this.waitTaskComplete();
                            if (this.getTaskStatus() != 0) {

                                HearingAidModelClient.notifyOperationComplete2(HearingAidModelClient.this);
                                return;
                            } else {
                                ZLogger.v(ModelClient.DBG, "reset ovp param");
                                this.startSubTask(false);
                                OwnVoiceReduction ovp = programConfigInfo.getOvp();
                                error = setOwnVoiceProcessingParam(ovp);
                                if (error.code == 0) {
                                    this.waitTaskComplete();
                                    if (this.getTaskStatus() != 0) {

                                        HearingAidModelClient.notifyOperationComplete2(HearingAidModelClient.this);
                                        return;
                                    } else {
                                        ZLogger.v(ModelClient.DBG, "reset beam-forming param");
                                        this.startSubTask(false);
                                        BeamformingEffect bfEffect = programConfigInfo.getBfEffect();
                                        error = setBeamformingEffectParam(bfEffect);
                                        if (error.code == 0) {
                                            this.waitTaskComplete();
                                            if (this.getTaskStatus() != 0) {

                                                HearingAidModelClient.notifyOperationComplete2(HearingAidModelClient.this);
                                            } else {
                                                // On success, the reset config is passed to
                                                // onResetProgramConfigInfoCompleted before the task
                                                // removes itself.
                                                HearingAidModelClient.notifyResetProgramConfigInfo(HearingAidModelClient.this, programConfigInfo);
                                                HearingAidModelClient.this.removeTask(this);
                                            }
                                        } else {
                                            this.stopSubTask();
                                            ZLogger.w("reset beam-forming failed");
                                        }

                                    }
                                } else {
                                    this.stopSubTask();
                                    ZLogger.w("reset ovp param failed");
                                }

                            }
                        } else {
                            this.stopSubTask();
                            ZLogger.w("reset nr effect failed");
                        }
                    }
                } else {
                    this.stopSubTask();
                    ZLogger.w("reset eq, volume, balance failed");
                }
            }
        });
    }

    public BeeError resetCurrentProgram() {
        // Runs three program steps as one task on ACCESS_PROGRAM_UUID: the reset sub-command 7,
        // then reading all program names again, then reading the current program's config again.
        // Each step waits for completion. A non-zero task status reports onResetCompleted(false,
        // null); a send that fails at once only stops the sub-task and logs, with no callback.
        return execute(new UserTask(0, HearingAidModelClient2.ACCESS_PROGRAM_UUID) {
            @Override
            public void run() {
                super.run();
                ZLogger.w("reset program param ...");
                this.startSubTask(false);
                // Calls the outer client through the static helper from inside the anonymous task;
                // sub-command 7 sets pendingOpcode 39.
                BeeError e = HearingAidModelClient.sendProgramCommand(HearingAidModelClient.this, (byte) 7, null);
                if (e.code == 0) {
                    this.waitTaskComplete();
                    if (this.getTaskStatus() != 0) {
                        // Every registered callback is cast to HearingAidModelCallback, so
                        // registering any other ModelClientCallback type makes this loop throw
                        // ClassCastException.
                        if (null != mCallbacks && mCallbacks.size() > 0) {
                            for (ModelClientCallback callback : mCallbacks) {
                                ((HearingAidModelCallback) callback).onResetCompleted(false, null);
                            }
                        }
                        return;
                    }
                } else {
                    this.stopSubTask();
                    ZLogger.w("reset program param fail, reset cmd err");
                    return;
                }
                ZLogger.w(ModelClient.DBG, "re-get all program's scenario name");
                this.startSubTask(false);
                e = getAllProgramName();
                if (e.code == 0) {
                    this.waitTaskComplete();
                    if (this.getTaskStatus() != 0) {
                        if (null != mCallbacks && mCallbacks.size() > 0) {
                            for (ModelClientCallback callback : mCallbacks) {
                                ((HearingAidModelCallback) callback).onResetCompleted(false, null);
                            }
                        }
                        return;
                    }
                } else {
                    this.stopSubTask();
                    ZLogger.w("reset program param fail, re-get scenario name fail");
                    return;
                }
                ZLogger.w(ModelClient.DBG, "re-get program config info of current scenario");
                this.startSubTask(false);
                // The current program id is read only now, after the reset and the name refresh
                // have completed, so the config requested is for whatever program the device info
                // holds at this point.
                HearingAidDeviceInfo deviceInfo = HearingAidDeviceInfo.getInstance();
                e = getProgramConfigInfo(deviceInfo.getCurrentProgramID());
                if (e.code == 0) {
                    this.waitTaskComplete();
                    if (this.getTaskStatus() != 0) {
                        if (null != mCallbacks && mCallbacks.size() > 0) {
                            for (ModelClientCallback callback : mCallbacks) {
                                ((HearingAidModelCallback) callback).onResetCompleted(false, null);
                            }
                        }
                        return;
                    }
                } else {
                    this.stopSubTask();
                    ZLogger.w("reset program param fail, re-get program config fail");
                    return;
                }
                // The task is removed before success is reported, and callbacks receive the
                // ProgramConfigInfo held by HearingAidDeviceInfo at that moment.
                HearingAidModelClient.this.removeTask(this);
                if (null != mCallbacks && mCallbacks.size() > 0) {
                    for (ModelClientCallback callback : mCallbacks) {
                        ((HearingAidModelCallback) callback).onResetCompleted(true, deviceInfo.getProgramConfigInfo());
                    }
                }
            }
        });
    }

    /**
     * Get all parameters of the given program
     */
    public BeeError getProgramConfigInfo(byte programId) {
        // Through sendProgramCommand this becomes [3, programId, 3], with pendingOpcode 6; for
        // program 4 the bytes are 03 04 03.
        byte[] params = new byte[]{programId, 3};
        return sendProgramCommand((byte) 3, params);
    }

    public BeeError setProgramName(byte programId, String programName) {
        // Null and empty names both fail with error 48.
        if (TextUtils.isEmpty(programName)) {
            ZLogger.e("set program name can not be null");
            return new BeeError(48);
        }
        // The limit counts UTF-8 bytes, not characters. "Restaurant" is 10 bytes and passes, while
        // "Café Music" is 11 bytes because é takes two, so it is rejected.
        if (programName.getBytes(StandardCharsets.UTF_8).length > 10) {
            ZLogger.e("input program name is too long");
            return new BeeError(48);
        }
        // The map from HearingAidDeviceInfo is cloned before the new name is put in, so the held
        // map is not changed here. The updated copy is stored in programNames, and every name in
        // it is serialized, not just the one being changed.
        SparseArray<String> programNames = HearingAidDeviceInfo.getInstance().getAllProgramName();
        if (programNames == null) {
            programNames = new SparseArray<>();
        } else {
            programNames = programNames.clone();
        }
        programNames.put(programId, programName);
        this.programNames = programNames;
        byte[] payloadData = HearingAidUtil.serializeProgramName(programNames);
        int index = 0;
        // The parameters are one byte 2 followed by the serialized names. sendProgramCommand then
        // puts sub-command 6 in front, giving [6, 2, names...] with write type 1 and pendingOpcode
        // 11.
        byte[] params = new byte[payloadData.length + 1];
        params[index++] = 2;
        System.arraycopy(payloadData, 0, params, index, payloadData.length);
        return sendProgramCommand((byte) 6, params);
    }

    /**
     * The sub-command selects pendingOpcode and the write type. Sub-commands 0→9, 1→7, 3→6, 5→10
     * and 7→39 use write type 2, while 6→11 uses write type 1. Any sub-command not listed uses
     * write type 1 and leaves pendingOpcode as it was.
     */
    public final BeeError sendProgramCommand(byte subCmd, byte[] data) {
        byte[] inputData;
        int writeType = 2;
        switch (subCmd) {
            case 0:
                pendingOpcode = 9;
                break;
            case 1:
                pendingOpcode = 7;
                break;
            case 3:
                pendingOpcode = 6;
                break;
            case 5:
                pendingOpcode = 10;
                break;
            case 6:
                pendingOpcode = 11;
                writeType = 1;
                break;
            case 7:
                pendingOpcode = 39;
                break;
            default:
                writeType = 1;
                break;
        }

        // The sub-command byte always comes first: null data sends just [subCmd], otherwise data
        // is copied after it, so [2, x] with sub-command 6 becomes [6, 2, x]. Every program
        // command uses command and event id 8192.
        if (data == null) {
            inputData = new byte[]{subCmd};
        } else {
            inputData = new byte[data.length + 1];
            inputData[0] = subCmd;
            System.arraycopy(data, 0, inputData, 1, data.length);
        }

        return sendVendorData(new Command.Builder()
                .writeType(writeType)
                .packet((short) 8192, inputData)
                .eventId((short) 8192).build());
    }

    /**
     * noise reduction
     */
    public BeeError setNoiseReductionParam(NoiseReductionEffect noiseReductionEffect) {
        // The three noise-reduction setters differ only in which generator overload builds the
        // bytes: full effect, level, or on/off state. All of them send through sendType4Payload
        // and return error 48 when the generator returns null.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(noiseReductionEffect);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType4Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setNoiseReductionLevel(int level) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(level);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType4Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setNoiseReductionOnOffState(boolean isOpen) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(isOpen);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType4Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    /**
     * own voice processing
     */
    public BeeError setOwnVoiceProcessingParam(OwnVoiceReduction ownVoiceReduction) {
        // Own voice processing follows the same three-overload pattern, sending through
        // sendType5Payload.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateOwnVoiceProcessingParam(ownVoiceReduction);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType5Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setOwnVoiceProcessingLevel(int level) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateOwnVoiceProcessingParam(level);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType5Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setOwnVoiceProcessingOnOffState(boolean isOpen) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateOwnVoiceProcessingParam(isOpen);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType5Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }


    /**
     * beamforming
     */
    public BeeError setBeamformingEffectParam(BeamformingEffect beamformingEffect) {
        // The beamforming setters use the effect and on/off overloads, sending through
        // sendType6Payload.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateBeamformingParam(beamformingEffect);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType6Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setBeamformingEffectOnOffState(boolean isOpen) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateBeamformingParam(isOpen);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType6Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    /**
     * Static bridges that let the anonymous UserTask bodies call this client's methods on an
     * explicit instance.
     */
    public static BeeError sendProgramCommand(HearingAidModelClient client, byte programCmd, byte[] params) {
        return client.sendProgramCommand(programCmd, params);
    }

    public static void notifyResetProgramConfigInfo(
            HearingAidModelClient client, ProgramConfigInfo programConfigInfo) {
        client.notifyResetProgramConfigInfoCompleted(programConfigInfo);
    }

    public static void notifyOperationComplete2(HearingAidModelClient client) {
        client.notifyOperationCompleteCallbacks();
    }

    /**
     * Calls onOperationComplete(30, 5) on every registered callback; a null or empty callback list
     * means nothing is called.
     */
    public final void notifyOperationCompleteCallbacks() {
        if (null != this.mCallbacks && this.mCallbacks.size() > 0) {
            for (ModelClientCallback callback : this.mCallbacks) {
                callback.onOperationComplete(30, (byte) 5);
            }
        }
    }

    /**
     * impulse noise reduction
     */
    public BeeError setImpulseNoiseReductionParam(ImpulseNoiseReduction ownVoiceReduction) {
        // The four impulse-noise setters build bytes from the full object, the on/off state, a
        // sensitivity level or an intensity level, and all of them send through sendType12Payload.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateImpulseNoiseReductionParam(ownVoiceReduction);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType12Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setImpulseNoiseReductionOnOffState(boolean isOpen) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateImpulseNoiseReductionParam(isOpen);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType12Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setImpulseNoiseReductionSensitivityLevel(int level) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateImpulseNoiseReductionParamBySensitivity(level);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType12Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setImpulseNoiseReductionIntensityLevel(int level) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateImpulseNoiseReductionParamByIntensity(level);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType12Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    /**
     * Sound effect
     */
    public BeeError setSoundEffectParam(SoundEffect soundEffect) {
        ZLogger.w("send type3 payload[0x0209]");
        // A null effect fails with error 48 before any payload is built.
        if (soundEffect == null) {
            ZLogger.e("input sound effect param can not be null");
            return new BeeError(48);
        }
        // Works on a clone of the device info's ProgramConfigInfo, so the held config is untouched
        // while the new sound effect is applied. A null config there would throw
        // NullPointerException.
        ProgramConfigInfo programConfigInfo = (ProgramConfigInfo) HearingAidDeviceInfo.getInstance().getProgramConfigInfo().clone();
        programConfigInfo.setSoundEffect(soundEffect);
        byte[] type3Payload = Type3PayloadGenerator.native_generate_type3_payload(soundEffect);
        // The type2 payload is built from the clone after the new sound effect is set, so it
        // already carries the change.
        byte[] type2Payload = programConfigInfo.convert2Payload();
        // The native generator writes into a fixed 1024-byte buffer and returns the used length.
        // type3Payload is passed for two of its arguments, and only len bytes are sent, as command
        // id 13.
        byte[] payloadData = new byte[1024];
        int len = H2dParamGenerator.native_generate_ha_effect_payload_data(3, type3Payload, type3Payload, type2Payload, payloadData);
        // Only the clone is stored in programConfigInfo; HearingAidDeviceInfo is not updated here.
        this.programConfigInfo = programConfigInfo;
        return sendFragmentedPayload(13, payloadData, len, (byte) 2);
    }

    /**
     * real natural sound
     */
    public BeeError setRealNaturalSoundParam(RealNaturalSound param) {
        // Real natural sound uses the parameter and enable-state overloads, sending through
        // sendType14Payload.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateRealNaturalSoundParam(param);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType14Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setRealNaturalSoundEnableState(boolean enable) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateRealNaturalSoundParam(enable);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType14Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    /**
     * wind noise reduction
     */
    public BeeError setWindNoiseReductionParam(WindNoiseReduction windNoiseReduction) {
        // Wind noise reduction uses the parameter and on/off overloads, sending through
        // sendType11Payload.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateWindNoiseReductionParam(windNoiseReduction);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType11Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    public BeeError setWindNoiseReductionOnOffState(boolean isOpen) {
        byte[] byteData = HearingAidParamGenerator.getInstance().generateWindNoiseReductionParam(isOpen);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendType11Payload(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo());
    }

    /**
     * eq, volume and balance
     */
    public BeeError setEqVolumeBalanceParam(int[] leftEq, int[] rightEq, int leftVolume, int rightVolume, int balance) {
        ZLogger.w("set eq&volume&balance param[0x0209]");
        // EQ, volume and balance go out together as command id 28. Balance alone uses 26 and
        // environment volume uses 25, and each stores the generator's ProgramConfigInfo in
        // programConfigInfo before sending.
        byte[] byteData = HearingAidParamGenerator.getInstance().generateEqVolumeBalanceParam(leftEq, rightEq, leftVolume, rightVolume, balance);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendPayloadWithCommandId(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo(), 28);
    }

    public BeeError setBalanceParam(int balance) {
        ZLogger.w("set balance param[0x0209]");
        byte[] byteData = HearingAidParamGenerator.getInstance().generateBalanceParam(balance);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendPayloadWithCommandId(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo(), 26);
    }

    public BeeError setEnvironmentVolumeParam(int volume, int enable) {
        ZLogger.w("set environ volume param[0x0209]");
        byte[] byteData = HearingAidParamGenerator.getInstance().generateEnvironmentVolumeParam(volume, enable);
        if (byteData == null) {
            return new BeeError(48);
        }
        return sendPayloadWithCommandId(byteData, HearingAidParamGenerator.getInstance().getProgramConfigInfo(), 25);
    }


    /**
     * Payload
     */
    public final BeeError sendIndexedCommand(int subCmd, int writeType, byte[] data) {
        // Sets pendingOpcode to subCmd, then sends data on command and event id 8192 with the
        // given write type. Unlike sendProgramCommand, no sub-command byte is put in front.
        this.pendingOpcode = subCmd;
        return sendVendorData(new Command.Builder()
                .writeType(writeType)
                .packet((short) 8192, data)
                .eventId((short) 8192).build());
    }


    /**
     * Stores configInfo in programConfigInfo before the send, so the field holds the config tied
     * to the latest payload; the whole array is sent under cmdId.
     */
    public final BeeError sendPayloadWithCommandId(byte[] data, ProgramConfigInfo configInfo, int cmdId) {
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(cmdId, data, data.length, (byte) 2);
    }


    /**
     * The typed senders differ only in their command id: type4→14, type5→15, type6→16, type11→32,
     * type12→33 and type14→43. Each stores configInfo first.
     */
    public final BeeError sendType4Payload(byte[] data, ProgramConfigInfo configInfo) {
        ZLogger.w("send type4 payload[0x0209]");
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(14, data, data.length, (byte) 2);
    }

    public final BeeError sendType5Payload(byte[] data, ProgramConfigInfo configInfo) {
        ZLogger.w("send type5 payload[0x0209]");
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(15, data, data.length, (byte) 2);
    }

    public final BeeError sendType6Payload(byte[] data, ProgramConfigInfo configInfo) {
        ZLogger.w("send type6 payload[0x0209]");
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(16, data, data.length, (byte) 2);
    }

    public final BeeError sendType11Payload(byte[] data, ProgramConfigInfo configInfo) {
        ZLogger.w("send type11 payload[0x0209]");
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(32, data, data.length, (byte) 2);
    }

    public final BeeError sendType12Payload(byte[] data, ProgramConfigInfo configInfo) {
        ZLogger.w("send type12 payload[0x0209]");
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(33, data, data.length, (byte) 2);
    }

    public final BeeError sendType14Payload(byte[] data, ProgramConfigInfo configInfo) {
        ZLogger.w("send type14 payload[0x0209]");
        this.programConfigInfo = configInfo;
        return sendFragmentedPayload(43, data, data.length, (byte) 2);
    }

    /**
     * Splits the payload into fragments and sends each with a 5-byte header.
     *
     * @param direction payload direction byte written into each fragment header
     */
    public final BeeError sendFragmentedPayload(int cmdId, byte[] data, int length, byte direction) {
        // Only the result of the last sendFragment call is returned, because each loop pass
        // overwrites the previous one. The loop runs at least once, since seqCount is never below
        // 1.
        BeeError error = null;
        // pendingOpcode is set once to cmdId for the whole payload, before any fragment is sent.
        this.pendingOpcode = cmdId;

        int type;

        // Each fragment carries at most sppPayloadMaxSize minus 11 content bytes, which leaves
        // room for at least the 5-byte fragment header.
        int eachMaxContentSize = sppPayloadMaxSize - 11;
        int m;//full payload count
        int n;//last payload length
        // Example with sppPayloadMaxSize 256, so 245 content bytes per fragment. Length 600 gives
        // m = 2, n = 110 and fragments of 245, 245 and 110 bytes. Length 300 gives m = 1, n = 55
        // and two fragments. Length 100 takes the else branch and is sent as one fragment.
        if (length > eachMaxContentSize) {
            m = length / eachMaxContentSize;
            n = length % eachMaxContentSize;
        } else {
            m = 1;
            n = 0;
        }
        ZLogger.w(String.format(Locale.getDefault(), "max/cur/m/n: %d/%d/%d/%d",
                eachMaxContentSize, length, m, n));
        int seqCount;//total packet count
        // A payload no longer than the per-fragment limit gives seqCount 1. Any longer payload
        // gets m + 1 packets, the last one holding the n remaining bytes.
        if (m == 1 && n == 0) {
            seqCount = 1;
        } else {
            seqCount = m + 1;
        }
        int curLen;
        int seq;
        byte[] eachContentBuffer;
        for (int i = 0; i < seqCount; i++) {
            seq = i;
            // The content offset is i times the per-fragment size, so the third fragment of the
            // 600-byte example starts at byte 490.
            int pos = i * eachMaxContentSize;
            // The type byte marks position: 0 for a lone fragment, 1 for the first of several, 2
            // for middle ones, 3 for the last. First and middle fragments are full size, a lone
            // fragment carries the whole length, and the last carries n.
            if (i == 0) {
                if (i == seqCount - 1) {
                    type = 0;
                    curLen = length;
                } else {
                    type = 1;
                    curLen = eachMaxContentSize;
                }
            } else {
                if (i == seqCount - 1) {
                    type = 3;
                    curLen = n;
                } else {
                    type = 2;
                    curLen = eachMaxContentSize;
                }
            }
            eachContentBuffer = new byte[curLen];
            ZLogger.w(String.format(Locale.getDefault(),
                    "pktInfo(direction/type/seq): [%d/%d/%d]",
                    direction, (byte) type, (byte) seq));
            System.arraycopy(data, pos, eachContentBuffer, 0, eachContentBuffer.length);
            // Each fragment's header carries the total payload length, not its own content length,
            // together with its sequence index.
            error = sendFragment(5,
                    length,
                    direction,
                    (byte) type,
                    (byte) seq,
                    eachContentBuffer);
        }
        return error;
    }

    public final BeeError sendFragment(int headerLen, int totalLen,
                                       byte direction, byte type, byte seq, byte[] data) {
        // Header layout: byte 0 is direction, byte 1 type, byte 2 seq, and bytes 3–4 the total
        // length as a little-endian short. For a total of 600 (0x0258), bytes 3 and 4 are 58 02.
        // The short cast keeps only the low 16 bits of totalLen.
        byte[] packet = new byte[data.length + headerLen];
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(0, direction);
        buffer.put(1, type);
        buffer.put(2, seq);
        buffer.putShort(3, (short) totalLen);
        System.arraycopy(data, 0, packet, headerLen, data.length);
        // Fragments go out as command 521, which is 0x0209 as in the setters' log messages, with
        // write type 1 and no event id.
        return sendVendorData(new Command.Builder()
                .writeType(1)
                .packet((short) 521, packet)
                .build());
    }

    /**
     * Each callback is cast to HearingAidModelCallback as in resetCurrentProgram, so the same
     * ClassCastException applies to other callback types.
     */
    public final void notifyResetProgramConfigInfoCompleted(ProgramConfigInfo programConfigInfo) {
        if (null != this.mCallbacks && this.mCallbacks.size() > 0) {
            for (ModelClientCallback callback : this.mCallbacks) {
                ((HearingAidModelCallback) callback).onResetProgramConfigInfoCompleted(programConfigInfo);
            }
        }
    }
}
