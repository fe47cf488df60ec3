package com.landaren.headphone.blesdk;

/**
 * Holds the headphone protocol codes as four-digit hex strings, the preset, language and status
 * values sent with them, and plain text keys. Every field is a compile-time constant, so Java
 * copies its value into each class that reads it; after changing a value, recompile those classes
 * too or they keep the old one.
 */
public class SdkApi {

    public static final String EQUALIZER_VALUE = "EQUALIZER_VALUE";
    public static final String EQUALIZER_D4_VALUE = "EQUALIZER_D4_VALUE";
    /**
     * This code has no public modifier, so unlike the codes around it only classes in this package
     * can reach it.
     */
    static final String GET_CONNECT_PHONE_MAC = "8000";
    /**
     * Codes are written in lowercase hex, for example "811b" and "802a". Keep new ones lowercase
     * too: a plain String.equals treats "811B" as a different code.
     */
    public static final String GET_DEVICE_FEATURE_CONFIG = "8001";
    public static final String GET_FW_VERSION = "8012";
    public static final String GET_BLE_MAC_ADDRESS ="8007";
    public static final String GET_PCBA_VERSION = "8016";
    public static final String GET_LEFT_EAR_MAC = "8005";
    public static final String GET_RIGHT_EAR_MAC = "8004";
    public static final String GET_API_VERSION = "8002";
    public static final String GET_SALES_REGION = "8008";
    public static final String GET_CHIPSET_VENDOR = "8010";
    public static final String GET_CHIPSET_SOLUTION = "8011";
    public static final String GET_DEVICE_TYPE = "8013";
    public static final String GET_DEVICE_COLOR = "811b";
    public static final String GET_FOTA_FLAG = "8014";
    public static final String FOTA_FLAG = "FOTA_FLAG";

    public static final String LEFTEAR_MAC = "LEFTEAR_MAC";
    public static final String PCBA_VERSION = "PCBA_VERSION";
    public static final String PHILIPS_API_VERSION = "PHILIPS_API_VERSION";

    //get
    public static final String GET_SOUND_QUALITY = "8003";
    public static final String GET_ANC_SUPPORT_LIST = "8020";
    public static final String GET_AMB_STATUS= "8021";
    public static final String GET_ENHANCE_VOICE_STATUS = "8025";
    public static final String GET_ANC_TABLE = "8027";
    public static final String GET_ANC_SLIDE_VALUE="8028";
    public static final String GET_AWN_WIND_SW = "802a";
    public static final String GET_WINDY_FLAG = "802d";
    public static final String GET_ANC_ADAPTIVE_VALUE = "802c";
    public static final String GET_AMBIENT_SOUND_ITEM_STATUS = "8030";
    public static final String GET_AMBIENT_RANGE_SUPPORT = "8032";
    public static final String GET_AMBIENT_RANGE_TOTAL = "8033";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_SUPPORT = "8034";
    public static final String GET_ADAPTIVE_STAND_D4_VALUE = "8035";
    public static final String GET_ADAPTIVE_WALKING_D4_VALUE = "8036";
    public static final String GET_ADAPTIVE_RUNNING_D4_VALUE = "8037";
    public static final String GET_ADAPTIVE_TRAFFIC_D4_VALUE = "8038";
    public static final String GET_AMBIENT_D4_VALUE = "8039";
    public static final String GET_ADAPTIVE_STAND_FOCUS_ON_VOICE_D4_VALUE = "803a";
    public static final String GET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_D4_VALUE = "803b";
    public static final String GET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE = "803c";
    public static final String GET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_D4_VALUE = "803d";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_D4_VALUE = "803e";
    public static final String GET_ADAPTIVE_STAND_CURRENT_VALUE = "803f";
    public static final String GET_ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE = "8041";
    public static final String GET_ADAPTIVE_WALKING_CURRENT_VALUE = "8043";
    public static final String GET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE = "8045";
    public static final String GET_ADAPTIVE_RUNNING_CURRENT_VALUE = "8047";
    public static final String GET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "8049";
    public static final String GET_ADAPTIVE_TRAFFIC_CURRENT_VALUE = "804b";
    public static final String GET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE = "804d";
    public static final String GET_AMBIENT_CURRENT_VALUE = "804f";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_VALUE = "8051";
    public static final String GET_HW_NOSIE_CANCELLING_STATUS = "8053";
    public static final String GET_HW_AMBIENT_VALUE = "8055";
    public static final String GET_HW_FOCUS_ON_VOICE_STATUS = "8057";

