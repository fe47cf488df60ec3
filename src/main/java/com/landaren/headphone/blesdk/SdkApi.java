package com.landaren.headphone.blesdk;

/**
 * Shared key strings and int codes for the headphone SDK; the class holds only constants. Every
 * String and int here is a compile-time constant, so Java copies the value into each class that
 * uses it at compile time. Changing a value therefore takes a rebuild of every user, or old
 * classes keep the old text or number.
 */
public class SdkApi {

    /**
     * Each key's text is its identity, not the field name. All values in this class are currently
     * distinct; a repeated value would make two constants address the same entry.
     */
    public final static String BLE_MAC               = "BLE_MAC";
    public final static String CONNECT_PHONE_MAC     = "CONNECT_PHONE_MAC";
    /**
     * The field name and its value differ. Renaming the field leaves the key "IS_TWS" unchanged;
     * editing the text changes the key itself.
     */
    public final static String DEVICE_TYPE           = "IS_TWS";
    public final static String DEVICE_COLOR          = "DEVICE_COLOR";
    public final static String CHFLAG                = "CHFLAG";
    public final static String CHIPSET_VENDOR        = "CHIPSET_VENDOR";
    public final static String CHIPSET_VERSION       = "CHIPSET_VERSION";
    public final static String CHIPSET_SOLUTION      = "CHIPSET_SOLUTION";
    /**
     * Key text styles are mixed (CamelCase, UPPER_SNAKE, and a leading lower-case "b" further
     * down). Keep each value exactly as written, since Java string comparison is case-sensitive.
     */
    public  final static String BONE_MIC_STATUS       = "BoneMicStatus";
    public static final String B_BONE_MIC_SUPPORT     = "BoneMicSupport";
    public  final static String BUSY_LIGHT_STATUS     = "BusyLightStatus";
    public  final static String AUTO_POWER_OFF_VALUE          = "AutoPowerOffValue";
    public  final static String AUTO_POWER_OFF_SUPPORT        = "AutoPowerOffSupport";

    public static final String B_BAT_STATUS           = "BatteryStatusSupport";
    public static final String BATTERY_CHARGE_STATUS  = "BATTERY_CHARGE_STATUS";
    public static final String BATTERY_NOTIFY_STATUS  = "BATTERY_NOTIFY_STATUS";
    public static final String CHARGEBOX_BATTERY_LEVEL_VALUE = "CHARGEBOX_BATTERY_LEVEL_VALUE";

    public static final String B_TALK_MIC_LED_SUPPORT           = "TalkMicLedSupport";

    /*anc*/
    public static final String B_ANC_OFF_SUPPORT      = "B_ANC_OFF_SUPPORT";
    public static final String B_ANC_LOW_SUPPORT      = "B_ANC_LOW_SUPPORT";
    public static final String B_ANC_HIGH_SUPPORT     = "B_ANC_HIGH_SUPPORT";
    public static final String B_ANC_ADAPTIVE_SUPPORT = "B_ANC_ADAPTIVE_SUPPORT";
    public static final String B_ANC_SLIDE_SUPPORT       = "B_ANC_SLIDE_SUPPORT";     //SLIDE
    public static final String B_ANC_WIND_SUPPORT        = "B_ANC_WIND_SUPPORT";      //WIND
    public static final String B_AWARENESS_SUPPORT       = "B_AWARENESS_SUPPORT";     //AWARENESS
    public static final String B_AWARENESS_SLIDE_SUPPORT = "B_AWARENESS_SLIDE_SUPPORT";
    public static final String B_R_B_SUPPORT             = "B_R_B_SUPPORT";
    public static final String B_AWN_HA_SUPPORT       = "B_AWN_HA_SUPPORT";
    public static final String B_WIND_DETECT_HA_SUPPORT  = "B_WIND_DETECT_HA_SUPPORT";

