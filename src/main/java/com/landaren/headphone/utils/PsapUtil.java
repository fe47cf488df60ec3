/*
 * Turns hearing-aid settings into parameter frames for the headset and keeps the phone-side state
 * those frames are built from. HA_RTK_Lib_Preset_Init parses preset bytes read from the device
 * into a ProgramConfigInfo, stores a copy on the HearingAidParamGenerator singleton, and mirrors
 * every value as a string field on SdkApi. Each later edit (volume, EQ band, noise reduction,
 * beamforming, hearing-test gains) updates some of those SdkApi fields. It then reads the full set
 * back with Integer.parseInt(..., 16), has the generator build a byte blob, puts a 5-byte header
 * in front, and sends the result through HeadPhoneSdkController. So the SdkApi fields must already
 * hold parsable values, normally from a preset load, before the EQ or volume senders run. The same
 * static state also holds the phone's media volume, which is raised to maximum and later restored,
 * and a pure-tone player that must be created by PureTone_Init before it is played, tuned or
 * stopped.
 */
package com.landaren.headphone.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidParamGenerator;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.GraphicEqConfiguration;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.ImpulseNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.WindNoiseReduction;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.audioconnect.hearingaid.hearing.PureToneOptions;
import com.realsil.sdk.audioconnect.hearingaid.hearing.PureTonePlayer;
import com.realsil.sdk.audioconnect.hearingaid.hearing.SoundMeter;
import com.landaren.headphone.activity.PsapPresetActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;

public class PsapUtil{
    private static final String TAG = "HP.PsapUtil";

    /**
     * Set only by Init_Volume_100percent. Set_Pre_Volume checks it for null, so calling restore
     * before init does nothing.
     */
    public static AudioManager mAudioManager;
    public static int m_Volume_Max = 0;
    /**
     * Media-stream volume saved by Init_Volume_100percent just before it forces the maximum, so
     * Set_Pre_Volume can put it back.
     */
    public static int m_Pre_Volume = 0;

    /**
     * Created by PureTone_Init and set to null again by PureTone_Destroy. Every other PureTone_
     * method calls it without a null check, so using them outside that window throws
     * NullPointerException.
     */
    public static PureTonePlayer mPureTonePlayer;
    /**
     * Built once in PureTone_Init from m_Frequency and m_Volume. Changing those fields afterwards
     * does not change these options; retune the player with PureTone_Set_Freq or PureTone_Set_Vol
     * instead.
     */
    public static PureToneOptions options;

    public static int m_Frequency = 1000;
    /**
     * Starting tone volume, which is handed to the player options unchanged. PureTone_Destroy also
     * uses it as the first step of its fade-out.
     */
    public static int m_Volume = -30;

    public static SoundMeter mSoundMeter;

    private int Progress = 0;


    /**
     * Gives the generator singleton a four-band graphic EQ with centres at 500, 1000, 2000 and
     * 4000 Hz and per-band limits of plus or minus 6. The four bands line up with the four-element
     * Left/Right parameter arrays used everywhere in this class: index 0 bass, 1 mid, 2 high, 3
     * ultra.
     */
    public static void HA_RTK_Lib_EQ_Vol_Init() {
        TLog.i(TAG,"@@@@@ HA_RTK_Lib_EQ_Vol_Init @@@@@");

        GraphicEqConfiguration graphicEqConfiguration = new GraphicEqConfiguration.Builder()
                .setMaxVolumeGain(-4.0)
                .setMinVolumeGain(-20.0)
                .setBalanceGain(4.0)
                .setEqChannelNumber(4)
                .setEqChannelCenterFrequency(new double[]{500, 1000, 2000, 4000})
                .setMaxEqLevelGain(new double[]{6.0, 6.0, 6.0, 6.0})
                .setMinEqLevelGain(new double[]{-6.0, -6.0, -6.0, -6.0})
                .build();

        HearingAidParamGenerator.getInstance().setGraphicEqConfiguration(graphicEqConfiguration);

    }

    /**
     * Entry point for preset bytes received from the device. A null array throws at data.length
     * before parsing. Both hex dumps are written to the error log only to make the raw preset
     * visible.
     */
    public static void HA_RTK_Lib_Preset_Init(byte[] data) {
        TLog.i(TAG,"@@@@@ HA_RTK_Lib_Preset_Init @@@@@");
        Log.e(TAG,"HA_RTK_Lib_Preset_Init data.length " + data.length);

        String data_data = Tool.bytesToHexString(data);
        Log.e(TAG,"HA_RTK_Lib_Preset_Init data " + data_data);

        // Parsing is left entirely to ProgramConfigInfo. The effect getters are then used without
        // null checks, so the parsed object must carry all five effect sections.
        ProgramConfigInfo pre_Info = ProgramConfigInfo.parsingConfigInfo(data);
        configProgramConfigInfoWithReceiveData(pre_Info);
    }