    public static final String GET_EQUALIZER_STATUS_D4_VALUE = "8093";
    public static final String GET_EQUALIZER_SUPPORT_LIST = "8090";
    public static final String GET_EQUALIZER_STATUS = "8091";
    public static final String GET_CUSTOM_EQ_DATA_STATUS = "8094";


    public static final String GET_EAR_DETECTION_STATUS = "80d0";
    public static final String GET_EAR_DETECTION_CURRENT_VALUE = "80d2";

    public static final String GET_PAUSES_MUSIC_WHEN_TAKEOFF_STATUS = "80d7";
    public static final String GET_BATTERY_NOTIFY_STATUS = "80e5";
    public static final String GET_BATTERY_CHARGE_STATUS = "80e0";
    public static final String GET_RIGHTEAR_BATTERY_LEVEL = "80e1";
    public static final String GET_LEFTEAR_BATTERY_LEVEL = "80e2";
    public static final String GET_CHARGEBOX_BATTERY_LEVEL = "80e3";
    public static final String GET_HEART_RATE_STATUS = "80c0";
    public static final String GET_HEART_RATE_CURRENT_VALUE = "80c2";
    public static final String GET_HEART_RATE_AUTO_NODIFY_STATUS = "80c3";

    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_SUPPORT_LIST = "80f0";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS = "80f1";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_D4_VALUE = "80f3";

    public static final String GET_VOICE_ASSISTANT_STATUS = "8102";
    public static final String GET_VOICE_ASSISTANT_SUPPORT_LIST = "8100";
    public static final String GET_VOICE_WAKEUP_SUPPORT_LIST = "8101";
    public static final String GET_VOICE_PTT_STATUS = "8104";
    public static final String GET_VOICE_WAKEUP_STATUS = "8106";

    public static final String GET_NOWPLAYING1_MEDIA_ALBUM = "80b7";
    public static final String GET_NOWPLAYING1_MEDIA_ARTIST = "80b6";
    public static final String GET_NOWPLAYING1_MEDIA_TITLE = "80b5";
    public static final String GET_NOWPLAYING1_PLAYBACK_STATUS = "80b0";
    public static final String GET_NOWPLAYING1_MEDIA_FUNCTION_SUPPORT = "80b8";

    public static final String GET_NOWPLAYING2_SUPPORT_LIST = "8180";
    public static final String GET_NOWPLAYING2_MEDIA_ALBUM = "8187";
    public static final String GET_NOWPLAYING2_MEDIA_ARTIST = "8186";
    public static final String GET_NOWPLAYING2_MEDIA_TITLE = "8185";
    public static final String GET_NOWPLAYING2_PLAYBACK_STATUS = "8181";

    public static final String GET_SLEEP_MODE_TIMER = "80e9";
    public static final String GET_SMART_CHARGEBOX_SUPPORT = "80ea";

    public static final String GET_MULTI_POINT_STATUS = "8170";
    public static final String GET_MULTI_POINT_CONNECTED_LIST = "8175";
    public static final String GET_MULTI_POINT_BT_PAIRED_LIST = "8173";
    public static final String GET_MULTI_POINT_FUNCTION_SUPPORT_LIST = "8178";

    public static final String GET_AUTO_POWER_OFF_VALUE = "80ec";
    public static final String GET_AUTO_POWER_OFF_SUPPORT="80eb";

    public static final String GET_LOW_LATENCY_STATUS = "8117";
    public static final String GET_RUNNING_LIGHT_STATUS = "8113";
    public static final String GET_UX_ANC_TOGGLE_STATUS = "81b1";
    public static final String GET_SIDE_TONE_STATUS = "8115";
    public static final String GET_TOUCH_LOCK_STATUS = "8111";
    public static final String GET_MISC1_SUPPORT_LIST = "8110";
    public static final String GET_MISC2_SUPPORT_LIST= "8160";
    public static final String GET_LDAC_ON_OFF_STATUS= "8161";
    public static final String GET_BUSY_LIGHT_STATUS ="8163";
    public static final String GET_BONE_MIC_STATUS = "8166";
    public static final String GET_DYNAMIC_BASS_STATUS="816d";
    public static final String GET_SPATIAL_AUDIO_STATUS ="8169";
    public static final String GET_KEY_DEFINE_SUPPORT_LIST = "81b0";
    public static final String GET_KEY_CONFIGUREABLE_DEFINE_SUPPORT = "81b5";
    public static final String GET_KEY_CONFIGUREABLE_STATUS = "81b6";
    public static final String GET_MY_HEARING_TEST_FLAG_VALUE = "81f3";