    public static final String B_EAR_DETECTION        = "EarDetectionSupport";
    /**
     * Ear detection uses three keys: a change flag, a status, and a current value.
     */
    public static final String EAR_DETECTION_CHANGE_FLAG         = "EAR_DETECTION_CHANGE_FLAG";
    public static final String EAR_DETECTION_STATUS         = "EAR_DETECTION_STATUS";
    public static final String EAR_DETECTION_CURRENT_VALUE         = "EAR_DETECTION_CURRENT_VALUE";
    /**
     * From here on most values are CamelCase text that differs from the field name; B_AI_VA, for
     * instance, maps to "AiVoiceAssistantSupport".
     */
    public static final String B_AI_VA                = "AiVoiceAssistantSupport";
    public static final String B_CIS_SUPPORT           = "CisSupport";
    public static final String CIS_BROADCAST_STATUS    = "CisBroadcastStatus";
    public static final String B_CONNECT_PHONE_STATUS =  "B_CONNECT_PHONE_STATUS";
    public static final String B_MULTI_POINT          = "MultiPointSupport";
    public static final String B_MULTI_VOICE          = "MultiVoiceSupport";
    public static final String B_RTC                  = "RtcSupport";
    public static final String B_SMART_ANC_UI            = "SmartAncUISupport";
    public static final String B_CUST_EQ         = "CustomEqSupport";
    public static final String B_EQ              = "EqualizerSupport";
    public static final String B_FOTA            = "FotaSupport";
    public static final String B_SF1             = "SpecialFunction1Support";
    public static final String B_SF2             = "SpecialFunction2Support";
    public static final String B_FORGOT_PAIRING_SUPPORT = "ForgotPairingSupport";
    public static final String B_RUNNING_LIGHT           = "RunningLight";
    public static final String B_TOUCH_LOCK              = "TouchLock";
    public static final String B_LOW_LATENCY             = "LowLatency";
    public static final String B_KD_CHANGE               = "KeyDefineChangeSupport";
    public static final String B_LDAC_SUPPORT            = "LdacSupport";
    public static final String B_VIB_CONTROL             = "VibrationControl";
    public static final String B_SIDE_TONE               = "SideTone";
    public static final String B_KIDS_MODE        = "KidsModeSupport";
    public static final String B_DISCONNECT_SPECIFIED_PHONE_SUPPORT = "DisconnectSpecifiedPhoneSupport";
    public static final String B_TENCENT_SUPPORT         = "B_TENCENT_SUPPORT";
    public static final String B_TENCENT_WAKEUP_SUPPORT  = "B_TENCENT_WAKEUP_SUPPORT";
    public static final String B_ALEXA_SUPPORT           = "B_ALEXA_SUPPORT";
    public static final String B_ALEXA_WAKEUP_SUPPORT    = "B_ALEXA_WAKEUP_SUPPORT";
    public static final String B_GOOGLE_SUPPORT          = "B_GOOGLE_SUPPORT";
    public static final String B_GOOGLE_WAKEUP_SUPPORT          = "B_GOOGLE_WAKEUP_SUPPORT";
    public static final String B_MULTI_POINT_CONTROL_SUPPORT          = "MultipointControlSupport";

    public static final String B_SPATIAL_AUDIO_SUPPORT          = "SpatialAudioSupport";


    /* Heart rate*/
    public static final String B_HEART_RATE      = "HeartRateSupport";

    public static final String CUSTOMIZATION_EQ_WITH_LIB = "CUSTOMIZATION_EQ_WITH_LIB";
    public static final String CUSTOMIZATION_EQ_RANGE    = "CUSTOMIZATION_EQ_RANGE";
    public static final String CUSTOM_EQ_DATA_STATUS     = "CUSTOM_EQ_DATA_STATUS";
    /**
     * Brand value keys 0 to 5, each paired by index with the B_BRANDn_SUPPORT flag below. Adding a
     * brand needs both a value key and a flag key.
     */
    public static final String BRAND0_VALUE  = "BRAND0_VALUE";
    public static final String BRAND1_VALUE  = "BRAND1_VALUE";
    public static final String BRAND2_VALUE  = "BRAND2_VALUE";
    public static final String BRAND3_VALUE  = "BRAND3_VALUE";
    public static final String BRAND4_VALUE  = "BRAND4_VALUE";
    public static final String BRAND5_VALUE  = "BRAND5_VALUE";
    /**
     * Support flags matching BRAND0_VALUE through BRAND5_VALUE by the same index.
     */
    public static final String B_BRAND0_SUPPORT  = "B_BRAND0_SUPPORT";
    public static final String B_BRAND1_SUPPORT  = "B_BRAND1_SUPPORT";
    public static final String B_BRAND2_SUPPORT  = "B_BRAND2_SUPPORT";
    public static final String B_BRAND3_SUPPORT  = "B_BRAND3_SUPPORT";
    public static final String B_BRAND4_SUPPORT  = "B_BRAND4_SUPPORT";
    public static final String B_BRAND5_SUPPORT  = "B_BRAND5_SUPPORT";