    /**
     * Copies each effect of the parsed preset into a new object, then assembles a new
     * ProgramConfigInfo with the band count fixed at 4. Only these settings are carried over:
     * noise-reduction on/mode/level, own-voice on/level, beamforming on, wind on, and impulse
     * on/intensity/sensitivity. Anything else on the parsed effects keeps the default of a new
     * instance.
     */
    private static void configProgramConfigInfoWithReceiveData(ProgramConfigInfo cmdInfo) {

        TLog.i(TAG,"@@@@@ configProgramConfigInfoWithReceiveData @@@@@");

        NoiseReductionEffect pre_NoiseReductionEffect = new NoiseReductionEffect();
        pre_NoiseReductionEffect.setOn(cmdInfo.getNrEffect().isOn());
        pre_NoiseReductionEffect.setMode(cmdInfo.getNrEffect().getMode());
        pre_NoiseReductionEffect.setLevel(cmdInfo.getNrEffect().getLevel());

        OwnVoiceReduction pre_OwnVoiceReduction = new OwnVoiceReduction();
        pre_OwnVoiceReduction.setOn(cmdInfo.getOvp().isOn());
        pre_OwnVoiceReduction.setLevel(cmdInfo.getOvp().getLevel());

        BeamformingEffect pre_BeamformingEffect = new BeamformingEffect();
        pre_BeamformingEffect.setOn(cmdInfo.getBfEffect().isOn());

        WindNoiseReduction pre_WindNoiseReduction = new WindNoiseReduction();
        pre_WindNoiseReduction.setOn(cmdInfo.getWindNoiseReduction().isOn());

        ImpulseNoiseReduction pre_ImpulseNoiseReduction = new ImpulseNoiseReduction();
        pre_ImpulseNoiseReduction.setOn(cmdInfo.getImpulseNoiseReduction().isOn());
        pre_ImpulseNoiseReduction.setIntensity(cmdInfo.getImpulseNoiseReduction().getIntensity());
        pre_ImpulseNoiseReduction.setSensitivity(cmdInfo.getImpulseNoiseReduction().getSensitivity());

        ProgramConfigInfo programConfigInfo = new ProgramConfigInfo.Builder()
                .setBandNum(4)
                .setLeftVolume(cmdInfo.getLeftVolume())
                .setRightVolume(cmdInfo.getRightVolume())
                .setLeftParam(cmdInfo.getLeftParam())
                .setRightParam(cmdInfo.getRightParam())
                .setBalance(cmdInfo.getBalance())
                .setNrEffect(pre_NoiseReductionEffect)
                .setOvp(pre_OwnVoiceReduction)
                .setBfEffect(pre_BeamformingEffect)
                .setWindNoiseReduction(pre_WindNoiseReduction)
                .setImpulseNoiseReduction(pre_ImpulseNoiseReduction)
                .build();

        // The rebuilt config must be stored on the generator before RTK_ProgramConfigInfo runs.
        // That way the generator and the SdkApi mirror describe the same preset.
        HearingAidParamGenerator.getInstance().setProgramConfigInfo(programConfigInfo);

        RTK_ProgramConfigInfo(programConfigInfo);

    }