    public static final String GET_CUSTOMIZATION_EQ_SUPPORT_LIST = "80a0";
    public static final String GET_CUSTOMIZATION_EQ_BAND_VALUE = "80a1";
    public static final String GET_CUSTOMIZATION_EQ_BAND_RANGE_VALUE = "80a3";
    public static final String GET_CUSTOMIZATION_EQ_WITH_LIB="80a4";

    public static final String GET_CIS_BROADCAST_STATUS = "816b";

    public static final String GET_AWN_VALUE = "8023";

    public static final String GET_KM_DAY1 = "8130";
    public static final String GET_KM_DAY2 = "8131";
    public static final String GET_KM_DAY3 = "8132";
    public static final String GET_KM_DAY4 = "8133";
    public static final String GET_KM_DAY5 = "8134";
    public static final String GET_KM_DAY6 = "8135";
    public static final String GET_KM_DAY7 = "8136";
    public static final String GET_KM_VOL_LIMIT = "8137";
    public static final String GET_KM_PLAY_LIMIT = "8139";
    public static final String GET_KM_NEWT_SUPPORT = "813d";
    public static final String GET_KM_NEWT_LIMIT = "813e";


    /**
     * Preset values are two-digit hex, not decimal. "0a" is 10 and "10" is 16, so the presets from
     * "00" to "15" cover the values 0 to 21.
     */
    public  static final String EQUALIZER_DISABLE="00";
    public  static final String EQUALIZER_BASS_BOOSTER="01";
    public  static final String EQUALIZER_CLASSICAL="02";
    public  static final String EQUALIZER_JAZZ="03";
    public  static final String EQUALIZER_HIP_HOP="04";
    public  static final String EQUALIZER_DANCE="05";
    public  static final String EQUALIZER_POP="06";
    public  static final String EQUALIZER_ELECTRONIC="07";
    public  static final String EQUALIZER_TREBLE_BOOSTER="08";
    public  static final String EQUALIZER_ACOUSTIC="09";
    public  static final String EQUALIZER_BASS_REDUCER="0a";
    public  static final String EQUALIZER_LATIN="0b";
    public  static final String EQUALIZER_LOUDNESS="0c";
    public  static final String EQUALIZER_LOUNGE="0d";
    public  static final String EQUALIZER_PIANO="0e";
    public  static final String EQUALIZER_DEEP="0f";
    public  static final String EQUALIZER_R_B="10";
    public  static final String EQUALIZER_SMALL_SPEAKERS="11";
    public  static final String EQUALIZER_SPOKEN_WORD="12";
    public  static final String EQUALIZER_FLAT="13";
    public  static final String EQUALIZER_TREBLE_REDUCER="14";
    public  static final String EQUALIZER_BOCAL_BOOSTER="15";
    /**
     * Read as hex, "3f" is 63, the same number as EQ_STATUS_Custom (0x3F). Integer.parseInt("3f",
     * 16) == EQ_STATUS_Custom, but the String and the int never compare equal without that
     * conversion.
     */
    public  static final String EQUALIZER_CUSTOMEQ="3f";

    /**
     * Language values are two-digit hex too, and their order here does not follow their value.
     * "0f" is 15, "10" is 16 and "11" is 17.
     */
    public static final String English="01";
    public static final String Forward="03";

    public static final String German="06";

    public static final String Indonesian="04";
    public static final String Italian="07";
    public static final String Japanese="08";
    public static final String Korean="0f";
    public static final String Malay="10";
    public static final String French="09";
    public static final String Hindi="11";

