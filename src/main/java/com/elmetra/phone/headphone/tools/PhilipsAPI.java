/*
 * Builds outgoing command frames for a Bluetooth headphone and decodes the reply frames it sends
 * back into public static fields. A request starts as a four-digit command string:
 * Get_Philips_API_Command turns it into two bytes, and SendCommand puts them after the fixed
 * five-byte header, adds any parameter bytes, patches the total length into byte 2 and appends a
 * checksum byte. On the way back, Check_API_Available tests header, length and checksum.
 * Read_Return_API_Command then takes the command ID from bytes 5 and 6 through getCommadId and
 * calls the matching private parser. Every frame has seven header bytes and one checksum byte, so
 * each parser takes the frame length minus 8 as its payload length, starting at byte 7.
 */
package com.elmetra.phone.headphone.tools;

import android.util.Log;
import com.elmetra.phone.headphone.config.BluetoothConfig;

/**
 * Constants and static state fields used to talk to Philips headphones: command codes,
 * option values, and the cached device settings.
 *
 * Static holder for the headset command protocol: command IDs, one-byte parameter values, feature
 * and preset flags, and the helpers that build and check frames. All state is static and shared,
 * so every caller sees the last value written.
 *
 * Static feature flags and status strings of the headphone, with helper
 * methods that decode device response bytes into those flags and strings.
 *
 * Holds the last values parsed from headphone packets in static fields. Every parser reads its
 * payload from index 7 of the packet and overwrites only its own fields. The String fields stay
 * null until their first packet is parsed.
 *
 * Each parser reads a frame whose payload starts at index 7 and writes the result into the public
 * static fields of this class. The fields are shared and have no synchronization, so every call
 * replaces the value left by the previous frame.
 *
 * Parsed headphone state is kept in public static fields shared by every caller, with no locking.
 * String fields stay null until their parser first runs, and each parser overwrites only the
 * fields it owns.
 */
public class PhilipsAPI {
    /**
     * Four-digit command IDs. Tool.hexStringToBytes turns each into two bytes, which SendCommand
     * places at offsets 5 and 6 of an outgoing frame. Read_Return_API_Command matches incoming
     * frames against the same strings in lowercase form, such as "803a". The two-digit constants
     * mixed in here, such as FOTA_FLAG_NOT_FINISH, are not commands. They are values to compare
     * with the one-byte strings that the parsers store.
     */
    public static final String GET_FOTA_FLAG = "8014";
    /**
     * Get_FOTA_Flag keeps only bit 0 of an 8014 reply. A payload of 0x03 is therefore stored the
     * same way as 0x01, and both map to FOTA_FLAG_NOT_FINISH.
     */
    public static final String FOTA_FLAG_NOT_FINISH = "01";
    public static final String FOTA_FLAG_FINISHED = "00";
    public static final String GET_DEVICE_FEATURE_CONFIG = "8001";
    public static final String GET_CONNECT_PHONE_MAC = "8000";
    public static final String GET_BLE_MAC_ADDRESS = "8007";
    public static final String GET_CHIPSET_VENDOR = "8010";
    public static final String GET_CHIPSET_SOLUTION = "8011";
    public static final String GET_API_VERSION = "8002";
    public static final String GET_FW_VERSION = "8012";
    public static final String GET_PCBA_VERSION = "8016";
    public static final String GET_SOUND_QUALITY = "8003";
    public static final String GET_CONNECT_PHONE_BLE_MAC = "8009";
    public static final String NOTIFICATIION_DATA_CHANGE = "813c";
    public static final String NOTIFICATIION_TOUCH_LOCK_CHANGE = "811f";
    public static final String NOTIFICATIION_RUNNING_LIGHT_CHANGE = "811e";
    public static final String GET_SALES_REGION = "8008";
    public static final String GET_DEVICE_TYPE = "8013";
    public static final String GET_LEFT_EAR_MAC = "8005";
    public static final String GET_RIGHT_EAR_MAC = "8004";
    public static final String GET_DEVICE_COLOUR_VALUE = "811b";
    /**
     * Get_Device_Type keeps only bit 0 of the reply payload. A payload byte of 0xFE gives the same
     * result as 0x00 (headset), and 0x03 the same as 0x01 (TWS).
     */
    public static final String GET_DEVICE_TYPE_HEADSET = "00";
    public static final String GET_DEVICE_TYPE_TWS = "01";
    public static final String NOTIFICATION_SOUND_QUALITY_CHANGE = "8006";
    /**
     * Get_Sales_Region masks the payload with 0x03, so four results are possible but only these
     * two are named. For example, a payload of 0x06 reduces to 0x02.
     */
    public static final String GET_SALES_REGION_GLOBAL = "00";
    public static final String GET_SALES_REGION_CHINA = "01";
    /**
     * The range-support and focus-on-voice-support replies are stored from bit 0 alone, in
     * Ambient_Range_Support and Ambient_Focus_On_Voice_Support. Both fields start as "01" at their
     * declaration and keep that value until a reply overwrites them.
     */
    public static final String GET_AMBIENT_RANGE_SUPPORT = "8032";
    public static final String AMBIENT_RANG_NOT_SUPPORT = "00";
    public static final String AMBIENT_RANG_SUPPORT = "01";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_SUPPORT = "8034";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_DISABLE = "00";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_ENABLE = "01";
    public static final String GET_AMBIENT_RANGE_TOTAL = "8033";
    /**
     * Set_ANC_Mode_Support_Config decodes replies to 8020 bit by bit into the ANC support flags.
     * Replies to 8021 keep their low four bits in ANC_Mode_Status, the field that the ANC_STATUS_
     * values below are compared with.
     */
    public static final String GET_ANC_MODE_SUPPORT_LIST = "8020";
    public static final String GET_ANC_MODE_STATUS = "8021";
    public static final String SET_ANC_MODE_VALUE = "8022";
    public static final String ANC_STATUS_OFF = "00";
    public static final String ANC_STATUS_AUTOMATI = "01";
    public static final String ANC_STATUS_LOW = "02";
    public static final String ANC_STATUS_HIGH = "03";
    /**
     * Awareness_Value keeps the whole payload byte of an 8023 reply. Replies to 8024 and 8026 are
     * only recognised by Read_Return_API_Command and update no field.
     */
    public static final String GET_AWARENESS_VALUE = "8023";
    public static final String SET_AWARENESS_VALUE = "8024";
    public static final String GET_ENHANCE_VOICE_STATUS = "8025";
    public static final String GET_ANC_ON_TABLE_VALUE = "8027";
    /**
     * Ear detection status and change notifications keep only bit 0. Ear_Detection_Current_Value
     * keeps the full byte, so the EARPHONES_ values below apply to that field, and any other byte
     * passes through unchanged.
     */
    public static final String GET_EAR_DETECTION_STATUS = "80d0";
    public static final String NOTIFICATION_EAR_DETECTION_CHANGE = "80d3";
    public static final String GET_EAR_DETECTION_CURRENT_VALUE = "80d2";
    public static final String EARPHONES_OUT_OF_EAR = "00";
    public static final String EARPHONES_LEFT_IN_EAR = "01";
    public static final String EARPHONES_RIGHT_IN_EAR = "02";
    public static final String EARPHONES_LEFT_RIGHT_IN_EAR = "03";
    public static final String GET_PAUSES_MUSIC_WHEN_TAKEOFF_STATUS = "80d7";
    public static final String PSENSOR_CALIBRATION = "80d4";
    public static final String PSENSOR_RESET = "80d5";
    /**
     * Get_Equalizer_Status stores the EQUALIZER_ codes unmasked for an 8091 reply. They are not
     * bit positions. For example, EQUALIZER_CLASSICAL is 02, but Classical support is bit 0 of the
     * first support byte in Set_Equalizer_Support_Config.
     */
    public static final String GET_EQUALIZER_SUPPORT_LIST = "8090";
    public static final String GET_EQUALIZER_STATUS = "8091";
    public static final String NOTIFICATIION_EQ_CHANGE = "8095";
    public static final String EQUALIZER_DISABLE = "00";
    public static final String EQUALIZER_BASS_BOOSTER = "01";
    public static final String EQUALIZER_CLASSICAL = "02";
    public static final String EQUALIZER_JAZZ = "03";
    public static final String EQUALIZER_LATIN = "0b";
    public static final String EQUALIZER_ACOUSTIC = "09";
    public static final String EQUALIZER_PIANO = "0e";
    public static final String EQUALIZER_TREBLE_BOOSTER = "08";
    public static final String EQUALIZER_BASS_REDUCER = "0a";
    public static final String EQUALIZER_LOUNGE = "0d";
    public static final String EQUALIZER_POP = "06";
    public static final String EQUALIZER_DEEP = "0f";
    public static final String EQUALIZER_SPOKEN_WORD = "12";
    public static final String EQUALIZER_LOUDNESS = "0c";
    public static final String EQUALIZER_R_B = "10";
    public static final String EQUALIZER_FLAT = "13";
    public static final String EQUALIZER_TREBLE_REDUCER = "14";
    public static final String EQUALIZER_BOCAL_BOOSTER = "15";
    public static final String EQUALIZER_DANCE = "05";
    public static final String EQUALIZER_HIP_HOP = "04";
    public static final String EQUALIZER_ELECTRONIC = "07";
    public static final String EQUALIZER_SMALL_SPEAKERS = "11";
    public static final String EQUALIZER_CUSTOMEQ = "3f";
    /**
     * Replies to 8094 fill Custom_EQ_Data_Status with the full byte. Replies to 80a4 fill
     * Customization_Eq_With_Lib with bit 0 only, and that field is the one compared with
     * CUSTOMIZATION_EQ_USE_LIB.
     */
    public static final String GET_CUSTOM_EQ_DATA_STATUS = "8094";
    public static final String CUSTOMIZATION_EQ_USE_LIB = "01";
    public static final String GET_CUSTOMIZATION_EQ_WITH_LIB = "80a4";
    public static final String SET_CUSTOMIZATION_EQ_BAND_VALUE = "80a2";
    public static final String GET_CUSTOMIZATION_EQ_BAND_VALUE = "80a1";
    public static final String GET_CUSTOMIZATION_EQ_BAND_RANGE_VALUE = "80a3";
    public static final String GET_CUSTOMIZATION_EQ_SUPPORT_LIST = "80a0";
    /**
     * Replies to 8030 keep their low two bits in Ambient_Sound_Item_Status. That is the same range
     * as the one-byte values 0x00 to 0x02 held by the AMBIENT_SOUND_CONTROL_ and
     * ADAPTIVE_VOICE_CONTROL_ON arrays further down.
     */
    public static final String GET_AMBIENT_SOUND_ITEM_STATUS = "8030";
    public static final String SET_AMBIENT_SOUND_ITEM_VALUE = "8031";
    /**
     * Personal EQ: an 81e0 reply gives ten support bits. Replies to 81e1 and 81ec each give ten
     * one-byte values, which go to the Test_Peq_Brand fields and the Peq_Brand_Cur fields
     * respectively.
     */
    public static final String GET_PERSONAL_EQ_SUPPORT_LIST = "81e0";
    public static final String GET_TEST_PERSONAL_EQ_BRAND_VALUE = "81e1";
    public static final String GET_PERSONAL_EQ_BRAND_CUR_VAL = "81ec";
    public static final String SET_DATA_RESET = "813b";
    /**
     * Replies to 8100 and 8101 each fill three support flags from bits 0 to 2. The status replies
     * 8102, 8104 and 8106 are masked to 0x03, 0x01 and 0x01 respectively.
     */
    public static final String GET_VOICE_ASSISTANT_SUPPORT_LIST = "8100";
    public static final String GET_VOICE_WAKEUP_SUPPORT_LIST = "8101";
    public static final String GET_VOICE_ASSISTANT_STATUS = "8102";
    public static final String GET_VOICE_PTT_STATUS = "8104";
    public static final String GET_VOICE_WAKEUP_STATUS = "8106";
    /**
     * An 8110 reply carries one byte, and Set_Special_Function1_Support_Config turns its eight
     * bits into flags. The status IDs that follow keep only bit 0, with two exceptions: running
     * light (8113) keeps two bits, and device colour (811b) keeps the whole byte.
     */
    public static final String GET_SPECIAL_FUN1_SUPPORT_LIST = "8110";
    public static final String GET_TOUCH_STATUS = "8111";
    public static final String GET_SIDE_TONE_CONTROL_STATUS = "8115";
    public static final String NOTIFICATIION_NOSIE_CANCELLING_CHANGE = "8059";
    public static final String GET_LOW_LATENCY_STATUS = "8117";
    public static final String LOW_LATENCY_OFF = "00";
    public static final String LOW_LATENCY_ON = "01";
    public static final String GET_VIBRATION_STATUS = "8119";
    public static final String GET_RUNNING_LIGHT_STATUS = "8113";
    /**
     * An 8120 reply carries eight bytes. Get_Time_Value decodes them into Year, Month, Day, Hour,
     * Mins, Sec and Weekday.
     */
    public static final String GET_TIME_VALUE = "8120";
    /**
     * The language support list (80f0) has three bytes. Replies to 80f1 and 80f3 are stored
     * without a mask, so they compare directly with the language codes that follow.
     */
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_SUPPORT_LIST = "80f0";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS = "80f1";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_D4_VALUE = "80f3";
    /**
     * Language code n corresponds to support bit n-1, counted across the three support bytes. For
     * example, Spanish is code 0c, which is 12, so it is bit 11: bit 3 of the second byte in
     * Set_Voice_Prompt_Config_Support_Config. The codes missing from this run (05, 0a, 0c, 0d, 12)
     * are declared further down.
     */
    public static final String English = "01";
    public static final String Chinese = "02";
    public static final String Russian = "03";
    public static final String Indonesian = "04";
    public static final String Reverse = "04";
    public static final String Forward = "03";
    public static final String German = "06";
    public static final String Italian = "07";
    public static final String Japanese = "08";
    public static final String French = "09";
    public static final String Portuguese = "0b";
    public static final String Arabic = "0e";
    public static final String Korean = "0f";
    public static final String Malay = "10";
    public static final String Hindi = "11";
    public static final String Bengali = "13";
    /**
     * Get_HW_Nosie_Cancelling_Status keeps two bits of the 8053 reply, so 03 can be stored as well
     * as these three named states.
     */
    public static final String HW_NOISE_STATUS_OFF = "00";
    public static final String HW_NOISE_STATUS_ANC_ON = "01";
    public static final String HW_NOISE_STATUS_AMBIENT_ON = "02";
    public static final String GET_HW_FOCUS_ON_VOICE_STATUS = "8057";
    public static final String GET_HW_NOSIE_CANCELLING_STATUS = "8053";
    /**
     * The scene IDs come in sets, one for each of stand, walking, running, traffic and plain
     * ambient. Each set has a GET and a SET for the current level, a GET and a SET for focus on
     * voice, and two D4 GETs. Every SET in this block is handled through Get_Return, which updates
     * nothing but b_ret.
     */
    public static final String GET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "8049";
    public static final String GET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE = "803c";
    public static final String GET_ADAPTIVE_RUNNING_CURRENT_VALUE = "8047";
    public static final String GET_ADAPTIVE_RUNNING_D4_VALUE = "8037";
    public static final String GET_ADAPTIVE_STAND_CURRENT_VALUE = "803f";
    public static final String GET_ADAPTIVE_STAND_D4_VALUE = "8035";
    public static final String GET_ADAPTIVE_STAND_FOCUS_ON_VOICE_D4_VALUE = "803a";
    public static final String GET_ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE = "8041";
    public static final String GET_ADAPTIVE_TRAFFIC_CURRENT_VALUE = "804b";
    public static final String GET_ADAPTIVE_TRAFFIC_D4_VALUE = "8038";
    public static final String GET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_D4_VALUE = "803d";
    public static final String GET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE = "804d";
    public static final String GET_ADAPTIVE_WALKING_CURRENT_VALUE = "8043";
    public static final String GET_ADAPTIVE_WALKING_D4_VALUE = "8036";
    public static final String GET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_D4_VALUE = "803b";
    public static final String GET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE = "8045";
    public static final String GET_AMBIENT_CURRENT_VALUE = "804f";
    public static final String GET_AMBIENT_D4_VALUE = "8039";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_D4_VALUE = "803e";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_VALUE = "8051";
    public static final String SET_ADAPTIVE_RUNNING_CURRENT_VALUE = "8048";
    public static final String SET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "804a";
    public static final String SET_ADAPTIVE_STAND_CURRENT_VALUE = "8040";
    public static final String SET_ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE = "8042";
    public static final String SET_ADAPTIVE_TRAFFIC_CURRENT_VALUE = "804c";
    public static final String SET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE = "804e";
    public static final String SET_ADAPTIVE_WALKING_CURRENT_VALUE = "8044";
    public static final String SET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE = "8046";
    public static final String SET_AMBIENT_CURRENT_VALUE = "8050";
    public static final String SET_AMBIENT_FOCUS_ON_VOICE_VALUE = "8052";
    public static final String GET_HW_AMBIENT_VALUE = "8055";
    /**
     * The right earbud level uses the lower ID, 80e1, and the left uses 80e2. Both parsers store
     * the full payload byte.
     */
    public static final String GET_LEFTEAR_BATTERY_LEVEL = "80e2";
    public static final String GET_RIGHTEAR_BATTERY_LEVEL = "80e1";
    /**
     * Battery_Charge_Status keeps the full byte. Any value beyond the four named ones below is
     * stored unchanged.
     */
    public static final String GET_BATTERY_CHARGE_STATUS = "80e0";
    public static final String BATTERY_CHARGE_STATUS_LEFT_RIGHT_NOT_CHARGING = "00";
    public static final String BATTERY_CHARGE_STATUS_LEFT_CHARGING = "01";
    public static final String BATTERY_CHARGE_STATUS_RIGHT_CHARGING = "02";
    public static final String BATTERY_CHARGE_STATUS_LEFT_RIGHT_CHARGING = "03";
    /**
     * Replies to 80ea and 80eb set b_SmartBox_Support and b_Auto_Power_Off_Support from bit 0.
     */
    public static final String GET_SMART_CHARGEBOX_SUPPORT = "80ea";
    public static final String GET_CHARGEBOX_BATTERY_LEVEL = "80e3";
    public static final String NOTIFICATION_BATTERY_LEVEL_CHANGE = "80e4";
    public static final String GET_BATTERY_NOTIFY_STATUS = "80e5";
    public static final String SET_BATTERY_NOTIFY_STATUS = "80e6";
    public static final String NOTIFICATION_BATTERY_CHARGE_CHANGE = "80e7";
    public static final String GET_AUTO_POWER_OFF_SUPPORT = "80eb";
    public static final String GET_AUTO_POWER_OFF_TIMER = "80ec";
    /**
     * Get_Auto_Power_Off_Timer keeps three bits, so it stores 00 to 07. For example, a payload of
     * 0x0D becomes 0x05, which is AUTO_POWER_OFF_TIMER_6_HOURS, while 06 and 07 match no named
     * value.
     */
    public static final String AUTO_POWER_OFF_TIMER_OFF = "00";
    public static final String AUTO_POWER_OFF_TIMER_30_MINS = "01";
    public static final String AUTO_POWER_OFF_TIMER_1_HOUR = "02";
    public static final String AUTO_POWER_OFF_TIMER_2_HOURS = "03";
    public static final String AUTO_POWER_OFF_TIMER_4_HOURS = "04";
    public static final String AUTO_POWER_OFF_TIMER_6_HOURS = "05";
    public static final String SET_AUTO_POWER_OFF_TIMER = "80ed";
    /**
     * Get_Sleep_Mode_Timer keeps the low two bits of this reply.
     */
    public static final String GET_SLEEP_MODE_TIMER = "80e9";
    /**
     * Heart rate status and auto-notify status keep bit 0. The current value and the on/off change
     * notification keep the full byte.
     */
    public static final String GET_HEART_RATE_STATUS = "80c0";
    public static final String GET_HEART_RATE_CURRENT_VALUE = "80c2";
    public static final String NOTIFICATION_HEAT_RATE_ONOFF_CHANGE = "80c5";
    public static final String HEART_RATE_ON = "01";
    public static final String HEART_RATE_OFF = "00";
    public static final String GET_HEART_RATE_AUTO_NODIFY_STATUS = "80c3";
    /**
     * Replies to 80b5, 80b6 and 80b7 all go to Get_Media_Settings, which acts only on 12-byte
     * frames.
     */
    public static final String NOTIFICATION_MEDIA_CHANGE = "80b4";
    public static final String GET_MEDIA_TITLE = "80b5";
    public static final String GET_MEDIA_ARTIST = "80b6";
    public static final String GET_MEDIA_ALBUM = "80b7";
    public static final String GET_MEDIA_FUNCTION_SUPPORT = "80b8";
    public static final String GET_NOWPLAYING_PLAYBACK_STATUS = "80b0";
    /**
     * Play and Pause here, together with Stop further down, match the low two bits that
     * Get_Nowplaying_Playback_Status keeps in Playback_Status.
     */
    public static final String Play = "01";
    public static final String Pause = "02";
    /**
     * Get_MultiPoint keeps only bit 0 of an 8170 reply, so MultiPoint_Status can only match one of
     * these two.
     */
    public static final String MULTI_CONNECTION_OFF = "00";
    public static final String MULTI_CONNECTION_ON = "01";
    public static final String GET_MULTIPOINT_STATUS = "8170";
    public static final String GET_PLAYTIME_LIMIT = "8139";
    /**
     * IDs 8130 to 8136 map in order to Get_Day1_AVE_Vol through Get_Day7_AVE_Vol. Each reply
     * carries one day's date bytes, a playtime byte and two volume bytes.
     */
    public static final String GET_DAY7_AVE_VOL = "8136";
    public static final String GET_DAY6_AVE_VOL = "8135";
    public static final String GET_DAY5_AVE_VOL = "8134";
    public static final String GET_DAY4_AVE_VOL = "8133";
    public static final String GET_DAY3_AVE_VOL = "8132";
    public static final String GET_DAY2_AVE_VOL = "8131";
    public static final String GET_DAY1_AVE_VOL = "8130";
    public static final String GET_VOLUME_LIMIT = "8137";
    /**
     * Replies to 8172 and 8173 carry a phone address in reversed byte order.
     * Get_Current_ConnectPhoneA_MAC and Get_Current_ConnectPhoneB_MAC decode them.
     */
    public static final String GET_CURRENT_CONNECTPHONEA_MAC_ADDR = "8172";
    public static final String GET_CURRENT_CONNECTPHONEB_MAC_ADDR = "8173";
    public static final String GET_EQUALIZER_STATUS_D4_VALUE = "8093";
    /**
     * The fields from here on are written by the parsers below. Most hold one masked payload byte
     * as rendered by Tool.bytesToHexString, so they compare with the two-digit constants above.
     */
    public static String HW_Nosie_Cancelling_Status;
    public static String HW_Focus_On_Voice_Status;
    public static String HW_Ambient_Value;
    public static String Customization_Eq_Range;
    public static String ANC_Mode_Status;
    public static String Awareness_Value;
    /**
     * Day1_Ave_Vol to Day7_Ave_Vol hold payload byte 7 (frame offset 14) of the matching 8130 to
     * 8136 reply. The Hi_Vol fields below hold payload byte 6.
     */
    public static String Day1_Ave_Vol;
    public static String Day2_Ave_Vol;
    public static String Day3_Ave_Vol;
    public static String Day4_Ave_Vol;
    public static String Day5_Ave_Vol;
    public static String Day6_Ave_Vol;
    public static String Day7_Ave_Vol;
    public static String Day1_Hi_Vol;
    public static String Day2_Hi_Vol;
    public static String Day3_Hi_Vol;
    public static String Day4_Hi_Vol;
    public static String Day5_Hi_Vol;
    public static String Day6_Hi_Vol;
    public static String Day7_Hi_Vol;
    /**
     * PlayTime_Limit_Value (8139) and Volume_Limit_Vol (8137) both keep the whole payload byte.
     */
    public static String PlayTime_Limit_Value;
    public static String Custom_EQ_Data_Status;
    public static String Ambient_Focus_On_Voice_Value;
    public static String Ambient_Current_Value;
    public static String Debug_INFO;
    public static String MultiPoint_Status;
    public static String Connect_PhoneA_MAC_Addr;
    public static String Connect_PhoneB_MAC_Addr;
    public static String Ear_Detection_Status;
    public static String Ear_Detection_Current_Value;
    public static String Pauses_Music_When_TakeOff_Value;
    public static String Heart_Rate_Auto_Nodify_Status;
    public static String Low_Latency_Status;
    public static String Running_Light_Status;
    public static String Language_Voice_Status;
    public static String Language_Voice_Prompt_Value;
    public static String Heart_Rate_Status;
    public static String Heart_Rate_Current_Value;
    public static String Equalizer_value;
    public static String Equalizer_D4_value;
    /**
     * BatteryLevel_Change_Flag keeps the full byte of an 80e4 notification.
     * BatteryCharge_Change_Flag keeps only bit 0 of an 80e7 notification.
     */
    public static String BatteryLevel_Change_Flag;
    public static String Adaptive_Running_Current_Value;
    public static String Adaptive_Stand_Current_Value;
    public static String Adaptive_Running_Focus_On_Voice_Value;
    public static String Adaptive_Stand_Focus_On_Voice_Value;
    public static String Adaptive_Walking_Focus_On_Voice_Value;
    public static String Adaptive_Traffic_Focus_On_Voice_Value;
    public static String PCBA_Version;
    /**
     * Unlike most fields, the DayN_Playtime strings are decimal text of a float. Playtime_Change
     * reads the payload byte as a number and halves it, so 0x2D gives "22.5".
     */
    public static String Day1_Playtime;
    public static String Day2_Playtime;
    public static String Day3_Playtime;
    public static String Day4_Playtime;
    public static String Day5_Playtime;
    public static String Day6_Playtime;
    public static String Day7_Playtime;
    public static String Adaptive_Walking_Current_Value;
    public static String Adaptive_Traffic_Current_Value;
    public static String Heart_OnOff_Change_Flag;
    public static String Running_Light_Change_Flag;
    /**
     * FOTA_Flag and the Change_Flag fields are replaced on every matching frame. Nothing in this
     * class clears them afterwards, so each keeps its last value until the next frame of that
     * kind.
     */
    public static String FOTA_Flag;
    public static String Ear_Detection_Change_Flag;
    public static String Nosie_Cancelling_Change_Flag;
    public static String Media_Change_Flag;
    public static String EQ_Change_Flag;
    public static String BatteryCharge_Change_Flag;
    /**
     * Brand0_Value to Brand5_Value take the six payload bytes of an 80a1 reply, in order.
     */
    public static String Brand0_Value;
    public static String Brand1_Value;
    public static String Brand2_Value;
    public static String Brand3_Value;
    public static String Brand4_Value;
    public static String Brand5_Value;
    public static String Data_Change_Flag;
    public static String Playback_Status;
    public static String Battery_Charge_Status;    //00 - Left/Right earphones not charging
    public static String LeftEar_Battery_Level_Value;
    public static String RightEar_Battery_Level_Value;
    public static String ChargeBox_Battery_Level_Value;
    public static String Battery_Notify_Status;
    public static String Auto_Power_Off_Timer_Value;
    public static String Connect_Phone_Mac;
    public static String Connect_Phone_BLE_Mac;
    public static String LeftEar_Mac;
    public static String BLE_Mac;
    public static String Device_Type; //00 - headset;01-TWS
    public static String Chipset_Vendor;
    public static String Chipset_Solution;
    public static String Chipset_Version;
    public static String Device_Colour_Value;
    /**
     * Day, Month, Hour, Mins, Sec, Year and Weekday are set together by Get_Time_Value.
     * Get_Day2_AVE_Vol through Get_Day7_AVE_Vol declare local Day and Month strings that shadow
     * these fields, so the daily statistics leave them untouched.
     */
    public static String Day;
    public static String Month;
    /**
     * Each DayN_Ave_Date holds the year, month, day and weekday name joined by slashes. The
     * weekday text comes from Week_Change, so a weekday byte of 0x03 ends in "Wed".
     */
    public static String Day1_Ave_Date;
    public static String Day2_Ave_Date;
    public static String Day3_Ave_Date;
    public static String Day4_Ave_Date;
    public static String Day5_Ave_Date;
    public static String Day6_Ave_Date;
    public static String Day7_Ave_Date;
    public static String Hour;
    public static String Mins;
    public static String Language_Voice_Prompt_D4_Value;