    /**
     * Writes every value of the config into the SdkApi string fields, which the RTK_Set_ and apply
     * methods later parse back as base 16. Only the first four entries of each EQ array are read,
     * so arrays shorter than 4 throw ArrayIndexOutOfBoundsException.
     */
    private static void RTK_ProgramConfigInfo(ProgramConfigInfo getPkginfo){
        TLog.i(TAG,"@@@@@ RTK_ProgramConfigInfo @@@@@");
        int balance_INT = getPkginfo.getBalance();

        int[] LeftParam = getPkginfo.getLeftParam();
        int[] RightParam = getPkginfo.getRightParam();

        int LeftVolumn = getPkginfo.getLeftVolume();
        int RightVolumn = getPkginfo.getRightVolume();

        NoiseReductionEffect getNoiseReductionEffect = getPkginfo.getNrEffect();
        OwnVoiceReduction getOvp = getPkginfo.getOvp();
        BeamformingEffect getBfEffect = getPkginfo.getBfEffect();
        WindNoiseReduction getWindNoiseReduction = getPkginfo.getWindNoiseReduction();
        ImpulseNoiseReduction getImpulseNoiseReduction = getPkginfo.getImpulseNoiseReduction();

        // Each numeric value goes through Tool.numToHex16, and the readers parse it with radix 16.
        // Any change to that encoding has to keep Integer.parseInt(field, 16) working, or every
        // later send fails.
        SdkApi.PSAP_Volume_Balance = Tool.numToHex16(balance_INT);
        SdkApi.PSAP_L_EQ_Bass = Tool.numToHex16(LeftParam[0]);
        SdkApi.PSAP_L_EQ_Mid = Tool.numToHex16(LeftParam[1]);
        SdkApi.PSAP_L_EQ_High = Tool.numToHex16(LeftParam[2]);
        SdkApi.PSAP_L_EQ_Ultra = Tool.numToHex16(LeftParam[3]);
        SdkApi.PSAP_R_EQ_Bass = Tool.numToHex16(RightParam[0]);
        SdkApi.PSAP_R_EQ_Mid = Tool.numToHex16(RightParam[1]);
        SdkApi.PSAP_R_EQ_High = Tool.numToHex16(RightParam[2]);
        SdkApi.PSAP_R_EQ_Ultra = Tool.numToHex16(RightParam[3]);
        SdkApi.PSAP_L_Volume = Tool.numToHex16(LeftVolumn);
        SdkApi.PSAP_R_Volume = Tool.numToHex16(RightVolumn);

        // On/off flags are stored as the literal strings "01" and "00". Beamforming and wind noise
        // keep only a flag here, while noise reduction, own voice and impulse noise also store
        // their levels.
        if(getNoiseReductionEffect.isOn()){
            SdkApi.PSAP_Noise_Reduction_Status = "01";
        }else{
            SdkApi.PSAP_Noise_Reduction_Status = "00";
        }
        SdkApi.PSAP_Noise_Reduction_level = Tool.numToHex16(getNoiseReductionEffect.getLevel());

        if(getOvp.isOn()){
            SdkApi.PSAP_Ower_Voice_Status = "01";
        }else{
            SdkApi.PSAP_Ower_Voice_Status = "00";
        }
        SdkApi.PSAP_Ower_Voice_level = Tool.numToHex16(getOvp.getLevel());

        if(getBfEffect.isOn()){
            SdkApi.PSAP_Beam_Forming_Status = "01";
        }else{
            SdkApi.PSAP_Beam_Forming_Status = "00";
        }

        if(getWindNoiseReduction.isOn()){
            SdkApi.PSAP_Wind_Noise_Status = "01";
        }else{
            SdkApi.PSAP_Wind_Noise_Status = "00";
        }

        if(getImpulseNoiseReduction.isOn()){
            SdkApi.PSAP_Impulse_Noise_Status = "01";
        }else{
            SdkApi.PSAP_Impulse_Noise_Status = "00";
        }
        SdkApi.PSAP_Impulse_Intensity_level = Tool.numToHex16(getImpulseNoiseReduction.getIntensity());
        SdkApi.PSAP_Impulse_Sensitivity_level = Tool.numToHex16(getImpulseNoiseReduction.getSensitivity());

        TLog.d(TAG,"Balance: " + balance_INT );
        TLog.d(TAG,"GraphicEQ(Left) Bass : " + LeftParam[0] );
        TLog.d(TAG,"GraphicEQ(Left) Mid : " + LeftParam[1] );
        TLog.d(TAG,"GraphicEQ(Left) High : " + LeftParam[2] );
        TLog.d(TAG,"GraphicEQ(Left) Ultra : " + LeftParam[3] );
        TLog.d(TAG,"GraphicEQ(Right) Bass : " + RightParam[0] );
        TLog.d(TAG,"GraphicEQ(Right) Mid : " + RightParam[1] );
        TLog.d(TAG,"GraphicEQ(Right) High : " + RightParam[2] );
        TLog.d(TAG,"GraphicEQ(Right) Ultra : " + RightParam[3] );
        TLog.d(TAG,"Volume(Left) : " + LeftVolumn );
        TLog.d(TAG,"Volume(Right) : " + RightVolumn );
        TLog.d(TAG,"NormalNoiseReduction On : " + getNoiseReductionEffect.isOn());
        TLog.d(TAG,"NormalNoiseReduction Mode : " + getNoiseReductionEffect.getMode());
        TLog.d(TAG,"NormalNoiseReduction Level : " + getNoiseReductionEffect.getLevel());
        TLog.d(TAG,"OwnVoiceProcessing On : " + getOvp.isOn());
        TLog.d(TAG,"OwnVoiceProcessing Level : " + getOvp.getLevel());
        TLog.d(TAG,"Beam-forming On : " + getBfEffect.isOn());
        TLog.d(TAG,"WindNoiseReduction On : " + getWindNoiseReduction.isOn());
        TLog.d(TAG,"ImpulseNoiseReduction On : " + getImpulseNoiseReduction.isOn());
        TLog.d(TAG,"ImpulseNoiseReduction Intensity : " + getImpulseNoiseReduction.getIntensity());
        TLog.d(TAG,"ImpulseNoiseReduction Sensitivity() : " + getImpulseNoiseReduction.getSensitivity());

    }