    /**
     * These are ints, while the EQUALIZER_* presets are Strings. Convert one form before comparing
     * it with the other. Only Off (0) and Custom (0x3F) share a value with a preset of the same
     * meaning.
     */
    public static final int EQ_STATUS_Off=0x00;
    public static final int EQ_STATUS_Bass=0x01;
    public static final int EQ_STATUS_Voice=0x02;
    public static final int EQ_STATUS_Powerful=0x03;
    public static final int EQ_STATUS_Treble=0x04;
    public static final int EQ_STATUS_Dance=0x05;
    public static final int EQ_STATUS_Custom=0x3F;

    //Event
    public static final String NOTIFICATION_SOUND_QUALITY_CHANGE = "8006";
    public static final String NOTIFICATION_EQ_CHANGE = "8095";
    public static final String NOTIFICATION_NOSIE_CANCELLING_CHANGE = "8059";
    public static final String NOTIFICATION_EAR_DETECTION_CHANGE = "80d3";
    public static final String NOTIFICATION_BATTERY_CHARGE_CHANGE = "80e7";
    public static final String NOTIFICATION_BATTERY_LEVEL_CHANGE = "80e4";
    public static final String NOWPLAYING1_NOTIFICATION_MEDIA_CHANGE = "80b4";
    public static final String NOWPLAYING2_NOTIFICATION_MEDIA_INFO_CHANGE = "8188";
    public static final String NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE = "8189";
    public static final String NOTIFICATION_HEART_RATE_CHANGE = "80c5";
    public static final String NOTIFICATION_PSAP_PRESET_CHANGE = "81e5";
    public static final String NOTIFICATION_TOUCH_KEY_CHANGE = "811f";
    public static final String GET_PSAP_SUPPORT_LIST = "81e0";
    public static final String GET_PSAP_PRESET_FEATURE_SUPPORT_LIST = "81e1";
    public static final String GET_PSAP_PRESET_VALUE = "81e3";
    public static final String GET_PSAP_PRESET_SUPPORT_LIST = "81e2";
    public static final String GET_PSAP_CURRENT_PRESET_ALL_VALUE = "81e6";
    public static final String GET_PSAP_HA_AUDIO_VOLUME_VALUE = "81f1";
    public static final String GET_PSAP_HA_SPEAKER_RESPONSE_VALUE ="81f2";

    public static final String NOTIFICATION_PSAP_SET_RTK_COMMAND_RESULT = "81f0";

    public static final String NTF_ANC_ADAPTIVE_CHANGE = "802e";
    public static final String NTF_WINDY_CHANGE = "802f";

    public static final String NOTIFY_KM_CHANGE = "813c";

    public static final String NTF_MULTI_POINT_STATUS_CHANGE = "8177";
    public static final String NTF_LATENCY_STATUS = "811d";
    public static final String NTF_RUNNING_LIGHT_STATUS = "811e";
    public static final String NTF_BONE_MIC_CHANGE = "8168";
    public static final String NTF_BUSY_LIGHT_CHANGE = "8165";
    public static final String NTF_DYNAMIC_BASS_CHANGE = "816f";

    //HEART_RATE_STATUS
    public static final String HEART_RATE_STATUS = "HEART_RATE_STATUS";
    //HEART_RATE_CURRENT_VALUE
    public static final String HEART_RATE_CURRENT_VALUE = "HEART_RATE_CURRENT_VALUE";
    //HEART_RATE_AUTO_NODIFY_STATUS
    public static final String HEART_RATE_AUTO_NODIFY_STATUS = "HEART_RATE_AUTO_NODIFY_STATUS";

    public static final String NOSIE_CANCELLING_CHANGE_FLAG="NOSIE_CANCELLING_CHANGE_FLAG";
    public static final String HW_NOSIE_CANCELLING_STATUS="HW_NOSIE_CANCELLING_STATUS";
    public static final String HW_AMBIENT_VALUE="HW_AMBIENT_VALUE";
    public static final String HW_FOCUS_ON_VOICE_STATUS="HW_FOCUS_ON_VOICE_STATUS";
    public static final String EQ_CHANGE_FLAG="EQ_CHANGE_FLAG";

    public static final String PAUSES_MUSIC_WHEN_TAKEOFF_VALUE="PAUSES_MUSIC_WHEN_TAKEOFF_VALUE";


    //headset battery
    public static final String LEFTEAR_BATTERY_LEVEL_VALUE="LEFTEAR_BATTERY_LEVEL_VALUE";

