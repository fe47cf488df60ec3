package com.elmetra.phone.headphone.tools;

/**
 * Constants and static state fields used to talk to Philips headphones: command codes,
 * option values, and the cached device settings.
 */
public class PhilipsAPI {
    /**
     * Every command code is a four-character hex string with lowercase letters, such as "813c".
     * String.equals is case sensitive, so "813C" would not match any constant here; normalise case
     * before comparing.
     */
    public static final String GET_FOTA_FLAG = "8014";
    /**
     * Option values are two-character hex strings that only mean something next to the command
     * they answer. The same value recurs across groups: "01" is "not finished" here but TWS under
     * GET_DEVICE_TYPE. Note that finished is "00" and not finished is "01".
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
    /**
     * Notification codes come from the same four-digit space as request codes. None of the
     * declared notification codes equals a declared request code, so a single lookup by code
     * string keeps them apart.
     */
    public static final String NOTIFICATIION_DATA_CHANGE = "813c";
    public static final String NOTIFICATIION_TOUCH_LOCK_CHANGE = "811f";
    public static final String NOTIFICATIION_RUNNING_LIGHT_CHANGE = "811e";
    public static final String GET_SALES_REGION = "8008";
    public static final String GET_DEVICE_TYPE = "8013";
    /**
     * Right comes before left in both pairs: right ear MAC is 8004 and left is 8005, and right
     * battery is 80e1 and left is 80e2. Swapping either pair of constants swaps the sides.
     */
    public static final String GET_LEFT_EAR_MAC = "8005";
    public static final String GET_RIGHT_EAR_MAC = "8004";
    public static final String GET_DEVICE_COLOUR_VALUE = "811b";
    public static final String GET_DEVICE_TYPE_HEADSET = "00";
    public static final String GET_DEVICE_TYPE_TWS = "01";
    public static final String NOTIFICATION_SOUND_QUALITY_CHANGE = "8006";
    public static final String GET_SALES_REGION_GLOBAL = "00";
    public static final String GET_SALES_REGION_CHINA = "01";
    public static final String GET_AMBIENT_RANGE_SUPPORT = "8032";
    public static final String AMBIENT_RANG_NOT_SUPPORT = "00";
    public static final String AMBIENT_RANG_SUPPORT = "01";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_SUPPORT = "8034";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_DISABLE = "00";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_ENABLE = "01";
    public static final String GET_AMBIENT_RANGE_TOTAL = "8033";
    public static final String GET_ANC_MODE_SUPPORT_LIST = "8020";
    public static final String GET_ANC_MODE_STATUS = "8021";
    /**
     * Where a setter is declared, its code is the getter's code plus one in hex. For example,
     * GET_ANC_MODE_STATUS 8021 becomes 8022, GET_AWARENESS_VALUE 8023 becomes 8024, and
     * GET_AUTO_POWER_OFF_TIMER 80ec becomes 80ed.
     */
    public static final String SET_ANC_MODE_VALUE = "8022";
    public static final String ANC_STATUS_OFF = "00";
    public static final String ANC_STATUS_AUTOMATI = "01";
    public static final String ANC_STATUS_LOW = "02";
    public static final String ANC_STATUS_HIGH = "03";
    public static final String GET_AWARENESS_VALUE = "8023";
    public static final String SET_AWARENESS_VALUE = "8024";
    public static final String GET_ENHANCE_VOICE_STATUS = "8025";
    public static final String GET_ANC_ON_TABLE_VALUE = "8027";
    public static final String GET_EAR_DETECTION_STATUS = "80d0";
    public static final String NOTIFICATION_EAR_DETECTION_CHANGE = "80d3";
    public static final String GET_EAR_DETECTION_CURRENT_VALUE = "80d2";
    /**
     * These values act as a two-bit mask: left is 0x01, right is 0x02, and both is 0x03 = 0x01 |
     * 0x02. Testing one side therefore needs a bit test rather than string equality, because "03"
     * also means that side is in the ear.
     */
    public static final String EARPHONES_OUT_OF_EAR = "00";
    public static final String EARPHONES_LEFT_IN_EAR = "01";
    public static final String EARPHONES_RIGHT_IN_EAR = "02";
    public static final String EARPHONES_LEFT_RIGHT_IN_EAR = "03";
    public static final String GET_PAUSES_MUSIC_WHEN_TAKEOFF_STATUS = "80d7";
    public static final String PSENSOR_CALIBRATION = "80d4";
    public static final String PSENSOR_RESET = "80d5";
    public static final String GET_EQUALIZER_SUPPORT_LIST = "8090";
    public static final String GET_EQUALIZER_STATUS = "8091";
    public static final String NOTIFICATIION_EQ_CHANGE = "8095";
    /**
     * Preset values are not declared in numeric order, but together they cover every value from
     * 0x01 to 0x15 (1 to 21) exactly once. "00" disables the equalizer. The custom EQ value "3f"
     * (63) lies outside the preset range.
     */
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
    public static final String GET_CUSTOM_EQ_DATA_STATUS = "8094";
    public static final String CUSTOMIZATION_EQ_USE_LIB = "01";
    public static final String GET_CUSTOMIZATION_EQ_WITH_LIB = "80a4";
    public static final String SET_CUSTOMIZATION_EQ_BAND_VALUE = "80a2";
    public static final String GET_CUSTOMIZATION_EQ_BAND_VALUE = "80a1";
    public static final String GET_CUSTOMIZATION_EQ_BAND_RANGE_VALUE = "80a3";
    public static final String GET_CUSTOMIZATION_EQ_SUPPORT_LIST = "80a0";
    public static final String GET_AMBIENT_SOUND_ITEM_STATUS = "8030";
    public static final String SET_AMBIENT_SOUND_ITEM_VALUE = "8031";
    public static final String GET_PERSONAL_EQ_SUPPORT_LIST = "81e0";
    public static final String GET_TEST_PERSONAL_EQ_BRAND_VALUE = "81e1";
    public static final String GET_PERSONAL_EQ_BRAND_CUR_VAL = "81ec";
    public static final String SET_DATA_RESET = "813b";
    public static final String GET_VOICE_ASSISTANT_SUPPORT_LIST = "8100";
    public static final String GET_VOICE_WAKEUP_SUPPORT_LIST = "8101";
    public static final String GET_VOICE_ASSISTANT_STATUS = "8102";
    public static final String GET_VOICE_PTT_STATUS = "8104";
    public static final String GET_VOICE_WAKEUP_STATUS = "8106";
    public static final String GET_SPECIAL_FUN1_SUPPORT_LIST = "8110";
    public static final String GET_TOUCH_STATUS = "8111";
    public static final String GET_SIDE_TONE_CONTROL_STATUS = "8115";
    public static final String NOTIFICATIION_NOSIE_CANCELLING_CHANGE = "8059";
    public static final String GET_LOW_LATENCY_STATUS = "8117";
    public static final String LOW_LATENCY_OFF = "00";
    public static final String LOW_LATENCY_ON = "01";
    public static final String GET_VIBRATION_STATUS = "8119";
    public static final String GET_RUNNING_LIGHT_STATUS = "8113";
    public static final String GET_TIME_VALUE = "8120";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_SUPPORT_LIST = "80f0";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS = "80f1";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_D4_VALUE = "80f3";
    /**
     * Values in this block overlap: Indonesian and Reverse are both "04", and Forward equals
     * Russian at "03". A value alone cannot say which group it belongs to, so interpret it only by
     * the command it came with. Not every language value from 01 to 13 is declared; for example,
     * 05 and 0a have no constant.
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
    public static final String HW_NOISE_STATUS_OFF = "00";
    public static final String HW_NOISE_STATUS_ANC_ON = "01";
    public static final String HW_NOISE_STATUS_AMBIENT_ON = "02";
    public static final String GET_HW_FOCUS_ON_VOICE_STATUS = "8057";
    public static final String GET_HW_NOSIE_CANCELLING_STATUS = "8053";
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
    /**
     * Each setter in this block is its getter plus one. Examples: running 8047 to 8048, stand 803f
     * to 8040 (the carry moves into the third digit), walking 8043 to 8044, traffic 804b to 804c,
     * and ambient 804f to 8050. Focus-on-voice setters follow the same rule, e.g. 8049 to 804a.
     * The D4 getters (8035 to 803e) have no matching setter among these constants.
     */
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
    public static final String GET_LEFTEAR_BATTERY_LEVEL = "80e2";
    public static final String GET_RIGHTEAR_BATTERY_LEVEL = "80e1";
    public static final String GET_BATTERY_CHARGE_STATUS = "80e0";
    /**
     * Charge status uses the same two-bit mask as ear detection: left is 0x01, right is 0x02, and
     * both is 0x03.
     */
    public static final String BATTERY_CHARGE_STATUS_LEFT_RIGHT_NOT_CHARGING = "00";
    public static final String BATTERY_CHARGE_STATUS_LEFT_CHARGING = "01";
    public static final String BATTERY_CHARGE_STATUS_RIGHT_CHARGING = "02";
    public static final String BATTERY_CHARGE_STATUS_LEFT_RIGHT_CHARGING = "03";
    public static final String GET_SMART_CHARGEBOX_SUPPORT = "80ea";
    public static final String GET_CHARGEBOX_BATTERY_LEVEL = "80e3";
    public static final String NOTIFICATION_BATTERY_LEVEL_CHANGE = "80e4";
    public static final String GET_BATTERY_NOTIFY_STATUS = "80e5";
    public static final String SET_BATTERY_NOTIFY_STATUS = "80e6";
    public static final String NOTIFICATION_BATTERY_CHARGE_CHANGE = "80e7";
    public static final String GET_AUTO_POWER_OFF_SUPPORT = "80eb";
    public static final String GET_AUTO_POWER_OFF_TIMER = "80ec";
    /**
     * Timer values are indices, not durations: "02" selects 1 hour and "03" selects 2 hours. Send
     * the constant rather than a number derived from the time.
     */
    public static final String AUTO_POWER_OFF_TIMER_OFF = "00";
    public static final String AUTO_POWER_OFF_TIMER_30_MINS = "01";
    public static final String AUTO_POWER_OFF_TIMER_1_HOUR = "02";
    public static final String AUTO_POWER_OFF_TIMER_2_HOURS = "03";
    public static final String AUTO_POWER_OFF_TIMER_4_HOURS = "04";
    public static final String AUTO_POWER_OFF_TIMER_6_HOURS = "05";
    public static final String SET_AUTO_POWER_OFF_TIMER = "80ed";
    public static final String GET_SLEEP_MODE_TIMER = "80e9";
    public static final String GET_HEART_RATE_STATUS = "80c0";
    public static final String GET_HEART_RATE_CURRENT_VALUE = "80c2";
    public static final String NOTIFICATION_HEAT_RATE_ONOFF_CHANGE = "80c5";
    public static final String HEART_RATE_ON = "01";
    public static final String HEART_RATE_OFF = "00";
    public static final String GET_HEART_RATE_AUTO_NODIFY_STATUS = "80c3";
    public static final String NOTIFICATION_MEDIA_CHANGE = "80b4";
    public static final String GET_MEDIA_TITLE = "80b5";
    public static final String GET_MEDIA_ARTIST = "80b6";
    public static final String GET_MEDIA_ALBUM = "80b7";
    public static final String GET_MEDIA_FUNCTION_SUPPORT = "80b8";
    public static final String GET_NOWPLAYING_PLAYBACK_STATUS = "80b0";
    public static final String Play = "01";
    public static final String Pause = "02";
    public static final String MULTI_CONNECTION_OFF = "00";
    public static final String MULTI_CONNECTION_ON = "01";
    public static final String GET_MULTIPOINT_STATUS = "8170";
    public static final String GET_PLAYTIME_LIMIT = "8139";
    /**
     * Average-volume codes are declared from day 7 down to day 1, but they are consecutive: day n
     * uses 0x8130 + (n - 1), so day 1 is 8130 and day 7 is 8136. GET_VOLUME_LIMIT 8137 follows
     * directly, and GET_PLAYTIME_LIMIT 8139 skips 8138.
     */
    public static final String GET_DAY7_AVE_VOL = "8136";
    public static final String GET_DAY6_AVE_VOL = "8135";
    public static final String GET_DAY5_AVE_VOL = "8134";
    public static final String GET_DAY4_AVE_VOL = "8133";
    public static final String GET_DAY3_AVE_VOL = "8132";
    public static final String GET_DAY2_AVE_VOL = "8131";
    public static final String GET_DAY1_AVE_VOL = "8130";
    public static final String GET_VOLUME_LIMIT = "8137";
    public static final String GET_CURRENT_CONNECTPHONEA_MAC_ADDR = "8172";
    public static final String GET_CURRENT_CONNECTPHONEB_MAC_ADDR = "8173";
    public static final String GET_EQUALIZER_STATUS_D4_VALUE = "8093";
    /**
     * From here on the fields are mutable static state with no synchronisation in this class.
     * Every String starts as null and every boolean as false until something assigns it, so check
     * for null before parsing. One write replaces the value for every reader in the process.
     */
    public static String HW_Nosie_Cancelling_Status;
    public static String HW_Focus_On_Voice_Status;
    public static String HW_Ambient_Value;
    public static boolean ENHANCE_VOICE_SUPPORT;
    public static boolean AWARENESS_SUPPORT;
    public static boolean ANC_MODE_OFF_SUPPORT;
    public static boolean AWARENESS_SLIDE_SUPPORT;
    public static String Customization_Eq_Range;
    public static String ANC_Mode_Status;
    public static String Awareness_Value;
    public static String Enhance_Voice_Status;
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
    public static String PlayTime_Limit_Value;
    public static String Custom_EQ_Data_Status;
    public static String Ambient_Sound_Item_Status;
    public static String Ambient_Focus_On_Voice_Value;
    public static String Ambient_Current_Value;
    public static String Debug_INFO;
    public static String MultiPoint_Status;
    public static String Connect_PhoneA_MAC_Addr;
    public static String Connect_PhoneB_MAC_Addr;
    public static String Peq_Brand0_Cur_Value;
    public static String Peq_Brand1_Cur_Value;
    public static String Peq_Brand2_Cur_Value;
    public static String Peq_Brand3_Cur_Value;
    public static String Peq_Brand4_Cur_Value;
    public static String Peq_Brand5_Cur_Value;
    public static String Peq_Brand6_Cur_Value;
    public static String Peq_Brand7_Cur_Value;
    public static String Peq_Brand8_Cur_Value;
    public static String Peq_Brand9_Cur_Value;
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
    public static String BatteryLevel_Change_Flag;
    public static String Adaptive_Running_Current_Value;
    public static String Adaptive_Stand_Current_Value;
    public static String Adaptive_Running_Focus_On_Voice_Value;
    public static String Adaptive_Stand_Focus_On_Voice_Value;
    public static String Adaptive_Walking_Focus_On_Voice_Value;
    public static String Adaptive_Traffic_Focus_On_Voice_Value;
    public static String PCBA_Version;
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
    public static String FOTA_Flag;
    public static String Ear_Detection_Change_Flag;
    public static String Nosie_Cancelling_Change_Flag;
    public static String Media_Change_Flag;
    public static String EQ_Change_Flag;
    public static String BatteryCharge_Change_Flag;
    public static String Brand0_Value;
    public static String Brand1_Value;
    public static String Brand2_Value;
    public static String Brand3_Value;
    public static String Brand4_Value;
    public static String Brand5_Value;
    public static String Data_Change_Flag;
    public static String Playback_Status;
    /**
     * The remaining values follow the BATTERY_CHARGE_STATUS_* constants: 01 means left charging,
     * 02 right, and 03 both.
     */
    public static String Battery_Charge_Status;    //00 - Left/Right earphones not charging
    public static String LeftEar_Battery_Level_Value;
    public static String RightEar_Battery_Level_Value;
    public static String ChargeBox_Battery_Level_Value;
    public static String Battery_Notify_Status;
    public static String Auto_Power_Off_Timer_Value;
    public static String Connect_Phone_Mac;
    public static String Connect_Phone_BLE_Mac;
    public static String LeftEar_Mac;
    public static String RightEar_Mac;
    public static String BLE_Mac;
    public static String Device_Type; //00 - headset;01-TWS
    public static String Philips_Api_Version;
    public static String Chipset_Vendor;
    public static String Chipset_Solution;
    public static String Chipset_Version;
    public static String Device_Colour_Value;
    public static String Day;
    public static String Month;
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
}