    /**
     * Sends a combined EQ, volume and balance frame after a volume change. With bothVol true, both
     * arguments are stored and sent. With bothVol false, source 1 means only R_volume is new: it
     * is stored, and the left value comes from the stored PSAP_L_Volume, so L_volume is ignored.
     * Any other source does the mirror case. For example, bothVol=false, source=1, R_volume=40
     * stores 40 for the right ear and resends the left ear's previous value.
     */
    public static void RTK_Set_HA_Volume(boolean bothVol,int source,int R_volume,int L_volume){
        TLog.i(TAG,"@@@@@ RTK_Set_HA_Volume @@@@@");
        // Balance and all eight EQ values are read back from the SdkApi fields, not passed in. A
        // preset must have filled them first, because a null field makes parseInt throw
        // NumberFormatException.
        int balance_INT = Integer.parseInt(SdkApi.PSAP_Volume_Balance,16);
        int[] LeftParam = new int[]{	Integer.parseInt(SdkApi.PSAP_L_EQ_Bass,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_Mid,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_High,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_Ultra,16)};

        int[] RightParam = new int[]{	Integer.parseInt(SdkApi.PSAP_R_EQ_Bass,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_Mid,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_High,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_Ultra,16)};
        int LeftVolumn = L_volume;
        int RightVolumn = R_volume;
        // Only one side changed: keep the other side's stored volume
        if(!bothVol) {
            if(source == 1) {
                SdkApi.PSAP_R_Volume = Tool.numToHex16(R_volume);
                LeftVolumn = Integer.parseInt(SdkApi.PSAP_L_Volume,16);
            } else {
                SdkApi.PSAP_L_Volume = Tool.numToHex16(L_volume);
                RightVolumn = Integer.parseInt(SdkApi.PSAP_R_Volume,16);
            }
        } else {
            SdkApi.PSAP_R_Volume = Tool.numToHex16(R_volume);
            SdkApi.PSAP_L_Volume = Tool.numToHex16(L_volume);
        }

        Log.e(TAG,"Balance : " + balance_INT );
        Log.e(TAG,"GraphicEQ(Left) Bass : " + LeftParam[0] );
        Log.e(TAG,"GraphicEQ(Left) Mid : " + LeftParam[1] );
        Log.e(TAG,"GraphicEQ(Left) High : " + LeftParam[2] );
        Log.e(TAG,"GraphicEQ(Left) Ultra : " + LeftParam[3] );

        Log.e(TAG,"GraphicEQ(Right) Bass : " + RightParam[0] );
        Log.e(TAG,"GraphicEQ(Right) Mid : " + RightParam[1] );
        Log.e(TAG,"GraphicEQ(Right) High : " + RightParam[2] );
        Log.e(TAG,"GraphicEQ(Right) Ultra : " + RightParam[3] );

        Log.e(TAG,"Volume(Left) : " + LeftVolumn );
        Log.e(TAG,"Volume(Right) : " + RightVolumn );

        // The generator receives the complete state every time. A volume-only change therefore
        // also resends the current EQ bands and balance.
        byte[] result = HearingAidParamGenerator.getInstance().generateEqVolumeBalanceParam( LeftParam, RightParam, LeftVolumn, RightVolumn,balance_INT);

        // Single bytes at offsets 125, 148 and 288 are copied out only to be logged. The blob must
        // therefore be at least 289 bytes long, or these reads throw
        // ArrayIndexOutOfBoundsException.
        byte[] tem= new byte[1];
        tem[0]=result[125];
        String byte_125 = Tool.bytesToHexString(tem);
        Log.e(TAG,"Byte 125 : " + byte_125);
        tem[0]=result[148];
        String byte_148 = Tool.bytesToHexString(tem);
        Log.e(TAG,"Byte 148 : " + byte_148);
        tem[0]=result[288];
        String byte_288 = Tool.bytesToHexString(tem);
        Log.e(TAG,"Byte 288 : " + byte_288);


        String value = HearingAidParamGenerator.bytes2HexWithSeparate(result);

        Log.e(TAG,"Vol value return");
        Log.e(TAG,"value = " + value);
        Log.e(TAG,"result.length = " + result.length);

        // Fixed 5-byte header placed in front of the generator output. The volume and EQ frames
        // end it with 0x01, while the beamforming and noise-reduction frames end it with 0x00.
        byte[] vol_data1 = {0x02, 0x00, 0x00, (byte) 0xA1, 0x01};
        // The frame is the header plus the blob, so a blob of L bytes gives a frame of 5+L bytes.
        // For example, a 300-byte result becomes a 305-byte frame, with the blob starting at index
        // 5.
        int vol_data2_size = 5+result.length;
        byte[] vol_data2 =new byte[vol_data2_size];
        System.arraycopy(vol_data1,0,vol_data2,0,5);
        String data_test1 = Tool.bytesToHexString(vol_data2);
        Log.e(TAG,"vol_data1 =  0x" + data_test1);

        System.arraycopy(result,0,vol_data2,5,result.length);
        data_test1 = Tool.bytesToHexString(vol_data2);
        Log.e(TAG,"vol_data2 =  0x" + data_test1);
        Log.e(TAG,"vol_data.length = " + vol_data2.length);

        // Sending is left to HeadPhoneSdkController, and the application-wide callback receives
        // the outcome. Nothing here waits for it or checks it.
        HeadPhoneSdkController.SetPsapHaVolumeValue(vol_data2, BaseApplication.getContext().getCallback());

    }