    //Adaptive ANC & Ambient UI
    public static final String ANC_CHANGE_FLAG        = "ANC_CHANGE_FLAG";
    public static final String ANC_TABLE              = "ANC_TABLE";
    /**
     * Each scene (walking, stand, traffic, running) has the same four keys: current, D4, focus on
     * voice, and focus on voice D4. A new scene should add all four so it stays parallel with the
     * others.
     */
    public static final String ADAPTIVE_WALKING_CURRENT_VALUE     = "ADAPTIVE_WALKING_CURRENT_VALUE";
    public static final String ADAPTIVE_WALKING_D4_VALUE          = "ADAPTIVE_WALKING_D4_VALUE";
    public static final String ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE = "ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE";
    public static final String ADAPTIVE_WALKING_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_WALKING_FOCUS_ON_VOICE_D4_VALUE";
    public static final String ADAPTIVE_STAND_CURRENT_VALUE     = "ADAPTIVE_STAND_CURRENT_VALUE";
    public static final String ADAPTIVE_STAND_D4_VALUE          = "ADAPTIVE_STAND_D4_VALUE";
    public static final String ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE = "ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE";
    public static final String ADAPTIVE_STAND_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_STAND_FOCUS_ON_VOICE_D4_VALUE";
    public static final String ADAPTIVE_TRAFFIC_CURRENT_VALUE     = "ADAPTIVE_TRAFFIC_CURRENT_VALUE";
    public static final String ADAPTIVE_TRAFFIC_D4_VALUE          = "ADAPTIVE_TRAFFIC_D4_VALUE";
    public static final String ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE = "ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE";
    public static final String ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_D4_VALUE";

    public static final String ADAPTIVE_RUNNING_CURRENT_VALUE     = "ADAPTIVE_RUNNING_CURRENT_VALUE";
    public static final String ADAPTIVE_RUNNING_D4_VALUE          = "ADAPTIVE_RUNNING_D4_VALUE";
    public static final String ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE";
    public static final String ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE";
    /*Ambient  Sound*/
    public static final String AMBIENT_SOUND_ITEM_STATUS = "AMBIENT_SOUND_ITEM_STATUS";
    /**
     * The ambient group follows a similar pattern, but its focus-on-voice D4 key carries an
     * ADAPTIVE_ prefix that the other ambient keys lack.
     */
    public static final String AMBIENT_D4_VALUE          = "AMBIENT_D4_VALUE";
    public static final String AMBIENT_CURRENT_VALUE     = "AMBIENT_CURRENT_VALUE";
    public static final String AMBIENT_RANGE_SUPPORT     = "AMBIENT_RANGE_SUPPORT";
    public static final String AMBIENT_RANGE_TOTAL       = "AMBIENT_RANGE_TOTAL";
    public static final String AMBIENT_FOCUS_ON_VOICE_SUPPORT = "AMBIENT_FOCUS_ON_VOICE_SUPPORT";
    public static final String AMBIENT_FOCUS_ON_VOICE_VALUE = "AMBIENT_FOCUS_ON_VOICE_VALUE";
    public static final String ADAPTIVE_AMBIENT_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_AMBIENT_FOCUS_ON_VOICE_D4_VALUE";

    /*Bengla*/
    public static final String B_BENGALI_SUPPORT     = "B_BENGALI_SUPPORT";

    /*Game Mode*/
    public static final String B_GAME_MODE_KEY_SUPPORT = "bGameModeKeySupport";


    /*Language*/
    public static final String B_ARABIC_SUPPORT     = "B_ARABIC_SUPPORT";
    public static final String B_INDONESIAN_SUPPORT = "B_INDONESIAN_SUPPORT";
    public static final String B_JAPANESE_SUPPORT   = "B_JAPANESE_SUPPORT";
    public static final String B_KOREAN_SUPPORT     = "B_KOREAN_SUPPORT";
    public static final String B_RUSSIAN_SUPPORT    = "B_RUSSIAN_SUPPORT";
    public static final String B_THAI_SUPPORT       = "B_THAI_SUPPORT";
    public static final String B_PORTUGUESE_SUPPORT = "B_PORTUGUESE_SUPPORT";
    public static final String B_SPANISH_SUPPORT    = "B_SPANISH_SUPPORT";
    public static final String B_FRENCH_SUPPORT     = "B_FRENCH_SUPPORT";
    public static final String B_GERMAN_SUPPORT     = "B_GERMAN_SUPPORT";
    public static final String B_ITALIAN_SUPPORT    = "B_ITALIAN_SUPPORT";
    public static final String B_HINDI_SUPPORT      = "B_HINDI_SUPPORT";
    public static final String B_TURKISH_SUPPORT    = "B_TURKISH_SUPPORT";
    public static final String B_MALAY_SUPPORT      = "B_MALAY_SUPPORT";
    public static final String B_CHINESE_SUPPORT    = "B_CHINESE_SUPPORT";
    public static final String B_URDU_SUPPORT       = "B_URDU_SUPPORT";
    public static final String B_LATIN_SUPPORT      = "B_LATIN_SUPPORT";
    public static final String B_ENGLISH_SUPPORT    = "B_ENGLISH_SUPPORT";
    public static final String B_VIETNAMESE_SUPPORT = "B_VIETNAMESE_SUPPORT";

