package com.landaren.headphone.utils;

import static org.junit.Assert.assertEquals;

import com.landaren.headphone.activity.PsapPresetActivity;
import com.landaren.headphone.blesdk.SdkApi;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8's values: a hearing-aid preset (the program config the hearing aid reports) is read into the stored hex
 * values, from which PsapUtil rebuilds each EQ/volume block it sends (the sending itself is an HPC command).
 */
@RunWith(RobolectricTestRunner.class)
public class PsapUtilTest {
    @Test
    public void presetReadsIntoStoredValuesThatChangesRebuildFrom() {
        NoiseReductionEffect nr = new NoiseReductionEffect();
        nr.setOn(true);
        nr.setLevel(3);
        byte[] preset = new ProgramConfigInfo.Builder().setBandNum(4).setLeftVolume(-20).setRightVolume(-12)
                .setLeftParam(new int[]{-6, -3, 0, 6}).setRightParam(new int[]{2, 4, -1, -5}).setBalance(50)
                .setNrEffect(nr).build().convert2Payload();
        PsapUtil.HA_RTK_Lib_EQ_Vol_Init();
        PsapUtil.HA_RTK_Lib_Preset_Init(preset);
        assertEquals("-06 -03 00 06 02 04 -01 -05", String.join(" ", SdkApi.PSAP_L_EQ_Bass, SdkApi.PSAP_L_EQ_Mid,
                SdkApi.PSAP_L_EQ_High, SdkApi.PSAP_L_EQ_Ultra, SdkApi.PSAP_R_EQ_Bass, SdkApi.PSAP_R_EQ_Mid,
                SdkApi.PSAP_R_EQ_High, SdkApi.PSAP_R_EQ_Ultra));
        assertEquals("-14 -0c 32", String.join(" ", SdkApi.PSAP_L_Volume, SdkApi.PSAP_R_Volume, SdkApi.PSAP_Volume_Balance));
        assertEquals("01 03", SdkApi.PSAP_Noise_Reduction_Status + " " + SdkApi.PSAP_Noise_Reduction_level);

        PsapUtil.RTK_Set_HA_Volume(false, 1, -8, 0); // the right ear's volume; the left keeps its own
        assertEquals("-14 -08", SdkApi.PSAP_L_Volume + " " + SdkApi.PSAP_R_Volume);
        PsapUtil.RTK_Set_HA_EQ_Value(PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR, PsapPresetActivity.PSAP_EQ_BAND.TREBLE, -4);
        assertEquals("-04 -04 -03 04", SdkApi.PSAP_L_EQ_High + " " + SdkApi.PSAP_R_EQ_High + " " + SdkApi.PSAP_L_EQ_Mid
                + " " + SdkApi.PSAP_R_EQ_Mid);
    }
}