    private static final String TAG = "PhilipsAPI";

    public static String Sec;


    /**
     * One-byte parameter arrays that can be passed as the param argument of
     * Get_Philips_API_Command. Passing one adds a single payload byte, which gives a nine-byte
     * frame.
     */
    public static final byte[] AMBIENT_SOUND_CONTROL_OFF	=	new byte[] {0x00};
    public static final byte[] ADAPTIVE_VOICE_CONTROL_ON	    =	new byte[] {0x01};
    public static final byte[] AMBIENT_SOUND_CONTROL_ON	=	new byte[] {0x02};

    public static final byte[] NOWPLAYING_STOP	    		        =	new byte[] {0x00};
    public static final byte[] NOWPLAYING_PLAY	    		        =	new byte[] {0x01};
    public static final byte[] NOWPLAYING_TOGGLE	    		        =	new byte[] {0x02};

    public static final byte[] ANC_OFF	    				            =	new byte[] {0x00};
    public static final byte[] ANC_AUTOMATIC	    				    =	new byte[] {0x01};
    public static final byte[] ANC_LOW	    							=	new byte[] {0x02};
    public static final byte[] ANC_HIGH	    						    =	new byte[] {0x03};
    /**
     * Replies to 8054 are recognised by Read_Return_API_Command but have no parser.
     */
    public static final String SET_HW_ANC_VALUE	    			            =	"8054";
    public static final byte[] AMBIENT_SOUND_FOCUS_ON_VOICE_OFF			=	new byte[] {0x00};
    public static final byte[] AMBIENT_SOUND_FOCUS_ON_VOICE_ON			    =	new byte[] {0x01};

    /**
     * Array forms of the same byte values as FOTA_FLAG_FINISHED and FOTA_FLAG_NOT_FINISH. The
     * reply to SET_FOTA_FLAG (8015) is only recognised; nothing is parsed.
     */
    public static final byte[] SET_FOTA_FINISHED	    			    = new byte[] {0x00};
    public static final byte[] SET_FOTA_NOT_FINISH	    			    = new byte[] {0x01};


    /**
     * Sound_Quality keeps three bits of the 8003 reply, so 05 to 07 are possible but unnamed. For
     * example, 0x0B becomes 0x03, the fourth code in this list.
     */
    public static final String SOUND_QUALITY_SBC	    =	"00";
    public static final String SOUND_QUALITY_AAC	    =	"01";
    public static final String SOUND_QUALITY_APT_X	    =	"02";
    public static final String SOUND_QUALITY_LDAC	    =	"03";
    public static final String SOUND_QUALITY_APTX_HD	    =	"04";
    /**
     * Notification_Sound_Quality_Change sets this flag from bit 0 of an 8006 notification. It
     * reads exactly one byte at offset 7, whatever the frame length.
     */
    public static String Sound_Quality;
    public static String Sound_Quality_Change_Flag;

    public static final String WEAR_SENSOR_ON	    =	"01";
    public static final String WEAR_SENSOR_OFF	    =	"00";

    /**
     * Here 00 means on and 01 means off, the reverse of the other on/off pairs in this class. A
     * Touch_Status of 01, taken from bit 0 of an 8111 reply, therefore matches TOUCHPAD_OFF.
     */
    public static final String TOUCHPAD_ON	    =	"00";
    public static final String TOUCHPAD_OFF	    =	"01";

    /**
     * Stop, Play and Pause cover three of the four values in the two-bit range kept in
     * Playback_Status.
     */
    public static final String Stop	    =	"00";

    //Language codes
    public static final String Turkish	    =	"05";
    public static final String Thai	    =	"0a";
    public static final String Spanish	    =	"0c";
    public static final String Vietnamese	    =	"0d";
    public static final String Urdu	    =	"12";

    //Equalizer
    public static final String SET_EQUALIZER_STATUS_VALUE	=	"8092";
    /**
     * Replies to this SET ID and to those that follow have empty cases in Read_Return_API_Command.
     * They change no field and only make that method return true.
     */
    public static final String SET_ENHANCE_VOICE_STATUS 	    	=	"8026";
    public static final String SET_PLAYTIME_LIMIT			=	"813a";
    public static final String SET_VOLUME_LIMIT			=	"8138";
    public static final String SET_SLEEP_MODE_TIMER	    	=	"80e8";
    public static final String SET_MULTIPOINT_STATUS	    			            =	"8171";
    public static final String SET_VOICE_ASSISTANT_STATUS			            =	"8103";
    /**
     * Voice_Assistant_Status keeps two bits of an 8102 reply. Voice_PTT_Status and
     * Voice_Wakeup_Status keep one bit each.
     */
    public static String Voice_Assistant_Status;

