// Stand-in for the Realtek (Realsil) hearing-aid SDK: keeps the current program config and the
// graphic EQ limits, and builds the parameter blocks sent to the hearing aid (not the vendor's
// code). The EQ/volume/balance block is the whole program config in the layout that
// ProgramConfigInfo.parsingConfigInfo reads; effect blocks are their type-N payloads.
package com.realsil.sdk.audioconnect.hearingaid;

import android.util.Log;

import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type4PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.Type6PayloadGenerator;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;

import java.util.Arrays;

public class HearingAidParamGenerator {
    private static final String TAG = "HAParamGenerator";

    private static HearingAidParamGenerator sInstance;

    private GraphicEqConfiguration mGraphicEqConfiguration = new GraphicEqConfiguration.Builder().build();
    private ProgramConfigInfo mProgramConfigInfo;

    public static synchronized HearingAidParamGenerator getInstance() {
        if (sInstance == null) {
            sInstance = new HearingAidParamGenerator();
        }
        return sInstance;
    }

    public static String bytes2HexWithSeparate(byte[] data) {
        return HearingAidUtil.convertHexByteArrToStr(data);
    }

    public synchronized void setGraphicEqConfiguration(GraphicEqConfiguration configuration) {
        if (configuration == null) {
            Log.e(TAG, "graphic eq configuration is null, keep " + mGraphicEqConfiguration);
            return;
        }
        mGraphicEqConfiguration = configuration;
    }

    public synchronized void setProgramConfigInfo(ProgramConfigInfo programConfigInfo) {
        mProgramConfigInfo = programConfigInfo;
    }

    /**
     * Gains are taken for the configured EQ channels; returns null when an array is shorter.
     */
    public synchronized byte[] generateEqVolumeBalanceParam(int[] leftEq, int[] rightEq, int leftVolume, int rightVolume, int balance) {
        int channels = mGraphicEqConfiguration.getEqChannelNumber();
        if (leftEq == null || rightEq == null || leftEq.length < channels || rightEq.length < channels) {
            Log.e(TAG, "eq gains do not cover " + channels + " channels");
            return null;
        }
        ProgramConfigInfo config = editableConfig();
        config.setBandNum(channels);
        config.setLeftParam(Arrays.copyOf(leftEq, channels));
        config.setRightParam(Arrays.copyOf(rightEq, channels));
        config.setLeftVolume(leftVolume);
        config.setRightVolume(rightVolume);
        config.setBalance(balance);
        mProgramConfigInfo = config;
        return config.convert2Payload();
    }

    public synchronized byte[] generateBeamformingParam(BeamformingEffect effect) {
        if (effect == null) {
            return null;
        }
        ProgramConfigInfo config = editableConfig();
        config.setBfEffect((BeamformingEffect) effect.clone());
        mProgramConfigInfo = config;
        return Type6PayloadGenerator.native_generate_type6_payload(effect);
    }

    public synchronized byte[] generateNoiseReductionParam(NoiseReductionEffect effect) {
        if (effect == null) {
            return null;
        }
        ProgramConfigInfo config = editableConfig();
        config.setNrEffect((NoiseReductionEffect) effect.clone());
        mProgramConfigInfo = config;
        return Type4PayloadGenerator.native_generate_type4_payload(effect);
    }

    private ProgramConfigInfo editableConfig() {
        return mProgramConfigInfo != null ? (ProgramConfigInfo) mProgramConfigInfo.clone()
                : new ProgramConfigInfo.Builder().build();
    }
}