    public static final String B_MEDIA_FUNCTION_SUPPORT = "B_MEDIA_FUNCTION_SUPPORT";
    public static final String B_ACOUSTIC_SUPPORT   = "B_ACOUSTIC_SUPPORT";
    public static final String B_CLASSICAL_SUPPORT  = "B_CLASSICAL_SUPPORT";
    public static final String B_DANCE_SUPPORT      = "B_DANCE_SUPPORT";
    public static final String B_DEEP_SUPPORT       = "B_DEEP_SUPPORT";
    public static final String B_ELECTRONIC_SUPPORT = "B_ELECTRONIC_SUPPORT";
    public static final String B_FLAT_SUPPORT       = "B_FLAT_SUPPORT";
    public static final String B_HIP_HOP_SUPPORT    = "B_HIP_HOP_SUPPORT";
    public static final String B_JAZZ_SUPPORT       = "B_JAZZ_SUPPORT";
    public static final String B_LOUDNESS_SUPPORT   = "B_LOUDNESS_SUPPORT";
    public static final String B_LOUNGE_SUPPORT     = "B_LOUNGE_SUPPORT";
    public static final String B_PIANO_SUPPORT      = "B_PIANO_SUPPORT";
    public static final String B_POP_SUPPORT        = "B_POP_SUPPORT";
    public static final String B_SMALL_SPEAKERS_SUPPORT = "B_SMALL_SPEAKERS_SUPPORT";
    public static final String B_SPOKEN_WORD_SUPPORT= "B_SPOKEN_WORD_SUPPORT";
    public static final String B_SMARTBOX_SUPPORT   = "B_SMARTBOX_SUPPORT";
    public static final String B_BASS_BOOSTER_SUPPORT     = "B_BASS_BOOSTER_SUPPORT";
    public static final String B_BASS_REDUCER_SUPPORT     = "B_BASS_REDUCER_SUPPORT";
    public static final String B_BOCAL_BOOSTER_SUPPORT    = "B_BOCAL_BOOSTER_SUPPORT";
    public static final String B_TREBLE_BOOSTER_SUPPORT   = "B_TREBLE_BOOSTER_SUPPORT";
    public static final String B_TREBLE_REDUCER_SUPPORT   = "B_TREBLE_REDUCER_SUPPORT";
    public static final String B_DYNAMIC_BASS_SUPPORT           = "DynamicBassSupport";
    /**
     * Per-key function flags use a lower-case "b" prefix in the value text, unlike most support
     * keys.
     */
    public static final String  B_VOICE_ASSISTANT_KEY_SUPPORT = "bVoiceAssistantKeySupport";

    public static final String B_DYNAMIC_BASS_KEY_SUPPORT = "bDynamicBassKeySupport";

    public static final String DYNAMIC_BASS_STATUS = "DynamicBassStatus";

    public static final String B_PLAY_PAUSE_KEY_SUPPORT = "bPlayPauseKeySupport";

    public static final String B_VOL_PLUS_KEY_SUPPORT = "bVolPlusKeySupport";

    public static final String B_VOL_MINUS_KEY_SUPPORT = "bVolMinusKeySupport";

    public static final String B_NEXT_SONG_KEY_SUPPORT = "bNextSongKeySupport";

    public static final String B_PREVIOUS_SONG_KEY_SUPPORT = "bPreviousSongKeySupport";

    public static final String B_QUICK_AWARNESS_KEY_SUPPORT = "bQuickAwarnessKeySupport";

    public static final String B_KEY_CONFIGUREABLE_SUPPORT = "KeyConfigureableSupport";