    public static String Touch_Status;
    public static String Touch_Lock_Change_Flag;

    public static final String SET_TOUCH_STATUS	    	=	"8112";
    public static final String SET_RUNNING_LIGHT_STATUS	    	=	"8114";
    public static final String SET_VIBRATION_STATUS	    	=	"811a";
    public static String Vibration_Status;
    public static final String SET_DEVICE_COLOUR_VALUE	    	=	"811c";
    public static final String SET_SIDE_TONE_CONTROL_STATUS	    	=	"8116";
    /**
     * Side_Tone_Status keeps bit 0 of an 8115 reply, so it can only match SIDE_TONE_ON or
     * SIDE_TONE_OFF below.
     */
    public static String Side_Tone_Status;
    public static final String SIDE_TONE_ON	    	=	"01";
    public static final String SIDE_TONE_OFF	    	=	"00";

    //PTT
    public static final String SET_VOICE_PPT_STATUS			            =	"8105";
    public static String Voice_PTT_Status;

    //Voice Wake up
    public static final String SET_VOICE_WAKEUP_STATUS			            =	"8107";
    public static String Voice_Wakeup_Status;

    public static final String SET_LOW_LATENCY_STATUS	    	=	"8118";


    /**
     * The playback set, next and previous IDs have empty cases in the dispatch, so their replies
     * update nothing.
     */
    public static final String SET_NOWPLAYING_PLAYBACK_STATUS_VALUE	    	=	"80b1";
    public static final String SET_NOWPLAYING_PLAYBACK_NEXT	    	=	"80b2";
    public static final String SET_NOWPLAYING_PLAYBACK_PREVIOUS	    	=	"80b3";

    public static final String SET_HEART_RATE_STATUS_VALUE		    	=	"80c1";
    public static final String SET_HEART_RATE_AUTO_NODIFY_VALUE		    	=	"80c4";

    public static final String SET_FOTA_FLAG		    	=	"8015";
    /**
     * Command_To_Mac_Address returns this same text when all six address bytes are zero. Comparing
     * a stored address with this constant therefore detects that case for the fields it fills.
     */
    public static final String UNABLE_EARS_MAC	    =	"00:00:00:00:00:00";
    public static final String SET_HW_AMBIENT_VALUE	    			 = "8056";
    public static final String SET_HW_FOCUS_ON_VOICE_STATUS	    			 = "8058";

    public static final String SET_TIME_VALUE	    	=	"8121";

    public static final String SET_EAR_DETECTION_STATUS_VALUE		            =	"80d1";

    //Test Peq Set
    public static final String SET_TEST_PERSONAL_EQ_BRAND0_VALUE    =   "81e2";
    /**
     * The test set IDs 81e2 to 81eb run consecutively, one for each index 0 to 9. Each has an
     * empty case in the dispatch.
     */
    public static final String SET_TEST_PERSONAL_EQ_BRAND1_VALUE    =   "81e3";
    public static final String SET_TEST_PERSONAL_EQ_BRAND2_VALUE    =   "81e4";
    public static final String SET_TEST_PERSONAL_EQ_BRAND3_VALUE    =   "81e5";
    public static final String SET_TEST_PERSONAL_EQ_BRAND4_VALUE    =   "81e6";
    public static final String SET_TEST_PERSONAL_EQ_BRAND5_VALUE    =   "81e7";
    public static final String SET_TEST_PERSONAL_EQ_BRAND6_VALUE    =   "81e8";
    public static final String SET_TEST_PERSONAL_EQ_BRAND7_VALUE    =   "81e9";
    public static final String SET_TEST_PERSONAL_EQ_BRAND8_VALUE    =   "81ea";
    public static final String SET_TEST_PERSONAL_EQ_BRAND9_VALUE    =   "81eb";

    /**
     * These ten fields are filled together by an 81e1 reply, one payload byte each, in index
     * order.
     */
    public static String Test_Peq_Brand0_Value;
    public static String Test_Peq_Brand1_Value;
    public static String Test_Peq_Brand2_Value;
    public static String Test_Peq_Brand3_Value;
    public static String Test_Peq_Brand4_Value;
    public static String Test_Peq_Brand5_Value;
    public static String Test_Peq_Brand6_Value;
    public static String Test_Peq_Brand7_Value;
    public static String Test_Peq_Brand8_Value;
    public static String Test_Peq_Brand9_Value;


    /**
     * Replies to 81ed, 80f2, 80d6, 8175 and 8174 are recognised but not parsed.
     */
    public static final String SET_PERSONAL_EQ_BRAND_CUR_VAL = "81ed";
    public static final String SET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS_VALUE = "80f2";
    public static final String SET_PAUSES_MUSIC_WHEN_TAKEOFF = "80d6";
    public static final String SET_UNPAIRING_BY_MAC_ADDR = "8175";
    public static final String SET_DISCONNECTPHNNE_BY_MAC_ADDR = "8174";


    /**
     * Frame header template. Byte 2 is a placeholder: SendCommand overwrites it with the real
     * frame length, but only in its own copy, so this array stays the same between calls.
     * Check_API_Available tests incoming frames for the same values in bytes 0, 1, 3 and 4.
     */
    private static byte[] APIHead = {(byte) 0xFF, (byte) 0x01, (byte) 0x00, (byte) 0x04, (byte) 0x71};
    /**
     * Get_Media_Settings sets these fields from a 12-byte frame. b_Media_Star_Flag comes from bit
     * 0 of payload byte 0, and i_Media_Count, i_start_pos and i_end_pos come from payload bytes 1
     * to 3.
     */
    public static boolean b_Media_Star_Flag = false;
    public static int i_start_pos = 0;
    public static int i_end_pos = 0;
    public static boolean b_Connect_Phone_status = false;
    public static int i_Media_Count = 0;
    /**
     * Feature flags filled from the three payload bytes of an 8001 reply. The declaration order
     * follows the bit order: b_FOTA_SUPPORT is bit 0 of the first byte, and b_PERSONAL_EQ_SUPPORT
     * is bit 2 of the third byte.
     */
    public static boolean b_FOTA_SUPPORT = false;
    public static boolean b_ANC_MODE_SUPPORT = false;
    public static boolean b_SMART_ANC_SUPPORT = false;
    public static boolean b_EQUALIZER_SUPPORT = false;
    public static boolean b_CUSTOMIZATION_EQ_SUPPORT = false;
    public static boolean b_NOWPLAYING_SUPPORT = false;
    public static boolean b_HEART_RATE_SUPPORT = false;
    public static boolean b_EAR_DETECTION_SUPPORT = false;
    public static boolean b_BATTERY_STATUS_SUPPORT = false;
    public static boolean b_MULTI_LANGAUAGE_VOICE_PROMPT_SUPPORT = false;
    public static boolean b_AI_VOICE_ASSISTANT_SUPPORT = false;
    public static boolean b_SPECIAL_FUNCTION1_SUPPORT = false;
    public static boolean b_RTC_SUPPORT = false;
    public static boolean b_KID_MODE_SUPPORT = false;
    public static boolean b_SPECIAL_FUNCTION2_SUPPORT = false;
    public static boolean b_AWARENESS_ONLY_SUPPORT = false;
    public static boolean b_GAME_MODE_SUPPORT = false;
    public static boolean b_KEY_DEFINE_CHANGE_SUPPORT = false;
    public static boolean b_PERSONAL_EQ_SUPPORT = false;


    /**
     * These four flags, together with ANC_MODE_OFF_SUPPORT and the three awareness and voice flags
     * declared further down, take the eight bits of an 8020 reply.
     */
    public static boolean ANC_HIGH_SUPPORT = false;
    public static boolean ANC_LOW_SUPPORT = false;
    public static boolean ANCHW_ADAPTIVE_SUPPORT = false;
    public static boolean ANC_WIND_SUPPORT = false;

    /**
     * Preset support flags written by Set_Equalizer_Support_Config. Their declaration order
     * differs from the bit order. The first byte runs Classical, Bass Booster, Jazz, Hip Hop,
     * Dance, Pop, Electronic, Treble Booster from bit 0 to bit 7.
     */
    public static boolean b_Classical_Support = false;//Classical
    public static boolean b_Bass_Booster_Support = false;//Bass Booster
    public static boolean b_Jazz_Support = false;//Jazz
    public static boolean b_Hip_Hop_Support = false;//Hip Hop
    public static boolean b_Dance_Support = false;//Dance
    public static boolean b_Pop_Support = false;//Pop

    public static boolean b_Electronic_Support = false;//Electronic
    public static boolean b_Treble_Booster_Support = false;//Treble Booster
    public static boolean b_Acoustic_Support = false;//Acoustic
    public static boolean b_Bass_Reducer_Support = false;//Bass Reducer
    public static boolean b_Latin_Support = false;//Latin
    public static boolean b_Loudness_Support = false;//Loudness

    public static boolean b_Lounge_Support = false;//Lounge
    public static boolean b_Piano_Support = false;//Piano
    public static boolean b_Deep_Support = false;//Deep
    public static boolean b_R_B_Support = false;//R&B
    public static boolean b_Small_Speakers_Support = false;//Small Speakers
    public static boolean b_Spoken_Word_Support = false;//Spoken Word
    public static boolean b_Flat_Support = false;//Flat
    public static boolean b_Treble_Reducer_Support = false;//Treble Reducer
    public static boolean b_Bocal_Booster_Support = false;//Bocal Booster


    //Customization EQ
    public static boolean b_Brand0_Support = false;
    /**
     * The brand flags come from bits 0 to 5 of an 80a0 reply. b_SmartBox_Support below comes
     * instead from bit 0 of an 80ea reply.
     */
    public static boolean b_Brand1_Support = false;
    public static boolean b_Brand2_Support = false;
    public static boolean b_Brand3_Support = false;
    public static boolean b_Brand4_Support = false;
    public static boolean b_Brand5_Support = false;
    public static boolean b_SmartBox_Support = false;


    /**
     * Set from bit 0 of an 80eb reply. It stays false when that bit is clear, even if other bits
     * are set.
     */
    public static boolean b_Auto_Power_Off_Support = false;

    //Voice prompt languages
    public static boolean b_English_Support = false;
    /**
     * Language support flags. Language code n is support bit n-1, counted across the three bytes
     * of an 80f0 reply.
     */
    public static boolean b_Chinese_Support = false;
    public static boolean b_Russian_Support = false;
    public static boolean b_Indonesian_Support = false;
    public static boolean b_Turkish_Support = false;
    public static boolean b_German_Support = false;
    public static boolean b_Italian_Support = false;
    public static boolean b_Japanese_Support = false;
    public static boolean b_French_Support = false;
    public static boolean b_Thai_Support = false;
    public static boolean b_Portuguese_Support = false;
    public static boolean b_Spanish_Support = false;
    public static boolean b_Vietnamese_Support = false;
    public static boolean b_Arabic_Support = false;
    public static boolean b_Korean_Support = false;
    public static boolean b_Malay_Support = false;
    public static boolean b_Hindi_Support = false;
    public static boolean b_Urdu_Support = false;
    public static boolean b_Bengali_Support = false;

    //Voice assistants
    public static boolean b_Google_Support = false;
    /**
     * The first three flags in this group take bits 0 to 2 of an 8100 reply. The three wakeup
     * flags take bits 0 to 2 of an 8101 reply. The special key flag is bit 0 of an 8110 reply.
     */
    public static boolean b_Alexa_Support = false;
    public static boolean b_Tencent_Support = false;
    public static boolean b_Google_Wakeup_Support = false;
    public static boolean b_Alexa_Wakeup_Support = false;
    public static boolean b_Tencent_Wakeup_Support = false;
    public static boolean b_Siri_Bisto_special_Key_Support = false;

    /**
     * These take bits 1 to 7 of an 8110 reply, in the order touch lock, running light, side tone,
     * low latency, vibration, device colour, reserve.
     */
    public static boolean b_Touch_Lock_Support = false;
    public static boolean b_Running_Light_Support = false;
    public static boolean b_Side_Tone_Support = false;
    public static boolean b_Low_Laytency_Support = false;
    public static boolean b_Vibration_Support = false;
    public static boolean b_Device_Colour_Support = false;
    public static boolean b_Reserve_flag = false;

    /**
     * Ten flags from an 81e0 reply: bits 0 to 7 of the first payload byte, then bits 0 and 1 of
     * the second.
     */
    public static boolean b_PEQ_Brand0_Support = false;
    public static boolean b_PEQ_Brand1_Support = false;
    public static boolean b_PEQ_Brand2_Support = false;
    public static boolean b_PEQ_Brand3_Support = false;
    public static boolean b_PEQ_Brand4_Support = false;
    public static boolean b_PEQ_Brand5_Support = false;
    public static boolean b_PEQ_Brand6_Support = false;
    public static boolean b_PEQ_Brand7_Support = false;
    public static boolean b_PEQ_Brand8_Support = false;
    public static boolean b_PEQ_Brand9_Support = false;

    public static boolean b_UI_Destroy_Flag = false;
    public static boolean b_isUse_Lorvevel_PEQLib = false;
    /**
     * b_ret is one result bit shared by all the ambient SET replies that Get_Return handles. It
     * reflects only the most recent of them, whichever command that was.
     */
    public static boolean b_ret = false;

    public static String Weekday;
    public static String Year;
    public static String Sales_Region;

    //Sleep Mode
    public static String Sleep_Mode_Timer_Value;
    public static String Volume_Limit_Vol;

    /**
     * Command IDs grouped by feature area, repeating values of the constants above. For example,
     * ANCConfigArray holds the ANC support-list, status and set IDs.
     */
    public static String[] BaseCommandConfigArray ={"8000", "8001", "8002"
            ,"8003", "8004", "8005"};
    public static String[] FOTAConfigArray ={"8010", "8011", "8012"
            ,"8013", "8014"};
    public static String[] ANCConfigArray ={"8020", "8021", "8022"};
    public static String[] AMBIENTConfigArray ={"8030" ,"8032" ,"8033"
            ,"8034" ,"8035" ,"8036" ,"8037"
            ,"8038" ,"8039" ,"803a" ,"803b"
            ,"803c" ,"803d" ,"803f" ,"8041"
            ,"8043" ,"8045" ,"8047" ,"8049" ,"804b" ,"804d" ,"804f"
            ,"8051" ,"8053" ,"8055" ,"8057"};
    public static String[] EqualizerConfigArray ={"8090" ,"8091" ,"8093" ,
            "8094",  "80a4"};
    public static String[] CUSTOMIZATION_EQConfigArray ={"80a0" ,"80a1"
            ,"80a3"};
    public static String[] NOWPLAYING_ConfigArray ={"80b0"};
    public static String[] HEARTRATE_ConfigArray ={"80c0","80b5"};
    public static String[] EARDETECT_ConfigArray ={"80d0" ,"80d2"};
    public static String[] BATTERY_ConfigArray ={"80e0" ,"80e1"
            ,"80e2","80e3"};
    public static String[] LANGUAGE_ConfigArray ={"80f0" ,"80f1"
            ,"80f3"};
    public static String[] AIVOICE_ConfigArray ={"8100" ,"8101" ,
            "8102" ,"8104" ,"8106"};

    //Tws Connection
    public static String RightEar_Mac;


    /**
     * Joins header h and command c, appends the parameter bytes d if there are any, and writes the
     * total length into byte 2. That length includes the checksum byte still to be added. It then
     * appends Tool.XorCheckSum of everything before it. With the five-byte header, two command
     * bytes and no parameter, the frame is 8 bytes and byte 2 becomes 0x08; one parameter byte
     * makes it 9. Lengths above 255 keep only their low eight bits in byte 2. h needs at least
     * three bytes, because byte 2 is always written.
     */
    public static byte[] SendCommand (final byte[] h, final byte[] c, final byte[] d)
    {
        byte[]	i = new byte[h.length + c.length];
        System.arraycopy(h, 0, i, 0, h.length);
        System.arraycopy(c, 0, i, h.length, c.length);
        byte[]	j = null;
        if(d == null)
        {
            j	= new byte[i.length + 1];
            // The length is written before the checksum is computed, so the checksum also covers
            // byte 2. With the order reversed, Check_API_Available would reject the frame, since
            // it recomputes the checksum over the same bytes.
            i[2] = (byte)(j.length & 0xFF);
            byte[] e = new byte[1];
            e[0] = Tool.XorCheckSum(i);
            System.arraycopy(i, 0, j, 0,i.length);
            System.arraycopy(e, 0, j, i.length,e.length);
        }
        else
        {
            // Same steps as the branch above, with d placed right after the command bytes, so the
            // payload starts at offset 7 as the parsers expect.
            byte[]	o = new byte[i.length + d.length];
            System.arraycopy(i, 0, o, 0, i.length);
            System.arraycopy(d, 0, o, i.length, d.length);
            j	= new byte[o.length + 1];
            o[2] = (byte)(j.length & 0xFF);
            byte[]	e = new byte[1];
            e[0] = Tool.XorCheckSum(o);
            System.arraycopy(o, 0, j, 0,o.length);
            System.arraycopy(e, 0, j, o.length,e.length);
        }
        return j;
    }