    /**
     * Builds a beamforming-only frame from just the on/off flag. It records the matching "01" or
     * "00" status in SdkApi so that later state stays in step with what was sent.
     */
    public static void RTK_Set_HA_Beam_Forming_Value(boolean Beamforming){
        TLog.i(TAG,"@@@@@ RTK_Set_HA_Beam_Forming_Value @@@@@");
        byte[] focus_data1 = {0x02, 0x00, 0x00, (byte) 0xA1, 0x00};

        BeamformingEffect cm = new BeamformingEffect();

        if(Beamforming)
        {
            cm.setOn(true);
            SdkApi.PSAP_Beam_Forming_Status = "01";
        }
        else
        {
            cm.setOn(false);
            SdkApi.PSAP_Beam_Forming_Status = "00";
        }

        // Only the on flag is set on the new BeamformingEffect. Every other property keeps the
        // default of a fresh instance.
        byte[] result = HearingAidParamGenerator.getInstance().generateBeamformingParam(cm);

        String value = HearingAidParamGenerator.bytes2HexWithSeparate(result);
        Log.e(TAG,"Beam Forming return");
        Log.e(TAG,"value = " + value);
        Log.e(TAG,"result.length = " + result.length);

        // Same framing as the volume path: a 5-byte header ending in 0x00, then the generator
        // result copied in from index 5.
        int focus_data2_size = 5+result.length;
        Log.e(TAG,"focus_data_size = " + focus_data2_size);

        byte[] focus_data2 =new byte[focus_data2_size];
        System.arraycopy(focus_data1,0,focus_data2,0,5);

        String data_test1 = Tool.bytesToHexString(focus_data2);
        Log.e(TAG,"focus_data1 =  0x" + data_test1);

        System.arraycopy(result,0,focus_data2,5,result.length);

        data_test1 = Tool.bytesToHexString(focus_data2);
        Log.e(TAG,"focus_data2 =  0x" + data_test1);
        Log.e(TAG,"focus_data2.length = " + focus_data2.length);

        HeadPhoneSdkController.SetPsapHaBeamFormingValue(focus_data2, BaseApplication.getContext().getCallback());

    }

    /**
     * Turns a slider value into a noise-reduction frame. Any progress of 0 or below turns the
     * effect off, but the level is still stored and sent. For example, progress 0 gives status
     * "00" with level 0, and progress 3 gives status "01" with the level read back from the stored
     * field.
     */
    public static void RTK_Set_HA_Noise_Reduction_Value(int progress){
        TLog.i(TAG,"@@@@@ RTK_Set_HA_Noise_Reduction_Value @@@@@");
        SdkApi.PSAP_Noise_Reduction_level = Tool.numToHex16(progress);
        TLog.e(TAG,"PhilipsAPI.PSAP_Noise_Reduction_level = " + SdkApi.PSAP_Noise_Reduction_level);

        byte[] n_noise_data1 = {0x02, 0x00, 0x00, (byte) 0xA1, 0x00};

        NoiseReductionEffect cm = new NoiseReductionEffect();

        if(progress<=0){
            cm.setOn(false);
            SdkApi.PSAP_Noise_Reduction_Status = "00";
        }
        else{
            cm.setOn(true);
            SdkApi.PSAP_Noise_Reduction_Status = "01";
        }
        // The level is taken from the SdkApi field just written, not straight from progress. The
        // sent value is therefore whatever the hex round trip yields, the same value later frames
        // will read.
        cm.setLevel(Integer.parseInt(SdkApi.PSAP_Noise_Reduction_level,16));
        // Mode is always 0 on this path, whatever mode the loaded preset carried.
        cm.setMode(0);

        byte[] result = HearingAidParamGenerator.getInstance().generateNoiseReductionParam(cm);

        String value = HearingAidParamGenerator.bytes2HexWithSeparate(result);
        TLog.e(TAG,"Noise reduction return");
        TLog.e(TAG,"value = " + value);
        TLog.e(TAG,"length = " + result.length);

        int n_noise_data2_size = 5+result.length;
        byte[] n_noise_data2 =new byte[n_noise_data2_size];
        System.arraycopy(n_noise_data1,0,n_noise_data2,0,5);
        System.arraycopy(result,0,n_noise_data2,5,result.length);

        // Only the noise-reduction blob is sent. The EQ, volume and balance fields are left
        // untouched.
        HeadPhoneSdkController.SetPsapHaNoiseReducationValue(n_noise_data2, BaseApplication.getContext().getCallback());

    }