    public static final String  B_PSAP_FOCUS_SUPPORT = "PsapFocusSupport";
    public static final String  B_PSAP_BALANCE_SUPPORT = "PsapBalanceSupport";
    public static final String B_PSAP_BRIGHT_SUPPORT = "PsapBrightSupport";
    public static final String B_PSAP_NOISE_REDUCTION_SUPPORT = "PsapNoiseReductionSupport";
    public static final String B_PSAP_IMPULSE_NOISE_REDUCTION_SUPPORT="PsapImpulseNoiseReductionSupport";
    public static final String B_PSAP_WIND_NOISE_REDUCTION_SUPPORT="PsapWindNoiseReductionSupport";
    public static final String B_PSAP_VOCAL_SUPPORT="PsapVocalSupport";
    public static final String B_PSAP_VOLUMR_CONTROL_SUPPORT = "PsapVolumeControlSupport";
    public static final String B_PSAP_MYHEARING_SUPPORT = "PsapMyHearingSupport";
    public static final String B_PSAP_VOLUME_INDEPENDENCE_CONTROL_SUPPORT = "PsapVolumeIndependenceControlSupport";
    public static final String B_PSAP_NATURAL_SUPPORT = "PsapNaturalSupport";
    public static final String B_PSAP_OWN_VOICE_CONTROL_SUPPORT = "PsapOwnVoiceControlSupport";


    public static final String B_ENHANCE_VOICE_SUPPORT = "B_ENHANCE_VOICE_SUPPORT";

    public static final String B_ANC_TOGGLE_KEY_SUPPORT     = "bANCToggleKeySupport";

    public static final String B_MEDIA_STAR_FLAG     = "B_MEDIA_STAR_FLAG";

    public static final String B_PSAP_PRESET_SUPPORT = "PsapPresetSupport";

    public static final String B_SIRI_BISTO_SK = "SiriBistoSpecialKey";

    public static final String B_NOW_PLAYING   = "NowPlayingSupport";
    /**
     * NowPlaying2 support and its media-info support are separate keys with unrelated text styles.
     */
    public static final String B_NOW_PLAYING2   = "NowPlaying2Support";
    public static final String B_NOWPLAYING2_MEDIA_INFO_SUPPORT = "B_NOWPLAYING2_MEDIA_INFO_SUPPORT";
    public static final String B_RTK_PSAP = "RtkPsapSupport";
    public static final String B_UX_ANC_TOGGLE_SUPPORT = "UxAncToggleSupport";
    public static final String B_UX_VOLUME_SUPPORT = "UxVolumeSupport";
    /**
     * Value keys, as opposed to the B_* support flags around them.
     */
    public static final String ANC_SLIDE_VALUE                    ="ANC_SLIDE_VALUE";
    public static final String ANC_ADAPTIVE_VALUE                 ="ANC_ADAPTIVE_VALUE";
    public static final String AWARENESS_VALUE                    ="AWARENESS_VALUE";
    public static final String AWN_WIND_SW                        ="AWN_WIND_SW";

    /*Ambient  Sound*/
    public static final String B_ANC_MODE_UI = "AncModeUISupport";
    public static final String AMB_STATUS                = "AMB_STATUS";
    /**
     * Mode codes stored under AMB_STATUS, 0 through 7 with no gaps or repeats. The numbers do not
     * follow the order of the ANC names: HIGH is 1 and LOW is 2. A new mode needs an unused
     * number, for example 8.
     */
    public static final int AMB_OFF                      = 0;
    public static final int AMB_ANC_HIGH                 = 1;
    public static final int AMB_ANC_LOW                  = 2;
    public static final int AMB_ANC_ADAPTIVE             = 3;
    public static final int AMB_ANC_WIND                 = 4;
    public static final int AMB_AWARENESS_ON             = 5;
    public static final int AMB_ANC_SLIDE                = 6;
    public static final int AMB_PSAP_AWARENESS_ON        = 7;

    public static final String BATTERYLEVEL_CHANGE_FLAG = "BATTERYLEVEL_CHANGE_FLAG";
    public static final String BATTERYCHARGE_CHANGE_FLAG = "BATTERYCHARGE_CHANGE_FLAG";
    public static final String B_RET = "B_RET";

    /**
     * Two-character text codes, not numbers. Being strings, the leading zero is kept, and "0e"
     * would not equal "0E".
     */
    public static final String Chinese  = "02";
    public static final String Arabic   = "0e";
    public static final String Bengali = "13";

    /**
     * Colour codes 0 through 8, contiguous and unique. DEVC_BLACK is 0, the default of an unset
     * Java int, so an unassigned colour reads as black.
     */
    public static final int DEVC_BLACK  = 0;
    public static final int DEVC_WHITE  = 1;
    public static final int DEVC_BLUE   = 2;
    public static final int DEVC_GRAY   = 3;
    public static final int DEVC_GREEN  = 4;
    public static final int DEVC_MAGENTA= 5;
    public static final int DEVC_RED    = 6;
    public static final int DEVC_PINK    = 7;
    public static final int DEVC_SILVER    = 8;
}