    /**
     * Accepts a frame only if all of these hold: bytes 0, 1, 3 and 4 equal the APIHead values,
     * byte 2 equals the frame length modulo 256, and the last byte equals Tool.XorCheckSum of all
     * the bytes before it. There is one exception for a checksum mismatch: when the device name
     * matches one specific model string, an 8007 frame (the BLE address reply) is still accepted.
     * The header reads need at least five bytes; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean Check_API_Available (final byte[] g)
    {
        boolean	bResult = false;
        if(g[0] != (byte)0xFF)		//Check Head0
            return false;
        if(g[1] != (byte)0x01)		//Check Head1
            return false;
        // For example, a 300-byte frame must carry 0x2C here, because 300 & 0xFF is 44.
        if(g[2] != (byte) (g.length &  0xFF))		//Check Len
            return false;
        if(g[3] != (byte)0x04)		//Check Head3
            return false;
        if(g[4] != (byte)0x71)		//Check Head4
            return false;
        // The checksum input is the whole frame minus its last byte. That is the same span
        // SendCommand checksums before appending the result.
        byte[]	b = new byte[g.length - 1];
        System.arraycopy(g, 0, b, 0,g.length - 1);
        byte	i = Tool.XorCheckSum(b);
        if(g[g.length - 1] != i)		//Check checksum
        {
            Log.d(TAG, "Check_API_Available : CheckSum fail!");

            // Reached only after a checksum mismatch. The name comes from the BluetoothConfig
            // singleton. For that one model, a failing frame passes only if bytes 5 and 6 are 0x80
            // 0x07, the GET_BLE_MAC_ADDRESS reply.
            if(BluetoothConfig.getInstance().getDeviceName().equals("Philips Fidelio L3")){
                Log.e(TAG, "Philips Fidelio L3");
                if(g[5] == (byte)0x80 && g[6] == (byte)0x07){
                    Log.e(TAG, "Get BLE address");
                    return true;
                } else {
                    return false;
                }
            }
        }
        else
            return true;
        // Reached only when the checksum fails and the device name does not match, so the initial
        // false is returned.
        return bResult;
    }

    /**
     * Turns a command string such as SET_ANC_MODE_VALUE into its two bytes and frames it with
     * APIHead. With param ANC_HIGH the result is nine bytes: the header with length 0x09, the two
     * command bytes, 0x03, and the checksum. A null param gives an eight-byte frame with no
     * payload.
     */
    public static byte[] Get_Philips_API_Command (String inputCommand, final byte[] param)
    {
        byte[]	b = Tool.hexStringToBytes(inputCommand);
        byte[]	o = new byte[APIHead.length + b.length + 1];
        return PhilipsAPI.SendCommand(PhilipsAPI.APIHead, b, param);
    }


    /**
     * Clears all nineteen feature flags, then sets them from the three payload bytes at offsets 7
     * to 9. Clearing first matters when the frame is shorter than ten bytes: arraycopy then throws
     * after the reset, so no flags from an earlier reply survive.
     */
    private static void Get_Device_Feature_Config(final byte[] content)
    {
        b_FOTA_SUPPORT = false;
        b_ANC_MODE_SUPPORT = false;
        b_SMART_ANC_SUPPORT = false;
        b_EQUALIZER_SUPPORT = false;
        b_CUSTOMIZATION_EQ_SUPPORT = false;
        b_NOWPLAYING_SUPPORT = false;
        b_HEART_RATE_SUPPORT = false;
        b_EAR_DETECTION_SUPPORT = false;
        b_BATTERY_STATUS_SUPPORT = false;
        b_MULTI_LANGAUAGE_VOICE_PROMPT_SUPPORT = false;
        b_AI_VOICE_ASSISTANT_SUPPORT = false;
        b_SPECIAL_FUNCTION1_SUPPORT = false;
        b_RTC_SUPPORT = false;
        b_KID_MODE_SUPPORT = false;
        b_SPECIAL_FUNCTION2_SUPPORT = false;
        b_AWARENESS_ONLY_SUPPORT = false;
        b_GAME_MODE_SUPPORT = false;
        b_KEY_DEFINE_CHANGE_SUPPORT = false;
        b_PERSONAL_EQ_SUPPORT = false;

        byte[]	b = new byte[3];
        System.arraycopy(content, 7, b, 0,3);
        Set_Device_Feature_Support_Config(b);
    }

    // The address bytes sit at offsets 7..12 in reverse order
    private static String Command_To_Mac_Address(final byte[] content)
    {
        // The loop reads offsets 12 down to 7, so byte 12 becomes the first colon-separated group
        // and byte 7 the last. The frame needs at least 13 bytes. The fixed all-zero text is
        // returned only when every one of the six bytes is zero; a single non-zero byte is enough
        // for normal formatting.
        String	mac_addr = "";
        byte[]	b = new byte[6];
        int i_Une_Exist_cnt = 0;
        for(int i = 0; i < 6; i ++)
        {
            b[i] = (byte) content[12 - i];
            if(b[i] == (byte)0x00)
                i_Une_Exist_cnt ++;
        }
        if(i_Une_Exist_cnt != 6)
        {
            byte[]	temp = new byte[1];
            for(int i = 0; i < 6; i ++)
            {
                temp[0] = (byte)b[i];
                mac_addr += Tool.bytesToHexString(temp);
                if(i != 5)
                    mac_addr += ":";
            }
        }
        else
        {
            mac_addr = "00:00:00:00:00:00";
        }
        return mac_addr;
    }

    /**
     * This parser and the four after it differ only in the field they write. Each delegates to
     * Command_To_Mac_Address, so all five get the same byte reversal and all-zero handling.
     */
    private static void Get_Connect_Phone_Mac(final byte[] content)
    {
        Connect_Phone_Mac	=	Command_To_Mac_Address(content);
    }

    private static void Get_RightEar_Mac(final byte[] content)
    {
        RightEar_Mac	=	Command_To_Mac_Address(content);
    }

    private static void Get_LeftEar_Mac(final byte[] content)
    {
        LeftEar_Mac	=	Command_To_Mac_Address(content);
    }

    private static void Get_Ble_Mac_Address(final byte[] content)
    {
        BLE_Mac	=	Command_To_Mac_Address(content);
    }


    private static void Get_Connect_Phone_BLE_Mac(final byte[] content)
    {
        Connect_Phone_BLE_Mac	=	Command_To_Mac_Address(content);
    }

	/**
	 * Get_Api_Version fills the version string below from 8002 replies and does not trim it. The
	 * four booleans after it come from bits 0, 5, 6 and 7 of an 8020 reply, written by
	 * Set_ANC_Mode_Support_Config.
	 */
	public static String Philips_Api_Version;
	public static boolean ANC_MODE_OFF_SUPPORT=false;
	public static boolean AWARENESS_SUPPORT=false;
	public static boolean ENHANCE_VOICE_SUPPORT=false;
	public static boolean AWARENESS_SLIDE_SUPPORT=false;

    //ANC ON/OFF Table Buffer
	public static String ANC_On_Table_Value = "00", Ambient_Sound_Item_Status, Ambient_Range_Support = "01", Ambient_Range_Total = "20", Ambient_Focus_On_Voice_Support = "01",
			Adaptive_Stand_D4_Value = "20", Adaptive_Walking_D4_Value = "12", Adaptive_Running_D4_Value = "20", Adaptive_Traffic_D4_Value = "0",
			Ambient_D4_Value = "0", Adaptive_Stand_Focus_On_Voice_D4_Value = "01", Adaptive_Walking_Focus_On_Voice_D4_Value = "0", Adaptive_Running_Focus_On_Voice_D4_Value = "0",
			Adaptive_Traffic_Focus_On_Voice_D4_Value = "0", Adaptive_Ambient_Focus_On_Voice_D4_Value ="0", Enhance_Voice_Status;

	/**
	 * Bit n of data[0] sets the nth flag in the order written here, then data[1] does the same,
	 * and only the low three bits of data[2] are read. For example, with data = {0x0A, 0x01,
	 * 0x04}: bits 1 and 3 of the first byte set ANC mode and equalizer support, bit 0 of the
	 * second sets battery status support, and bit 2 of the third sets personal EQ support. Every
	 * other flag becomes false.
	 */
	private static void Set_Device_Feature_Support_Config(byte[] data){
		b_FOTA_SUPPORT = ((byte) ((byte) ((data[0] & 0x01)) & 0x01)==1);
		b_ANC_MODE_SUPPORT = ((byte) ((byte) ((data[0] & 0x02)>>1) & 0x01)==1);
		b_SMART_ANC_SUPPORT = ((byte) ((byte) ((data[0] & 0x04)>>2) & 0x01)==1);
		b_EQUALIZER_SUPPORT = ((byte) ((byte) ((data[0] & 0x08)>>3) & 0x01)==1);
		b_CUSTOMIZATION_EQ_SUPPORT = ((byte) ((byte) ((data[0] & 0x10)>>4) & 0x01)==1);
		b_NOWPLAYING_SUPPORT = ((byte) ((byte) ((data[0] & 0x20)>>5) & 0x01)==1);
		b_HEART_RATE_SUPPORT = ((byte) ((byte) ((data[0] & 0x40)>>6) & 0x01)==1);
		b_EAR_DETECTION_SUPPORT = ((byte) ((byte) ((data[0] & 0x80)>>7) & 0x01)==1);

		b_BATTERY_STATUS_SUPPORT = ((byte) ((byte) ((data[1] & 0x01)) & 0x01)==1);
		b_MULTI_LANGAUAGE_VOICE_PROMPT_SUPPORT = ((byte) ((byte) ((data[1] & 0x02)>>1) & 0x01)==1);
		b_AI_VOICE_ASSISTANT_SUPPORT = ((byte) ((byte) ((data[1] & 0x04)>>2) & 0x01)==1);
		b_SPECIAL_FUNCTION1_SUPPORT = ((byte) ((byte) ((data[1] & 0x08)>>3) & 0x01)==1);
		b_RTC_SUPPORT = ((byte) ((byte) ((data[1] & 0x10)>>4) & 0x01)==1);
		b_KID_MODE_SUPPORT = ((byte) ((byte) ((data[1] & 0x20)>>5) & 0x01)==1);
		b_SPECIAL_FUNCTION2_SUPPORT = ((byte) ((byte) ((data[1] & 0x40)>>6) & 0x01)==1);
		b_AWARENESS_ONLY_SUPPORT = ((byte) ((byte) ((data[1] & 0x80)>>7) & 0x01)==1);

		b_GAME_MODE_SUPPORT = ((byte) ((byte) ((data[2] & 0x01)) & 0x01)==1);
		b_KEY_DEFINE_CHANGE_SUPPORT = ((byte) ((byte) ((data[2] & 0x02)>>1) & 0x01)==1);
		b_PERSONAL_EQ_SUPPORT = ((byte) ((byte) ((data[2] & 0x04)>>2) & 0x01)==1);
	}

	/**
	 * Copies the payload into a zero-filled ten-byte buffer and converts it with
	 * Tool.bytesToString. String.trim then strips leading and trailing characters at or below
	 * U+0020. That covers NUL characters, if the converter maps the unused zero bytes to them.
	 */
	private static String Command_To_Ret_String_Data(byte[] curData){
		// payload starts at byte 7 and ends before the last byte
		byte[] byteRet = new byte[10];
		// The copy length is the frame length minus the seven header bytes and the checksum, so
		// the frame must be 8 to 18 bytes long. Outside that range System.arraycopy throws
		// IndexOutOfBoundsException. Every parser below that uses a ten-byte buffer shares this
		// rule.
		System.arraycopy(curData, 7, byteRet, 0, curData.length-8);
		String ret = "";
		ret += Tool.bytesToString(byteRet);
		ret = ret.trim();
		return ret;
	}

	/**
	 * Uses the same copy and length rule, but returns only the first payload byte as a string. A
	 * frame with no payload (8 bytes) still works and gives the zero byte left in the buffer.
	 */
	private static String Command_To_Ret_Byte_Data(byte[] curData){
		byte[] byteRet = new byte[10];
		System.arraycopy(curData, 7, byteRet, 0, curData.length-8);

		String ret = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((byteRet[0]) & (0x000000ff));
		ret = Tool.bytesToHexString(byteR);
		return ret;
	}

	/**
	 * Reports bit 0 of the first payload byte, so 0x03 gives true and 0x02 gives false.
	 */
	private static Boolean Command_To_Ret_Bool_Data(byte[] curData){
		Boolean ret=false;
		byte[] byteRet = new byte[10];
		System.arraycopy(curData, 7, byteRet, 0, curData.length-8);
		ret =  ((byteRet[0] & 0x01)==1);
		return ret;
	}


	/**
	 * Same copy and conversion as Command_To_Ret_String_Data, but without trim. Whatever
	 * Tool.bytesToString makes of the zero padding stays in the stored version string.
	 */
	private static void Get_Api_Version(byte[] rev){
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Philips_Api_Version = "";
		Philips_Api_Version += Tool.bytesToString(temp);
	}


	/**
	 * The chipset version, solution and vendor parsers (8012, 8011, 8010) and Get_PCBA_Version
	 * (8016) all use this copy, convert and trim sequence. Each rebuilds its field from an empty
	 * string, so nothing from the previous reply remains.
	 */
	private static void Get_Chipset_Version(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Chipset_Version = "";
		Chipset_Version += Tool.bytesToString(temp);
		Chipset_Version = Chipset_Version.toString().trim();
	}
	private static void Get_Chipset_Solution(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Chipset_Solution = "";
		Chipset_Solution += Tool.bytesToString(temp);
		Chipset_Solution = Chipset_Solution.toString().trim();
	}
	private static void Get_Chipset_Vendor(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Chipset_Vendor = "";
		Chipset_Vendor += Tool.bytesToString(temp);
		Chipset_Vendor = Chipset_Vendor.toString().trim();
	}

	/**
	 * Keeps only bit 0 of the first payload byte, so Device_Type can only match
	 * GET_DEVICE_TYPE_HEADSET or GET_DEVICE_TYPE_TWS.
	 */
	private static void Get_Device_Type(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Device_Type = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Device_Type = Tool.bytesToHexString(byteR);

	}

	/**
	 * As in Get_Device_Type, only bit 0 survives, so FOTA_Flag matches either FOTA_FLAG_FINISHED
	 * or FOTA_FLAG_NOT_FINISH.
	 */
	private static void Get_FOTA_Flag(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		FOTA_Flag = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		FOTA_Flag = Tool.bytesToHexString(byteR);
	}

	private static void Get_PCBA_Version(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		PCBA_Version = "";
		PCBA_Version += Tool.bytesToString(temp);
		PCBA_Version = PCBA_Version.toString().trim();

	}