    /**
     * Stores one EQ band for the chosen ear or ears, then resends the full EQ, volume and balance
     * frame, exactly like RTK_Set_HA_Volume. A channel value outside the three handled ones
     * changes no field, yet the frame is still rebuilt and sent with the old values.
     */
    public static void RTK_Set_HA_EQ_Value(PsapPresetActivity.PSAP_EQ_CHANNEL channel,
                                           PsapPresetActivity.PSAP_EQ_BAND band,
                                           int progress){
        TLog.i(TAG,"@@@@@ RTK_Set_HA_EQ_Value @@@@@");

            // BASS, TREBLE and MID map to the Bass, High and Mid fields. Any other band falls into
            // default and writes the Ultra fields. BOTH_EAR writes one encoded string to the left
            // and right fields.
            switch(band){
                case BASS:
                    if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR){
                    SdkApi.PSAP_L_EQ_Bass = Tool.numToHex16(progress);
                    }
                else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.RIGHT_EAR){
                SdkApi.PSAP_R_EQ_Bass = Tool.numToHex16(progress);
                }
                else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR){
                SdkApi.PSAP_L_EQ_Bass = SdkApi.PSAP_R_EQ_Bass = Tool.numToHex16(progress);
                }

                TLog.e(TAG,"SdkApi.PSAP_L_EQ_Bass = " + SdkApi.PSAP_L_EQ_Bass);
                TLog.e(TAG,"SdkApi.PSAP_R_EQ_Bass = " + SdkApi.PSAP_R_EQ_Bass);
                break;
                case TREBLE:
                    if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR){
                        SdkApi.PSAP_L_EQ_High = Tool.numToHex16(progress);
                    }
                    else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.RIGHT_EAR){
                        SdkApi.PSAP_R_EQ_High = Tool.numToHex16(progress);
                    }
                    else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR){
                        SdkApi.PSAP_L_EQ_High = SdkApi.PSAP_R_EQ_High = Tool.numToHex16(progress);
                    }

                    TLog.e(TAG,"SdkApi.PSAP_L_EQ_High = " + SdkApi.PSAP_L_EQ_High);
                    TLog.e(TAG,"SdkApi.PSAP_R_EQ_High = " + SdkApi.PSAP_R_EQ_High);
                    break;
                case MID:
                    if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR){
                        SdkApi.PSAP_L_EQ_Mid = Tool.numToHex16(progress);
                    }
                    else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.RIGHT_EAR){
                        SdkApi.PSAP_R_EQ_Mid = Tool.numToHex16(progress);
                    }
                    else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR){
                        SdkApi.PSAP_L_EQ_Mid = SdkApi.PSAP_R_EQ_Mid = Tool.numToHex16(progress);
                    }

                    TLog.e(TAG,"SdkApi.PSAP_L_EQ_Mid = " + SdkApi.PSAP_L_EQ_Mid);
                    TLog.e(TAG,"SdkApi.PSAP_R_EQ_Mid = " + SdkApi.PSAP_R_EQ_Mid);
                    break;
                default:
                    if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR){
                        SdkApi.PSAP_L_EQ_Ultra = Tool.numToHex16(progress);
                    }
                    else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.RIGHT_EAR){
                        SdkApi.PSAP_R_EQ_Ultra = Tool.numToHex16(progress);
                    }
                    else if( channel == PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR){
                        SdkApi.PSAP_L_EQ_Ultra = SdkApi.PSAP_R_EQ_Ultra = Tool.numToHex16(progress);
                    }

                    TLog.e(TAG,"SdkApi.PSAP_L_EQ_Ultra = " + SdkApi.PSAP_L_EQ_Ultra);
                    TLog.e(TAG,"SdkApi.PSAP_R_EQ_Ultra = " + SdkApi.PSAP_R_EQ_Ultra);
                    break;
            }


        // From here on, the code matches the frame-building part of RTK_Set_HA_Volume. The
        // difference is that both volumes come from the stored fields, so they stay as last set.
        byte[] eq_data1 = {0x02, 0x00, 0x00, (byte) 0xA1, 0x01};

        int balance_INT = Integer.parseInt(SdkApi.PSAP_Volume_Balance,16);
        int[] LeftParam = new int[]{	Integer.parseInt(SdkApi.PSAP_L_EQ_Bass,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_Mid,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_High,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_Ultra,16)};

        int[] RightParam = new int[]{	Integer.parseInt(SdkApi.PSAP_R_EQ_Bass,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_Mid,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_High,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_Ultra,16)};
        int LeftVolumn = Integer.parseInt(SdkApi.PSAP_L_Volume,16);
        int RightVolumn = Integer.parseInt(SdkApi.PSAP_R_Volume,16);

        Log.e(TAG,"Balance : " + balance_INT );
        Log.e(TAG,"GraphicEQ(Left) Bass : " + LeftParam[0] );
        Log.e(TAG,"GraphicEQ(Left) Mid : " + LeftParam[1] );
        Log.e(TAG,"GraphicEQ(Left) High : " + LeftParam[2] );
        Log.e(TAG,"GraphicEQ(Left) Ultra : " + LeftParam[3] );

        Log.e(TAG,"GraphicEQ(Right) Bass : " + RightParam[0] );
        Log.e(TAG,"GraphicEQ(Right) Mid : " + RightParam[1] );
        Log.e(TAG,"GraphicEQ(Right) High : " + RightParam[2] );
        Log.e(TAG,"GraphicEQ(Right) Ultra : " + RightParam[3] );

        Log.e(TAG,"Volume(Left) : " + LeftVolumn );
        Log.e(TAG,"Volume(Right) : " + RightVolumn );

        byte[] result = HearingAidParamGenerator.getInstance().generateEqVolumeBalanceParam( LeftParam, RightParam, LeftVolumn, RightVolumn, balance_INT );
        String value = HearingAidParamGenerator.bytes2HexWithSeparate(result);
        Log.e(TAG,"EQ value return");
        Log.e(TAG,"value = " + value);
        Log.e(TAG,"result.length = " + result.length);

        // The same offsets 125, 148 and 288 are logged here. This path therefore also needs a blob
        // of at least 289 bytes.
        byte[] tem= new byte[1];
        tem[0]=result[125];
        String byte_125 = Tool.bytesToHexString(tem);
        Log.e(TAG,"EQ Byte 125 : " + byte_125);
        tem[0]=result[148];
        String byte_148 = Tool.bytesToHexString(tem);
        Log.e(TAG,"EQ Byte 148 : " + byte_148);
        tem[0]=result[288];
        String byte_288 = Tool.bytesToHexString(tem);
        Log.e(TAG,"EQ Byte 288 : " + byte_288);

        Log.e(TAG,"Vol value return");
        Log.e(TAG,"value = " + value);
        Log.e(TAG,"result.length = " + result.length);

        int eq_data2_size = 5+result.length;
        byte[] eq_data2 =new byte[eq_data2_size];
        System.arraycopy(eq_data1,0,eq_data2,0,5);
        String data_test1 = Tool.bytesToHexString(eq_data2);
        Log.e(TAG,"eq_data1 =  0x" + data_test1);

        System.arraycopy(result,0,eq_data2,5,result.length);
        data_test1 = Tool.bytesToHexString(eq_data2);
        Log.e(TAG,"eq_data2 =  0x" + data_test1);
        Log.e(TAG,"eq_data2.length = " + eq_data2.length);

        // The EQ frame goes through the EQ-band sender. The header and blob layout are identical
        // to the volume frame.
        HeadPhoneSdkController.SetPsapHaEqBandValue(eq_data2, BaseApplication.getContext().getCallback());

    }

    /**
     * Saves the current media-stream volume and then sets the stream to its maximum index. The
     * flag value 0 asks for no volume UI to be shown. Call it at most once before Set_Pre_Volume:
     * a second call would overwrite the saved level with the maximum.
     */
    public static void Init_Volume_100percent(Context ctx){
        mAudioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
        m_Volume_Max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        m_Pre_Volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e(TAG,"Init_Volume m_Volume_Max = " + m_Volume_Max);
        Log.e(TAG,"Init_Volume m_Pre_Volume = " + m_Pre_Volume);
        Log.e(TAG,"set vol  = " + m_Volume_Max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,m_Volume_Max,0);
    }

    /**
     * Restores the level saved by Init_Volume_100percent. It does nothing if that method never
     * ran, because the AudioManager stays null.
     */
    public static void Set_Pre_Volume(){
        if(mAudioManager != null){
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,m_Pre_Volume,0);
        }
    }

    /**
     * Creates a new player and options. Channel type 2, 100 ms duration and interval, and a 44100
     * Hz sample rate are fixed. Frequency and volume come from m_Frequency and m_Volume as they
     * are at call time.
     */
    public static void PureTone_Init(){
        mPureTonePlayer = new PureTonePlayer();
        options = new PureToneOptions.Builder()
                .setChannelType(2)
                .setDuration(100)
                .setFrequency(m_Frequency)
                .setPlayInterval(100)
                .setSampleRate(44100)
                .setVolume(m_Volume)
                .build();
    }

    /**
     * Fades the tone down before stopping it. With m_Volume at -30, the loop sets -30, -35, and so
     * on down to -95: 14 steps of 100 ms each. This blocks the calling thread for about 1.4 s. The
     * player is set to null even when it was already null, so a second call is harmless.
     */
    public static void PureTone_Destroy(){
        if(mPureTonePlayer != null){
            // Fade the tone out before stopping
            for(int i=m_Volume;i>-100;i -= 5){
                PureTone_Set_Vol(i);
                SystemClock.sleep(100);
                Log.e(TAG,"PureTone output i = " + i);
            }
            mPureTonePlayer.stopPlay();
        }
        mPureTonePlayer = null;
    }

    /**
     * Plays with the options built in PureTone_Init. Requires that PureTone_Init ran and
     * PureTone_Destroy has not since.
     */
    public static void PureTone_Play(){
        mPureTonePlayer.startPlay(options);
    }

    public static void PureTone_Stop(){
        mPureTonePlayer.stopPlay();
    }

    /**
     * Changes the frequency on the live player only. The stored options and m_Frequency keep their
     * old values, so a later PureTone_Play call uses the original frequency again.
     */
    public static void PureTone_Set_Freq(int freq){
        mPureTonePlayer.setFrequency(freq);
    }

    /**
     * Sets the volume on the live player. PureTone_Destroy calls this for each fade step, so it
     * must not be made to require anything the fade loop lacks.
     */
    public static void PureTone_Set_Vol(int vol){
        mPureTonePlayer.setVolume(vol);
    }

    /**
     * Creates a new SoundMeter whose callback only logs each reported dB value. Nothing here
     * starts the meter, so measuring is left to whoever uses mSoundMeter afterwards.
     */
    public static void Init_Measure_Env_Noise(){
        mSoundMeter = new SoundMeter();
        mSoundMeter.setNoiseValueUpdateCallback(new SoundMeter.onNoiseValueUpdateCallback() {
            @Override
            public void onUpdateNoiseValue(int db) {
                TLog.e(TAG,"Noise Value db = " + db);
            }
        });
    }

    /**
     * Writes hearing-test gains into the EQ fields, with index 0 to 3 mapping to bass, mid, high
     * and ultra. It then sends one EQ, volume and balance frame. Both arrays need at least four
     * entries. Balance is still read from the stored field, so it must already hold a parsable
     * value.
     */
    public static void applyHearingResultToDevice(int[] leftGain, int[] rightGain) {
        SdkApi.PSAP_R_EQ_Bass = Tool.numToHex16(rightGain[0]);
        SdkApi.PSAP_L_EQ_Bass = Tool.numToHex16(leftGain[0]);
        SdkApi.PSAP_R_EQ_Mid = Tool.numToHex16(rightGain[1]);
        SdkApi.PSAP_L_EQ_Mid = Tool.numToHex16(leftGain[1]);
        SdkApi.PSAP_R_EQ_High = Tool.numToHex16(rightGain[2]);
        SdkApi.PSAP_L_EQ_High = Tool.numToHex16(leftGain[2]);
        SdkApi.PSAP_R_EQ_Ultra = Tool.numToHex16(rightGain[3]);
        SdkApi.PSAP_L_EQ_Ultra = Tool.numToHex16(leftGain[3]);


        byte[] eq_data1 = {0x02, 0x00, 0x00, (byte) 0xA1, 0x01};

        int balance_INT = Integer.parseInt(SdkApi.PSAP_Volume_Balance,16);
        int[] LeftParam = new int[]{	Integer.parseInt(SdkApi.PSAP_L_EQ_Bass,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_Mid,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_High,16),
                Integer.parseInt(SdkApi.PSAP_L_EQ_Ultra,16)};

        int[] RightParam = new int[]{	Integer.parseInt(SdkApi.PSAP_R_EQ_Bass,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_Mid,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_High,16),
                Integer.parseInt(SdkApi.PSAP_R_EQ_Ultra,16)};
        // Both ear volumes are overwritten with 80, so any volume set earlier is lost after this
        // call. The values are then parsed back so that the frame carries what is stored.
        SdkApi.PSAP_L_Volume = SdkApi.PSAP_R_Volume = Tool.numToHex16(80);
        int LeftVolumn = Integer.parseInt(SdkApi.PSAP_L_Volume,16);
        int RightVolumn = Integer.parseInt(SdkApi.PSAP_R_Volume,16);

        TLog.i(TAG,"Balance : " + balance_INT );
        TLog.i(TAG,"GraphicEQ(Left) Bass : " + LeftParam[0] );
        TLog.i(TAG,"GraphicEQ(Left) Mid : " + LeftParam[1] );
        TLog.i(TAG,"GraphicEQ(Left) High : " + LeftParam[2] );
        TLog.i(TAG,"GraphicEQ(Left) Ultra : " + LeftParam[3] );

        TLog.i(TAG,"GraphicEQ(Right) Bass : " + RightParam[0] );
        TLog.i(TAG,"GraphicEQ(Right) Mid : " + RightParam[1] );
        TLog.i(TAG,"GraphicEQ(Right) High : " + RightParam[2] );
        TLog.i(TAG,"GraphicEQ(Right) Ultra : " + RightParam[3] );

        TLog.i(TAG,"Volume(Left) : " + LeftVolumn );
        TLog.i(TAG,"Volume(Right) : " + RightVolumn );

        // Unlike the EQ slider path, this one reads no probe bytes. It works with a blob of any
        // length, and the frame is simply the 5-byte header plus the result.
        byte[] result = HearingAidParamGenerator.getInstance().generateEqVolumeBalanceParam( LeftParam, RightParam, LeftVolumn, RightVolumn, balance_INT );

        int eq_data2_size = 5+result.length;
        byte[] eq_data2 =new byte[eq_data2_size];
        System.arraycopy(eq_data1,0,eq_data2,0,5);
        System.arraycopy(result,0,eq_data2,5,result.length);

        HeadPhoneSdkController.SetPsapHaEqBandValue(eq_data2, BaseApplication.getContext().getCallback());
    }

}