    //my hearing test
    public static final String MY_HEARING_TEST_FLAG_VALUE ="MyHearingTestFlagValue";

    //MULTI_POINT
    public static final String MULTI_POINT_STATUS="MultiPointStatus";
    public static final String MULTI_POINT_PAIRED_LIST="MultiPointPairedList";
    public static final String MULTI_POINT_CONNECTED_LIST="MultiPointConnectedList";
    public static final String MULTI_POINT_MANAGE="MultiPointManage";

    //PSAP
    public static final String PSAP_CURRENT_PRESET_ALL_VALUE ="PsapCurrentPresetAllValue";
    /**
     * The left and right volumes use separate keys, so each ear keeps its own value instead of one
     * overwriting the other.
     */
    public static final String PSAP_HA_AUDIO_VOLUME_VALUE_L ="PsapHaAudioVolumeValueL";
    public static final String PSAP_HA_AUDIO_VOLUME_VALUE_R ="PsapHaAudioVolumeValueR";
    public static final String PSAP_HA_SPEAKER_RESPONSE_VALUE ="PsapHaSpeakerResponseValue";

    //Multi-Language
    public static final String LANGUAGE_VOICE_STATUS="LANGUAGE_VOICE_STATUS";
    public static final String LANGUAGE_VOICE_PROMPT_VALUE="LANGUAGE_VOICE_PROMPT_VALUE";
    public static final String LANGUAGE_VOICE_PROMPT_D4_VALUE="LANGUAGE_VOICE_PROMPT_D4_VALUE";

    //Enhance voice play
    public static final String ENHANCE_VOICE_STATUS="ENHANCE_VOICE_STATUS";

    public static final String LOW_LATENCY_STATUS="LowLatencyStatus";
    public static final String LDAC_ON_OFF_STATUS="LdacOnOffStatus";
    public static final String KEY_CONFIGUREABLE_STATUS="KeyConfigureableStatus";


    public static final String NOWPLAYING1_PLAYBACK_STATUS="NOWPLAYING1_PLAYBACK_STATUS";
    public static final String NOWPLAYING1_MEDIA_CHANGE_FLAG="NOWPLAYING1_MEDIA_CHANGE_FLAG";

    public static final String NOWPLAYING2_PLAYBACK_STATUS="NOWPLAYING2_PLAYBACK_STATUS";
    public static final String NOWPLAYING2_MEDIA_CHANGE_FLAG="NOWPLAYING2_MEDIA_CHANGE_FLAG";
    public static final String NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG="NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG";
    public static final String NOWPLAYING2_MEDIA_TITLE="NOWPLAYING2_MEDIA_TITLE";
    public static final String NOWPLAYING2_MEDIA_ARTIST="NOWPLAYING2_MEDIA_ARTIST";
    public static final String NOWPLAYING2_MEDIA_ALBUM="NOWPLAYING2_MEDIA_ALBUM";

    public static final String I_START_POS="I_START_POS";
    public static final String I_END_POS="I_END_POS";
    public static final String I_MEDIA_COUNT="I_MEDIA_COUNT";

    /**
     * The two values occupy separate bits, so 0x01 | 0x02 gives 0x03, which is different from
     * either one on its own.
     */
    public static final int ENTER_WRITE = 0x01, ENTER_READ = 0x02;

//    KM
    public static final String KM_AVG_VOL="KM_AVG_VOL";
    public static final String KM_CHANGE_FLAG="KM_CHANGE_FLAG";
    public static final String KM_DAY="KM_DAY";
    public static final String KM_MAX_VOL="KM_MAX_VOL";
    public static final String KM_MONTH="KM_MONTH";
    public static final String KM_NEWPLAY_SUPPORT="KM_NEWPLAY_SUPPORT";
    public static final String KM_PLAYT="KM_PLAYT";
    public static final String KM_PLAY_LIMIT="KM_PLAY_LIMIT";
    public static final String KM_VOL_LIMIT="KM_VOL_LIMIT";
    public static final String KM_WK_DAY="KM_WK_DAY";
    public static final String KM_YEAR="KM_YEAR";

    //Customization EQ
    public static final int EQ_Custom_Min=-10;
    public static final int EQ_Custom_Max=10;
    public static final int EQ_Custom_Default=0;
}