	/**
	 * Two-bit mask. For example, a payload of 0x05 gives 0x01, which matches
	 * GET_SALES_REGION_CHINA.
	 */
	private static void Get_Sales_Region(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Sales_Region = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x03));
		Sales_Region = Tool.bytesToHexString(byteR);
	}

	/**
	 * Reads only the first payload byte, but still needs a frame of 8 to 18 bytes because of the
	 * ten-byte buffer copy.
	 */
	private static void Get_Sound_Quality(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Sound_Quality = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x07));
		Sound_Quality = Tool.bytesToHexString(byteR);
	}

	/**
	 * Copies exactly one byte. Unlike Get_Sound_Quality, it only needs the frame to reach offset
	 * 7, whatever the frame's total length.
	 */
	private static void Notification_Sound_Quality_Change(byte[] rev) {
		byte[] temp = new byte[1];
		System.arraycopy(rev, 7, temp, 0, 1);
		Sound_Quality_Change_Flag = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Sound_Quality_Change_Flag = Tool.bytesToHexString(byteR);
	}
	/**
	 * Four-bit mask. For example, a payload of 0x13 gives 0x03, which is ANC_STATUS_HIGH; 0x04 to
	 * 0x0f are kept too, though they are unnamed.
	 */
	private static void Get_ANC_Mode_Status(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		ANC_Mode_Status = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x0f));
		ANC_Mode_Status = Tool.bytesToHexString(byteR);
	}

	/**
	 * Bit 0 of an 8025 reply. The matching set command, 8026, has no parser.
	 */
	private static void Get_Enhance_Voice_Status(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Enhance_Voice_Status = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Enhance_Voice_Status = Tool.bytesToHexString(byteR);
	}
	/**
	 * Passes the ten-byte buffer on, but Set_ANC_Mode_Support_Config reads only its first byte.
	 * Unlike the feature-config parser it does not clear the flags first; all eight are reassigned
	 * in any case.
	 */
	private static void Get_ANC_Mode_Support_List(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Set_ANC_Mode_Support_Config(temp);
	}
	/**
	 * The 0xff mask keeps all eight bits, so the awareness level is stored exactly as received.
	 */
	private static void Get_Awareness_Vale(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Awareness_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x0000000ff));
		Awareness_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * The bit order is off, high, low, adaptive, wind, awareness, enhance voice, awareness slide.
	 * For example, data[0] = 0x23 sets off, high and awareness support and clears the other five.
	 */
	private static void Set_ANC_Mode_Support_Config(byte[] data) {
		ANC_MODE_OFF_SUPPORT = ((byte) ((byte) ((data[0] & 0x01)) & 0x01)==1);// off
		ANC_HIGH_SUPPORT = ((byte) ((byte) ((data[0] & 0x02)>>1) & 0x01)==1);// high
		ANC_LOW_SUPPORT = ((byte) ((byte) ((data[0] & 0x04)>>2) & 0x01)==1);// low
		ANCHW_ADAPTIVE_SUPPORT = ((byte) ((byte) ((data[0] & 0x08)>>3) & 0x01)==1);
		ANC_WIND_SUPPORT = ((byte) ((byte) ((data[0] & 0x10)>>4) & 0x01)==1);
		AWARENESS_SUPPORT = ((byte) ((byte) ((data[0] & 0x20)>>5) & 0x01)==1);
		ENHANCE_VOICE_SUPPORT = ((byte) ((byte) ((data[0] & 0x40)>>6) & 0x01)==1);
		AWARENESS_SLIDE_SUPPORT = ((byte) ((byte) ((data[0] & 0x80)>>7) & 0x01)==1);
	}

	/**
	 * Replaces the "00" that ANC_On_Table_Value gets at its declaration. The four-bit mask turns,
	 * for example, 0x21 into 0x01.
	 */
	private static void Get_ANC_On_Table_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		ANC_On_Table_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x0f));
		ANC_On_Table_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * Two-bit mask, matching the 0x00 to 0x02 values of the ambient control arrays. A payload of
	 * 0x03 is also kept, though none of those arrays holds it.
	 */
	private static void Get_Ambient_Sound_Item_Status(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Sound_Item_Status = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x03));
		Ambient_Sound_Item_Status = Tool.bytesToHexString(byteR);
	}
	/**
	 * Overwrites the "01" default with bit 0 of the reply. A payload with bit 0 clear gives the
	 * value of AMBIENT_RANG_NOT_SUPPORT.
	 */
	private static void Get_Ambient_Range_Support(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Range_Support = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Ambient_Range_Support = Tool.bytesToHexString(byteR);
	}
	/**
	 * Replaces the "20" default with the full reply byte.
	 */
	private static void Get_Ambient_Range_Total(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Range_Total = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Ambient_Range_Total = Tool.bytesToHexString(byteR);
	}
	/**
	 * Bit 0 only, replacing the "01" default. Compare the result with
	 * GET_AMBIENT_FOCUS_ON_VOICE_DISABLE and GET_AMBIENT_FOCUS_ON_VOICE_ENABLE.
	 */
	private static void Get_Ambient_Focus_On_Voice_Support(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Focus_On_Voice_Support = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Ambient_Focus_On_Voice_Support = Tool.bytesToHexString(byteR);
	}
	/**
	 * The D4 level parsers for stand, walking, running, traffic and ambient all keep the full
	 * byte. They replace the defaults set at declaration: "20", "12", "20", "0" and "0".
	 */
	private static void Get_Adaptive_Stand_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Stand_D4_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * 8036 reply; the full byte replaces the "12" default.
	 */
	private static void Get_Adaptive_Walking_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Walking_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Walking_D4_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * 8037 reply; the full byte replaces the "20" default.
	 */
	private static void Get_Adaptive_Running_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Running_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Running_D4_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * 8038 reply; the full byte replaces the "0" default.
	 */
	private static void Get_Adaptive_Traffic_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Traffic_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Traffic_D4_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * 8039 reply; the full byte replaces the "0" default.
	 */
	private static void Get_Ambient_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Ambient_D4_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * The focus-on-voice D4 parsers keep bit 0 only, so 0x03 is stored the same as 0x01.
	 */
	private static void Get_Adaptive_Stand_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Stand_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * 803b reply; bit 0 only.
	 */
	private static void Get_Adaptive_Walking_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Walking_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Walking_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * 803c reply; bit 0 only.
	 */
	private static void Get_Adaptive_Running_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Running_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Running_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * 803d reply; bit 0 only.
	 */
	private static void Get_Adaptive_Traffic_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Traffic_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Traffic_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * Filled from 803e replies, the ID declared as GET_AMBIENT_FOCUS_ON_VOICE_D4_VALUE; bit 0
	 * only.
	 */
	private static void Get_Adaptive_Ambient_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Ambient_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Ambient_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * 803f reply, full byte. The reply to its set counterpart, 8040, goes through Get_Return
	 * instead.
	 */
	private static void Get_Adaptive_Stand_Current_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_Current_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Stand_Current_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * 8041 reply; bit 0 only.
	 */
	private static void Get_Adaptive_Stand_Focus_On_Voice_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_Focus_On_Voice_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Stand_Focus_On_Voice_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * 8043 reply; full byte.
	 */
	private static void Get_Adaptive_Walking_Current_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Walking_Current_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Walking_Current_Value = Tool.bytesToHexString(byteR);
	}

	/**
	 * Starts true, so media functions read as supported until an 80b8 reply with bit 0 clear
	 * arrives.
	 */
	public static boolean b_Media_Function_Support = true;
	/**
	 * Starts at "00". An 80a4 reply with bit 0 set makes it equal CUSTOMIZATION_EQ_USE_LIB.
	 */
	public static String Customization_Eq_With_Lib = "00";

	/**
	 * 8045 reply; bit 0 only. It follows the same 8-to-18-byte frame rule as the earlier ten-byte
	 * parsers.
	 */
	private static void Get_Adaptive_Walking_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		// payload starts at offset 7
		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Walking_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Adaptive_Walking_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 8047 reply; the full byte is kept.
	 */
	private static void Get_Adaptive_Running_Current_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Running_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Adaptive_Running_Current_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 8049 reply; bit 0 only.
	 */
	private static void Get_Adaptive_Running_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Running_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Adaptive_Running_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 804b reply; the full byte is kept.
	 */
	private static void Get_Adaptive_Traffic_Current_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Traffic_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Adaptive_Traffic_Current_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 804d reply; bit 0 only.
	 */
	private static void Get_Adaptive_Traffic_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Traffic_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Adaptive_Traffic_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 804f reply; the full byte is kept.
	 */
	private static void Get_Ambient_Current_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Ambient_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Ambient_Current_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 8051 reply; bit 0 only.
	 */
	private static void Get_Ambient_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Ambient_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Ambient_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 8053 reply; two-bit mask. For example, a payload of 0x06 gives 0x02, which is
	 * HW_NOISE_STATUS_AMBIENT_ON.
	 */
	private static void Get_HW_Nosie_Cancelling_Status(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		HW_Nosie_Cancelling_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x03 & src_new[0]);
		temp[0] = bt;
		HW_Nosie_Cancelling_Status = Tool.bytesToHexString(temp);
	}

	/**
	 * 8055 reply; full byte.
	 */
	private static void Get_HW_Ambient_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		HW_Ambient_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		HW_Ambient_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * 8057 reply; bit 0 only.
	 */
	private static void Get_HW_Focus_On_Voice_Status(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		HW_Focus_On_Voice_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		HW_Focus_On_Voice_Status = Tool.bytesToHexString(temp);

	}

	/**
	 * One-byte copy, so any frame that reaches offset 7 works. The full byte is kept.
	 */
	private static void Notification_Nosie_Cancelling_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Nosie_Cancelling_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Nosie_Cancelling_Change_Flag = Tool.bytesToHexString(temp);

	}

	/**
	 * Clears the 21 preset flags, then decodes three payload bytes at offsets 7 to 9. A frame
	 * shorter than ten bytes makes arraycopy throw after the clear, which leaves every preset
	 * marked unsupported.
	 */
	private static void Get_Equalizer_Support_List(byte[] src)
	{
		b_Dance_Support = false;
		b_Hip_Hop_Support = false;
		b_Jazz_Support = false;
		b_Bass_Booster_Support = false;
		b_Classical_Support = false;
		b_Bass_Reducer_Support = false;
		b_Acoustic_Support = false;
		b_Treble_Booster_Support = false;
		b_Electronic_Support = false;
		b_Pop_Support = false;
		b_Deep_Support = false;
		b_Piano_Support = false;
		b_Lounge_Support = false;
		b_Loudness_Support = false;
		b_Latin_Support = false;
		b_Treble_Reducer_Support = false;
		b_Flat_Support = false;
		b_Spoken_Word_Support = false;
		b_Small_Speakers_Support = false;
		b_R_B_Support = false;
		b_Bocal_Booster_Support = false;

		int i_size = 3;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, i_size);

		Set_Equalizer_Support_Config(src_new);

	}

	// each bit of the three bytes flags one supported equalizer preset
	private static void Set_Equalizer_Support_Config(byte[] data) {
		// For data[0] = 0x05, bits 0 and 2 mark Classical and Jazz as supported, and the other six
		// presets of this byte as unsupported.
		b_Classical_Support = (byte) ((byte) (data[0] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Bass_Booster_Support = (byte) ((byte) (data[0] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Jazz_Support = (byte) ((byte) (data[0] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;
		b_Hip_Hop_Support = (byte) ((byte) (data[0] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;
		b_Dance_Support = (byte) ((byte) (data[0] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;
		b_Pop_Support = (byte) ((byte) (data[0] & 0x20) >> 5 & 0x01) == 1 ? true
				: false;
		b_Electronic_Support = (byte) ((byte) (data[0] & 0x40) >> 6 & 0x01) == 1 ? true
				: false;
		// The cast to byte happens before the shift, which makes bit 7 negative, but the final &
		// 0x01 still yields 1. For 0x80: (byte)0x80 is -128, shifting right by 7 gives -1, and -1
		// & 0x01 is 1.
		b_Treble_Booster_Support = (byte) ((byte) (data[0] & 0x80) >> 7 & 0x01) == 1 ? true
				: false;

		// The second byte covers Acoustic, Bass Reducer, Latin, Loudness, Lounge, Piano, Deep and
		// R&B, from bit 0 to bit 7.
		b_Acoustic_Support = (byte) ((byte) (data[1] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Bass_Reducer_Support = (byte) ((byte) (data[1] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Latin_Support = (byte) ((byte) (data[1] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;
		b_Loudness_Support = (byte) ((byte) (data[1] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;
		b_Lounge_Support = (byte) ((byte) (data[1] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;
		b_Piano_Support = (byte) ((byte) (data[1] & 0x20) >> 5 & 0x01) == 1 ? true
				: false;
		b_Deep_Support = (byte) ((byte) (data[1] & 0x40) >> 6 & 0x01) == 1 ? true
				: false;
		b_R_B_Support = (byte) ((byte) (data[1] & 0x80) >> 7 & 0x01) == 1 ? true
				: false;

		// Only bits 0 to 4 of the third byte are read; bits 5 to 7 are ignored.
		b_Small_Speakers_Support = (byte) ((byte) (data[2] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Spoken_Word_Support = (byte) ((byte) (data[2] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Flat_Support = (byte) ((byte) (data[2] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;

		b_Treble_Reducer_Support = (byte) ((byte) (data[2] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;

		b_Bocal_Booster_Support = (byte) ((byte) (data[2] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;

	}

	/**
	 * Stores the payload byte unmasked, to compare with the EQUALIZER_ codes, such as 3f for
	 * EQUALIZER_CUSTOMEQ.
	 */
	private static void Get_Equalizer_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Equalizer_value = "";
		byte[] temp = new byte[1];

		temp[0] = src_new[0];
		Equalizer_value = Tool.bytesToHexString(temp);
	}

	/**
	 * 8093 reply, stored unmasked, so it compares with the same EQUALIZER_ codes.
	 */
	private static void Get_Equalizer_Status_D4_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Equalizer_D4_value = "";
		byte[] temp = new byte[1];

		temp[0] = src_new[0];

		Equalizer_D4_value = Tool.bytesToHexString(temp);
	}

	/**
	 * 8094 reply, stored unmasked.
	 */
	private static void Get_Custom_EQ_Data_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Custom_EQ_Data_Status = "";
		byte[] temp = new byte[1];

		temp[0] = src_new[0];

		Custom_EQ_Data_Status = Tool.bytesToHexString(temp);
	}


	/**
	 * 8095 notification; one-byte copy, with the full byte kept.
	 */
	private static void Notification_EQ_Change(byte[] src)
	{

		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		EQ_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		EQ_Change_Flag = Tool.bytesToHexString(temp);
	}
	
	/**
	 * Clears the six brand flags, then decodes one payload byte; bits 6 and 7 are ignored.
	 */
	private static void Get_Customization_Eq_Support_List(byte[] src)
	{

		b_Brand5_Support = false;
		b_Brand4_Support = false;
		b_Brand3_Support = false;
		b_Brand2_Support = false;
		b_Brand1_Support = false;
		b_Brand0_Support = false;

		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, i_size);

		Set_Customization_Eq_Support_Config(src_new);

	}

	// bits 0..5 flag support for brand 0..5
	private static void Set_Customization_Eq_Support_Config(byte[] data) {

		b_Brand0_Support = (byte) ((byte) (data[0] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Brand1_Support = (byte) ((byte) (data[0] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Brand2_Support = (byte) ((byte) (data[0] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;
		b_Brand3_Support = (byte) ((byte) (data[0] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;
		b_Brand4_Support = (byte) ((byte) (data[0] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;
		b_Brand5_Support = (byte) ((byte) (data[0] & 0x20) >> 5 & 0x01) == 1 ? true
				: false;

	}

	/**
	 * Six payload bytes go to Brand0_Value through Brand5_Value in order, so the frame needs at
	 * least 13 bytes. Masking with 0xFF and casting back to byte keeps each byte as it was.
	 */
	private static void Get_Customization_Eq_Brand_Current_Value(byte[] src)
	{
		int i_size = 6;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 6);

		Brand0_Value = "";
		Brand1_Value = "";
		Brand2_Value = "";
		Brand3_Value = "";
		Brand4_Value = "";
		Brand5_Value = "";

		byte[] temp0 = new byte[1];
		byte[] temp1 = new byte[1];
		byte[] temp2 = new byte[1];
		byte[] temp3 = new byte[1];
		byte[] temp4 = new byte[1];
		byte[] temp5 = new byte[1];

		temp0[0] = (byte) (0xFF & src_new[0]);
		temp1[0] = (byte) (0xFF & src_new[1]);
		temp2[0] = (byte) (0xFF & src_new[2]);
		temp3[0] = (byte) (0xFF & src_new[3]);
		temp4[0] = (byte) (0xFF & src_new[4]);
		temp5[0] = (byte) (0xFF & src_new[5]);

		Brand0_Value = Tool.bytesToHexString(temp0);
		Brand1_Value = Tool.bytesToHexString(temp1);
		Brand2_Value = Tool.bytesToHexString(temp2);
		Brand3_Value = Tool.bytesToHexString(temp3);
		Brand4_Value = Tool.bytesToHexString(temp4);
		Brand5_Value = Tool.bytesToHexString(temp5);
	
	}

	/**
	 * 80a3 reply; full byte.
	 */
	private static void Get_Customization_Eq_Brand_Range_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Customization_Eq_Range = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Customization_Eq_Range = Tool.bytesToHexString(temp);
	}


	/**
	 * 80a4 reply; bit 0 only, overwriting the "00" default.
	 */
	private static void Get_Customization_Eq_With_Lib(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Customization_Eq_With_Lib = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Customization_Eq_With_Lib = Tool.bytesToHexString(temp);
	}

	/**
	 * Two-bit mask. For example, 0x05 gives 0x01, which equals Play, while 0x03 matches none of
	 * Stop, Play or Pause.
	 */
	private static void Get_Nowplaying_Playback_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Playback_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x03 & src_new[0]);
		temp[0] = bt;
		Playback_Status = Tool.bytesToHexString(temp);
	}

	/**
	 * 80b4 notification; full byte kept.
	 */
	private static void Notification_Media_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Media_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Media_Change_Flag = Tool.bytesToHexString(temp);
	}

	
	/**
	 * For any other frame length nothing is written, so the four media fields keep the values of
	 * the last 12-byte frame. A 12-byte frame has exactly four payload bytes: 12 minus the seven
	 * header bytes and the checksum.
	 */
	private static void Get_Media_Settings(byte[] src)
	{

		// only a 12-byte packet carries the media settings
		if (src.length == 12) {
			int i_size = 4;
			byte[] src_new = new byte[i_size];

			System.arraycopy(src, 6+1, src_new, 0, 4);

			b_Media_Star_Flag = false;

			b_Media_Star_Flag = (byte) ((byte) (src_new[0] & 0x01) & 0x01) == 0x01 ? true
					: false;

			// The byte is sign-extended into the int, so counts and positions above 0x7F become
			// negative. For example, 0xC8 gives -56.
			i_Media_Count = src_new[1];

			i_start_pos = src_new[2];

			i_end_pos = src_new[3];
		}

	}

	/**
	 * Clears the flag, then sets it from bit 0, so an 80b8 reply of 0x02 leaves it false.
	 */
	private static void Get_Media_Function_Support(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		b_Media_Function_Support = false;
		b_Media_Function_Support = (byte) ((byte) (src_new[0] & 0x01) & 0x01) == 0x01 ? true
				: false;

	}

	/**
	 * 80c0 reply; bit 0 only, to compare with HEART_RATE_ON and HEART_RATE_OFF.
	 */
	private static void Get_Heart_Rate_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_Rate_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Heart_Rate_Status = Tool.bytesToHexString(temp);
	}

	/**
	 * 80c2 reply; the full byte is kept, so any reading from 0x00 to 0xFF is stored.
	 */
	private static void Get_Heart_Rate_Current_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_Rate_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Heart_Rate_Current_Value = Tool.bytesToHexString(temp);
	}

	/**
	 * 80c3 reply; bit 0 only.
	 */
	private static void Get_Heart_Rate_Auto_Nodify_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_Rate_Auto_Nodify_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Heart_Rate_Auto_Nodify_Status = Tool.bytesToHexString(temp);
	}

	/**
	 * 80c5 notification; keeps the full byte, unlike the ear detection change, which keeps only
	 * bit 0.
	 */
	private static void Notification_Heart_OnOff_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_OnOff_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Heart_OnOff_Change_Flag = Tool.bytesToHexString(temp);
	}

	/**
	 * 80d0 reply; bit 0 only.
	 */
	private static void Get_Ear_Detection_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Ear_Detection_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Ear_Detection_Status = Tool.bytesToHexString(temp);
	}

	/**
	 * 80d2 reply; full byte, compared with the EARPHONES_ values 00 to 03.
	 */
	private static void Get_Ear_Detection_Current_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Ear_Detection_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Ear_Detection_Current_Value = Tool.bytesToHexString(temp);
	}

	/**
	 * 80d3 notification; bit 0 only.
	 */
	private static void Notification_Ear_Detection_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Ear_Detection_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Ear_Detection_Change_Flag = Tool.bytesToHexString(temp);
	}

	/**
	 * 80e9 reply; two bits.
	 */
	private static void Get_Sleep_Mode_Timer(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Sleep_Mode_Timer_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x03 & src_new[0]);
		temp[0] = bt;
		Sleep_Mode_Timer_Value = Tool.bytesToHexString(temp);
	}


	/**
	 * 80ea reply; clears the flag, then sets it from bit 0.
	 */
	private static void Get_SmartBox_Function_Support(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		b_SmartBox_Support = false;
		b_SmartBox_Support = (byte) ((byte) (src_new[0] & 0x01) & 0x01) == 0x01 ? true
				: false;
	}

    /**
     * Reads one byte from offset 7. The flag is set only when bit 0 is set, so 0x02 leaves it
     * false.
     */
    private static void Get_Auto_Power_Off_Support(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        b_Auto_Power_Off_Support = false;
        if((byte)((byte)(Temp[0] & (0x01)) & (byte)0x01) == 0x01){
            b_Auto_Power_Off_Support = true;
        }
    }
    /**
     * Three-bit mask, so 0x07 is the largest value it can store. For example, 0xFF becomes 0x07.
     */
    private static void Get_Auto_Power_Off_Timer(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Auto_Power_Off_Timer_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x07));
        Auto_Power_Off_Timer_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * 80d7 reply; bit 0 only.
     */
    private static void Get_Pauses_Music_When_TakeOff_Status(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Pauses_Music_When_TakeOff_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Pauses_Music_When_TakeOff_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e0 reply; the 0xFF mask keeps the whole byte.
     */
    private static void Get_Battery_Charge_Status(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Battery_Charge_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        Battery_Charge_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e1 reply, the right earbud; stored whole.
     */
    private static void Get_RightEar_Battery_Level_Value(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        RightEar_Battery_Level_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        RightEar_Battery_Level_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e2 reply, the left earbud; stored whole.
     */
    private static void Get_LeftEar_Battery_Level_Value(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        LeftEar_Battery_Level_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        LeftEar_Battery_Level_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e3 reply, the charge box level; stored whole.
     */
    private static void Get_ChargeBox_Battery_Level_Value(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        ChargeBox_Battery_Level_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        ChargeBox_Battery_Level_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e4 notification; the whole byte is kept.
     */
    private static void Notification_BatteryLevel_Change(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        BatteryLevel_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        BatteryLevel_Change_Flag = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e5 reply; bit 0 only.
     */
    private static void Get_Battery_Notify_Status(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Battery_Notify_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Battery_Notify_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 80e7 notification; bit 0 only.
     */
    private static void Notification_BatteryCharge_Change(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        BatteryCharge_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        BatteryCharge_Change_Flag = Tool.bytesToHexString(Temp);
    }
    /**
     * Clears all nineteen language flags, then decodes three payload bytes, so the frame needs at
     * least ten bytes.
     */
    private static void Get_Multi_Language_Voice_Prompt_Support_List(byte[] Receicer_Result){
        b_Turkish_Support = false;	b_Indonesian_Support = false; b_Russian_Support = false; b_Chinese_Support = false;
        b_English_Support = false;	b_Thai_Support = false; b_French_Support = false; b_Japanese_Support = false;
        b_Italian_Support = false;	b_German_Support = false; b_Korean_Support = false; b_Arabic_Support = false;
        b_Vietnamese_Support = false;	b_Spanish_Support = false; b_Portuguese_Support = false; b_Bengali_Support = false;
        b_Urdu_Support = false;	b_Hindi_Support = false; b_Malay_Support = false;
        byte Temp[]  = new byte[3];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 3);
        Set_Voice_Prompt_Config_Support_Config(Temp);
    }

    /**
     * Each flag is cleared, then set only when its bit is 1. For example, with Para = {0x01, 0x08,
     * 0x00}, English (bit 0 of byte 0) and Spanish (bit 3 of byte 1) become true and all others
     * false.
     */
    private static void Set_Voice_Prompt_Config_Support_Config(byte[] Para){
        b_English_Support = false;
        if((byte)((byte)(Para[0] & (0x01)) & (byte)0x01) == 0x01){
            b_English_Support = true;
        }
        b_Chinese_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x02)) >> 1) & (byte)0x01) == 0x01){
            b_Chinese_Support = true;
        }
        b_Russian_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x04)) >> 2) & (byte)0x01) == 0x01){
            b_Russian_Support = true;
        }
        b_Indonesian_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x08)) >> 3) & (byte)0x01) == 0x01){
            b_Indonesian_Support = true;
        }
        b_Turkish_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x10)) >> 4) & (byte)0x01) == 0x01){
            b_Turkish_Support = true;
        }
        b_German_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x20)) >> 5) & (byte)0x01) == 0x01){
            b_German_Support = true;
        }
        b_Italian_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x40)) >> 6) & (byte)0x01) == 0x01){
            b_Italian_Support = true;
        }
        b_Japanese_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x80)) >> 7) & (byte)0x01) == 0x01){
            b_Japanese_Support = true;
        }
        b_French_Support = false;
        // The second byte starts with French, code 09, which is overall support bit 8.
        if((byte)((byte)(Para[1] & (0x01)) & (byte)0x01) == 0x01){
            b_French_Support = true;
        }
        b_Thai_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x02)) >> 1) & (byte)0x01) == 0x01){
            b_Thai_Support = true;
        }
        b_Portuguese_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x04)) >> 2) & (byte)0x01) == 0x01){
            b_Portuguese_Support = true;
        }
        b_Spanish_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x08)) >> 3) & (byte)0x01) == 0x01){
            b_Spanish_Support = true;
        }
        b_Vietnamese_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x10)) >> 4) & (byte)0x01) == 0x01){
            b_Vietnamese_Support = true;
        }
        b_Arabic_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x20)) >> 5) & (byte)0x01) == 0x01){
            b_Arabic_Support = true;
        }
        b_Korean_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x40)) >> 6) & (byte)0x01) == 0x01){
            b_Korean_Support = true;
        }
        b_Malay_Support = false;
        if((byte)((byte)((byte)(Para[1] & (0x80)) >> 7) & (byte)0x01) == 0x01){
            b_Malay_Support = true;
        }
        b_Hindi_Support = false;
        // From the third byte only bits 0 to 2 (Hindi, Urdu, Bengali) are read.
        if((byte)((byte)(Para[2] & (0x01)) & (byte)0x01) == 0x01){
            b_Hindi_Support = true;
        }
        b_Urdu_Support = false;
        if((byte)((byte)((byte)(Para[2] & (0x02)) >> 1) & (byte)0x01) == 0x01){
            b_Urdu_Support = true;
        }
        b_Bengali_Support = false;
        if((byte)((byte)((byte)(Para[2] & (0x04)) >> 2) & (byte)0x01) == 0x01){
            b_Bengali_Support = true;
        }
    }
    /**
     * 80f1 reply, stored without a mask, so any code from the device passes through for comparison
     * with the language constants.
     */
    private static void Get_Multi_Language_Voice_Prompt_Value(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Language_Voice_Prompt_Value = "";
        Language_Voice_Prompt_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * 80f3 reply; stored unmasked, like the 80f1 value.
     */
    private static void Get_Multi_Language_Voice_Prompt_D4_Value(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Language_Voice_Prompt_D4_Value = "";
        Language_Voice_Prompt_D4_Value = Tool.bytesToHexString(Temp);
    }
    /**
     * Clears the three flags, then decodes bits 0 to 2 of one payload byte; the other five bits
     * are ignored.
     */
    private static void Get_Voice_Assistant_Support_List(byte[] Receicer_Result){
        b_Tencent_Support = false;	b_Alexa_Support = false; b_Google_Support = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Set_Voice_Assistant_Support_Config(Temp);
    }
    private static void Set_Voice_Assistant_Support_Config(byte[] Para){
        b_Google_Support = false;
        if((byte)((byte)(Para[0] & (0x01)) & (byte)0x01) == 0x01){
            b_Google_Support = true;
        }
        b_Alexa_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x02)) >> 1) & (byte)0x01) == 0x01){
            b_Alexa_Support = true;
        }
        b_Tencent_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x04)) >> 2) & (byte)0x01) == 0x01){
            b_Tencent_Support = true;
        }
    }

    /**
     * Same pattern for 8101 replies, filling the three wakeup flags.
     */
    private static void Get_Voice_Wakeup_Support_List(byte[] Receicer_Result){
        b_Tencent_Wakeup_Support = false;	b_Alexa_Wakeup_Support = false; b_Google_Wakeup_Support = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Set_Voice_Wakeup_Support_Config(Temp);
    }
    private static void Set_Voice_Wakeup_Support_Config(byte[] Para){
        b_Google_Wakeup_Support = false;
        if((byte)((byte)(Para[0] & (0x01)) & (byte)0x01) == 0x01){
            b_Google_Wakeup_Support = true;
        }
        b_Alexa_Wakeup_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x02)) >> 1) & (byte)0x01) == 0x01){
            b_Alexa_Wakeup_Support = true;
        }
        b_Tencent_Wakeup_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x04)) >> 2) & (byte)0x01) == 0x01){
            b_Tencent_Wakeup_Support = true;
        }
    }
    /**
     * 8102 reply; two bits.
     */
    private static void Get_Voice_Assistant_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Voice_Assistant_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x03));
        Voice_Assistant_Status = Tool.bytesToHexString(Temp);
    }

    /**
     * 8104 reply; bit 0 only.
     */
    private static void Get_Voice_PTT_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Voice_PTT_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Voice_PTT_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 8106 reply; bit 0 only.
     */
    private static void Get_Voice_Wakeup_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Voice_Wakeup_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Voice_Wakeup_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * Handles the replies to the ambient SET commands: 8031 and the even IDs from 8040 to 8052.
     * Only bit 0 of the first payload byte matters, so b_ret becomes true for 0x01 or 0x03 and
     * false for 0x00 or 0x02.
     */
    private static void Get_Return(byte[] Receicer_Result){
        b_ret = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Get_Return_To_Bool(Temp);
    }
    /**
     * Clearing before the test means a zero bit gives false, whatever the previous reply set.
     */
    private static void Get_Return_To_Bool(byte[] Para){
        b_ret = false;
        if((byte)((byte)(Para[0] & (0x01)) & (byte)0x01) == 0x01){
            b_ret = true;
        }
    }
    /**
     * Clears the eight special-function flags, then decodes one payload byte.
     */
    private static void Get_Special_Function1_Support_List(byte[] Receicer_Result){
        b_Side_Tone_Support = false;	b_Running_Light_Support = false; b_Touch_Lock_Support = false; b_Siri_Bisto_special_Key_Support = false;
        b_Reserve_flag = false;	b_Device_Colour_Support = false; b_Vibration_Support = false; b_Low_Laytency_Support = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Set_Special_Function1_Support_Config(Temp);
    }
    /**
     * For example, with Para[0] = 0x12, bit 1 sets touch lock support and bit 4 sets low latency
     * support; the other six flags become false.
     */
    private static void Set_Special_Function1_Support_Config(byte[] Para){
        b_Siri_Bisto_special_Key_Support = false;
        if((byte)((byte)(Para[0] & (0x01)) & (byte)0x01) == 0x01){
            b_Siri_Bisto_special_Key_Support = true;
        }
        b_Touch_Lock_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x02)) >> 1) & (byte)0x01) == 0x01){
            b_Touch_Lock_Support = true;
        }
        b_Running_Light_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x04)) >> 2) & (byte)0x01) == 0x01){
            b_Running_Light_Support = true;
        }
        b_Side_Tone_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x08)) >> 3) & (byte)0x01) == 0x01){
            b_Side_Tone_Support = true;
        }
        b_Low_Laytency_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x10)) >> 4) & (byte)0x01) == 0x01){
            b_Low_Laytency_Support = true;
        }
        b_Vibration_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x20)) >> 5) & (byte)0x01) == 0x01){
            b_Vibration_Support = true;
        }
        b_Device_Colour_Support = false;
        if((byte)((byte)((byte)(Para[0] & (0x40)) >> 6) & (byte)0x01) == 0x01){
            b_Device_Colour_Support = true;
        }
        b_Reserve_flag = false;
        if((byte)((byte)((byte)(Para[0] & (0x80)) >> 7) & (byte)0x01) == 0x01){
            b_Reserve_flag = true;
        }
    }

    /**
     * 8111 reply; bit 0 only. A stored value of 00 is TOUCHPAD_ON.
     */
    private static void Get_Touch_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Touch_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Touch_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 8113 reply; two bits.
     */
    private static void Get_Running_Light_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Running_Light_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x03));
        Running_Light_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 8115 reply; bit 0 only.
     */
    private static void Get_Side_Tone_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Side_Tone_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Side_Tone_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 8117 reply; bit 0 only, to compare with LOW_LATENCY_ON and LOW_LATENCY_OFF.
     */
    private static void Get_Low_Latency_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Low_Latency_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Low_Latency_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * 8119 reply; bit 0 only.
     */
    private static void Get_Vibration_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Vibration_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Vibration_Status = Tool.bytesToHexString(Temp);
    }
    /**
     * Goes through Command_To_Ret_Byte_Data, so unlike the one-byte parsers around it, a frame
     * longer than 18 bytes throws.
     */
    private static void Get_Device_Clour_Value(byte[] Receicer_Result){
        Device_Colour_Value = Command_To_Ret_Byte_Data(Receicer_Result);
    }
    /**
     * 811e notification; bit 0 only.
     */
    private static void Notification_Running_Light_Change(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Running_Light_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Running_Light_Change_Flag = Tool.bytesToHexString(Temp);
    }
    /**
     * 811f notification; bit 0 only.
     */
    private static void Notification_Touch_Lock_Change(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Touch_Lock_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Touch_Lock_Change_Flag = Tool.bytesToHexString(Temp);
    }
    /**
     * Eight payload bytes (so a frame of at least 15 bytes): year high, year low, month, day,
     * hour, minutes, seconds, weekday. The two year strings are concatenated, high byte first. The
     * weekday code is stored as it arrives, without going through Week_Change.
     */
    private static void Get_Time_Value(byte[] Receicer_Result){
        byte[] Temp = new byte[8];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 8);
        Weekday = "";
        Sec = "";
        Mins = "";
        Hour = "";
        Day = "";
        Month = "";
        Year = "";
        byte[] Year_Temp = new byte[1];
        Year_Temp[0] = (byte)Temp[0];
        Year = Tool.bytesToHexString(Year_Temp);
        Year_Temp[0] = (byte)Temp[1];
        Year = Year + Tool.bytesToHexString(Year_Temp);
        byte[] Month_Temp = new byte[1];
        Month_Temp[0] = (byte)Temp[2];
        Month = Tool.bytesToHexString(Month_Temp);
        byte[] Day_Temp = new byte[1];
        Day_Temp[0] = (byte)Temp[3];
        Day = Tool.bytesToHexString(Day_Temp);
        byte[] Hour_Temp = new byte[1];
        Hour_Temp[0] = (byte)Temp[4];
        Hour = Tool.bytesToHexString(Hour_Temp);
        byte[] Mins_Temp = new byte[1];
        Mins_Temp[0] = (byte)Temp[5];
        Mins = Tool.bytesToHexString(Mins_Temp);
        byte[] Sec_Temp = new byte[1];
        Sec_Temp[0] = (byte)Temp[6];
        Sec = Tool.bytesToHexString(Sec_Temp);
        byte[] Weekday_Temp = new byte[1];
        Weekday_Temp[0] = (byte)Temp[7];
        Weekday = Tool.bytesToHexString(Weekday_Temp);
    }
    /**
     * Maps the codes 01 to 07 to short names. Any other string, including "00" or "08", gives the
     * empty string, and a null argument throws NullPointerException from the string switch.
     */
    public static String Week_Change(String value){
        String temp = "";
        switch (value) {
            case "01":
                temp = "Mon";
                break;
            case "02":
                temp = "Tue";
                break;
            case "03":
                temp = "Wed";
                break;
            case "04":
                temp = "Thur";
                break;
            case "05":
                temp = "Fri";
                break;
            case "06":
                temp = "Sat";
                break;
            case "07":
                temp = "Sun";
                break;
        }
        return temp;
    }

    /**
     * Reads value as base 16 and halves it. For example, "2d" gives 45 / 2 = 22.5, and "01" gives
     * 0.5. Text that is not hex throws NumberFormatException.
     */
    private static float Playtime_Change(String value){
        float temp = Integer.parseInt(value, 16);  // 16 為 16進位換10進位
        temp = temp / 2.0f;
        return temp;
    }
    /**
     * Payload layout (so a frame of at least 15 bytes): year high, year low, month, day, weekday,
     * playtime, then the bytes stored in Hi_Vol and Ave_Vol. Unlike Get_Time_Value, the weekday
     * sits at index 4 and is turned into a name here.
     */
    private static void Get_Day1_AVE_Vol(byte[] Receicer_Result){
        byte[] Temp = new byte[8];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 8);
        byte[] Temp2 = new byte[1];
        //Date:YYYY
        Temp2[0] = (byte)Temp[0];
        String Date = Tool.bytesToHexString(Temp2);
        Temp2[0] = (byte)Temp[1];
        Date = Date + Tool.bytesToHexString(Temp2);
        //Date:MM
        Temp2[0] = (byte)Temp[2];
        Date = Date + "/" + Tool.bytesToHexString(Temp2);
        //Date:DD
        Temp2[0] = (byte)Temp[3];
        Date = Date + "/" + Tool.bytesToHexString(Temp2);
        //Date:Weekday
        Temp2[0] = (byte)Temp[4];
        Date = Date + "/" + Week_Change(Tool.bytesToHexString(Temp2));
        //Playtime
        Temp2[0] = (byte)Temp[5];
        // Concatenating with "" gives decimal text such as "22.5" or "0.0", not the hex form the
        // other fields use.
        String PlayTime_data = "" + Playtime_Change(Tool.bytesToHexString(Temp2));
        //Hi Vol
        Temp2[0] = (byte)Temp[6];
        String Hi_Vol = Tool.bytesToHexString(Temp2);
        //Ave Vol
        Temp2[0] = (byte)Temp[7];
        String Ave_Vol = Tool.bytesToHexString(Temp2);
        //Day1
        Day1_Ave_Date = Date;
        Day1_Playtime = PlayTime_data;
        Day1_Hi_Vol = Hi_Vol;
        Day1_Ave_Vol = Ave_Vol;

    }

	/**
	 * Filled by an 81ec reply, one payload byte each, in index order.
	 */
	public static String Peq_Brand0_Cur_Value; // index is 0
	public static String Peq_Brand1_Cur_Value; // index is 1
	public static String Peq_Brand2_Cur_Value; // index is 2
	public static String Peq_Brand3_Cur_Value; // index is 3
	public static String Peq_Brand4_Cur_Value; // index is 4
	public static String Peq_Brand5_Cur_Value; // index is 5
	public static String Peq_Brand6_Cur_Value; // index is 6
	public static String Peq_Brand7_Cur_Value; // index is 7
	public static String Peq_Brand8_Cur_Value; // index is 8
	public static String Peq_Brand9_Cur_Value; // index is 9

	/**
	 * Same layout and result as Get_Day1_AVE_Vol, for the 8131 reply. The local Month and Day
	 * strings shadow the static fields, so this method writes only the Day2 fields.
	 */
	private static void Get_Day2_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		// The weekday is read before the month and day, but the date string is still assembled in
		// year, month, day, weekday order.
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b))+"";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day2_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day2_Playtime = Play_time;
		Day2_Hi_Vol = HiVol;
		Day2_Ave_Vol = AverVolume;
	}

	/**
	 * Same decoding for the 8132 reply, writing the Day3 fields. The frame needs at least 15
	 * bytes.
	 */
	private static void Get_Day3_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day3_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day3_Playtime = Play_time;
		Day3_Hi_Vol = HiVol;
		Day3_Ave_Vol = AverVolume;
	}

	/**
	 * Same decoding for the 8133 reply, writing the Day4 fields.
	 */
	private static void Get_Day4_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day4_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day4_Playtime = Play_time;
		Day4_Hi_Vol = HiVol;
		Day4_Ave_Vol = AverVolume;
	}

	/**
	 * Same decoding for the 8134 reply, writing the Day5 fields.
	 */
	private static void Get_Day5_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day5_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day5_Playtime = Play_time;
		Day5_Hi_Vol = HiVol;
		Day5_Ave_Vol = AverVolume;
	}

	/**
	 * Same decoding for the 8135 reply, writing the Day6 fields.
	 */
	private static void Get_Day6_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day6_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day6_Playtime = Play_time;
		Day6_Hi_Vol = HiVol;
		Day6_Ave_Vol = AverVolume;
	}

	/**
	 * Same decoding for the 8136 reply, writing the Day7 fields.
	 */
	private static void Get_Day7_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day7_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day7_Playtime = Play_time;
		Day7_Hi_Vol = HiVol;
		Day7_Ave_Vol = AverVolume;
	}

	/**
	 * 8137 reply; one-byte copy, and the full byte is kept.
	 */
	private static void Get_Volume_Limit(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Volume_Limit_Vol = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) recv_value[0] & 0xff);
		Volume_Limit_Vol = Tool.bytesToHexString(b);
	}

	/**
	 * 8139 reply; one-byte copy, and the full byte is kept.
	 */
	private static void Get_PlayTime_Limit(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		PlayTime_Limit_Value = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) recv_value[0] & 0xff);
		PlayTime_Limit_Value = Tool.bytesToHexString(b);
	}

	/**
	 * 813c notification; bit 0 only.
	 */
	private static void Notification_data_Change(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Data_Change_Flag = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) 0x01 & recv_value[0]);
		Data_Change_Flag = Tool.bytesToHexString(b);
	}

	/**
	 * 8170 reply; bit 0 only, to compare with MULTI_CONNECTION_ON and MULTI_CONNECTION_OFF.
	 */
	private static void Get_MultiPoint(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		MultiPoint_Status = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) 0x01 & recv_value[0]);
		MultiPoint_Status = Tool.bytesToHexString(b);
	}

	/**
	 * value_index counts down from 6 to 1, writing destinations 0 to 5 from sources 12 down to 7,
	 * so byte 12 comes first in the text. Unlike Command_To_Mac_Address, an all-zero address is
	 * formatted byte by byte rather than replaced by the fixed text.
	 */
	private static void Get_Current_ConnectPhoneA_MAC(byte[] write_value)
	{
		byte[] recv_value = new byte[6];
		int count = recv_value.length;
		// the six MAC bytes at offsets 7..12 arrive in reverse order
		for (int value_index = recv_value.length; value_index > 0; --value_index)
		{
			recv_value[count - value_index /* dest index */] = 
					write_value[(value_index + 6) /* src index */];
		}
		Connect_PhoneA_MAC_Addr = "";
		byte b[] = new byte[1];
		// A colon follows every byte except the sixth, giving six groups and five colons.
		for (int c = 0; c < recv_value.length; c++)
		{
			b[0] = recv_value[c];
			Connect_PhoneA_MAC_Addr += Tool.bytesToHexString(b);
			if (c != recv_value.length - 1)
				Connect_PhoneA_MAC_Addr += ":";
		}
	}

	/**
	 * Same decoding for the 8173 reply, writing Connect_PhoneB_MAC_Addr.
	 */
	private static void Get_Current_ConnectPhoneB_MAC(byte[] write_value)
	{
		byte[] recv_value = new byte[6];
		int count = recv_value.length;
		// the six MAC bytes at offsets 7..12 arrive in reverse order
		for (int value_index = recv_value.length; value_index > 0; --value_index)
		{
			recv_value[count - value_index /* dest index */] = 
					write_value[(value_index + 6) /* src index */];
		}
		Connect_PhoneB_MAC_Addr = "";
		byte b[] = new byte[1];
		for (int c = 0; c < recv_value.length; c++)
		{
			b[0] = recv_value[c];
			Connect_PhoneB_MAC_Addr += Tool.bytesToHexString(b);
			if (c != recv_value.length - 1)
				Connect_PhoneB_MAC_Addr += ":";
		}
	}

	/**
	 * Clears the ten flags, then decodes two payload bytes, so the frame needs at least nine
	 * bytes.
	 */
	private static void Get_Personal_Eq_Support_List(byte[] write_data)
	{
		b_PEQ_Brand0_Support = false;
		b_PEQ_Brand1_Support = false;
		b_PEQ_Brand2_Support = false;
		b_PEQ_Brand3_Support = false;
		b_PEQ_Brand4_Support = false;
		b_PEQ_Brand5_Support = false;
		b_PEQ_Brand6_Support = false;
		b_PEQ_Brand7_Support = false;
		b_PEQ_Brand8_Support = false;
		b_PEQ_Brand9_Support = false;
		byte[] value = new byte[2];

		System.arraycopy(write_data, 7, value, 0, value.length);
		Set_PEq_Support_Config(value);

		return;
	}

	private static void Set_PEq_Support_Config(byte[] eq_mode)
	{// bits from 0-9
		// For example, eq_mode = {0x81, 0x02} sets brands 0, 7 and 9. Bits 2 to 7 of the second
		// byte are ignored.
		b_PEQ_Brand0_Support = ( eq_mode[0] & (byte)0x01 & 0x01) == 0x01 ? true : false;
		b_PEQ_Brand1_Support = ( ( eq_mode[0] & (byte)0x02) >> 1 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand2_Support = ( ( eq_mode[0] & (byte)0x04) >> 2 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand3_Support = ( ( eq_mode[0] & (byte)0x08) >> 3 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand4_Support = ( ( eq_mode[0] & (byte)0x10) >> 4 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand5_Support = ( ( eq_mode[0] & (byte)0x20) >> 5 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand6_Support = ( ( eq_mode[0] & (byte)0x40) >> 6 & 0x01 ) == 0x01 ? true : false;
		// (byte)0x80 is -128. For eq_mode[0] = 0x80, both operands widen to 0xFFFFFF80; shifting
		// right by 7 gives -1, and & 0x01 gives 1, so bit 7 still sets the flag.
		b_PEQ_Brand7_Support = ( ( eq_mode[0] & (byte)0x80) >> 7 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand8_Support = ( eq_mode[1] & (byte)0x01 & 0x01) == 0x01 ? true : false;
		b_PEQ_Brand9_Support = ( ( eq_mode[1] & (byte)0x02) >> 1 & 0x01 ) == 0x01 ? true : false;
	}

	/**
	 * 81e1 reply. Ten payload bytes go to the ten test fields in order, so the frame needs at
	 * least 17 bytes.
	 */
	private static void Get_Test_Personal_Eq_brand_Value(byte[] write_value)
	{
		byte[] recv_value = new byte[10];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Test_Peq_Brand0_Value = "";
		Test_Peq_Brand1_Value = "";
		Test_Peq_Brand2_Value = "";
		Test_Peq_Brand3_Value = "";
		Test_Peq_Brand4_Value = "";
		Test_Peq_Brand5_Value = "";
		Test_Peq_Brand6_Value = "";
		Test_Peq_Brand7_Value = "";
		Test_Peq_Brand8_Value = "";
		Test_Peq_Brand9_Value = "";
		byte b0[] = { 0 };
		byte b1[] = { 0 };
		byte b2[] = { 0 };
		byte b3[] = { 0 };
		byte b4[] = { 0 };
		byte b5[] = { 0 };
		byte b6[] = { 0 };
		byte b7[] = { 0 };
		byte b8[] = { 0 };
		byte b9[] = { 0 };
		b0[0] = (byte) (recv_value[0] & 0xff);
		b1[0] = (byte) (recv_value[1] & 0xff);
		b2[0] = (byte) (recv_value[2] & 0xff);
		b3[0] = (byte) (recv_value[3] & 0xff);
		b4[0] = (byte) (recv_value[4] & 0xff);
		b5[0] = (byte) (recv_value[5] & 0xff);
		b6[0] = (byte) (recv_value[6] & 0xff);
		b7[0] = (byte) (recv_value[7] & 0xff);
		b8[0] = (byte) (recv_value[8] & 0xff);
		b9[0] = (byte) (recv_value[9] & 0xff);

		Test_Peq_Brand0_Value = Tool.bytesToHexString(b0);
		Test_Peq_Brand1_Value = Tool.bytesToHexString(b1);
		Test_Peq_Brand2_Value = Tool.bytesToHexString(b2);
		Test_Peq_Brand3_Value = Tool.bytesToHexString(b3);
		Test_Peq_Brand4_Value = Tool.bytesToHexString(b4);
		Test_Peq_Brand5_Value = Tool.bytesToHexString(b5);
		Test_Peq_Brand6_Value = Tool.bytesToHexString(b6);
		Test_Peq_Brand7_Value = Tool.bytesToHexString(b7);
		Test_Peq_Brand8_Value = Tool.bytesToHexString(b8);
		Test_Peq_Brand9_Value = Tool.bytesToHexString(b9);
	}

	/**
	 * 81ec reply, with the same ten-byte layout and the same minimum of 17 bytes, writing the
	 * Peq_Brand current fields.
	 */
	private static void Get_Personal_Eq_brand_Cur_Value(byte[] write_value)
	{
		byte[] recv_value = new byte[10];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Peq_Brand0_Cur_Value = "";
		Peq_Brand1_Cur_Value = "";
		Peq_Brand2_Cur_Value = "";
		Peq_Brand3_Cur_Value = "";
		Peq_Brand4_Cur_Value = "";
		Peq_Brand5_Cur_Value = "";
		Peq_Brand6_Cur_Value = "";
		Peq_Brand7_Cur_Value = "";
		Peq_Brand8_Cur_Value = "";
		Peq_Brand9_Cur_Value = "";
		byte b0[] = { 0 };
		byte b1[] = { 0 };
		byte b2[] = { 0 };
		byte b3[] = { 0 };
		byte b4[] = { 0 };
		byte b5[] = { 0 };
		byte b6[] = { 0 };
		byte b7[] = { 0 };
		byte b8[] = { 0 };
		byte b9[] = { 0 };
		b0[0] = (byte) (recv_value[0] & 0xff);
		b1[0] = (byte) (recv_value[1] & 0xff);
		b2[0] = (byte) (recv_value[2] & 0xff);
		b3[0] = (byte) (recv_value[3] & 0xff);
		b4[0] = (byte) (recv_value[4] & 0xff);
		b5[0] = (byte) (recv_value[5] & 0xff);
		b6[0] = (byte) (recv_value[6] & 0xff);
		b7[0] = (byte) (recv_value[7] & 0xff);
		b8[0] = (byte) (recv_value[8] & 0xff);
		b9[0] = (byte) (recv_value[9] & 0xff);

		Peq_Brand0_Cur_Value = Tool.bytesToHexString(b0);
		Peq_Brand1_Cur_Value = Tool.bytesToHexString(b1);
		Peq_Brand2_Cur_Value = Tool.bytesToHexString(b2);
		Peq_Brand3_Cur_Value = Tool.bytesToHexString(b3);
		Peq_Brand4_Cur_Value = Tool.bytesToHexString(b4);
		Peq_Brand5_Cur_Value = Tool.bytesToHexString(b5);
		Peq_Brand6_Cur_Value = Tool.bytesToHexString(b6);
		Peq_Brand7_Cur_Value = Tool.bytesToHexString(b7);
		Peq_Brand8_Cur_Value = Tool.bytesToHexString(b8);
		Peq_Brand9_Cur_Value = Tool.bytesToHexString(b9);
	}

    /**
     * Dispatches on the command ID. It returns true for every ID that has a case, whether or not
     * that case parses anything; false means the ID is unknown and no field changed. It does not
     * itself check header, length or checksum, and it needs at least seven bytes for getCommadId.
     */
    public static boolean Read_Return_API_Command(byte[] _ResponseArray) {

        boolean s_GET_Flag = true;

        String s_CommandID =  getCommadId(_ResponseArray);

        // Logged at error level for every frame, whether the ID is known or not.
        Log.e("PhilipsAPI", "Check_API_Command : s_CommandID =  0x" + s_CommandID);

        // Known commands without a handler are still reported as recognised
        switch (s_CommandID) {
            case "8000":

                Get_Connect_Phone_Mac(_ResponseArray);

                break;
            case "8001":

                Get_Device_Feature_Config(_ResponseArray);

                break;
            case "8002":

                Get_Api_Version(_ResponseArray);

                break;
            case "8003":

                Get_Sound_Quality(_ResponseArray);

                break;
            case "8004":

                Get_RightEar_Mac(_ResponseArray);

                break;
            case "8005":

                Get_LeftEar_Mac(_ResponseArray);

                break;
            case "8006":

                Notification_Sound_Quality_Change(_ResponseArray);

                break;
            case "8007":

                Get_Ble_Mac_Address(_ResponseArray);

                break;
            case "8008":

                Get_Sales_Region(_ResponseArray);

                break;
            case "8009":

                Get_Connect_Phone_BLE_Mac(_ResponseArray);

                break;

            case "8010":

                Get_Chipset_Vendor(_ResponseArray);

                break;
            case "8011":

                Get_Chipset_Solution(_ResponseArray);

                break;
            case "8012":

                Get_Chipset_Version(_ResponseArray);

                break;
            case "8013":

                Get_Device_Type(_ResponseArray);

                break;
            case "8014":

                Get_FOTA_Flag(_ResponseArray);

                break;
            // Cases like this one, with only a break, change no state but still make the method
            // return true.
            case "8015":
                break;
            case "8016":

                Get_PCBA_Version(_ResponseArray);

                break;

            case "8020":

                Get_ANC_Mode_Support_List(_ResponseArray);

                break;
            case "8021":

                Get_ANC_Mode_Status(_ResponseArray);

                break;
            case "8022":
                break;
            case "8023":

                Get_Awareness_Vale(_ResponseArray);

                break;
            case "8024":
                break;
            case "8025":

                Get_Enhance_Voice_Status(_ResponseArray);

                break;
            case "8026":
                break;
            case "8027":
                Get_ANC_On_Table_Value(_ResponseArray);

                break;

            case "8030":

                Get_Ambient_Sound_Item_Status(_ResponseArray);

                break;
            // One of the ambient SET IDs whose reply updates only b_ret, through Get_Return.
            case "8031":

                Get_Return(_ResponseArray);

                break;
            case "8032":

                Get_Ambient_Range_Support(_ResponseArray);

                break;
            case "8033":

                Get_Ambient_Range_Total(_ResponseArray);

                break;
            case "8034":

                Get_Ambient_Focus_On_Voice_Support(_ResponseArray);

                break;
            case "8035":

                Get_Adaptive_Stand_D4_Value(_ResponseArray);

                break;
            case "8036":

                Get_Adaptive_Walking_D4_Value(_ResponseArray);

                break;
            case "8037":
                Get_Adaptive_Running_D4_Value(_ResponseArray);

                break;
            case "8038":

                Get_Adaptive_Traffic_D4_Value(_ResponseArray);
                break;

            case "8039":

                Get_Ambient_D4_Value(_ResponseArray);
                break;
            case "803a":

                Get_Adaptive_Stand_Focus_On_Voice_D4_Value(_ResponseArray);
                break;
            case "803b":

                Get_Adaptive_Walking_Focus_On_Voice_D4_Value(_ResponseArray);
                break;
            case "803c":

                Get_Adaptive_Running_Focus_On_Voice_D4_Value(_ResponseArray);
                break;

            case "803d":

                Get_Adaptive_Traffic_Focus_On_Voice_D4_Value(_ResponseArray);
                break;

            case "803e":

                Get_Adaptive_Ambient_Focus_On_Voice_D4_Value(_ResponseArray);
                break;

            case "803f":

                Get_Adaptive_Stand_Current_Value(_ResponseArray);

                break;
            case "8040":

                Get_Return(_ResponseArray);
                break;

            case "8041":

                Get_Adaptive_Stand_Focus_On_Voice_Value(_ResponseArray);

                break;

            case "8042":

                Get_Return(_ResponseArray);

                break;

            case "8043":

                Get_Adaptive_Walking_Current_Value(_ResponseArray);
                break;
            case "8044":

                Get_Return(_ResponseArray);
                break;
            case "8045":

                Get_Adaptive_Walking_Focus_On_Voice_Value(_ResponseArray);

                break;
            case "8046":

                Get_Return(_ResponseArray);

                break;
            case "8047":

                Get_Adaptive_Running_Current_Value(_ResponseArray);
                break;
            case "8048":

                Get_Return(_ResponseArray);
                break;
            case "8049":

                Get_Adaptive_Running_Focus_On_Voice_Value(_ResponseArray);

                break;
            case "804a":

                Get_Return(_ResponseArray);

                break;
            case "804b":

                Get_Adaptive_Traffic_Current_Value(_ResponseArray);
                break;
            case "804c":
                Get_Return(_ResponseArray);

                break;
            case "804d":

                Get_Adaptive_Traffic_Focus_On_Voice_Value(_ResponseArray);
                break;
            case "804e":

                Get_Return(_ResponseArray);
                break;
            case "804f":

                Get_Ambient_Current_Value(_ResponseArray);
                break;
            case "8050":
                Get_Return(_ResponseArray);

                break;
            case "8051":

                Get_Ambient_Focus_On_Voice_Value(_ResponseArray);
                break;
            case "8052":

                Get_Return(_ResponseArray);
                break;
            case "8053":

                Get_HW_Nosie_Cancelling_Status(_ResponseArray);
                break;
            case "8054":
                break;
            case "8055":
                Get_HW_Ambient_Value(_ResponseArray);

                break;
            case "8056":
                break;
            case "8057":
                Get_HW_Focus_On_Voice_Status(_ResponseArray);

                break;
            case "8058":
                break;
            case "8059":
                Notification_Nosie_Cancelling_Change(_ResponseArray);

                break;

            case "8090":

                Get_Equalizer_Support_List(_ResponseArray);

                break;
            case "8091":

                Get_Equalizer_Status(_ResponseArray);

                break;
            case "8092":
                break;
            case "8093":

                Get_Equalizer_Status_D4_Value(_ResponseArray);

                break;
            case "8094":

                Get_Custom_EQ_Data_Status(_ResponseArray);

                break;
            case "8095":

                Notification_EQ_Change(_ResponseArray);
                break;

            case "80a0":

                Get_Customization_Eq_Support_List(_ResponseArray);

                break;
            case "80a1":

                Get_Customization_Eq_Brand_Current_Value(_ResponseArray);

                break;
            case "80a2":
                break;
            case "80a3":

                Get_Customization_Eq_Brand_Range_Value(_ResponseArray);

                break;
            case "80a4":

                Get_Customization_Eq_With_Lib(_ResponseArray);

                break;

            case "80b0":

                Get_Nowplaying_Playback_Status(_ResponseArray);

                break;
            case "80b1":
                break;
            case "80b2":
                break;
            case "80b3":
                break;
            case "80b4":

                Notification_Media_Change(_ResponseArray);

                break;
            // 80b5, 80b6 and 80b7 share Get_Media_Settings, so the media fields show whichever of
            // the three last arrived as a 12-byte frame.
            case "80b5":

                Get_Media_Settings(_ResponseArray);

                break;
            case "80b6":

                Get_Media_Settings(_ResponseArray);

                break;
            case "80b7":

                Get_Media_Settings(_ResponseArray);

                break;
            case "80b8":

                Get_Media_Function_Support(_ResponseArray);

                break;

            case "80c0":

                Get_Heart_Rate_Status(_ResponseArray);

                break;
            case "80c1":
                break;
            case "80c2":
                Get_Heart_Rate_Current_Value(_ResponseArray);

                break;
            case "80c3":

                Get_Heart_Rate_Auto_Nodify_Status(_ResponseArray);
                break;
            case "80c4":
                break;
            case "80c5":

                Notification_Heart_OnOff_Change(_ResponseArray);
                break;

            case "80d0":

                Get_Ear_Detection_Status(_ResponseArray);
                break;
            case "80d1":
                break;
            case "80d2":

                Get_Ear_Detection_Current_Value(_ResponseArray);
                break;
            case "80d3":

                Notification_Ear_Detection_Change(_ResponseArray);

                break;
            case "80d4":
                break;
            case "80d5":
                break;
            case "80d6":
                break;
            case "80d7":

                Get_Pauses_Music_When_TakeOff_Status(_ResponseArray);

                break;

            case "80e0":

                Get_Battery_Charge_Status(_ResponseArray);

                break;
            case "80e1":

                Get_RightEar_Battery_Level_Value(_ResponseArray);

                break;

            case "80e2":

                Get_LeftEar_Battery_Level_Value(_ResponseArray);

                break;

            case "80e3":

                Get_ChargeBox_Battery_Level_Value(_ResponseArray);

                break;
            case "80e4":

                Notification_BatteryLevel_Change(_ResponseArray);

                break;
            case "80e5":

                Get_Battery_Notify_Status(_ResponseArray);

                break;
            case "80e6":
                break;
            case "80e7":

                Notification_BatteryCharge_Change(_ResponseArray);

                break;
            case "80e8":
                break;
            case "80e9":

                Get_Sleep_Mode_Timer(_ResponseArray);

                break;
            case "80ea":

                Get_SmartBox_Function_Support(_ResponseArray);

                break;
            case "80eb":

                Get_Auto_Power_Off_Support(_ResponseArray);

                break;
            case "80ec":

                Get_Auto_Power_Off_Timer(_ResponseArray);

                break;
            case "80ed":
                break;

            case "80f0":

                Get_Multi_Language_Voice_Prompt_Support_List(_ResponseArray);

                break;

            case "80f1":

                Get_Multi_Language_Voice_Prompt_Value(_ResponseArray);

                break;

            case "80f2":
                break;

            case "80f3":
                Get_Multi_Language_Voice_Prompt_D4_Value(_ResponseArray);

                break;

            case "8100":

                Get_Voice_Assistant_Support_List(_ResponseArray);
                break;
            case "8101":
                Get_Voice_Wakeup_Support_List(_ResponseArray);
                break;
            case "8102":
                Get_Voice_Assistant_Status(_ResponseArray);
                break;
            case "8103":
                break;
            case "8104":
                Get_Voice_PTT_Status(_ResponseArray);

                break;
            case "8105":
                break;
            case "8106":
                Get_Voice_Wakeup_Status(_ResponseArray);

                break;
            case "8107":
                break;

            case "8110":

                Get_Special_Function1_Support_List(_ResponseArray);
                break;

            case "8111":

                Get_Touch_Status(_ResponseArray);
                break;

            case "8112":
                break;

            case "8113":

                Get_Running_Light_Status(_ResponseArray);

                break;
            case "8114":
                break;

            case "8115":

                Get_Side_Tone_Status(_ResponseArray);

                break;
            case "8116":
                break;

            case "8117":
                Get_Low_Latency_Status(_ResponseArray);

                break;
            case "8118":
                break;

            case "8119":

                Get_Vibration_Status(_ResponseArray);
                break;
            case "811a":
                break;

            case "811b":

                Get_Device_Clour_Value(_ResponseArray);

                break;
            case "811c":
                break;

            case "811e":
                Notification_Running_Light_Change(_ResponseArray);
                break;

            case "811f":

                Notification_Touch_Lock_Change(_ResponseArray);
                break;

            case "8120":

                Get_Time_Value(_ResponseArray);

                break;
            case "8121":
                break;

            case "8130":
                Get_Day1_AVE_Vol(_ResponseArray);
                break;

            case "8131":
                Get_Day2_AVE_Vol(_ResponseArray);
                break;
            case "8132":
                Get_Day3_AVE_Vol(_ResponseArray);
                break;

            case "8133":
                Get_Day4_AVE_Vol(_ResponseArray);
                break;
            case "8134":
                Get_Day5_AVE_Vol(_ResponseArray);
                break;
            case "8135":
                Get_Day6_AVE_Vol(_ResponseArray);
                break;
            case "8136":
                Get_Day7_AVE_Vol(_ResponseArray);
                break;

            case "8137":
                Get_Volume_Limit(_ResponseArray);

                break;
            case "8138":
                break;

            case "8139":
                Get_PlayTime_Limit(_ResponseArray);
                break;
            case "813a":
                break;
            case "813b":
                break;

            case "813c":

                Notification_data_Change(_ResponseArray);
                break;

            case "8170":

                Get_MultiPoint(_ResponseArray);
                break;
            case "8171":
                break;

            case "8172":

                Get_Current_ConnectPhoneA_MAC(_ResponseArray);
                break;
            case "8173":

                Get_Current_ConnectPhoneB_MAC(_ResponseArray);

                break;
            case "8174":
                break;
            case "8175":
                break;

            case "81e0":
                Get_Personal_Eq_Support_List(_ResponseArray);
                break;

            case "81e1":
                Get_Test_Personal_Eq_brand_Value(_ResponseArray);
                break;
            case "81e2":
                break;
            case "81e3":
                break;
            case "81e4":
                break;
            case "81e5":
                break;
            case "81e6":
                break;
            case "81e7":
                break;
            case "81e8":
                break;
            case "81e9":
                break;
            case "81ea":
                break;
            case "81eb":
                break;

            case "81ec":
                Get_Personal_Eq_brand_Cur_Value(_ResponseArray);

                break;
            case "81ed":
                break;

            // Any ID not listed, such as 811d, ends here and makes the method return false.
            default:
                s_GET_Flag = false;
                break;
        }


        return s_GET_Flag;
    }

    // The command ID is the hex form of bytes 5 and 6 of the packet
    public static String getCommadId(byte[] _ResponseArray) {

        // Bytes 5 and 6 are copied as they are, and the array must be at least seven bytes long.
        // The switch in Read_Return_API_Command matches the result against four lowercase hex
        // digits.
        byte[] pakageArray = new byte[2];

        pakageArray[0] = _ResponseArray[5];
        pakageArray[1] = _ResponseArray[6];

        return Tool.bytesToHexString(pakageArray);

    }
}
