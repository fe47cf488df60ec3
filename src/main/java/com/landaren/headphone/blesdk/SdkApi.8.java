package com.landaren.headphone.blesdk;

import com.google.gson.Gson;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Private static helpers that read fields from raw device response bytes and package them
 * as JSON objects.
 */
public class SdkApi {
    /**
     * These fields keep the last channel and per-channel volume between calls to
     * GetPsapHaAudioVolumeValue. Its result is built from them rather than from the current frame
     * alone.
     */
    public static String Rtk_Audio_Volume_Channel = "00";
    public static int Rtk_L_Audio_Volume_Data = 0;
    public static int Rtk_R_Audio_Volume_Data = 0;

    private static JSONObject Get_Multi_Language_Voice_Prompt_Support_List(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[3];
            // Every parser reads its payload starting at index 7. Here three bytes are needed, so
            // any frame shorter than 10 bytes throws before the first put, and an empty object is
            // returned.
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);

            // The trailing & 0x01 is what makes bit 7 work. (byte)(b & 0x80) is -128, the
            // arithmetic shift by 7 gives -1, and the mask reduces that to 1. Without the mask,
            // the Japanese, Malay and other high-bit flags would always read false.
            item.put("B_ENGLISH_SUPPORT", ((((byte) (bData[0] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_CHINESE_SUPPORT", ((((byte) (bData[0] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_RUSSIAN_SUPPORT", ((((byte) (bData[0] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
            item.put("B_INDONESIAN_SUPPORT", ((((byte) (bData[0] & 0x08) >> 0x03) & (byte) 0x01) == 0x01));
            item.put("B_TURKISH_SUPPORT", ((((byte) (bData[0] & 0x10) >> 0x04) & (byte) 0x01) == 0x01));
            item.put("B_GERMAN_SUPPORT", ((((byte) (bData[0] & 0x20) >> 0x05) & (byte) 0x01) == 0x01));
            item.put("B_ITALIAN_SUPPORT", ((((byte) (bData[0] & 0x40) >> 0x06) & (byte) 0x01) == 0x01));
            item.put("B_JAPANESE_SUPPORT", ((((byte) (bData[0] & 0x80) >> 0x07) & (byte) 0x01) == 0x01));

            // The second payload byte holds the next eight language flags, from bit 0 to bit 7.
            item.put("B_FRENCH_SUPPORT", ((((byte) (bData[1] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_THAI_SUPPORT", ((((byte) (bData[1] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_PORTUGUESE_SUPPORT", ((((byte) (bData[1] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
            item.put("B_SPANISH_SUPPORT", ((((byte) (bData[1] & 0x08) >> 0x03) & (byte) 0x01) == 0x01));
            item.put("B_VIETNAMESE_SUPPORT", ((((byte) (bData[1] & 0x10) >> 0x04) & (byte) 0x01) == 0x01));
            item.put("B_ARABIC_SUPPORT", ((((byte) (bData[1] & 0x20) >> 0x05) & (byte) 0x01) == 0x01));
            item.put("B_KOREAN_SUPPORT", ((((byte) (bData[1] & 0x40) >> 0x06) & (byte) 0x01) == 0x01));
            item.put("B_MALAY_SUPPORT", ((((byte) (bData[1] & 0x80) >> 0x07) & (byte) 0x01) == 0x01));

            // Only bits 0 to 2 of the third byte are read. Its higher bits are ignored.
            item.put("B_HINDI_SUPPORT", ((((byte) (bData[2] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_URDU_SUPPORT", ((((byte) (bData[2] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_BENGALI_SUPPORT", ((((byte) (bData[2] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Multi_Language_Voice_Prompt_Support_List E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Multi_Language_Voice_Prompt_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            // The single payload byte is returned as hex text, not as a number.
            item.put("LANGUAGE_VOICE_PROMPT_VALUE", Tool.bytesToHexString(bData));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Multi_Language_Voice_Prompt_Value E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Multi_Language_Voice_Prompt_D4_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            item.put("LANGUAGE_VOICE_PROMPT_D4_VALUE", Tool.bytesToHexString(bData));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Multi_Language_Voice_Prompt_D4_Value E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Voice_Assistant_Support_List(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // Bits 0 to 2 of the payload byte map to the three assistant flags. The higher bits
            // are ignored.
            item.put("B_GOOGLE_SUPPORT", ((bSourceData[7] & 0x01) == 0x01));
            item.put("B_ALEXA_SUPPORT", ((bSourceData[7] & 0x02) == 0x02));
            item.put("B_TENCENT_SUPPORT", ((bSourceData[7] & 0x04) == 0x04));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_Assistant_Support_List E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Voice_Wakeup_Support_List(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            // The one-byte slice, not the frame, is passed on, because
            // Set_Voice_Wakeup_Support_Config reads index 0. If the copy throws, the empty object
            // created above is returned.
            item = Set_Voice_Wakeup_Support_Config(bData);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_Wakeup_Support_List E " + e.toString());
        }
        return item;
    }

    /**
     * Expects a one-byte array holding the flag byte itself, not a full frame. Bits 0 to 2 map to
     * the three wakeup flags.
     */
    private static JSONObject Set_Voice_Wakeup_Support_Config(byte[] bData) {
        JSONObject item = new JSONObject();
        try {
            item.put("B_GOOGLE_WAKEUP_SUPPORT", ((((byte) (bData[0] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_ALEXA_WAKEUP_SUPPORT", ((((byte) (bData[0] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_TENCENT_WAKEUP_SUPPORT", ((((byte) (bData[0] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Set_Voice_Wakeup_Support_Config E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Voice_Assistant_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            byte[] tmpValue = new byte[1];
            // Only the low two bits are kept, so the hex text is that of 0x00 to 0x03.
            tmpValue[0] = (byte) (bData[0] & 0x03);
            item.put("VOICE_ASSISTANT_STATUS", Tool.bytesToHexString(tmpValue));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_PTT_Status E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Voice_PTT_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // This flag is inverted: the status is true when bit 0 is clear and false when it is
            // set.
            item.put("VOICE_PTT_STATUS", ((bSourceData[7] & 0x01) == 0x00));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_PTT_Status E " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Voice_Wakeup_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            byte[] tmpValue = new byte[1];
            // Only bit 0 is kept; the higher bits of the status byte are dropped.
            tmpValue[0] = (byte) (bData[0] & 0x01);
            item.put("VOICE_WAKEUP_STATUS", Tool.bytesToHexString(tmpValue));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_Wakeup_Status E " + e.toString());
        }
        return item;
    }

    private static JSONObject getPsapPresetSupportList(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            Map<String, Boolean> ItemMap = new HashMap<>();
            byte[] bData = new byte[1];
            bData[0] = bSourceData[7];
            // The byte is sign-extended to int before >>>. That has no effect here, because each
            // test masks a single bit from 0 to 4.
            if ((bData[0] >>> 0 & 0x01) == 0) {
                ItemMap.put("PsapNaturalSupport", false);
            } else {
                ItemMap.put("PsapNaturalSupport", true);
            }
            if ((bData[0] >>> 1 & 0x01) == 0) {
                ItemMap.put("PsapVocalSupport", false);
            } else {
                ItemMap.put("PsapVocalSupport", true);
            }
            if ((bData[0] >>> 2 & 0x01) == 0) {
                ItemMap.put("PsapBalanceSupport", false);
            } else {
                ItemMap.put("PsapBalanceSupport", true);
            }
            if ((bData[0] >>> 3 & 0x01) == 0) {
                ItemMap.put("PsapBrightSupport", false);
            } else {
                ItemMap.put("PsapBrightSupport", true);
            }
            if ((bData[0] >>> 4 & 0x01) == 0) {
                ItemMap.put("PsapMyHearingSupport", false);
            } else {
                ItemMap.put("PsapMyHearingSupport", true);
            }
            // The map goes through Gson and back into a JSONObject, so every flag appears as a key
            // whether it is true or false. Key order is not fixed, because the map is a HashMap.
            String json = (new Gson()).toJson(ItemMap);
            item = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyDefineSupportList ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject getPsapPresetFeatureSupportList(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            Map<String, Boolean> ItemMap = new HashMap<>();
            byte[] bData = new byte[1];
            bData[0] = bSourceData[7];
            // Bits 0 to 6 map to seven feature flags; bit 7 is ignored.
            if ((bData[0] >>> 0 & 0x01) == 0) {
                ItemMap.put("PsapVolumeControlSupport", false);
            } else {
                ItemMap.put("PsapVolumeControlSupport", true);
            }
            if ((bData[0] >>> 1 & 0x01) == 0) {
                ItemMap.put("PsapVolumeIndependenceControlSupport", false);
            } else {
                ItemMap.put("PsapVolumeIndependenceControlSupport", true);
            }
            if ((bData[0] >>> 2 & 0x01) == 0) {
                ItemMap.put("PsapFocusSupport", false);
            } else {
                ItemMap.put("PsapFocusSupport", true);
            }
            if ((bData[0] >>> 3 & 0x01) == 0) {
                ItemMap.put("PsapNoiseReductionSupport", false);
            } else {
                ItemMap.put("PsapNoiseReductionSupport", true);
            }
            if ((bData[0] >>> 4 & 0x01) == 0) {
                ItemMap.put("PsapOwnVoiceControlSupport", false);
            } else {
                ItemMap.put("PsapOwnVoiceControlSupport", true);
            }
            if ((bData[0] >>> 5 & 0x01) == 0) {
                ItemMap.put("PsapWindNoiseReductionSupport", false);
            } else {
                ItemMap.put("PsapWindNoiseReductionSupport", true);
            }
            if ((bData[0] >>> 6 & 0x01) == 0) {
                ItemMap.put("PsapImpulseNoiseReductionSupport", false);
            } else {
                ItemMap.put("PsapImpulseNoiseReductionSupport", true);
            }
            String json = (new Gson()).toJson(ItemMap);
            item = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyDefineSupportList ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject getPsapSupportList(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            Map<String, Boolean> ItemMap = new HashMap<>();
            // Only bit 0 of the payload byte is used. The other bits are ignored.
            int PsapPresetSupport = bSourceData[7];
            if ((PsapPresetSupport >>> 0 & 0x01) == 0) {
                ItemMap.put("PsapPresetSupport", false);
            } else {
                ItemMap.put("PsapPresetSupport", true);
            }
            String json = (new Gson()).toJson(ItemMap);
            item = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyDefineSupportList ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject getPsapPresetValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The raw byte goes in as a signed value, so payload bytes 0x80 to 0xFF appear as
            // negative numbers.
            item.put("PsapPresetValue", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapPresetValue e " + e.toString());
        }
        return item;
    }

    private static JSONObject getMyHearingTestFlagValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The flag is true only when the byte is exactly 0x01. A byte such as 0x03 reads false
            // even though bit 0 is set.
            item.put("MyHearingTestFlagValue", (bSourceData[7] == 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapPresetValue e " + e.toString());
        }
        return item;
    }

    private static JSONObject getPsapCurrentPresetAllValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The whole frame is stored, header bytes included, not only the payload from index 7.
            item.put("PsapCurrentPresetAllValue", bSourceData);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapPresetValue e " + e.toString());
        }
        return item;
    }

    private static JSONObject GetPsapHaAudioVolumeValue(byte[] bSourceData) {
        TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue data.length = " + bSourceData.length);
        // Only a frame of exactly 13 bytes is parsed: five payload bytes from index 7, with the
        // channel at offset 0 and the volume at offsets 1 and 2. Any other length is logged and
        // the stored values are returned unchanged.
        if (bSourceData.length == 13) {
            try {
                byte[] bData = new byte[5];
                byte[] RTK_Audio_Channel = new byte[1];
                byte[] RTK_Audio_Vol = new byte[2];
                System.arraycopy(bSourceData, 7, bData, 0, bData.length);
                TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue data = " + Tool.bytesToHexString(bData));
                RTK_Audio_Channel[0] = bData[0];
                Rtk_Audio_Volume_Channel = Tool.bytesToHexString(RTK_Audio_Channel);
                TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue Rtk_Audio_Volume_Channel = " + Rtk_Audio_Volume_Channel);
                // The volume arrives little-endian; swap to big-endian before parsing as signed 16-bit
                RTK_Audio_Vol[0] = bData[2];
                RTK_Audio_Vol[1] = bData[1];
                TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue RTK_Audio_Vol = " + Tool.bytesToHexString(RTK_Audio_Vol));
                // Only channel "00" updates the left value. Every other channel byte updates the
                // right value.
                if (Rtk_Audio_Volume_Channel.equals("00")) {
                    // The two swapped bytes are read as an unsigned 16-bit value and then narrowed
                    // to short, so the stored volume is signed. For example, payload bytes 0x9C
                    // 0xFF become "FF9C", which parses to 65436 and is stored as -100.
                    Rtk_L_Audio_Volume_Data = (short) (Integer.parseInt(Tool.bytesToHexString(RTK_Audio_Vol), 16) & 0xFFFF);
                    TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue Rtk_L_Audio_Volume_Data = " + Rtk_L_Audio_Volume_Data);
                } else {
                    Rtk_R_Audio_Volume_Data = (short) (Integer.parseInt(Tool.bytesToHexString(RTK_Audio_Vol), 16) & 0xFFFF);
                    TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue Rtk_R_Audio_Volume_Data = " + Rtk_R_Audio_Volume_Data);
                }
            } catch (Exception e) {
                TLog.d("HP.SdkApi", "GetPsapHaAudioVolumeValue e " + e.toString());
            }
        } else {
            TLog.e("HP.SdkApi", "GetPsapHaAudioVolumeValue wrong!");
        }
        // Both channels are always reported. The channel not named in this frame keeps the value
        // stored by an earlier call, or 0 if it was never set.
        JSONObject item = new JSONObject();
        try {
            item.put("PsapHaAudioVolumeValueL", Rtk_L_Audio_Volume_Data);
            item.put("PsapHaAudioVolumeValueR", Rtk_R_Audio_Volume_Data);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "GetPsapHaAudioVolumeValue e " + e.toString());
        }
        return item;
    }

    private static JSONObject getPsapHaSpeakerResponseValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The whole frame is stored under this key, header bytes included.
            item.put("PsapHaSpeakerResponseValue", bSourceData);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapHaSpeakerResponseValue e " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Pauses_Music_When_TakeOff_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Pauses_Music_When_TakeOff_Status e " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Battery_Charge_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // Only the low three bits are kept, so the value is always 0 to 7.
            item.put("BATTERY_CHARGE_STATUS", (bSourceData[7] & 0x07));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Battery_Charge_Status e " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_RightEar_Battery_Level_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The level is the raw signed byte, so values above 127 would come out negative.
            item.put("RIGHTEAR_BATTERY_LEVEL_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_RightEar_Battery_Level_Value e " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_LeftEar_Battery_Level_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("LEFTEAR_BATTERY_LEVEL_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_LeftEar_Battery_Level_Value e " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_ChargeBox_Battery_Level_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("CHARGEBOX_BATTERY_LEVEL_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_ChargeBox_Battery_Level_Value e " + e.toString());
        }
        return item;
    }

    private static JSONObject Notification_BatteryLevel_Change(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The value is the int 0 or 1 taken from bit 0. The other bits are dropped.
            item.put("BATTERYLEVEL_CHANGE_FLAG", (bSourceData[7] & 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_BatteryLevel_Change e " + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Battery_Notify_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bTemp = new byte[1];
            System.arraycopy(bSourceData, 7, bTemp, 0, 1);
            byte[] temp = new byte[1];
            // Only bit 0 is kept, so the hex text is always that of 0x00 or 0x01.
            temp[0] = (byte) (bTemp[0] & 0x01);
            item.put("BATTERY_NOTIFY_STATUS", Tool.bytesToHexString(temp));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_BatteryLevel_Change e " + e.toString());
        }
        return item;
    }

    private static JSONObject Notification_BatteryCharge_Change(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // The value is the int 0 or 1 from bit 0 of the payload byte.
            item.put("BATTERYCHARGE_CHANGE_FLAG", (bSourceData[7] & 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_BatteryCharge_Change e " + e.toString());
        }
        return item;
    }

    /**
     * Needs at least 15 bytes. Fields are put in order, so a shorter frame leaves the fields read
     * before the failing index in the object.
     */
    private static JSONObject Get_Km_Dayn(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] J_lg_KM_YEAR = new byte[2];
            byte[] J_lg_KM_MONTH = new byte[1];
            byte[] J_lg_KM_DAY = new byte[1];
            System.arraycopy(bSourceData, 7, J_lg_KM_YEAR, 0, 2);
            // The year is the hex text of two bytes in the order received, not a decimal number.
            // Month and day are one byte of hex text each.
            item.put("KM_YEAR", Tool.bytesToHexString(J_lg_KM_YEAR));
            System.arraycopy(bSourceData, 9, J_lg_KM_MONTH, 0, 1);
            item.put("KM_MONTH", Tool.bytesToHexString(J_lg_KM_MONTH));
            System.arraycopy(bSourceData, 10, J_lg_KM_DAY, 0, 1);
            item.put("KM_DAY", Tool.bytesToHexString(J_lg_KM_DAY));
            // From here on, the fields are raw signed bytes rather than hex text.
            item.put("KM_WK_DAY", bSourceData[11]);
            item.put("KM_PLAYT", bSourceData[12]);
            item.put("KM_MAX_VOL", bSourceData[13]);
            item.put("KM_AVG_VOL", bSourceData[14]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Km_Dayn Ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Vol_Limit(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("KM_VOL_LIMIT", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Vol_Limit Ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject Get_Play_Limit(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("KM_PLAY_LIMIT", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Play_Limit Ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject Get_NewPlay_Limit(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] J_lg_NEWPLAT_limit = new byte[2];
            System.arraycopy(bSourceData, 7, J_lg_NEWPLAT_limit, 0, 2);
            // The key is the literal "813e", and the value is the hex text of payload bytes 7 and
            // 8 in the order received.
            item.put("813e", Tool.bytesToHexString(J_lg_NEWPLAT_limit));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_NewPlay_Limit Ex:" + e.toString());
        }
        return item;
    }

    private static JSONObject Get_NewPlayt_Support(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            // Any nonzero byte counts as supported.
            item.put("KM_NEWPLAY_SUPPORT", bSourceData[7] == 0x00 ? false : true);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_NewPlayt_Support Ex:" + e.toString());
        }
        return item;
    }
}
