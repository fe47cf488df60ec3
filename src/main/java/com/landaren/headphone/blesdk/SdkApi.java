/*
 * Queues headphone commands, frames them and hands them to the BLE service, then decodes reply
 * frames back into keyed JSON. The public get and set entry points either append a packet to a
 * shared FIFO or put it at the front. A worker thread started when the class loads takes one
 * packet per pass, but only while the stored connection status is 2. It wraps the packet with
 * SendCommand and passes it to write_command together with the caller's callback. Incoming frames
 * go to isNotificationApiCommand to spot unsolicited events and to readReturnApiCommand, which
 * picks a parser by the two bytes at offsets 5 and 6. The FIFO and its de-duplication map are
 * guarded by the class monitor, a separate lock object only paces and wakes the worker, and
 * initMap keys per-command TaskParam settings by the same hex codes.
 */
package com.landaren.headphone.blesdk;

import android.text.TextUtils;
import android.util.ArrayMap;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import com.google.gson.Gson;
import org.json.JSONObject;
import java.nio.charset.StandardCharsets;

/**
 * Shared key strings and int codes for the headphone SDK; the class holds only constants. Every
 * String and int here is a compile-time constant, so Java copies the value into each class that
 * uses it at compile time. Changing a value therefore takes a rebuild of every user, or old
 * classes keep the old text or number.
 *
 * Holds the headphone protocol codes as four-digit hex strings, the preset, language and status
 * values sent with them, and plain text keys. Every field is a compile-time constant, so Java
 * copies its value into each class that reads it; after changing a value, recompile those classes
 * too or they keep the old one.
 *
 * Turns raw reply frames from the headphone into a ResultBean that pairs the command code as a hex
 * string with its decoded fields as JSON.
 *
 * Decodes response packets into JSONObject results, one static parser per field. No parser lets an
 * exception escape. Each one logs the error and returns whatever object it holds at that point,
 * which is empty when reading the packet fails.
 *
 * Static parsers that each turn one headphone frame into a JSONObject with a single key. Every
 * exception, including a null or short array, is caught and logged under "HP.SdkApi", so callers
 * always get a non-null object, which may be empty.
 *
 * Each parser reads its payload from byte 7 of the received frame and returns a JSONObject keyed
 * by fixed names. Exceptions inside the try are logged and swallowed. A frame too short for its
 * payload therefore yields an object that is missing the expected keys, rather than an error.
 *
 * Private static helpers that read fields from raw device response bytes and package them
 * as JSON objects.
 */
public class SdkApi {
    /**
     * Key under which getBleMacAddress stores the colon-separated address; the parser writes the
     * literal text rather than this field, so both must change together.
     */
    public final static String BLE_MAC               = "BLE_MAC";
    /**
     * Key written by getConnectPhoneMac for reply 8000; that parser also sets
     * b_Connect_Phone_status as a side effect.
     */
    public final static String CONNECT_PHONE_MAC     = "CONNECT_PHONE_MAC";
    /**
     * The text is IS_TWS, not the field name; getDeviceType writes bit 0 of reply 8013 as a
     * boolean under this exact text, so readers must use this field rather than the name.
     */
    public final static String DEVICE_TYPE           = "IS_TWS";
    /**
     * Key for reply 811b, holding the low four bits of byte 7 as an int from 0 to 15.
     */
    public final static String DEVICE_COLOR          = "DEVICE_COLOR";
    /**
     * Shared key for every change flag that readReturnApiCommand routes to readBooleanStatus or
     * readIntegerStatus, such as 802a, 802e, 8095 and 811e. Because they all write this one key,
     * only the command code stored in the ResultBean tells the replies apart.
     */
    public final static String CHFLAG                = "CHFLAG";
    /**
     * Keys for replies 8010, 8011 and 8012, each holding the payload decoded as text and then
     * trimmed.
     */
    public final static String CHIPSET_VENDOR        = "CHIPSET_VENDOR";
    public final static String CHIPSET_VERSION       = "CHIPSET_VERSION";
    public final static String CHIPSET_SOLUTION      = "CHIPSET_SOLUTION";
    /**
     * Key for bit 0 of reply 8166 as a boolean; readReturnApiCommand passes the same text as a
     * literal to readBooleanStatus.
     */
    public  final static String BONE_MIC_STATUS       = "BoneMicStatus";
    /**
     * Bit 2 of the single support byte of reply 8160, filled by getMisc2Support.
     */
    public static final String B_BONE_MIC_SUPPORT     = "BoneMicSupport";
    /**
     * Boolean from bit 0 of reply 8163.
     */
    public  final static String BUSY_LIGHT_STATUS     = "BusyLightStatus";
    /**
     * Holds byte 7 of reply 80ec masked with 7, so the value lies between 0 and 7.
     */
    public  final static String AUTO_POWER_OFF_VALUE          = "AutoPowerOffValue";
    /**
     * Boolean from bit 0 of reply 80eb.
     */
    public  final static String AUTO_POWER_OFF_SUPPORT        = "AutoPowerOffSupport";

    /**
     * Bit 0 of the second payload byte of the feature reply 8001.
     */
    public static final String B_BAT_STATUS           = "BatteryStatusSupport";
    /**
     * Holds the low three bits of reply 80e0 as an int from 0 to 7.
     */
    public static final String BATTERY_CHARGE_STATUS  = "BATTERY_CHARGE_STATUS";
    /**
     * Holds bit 0 of reply 80e5 as hex text, not as a boolean or an int.
     */
    public static final String BATTERY_NOTIFY_STATUS  = "BATTERY_NOTIFY_STATUS";
    /**
     * Holds byte 7 of reply 80e3 as a signed int, so a byte above 0x7F would read as negative.
     */
    public static final String CHARGEBOX_BATTERY_LEVEL_VALUE = "CHARGEBOX_BATTERY_LEVEL_VALUE";

    /**
     * Bit 1 of the support byte of reply 8160.
     */
    public static final String B_TALK_MIC_LED_SUPPORT           = "TalkMicLedSupport";

    /*anc*/
    public static final String B_ANC_OFF_SUPPORT      = "B_ANC_OFF_SUPPORT";
    /**
     * ANC support keys are filled by Set_ANC_Support_Config from the first payload byte of 8020.
     * LOW is bit 2 and HIGH is bit 1, so the order of these declarations does not follow the bit
     * order.
     */
    public static final String B_ANC_LOW_SUPPORT      = "B_ANC_LOW_SUPPORT";
    public static final String B_ANC_HIGH_SUPPORT     = "B_ANC_HIGH_SUPPORT";
    /**
     * Bit 3 of the first ANC support byte.
     */
    public static final String B_ANC_ADAPTIVE_SUPPORT = "B_ANC_ADAPTIVE_SUPPORT";
    /**
     * Bit 0 of the second ANC support byte; it is written only when the 8020 payload is exactly
     * two bytes long, otherwise the key is absent.
     */
    public static final String B_ANC_SLIDE_SUPPORT       = "B_ANC_SLIDE_SUPPORT";     //SLIDE
    /**
     * Bit 4 of the first ANC support byte.
     */
    public static final String B_ANC_WIND_SUPPORT        = "B_ANC_WIND_SUPPORT";      //WIND
    /**
     * Bit 5 of the first ANC support byte.
     */
    public static final String B_AWARENESS_SUPPORT       = "B_AWARENESS_SUPPORT";     //AWARENESS
    /**
     * Bit 7 of the first ANC support byte.
     */
    public static final String B_AWARENESS_SLIDE_SUPPORT = "B_AWARENESS_SLIDE_SUPPORT";
    /**
     * Despite its place among the ANC keys, this flag is bit 7 of the second byte of the equalizer
     * support reply 8090.
     */
    public static final String B_R_B_SUPPORT             = "B_R_B_SUPPORT";
    /**
     * Bit 1 of the second ANC support byte; like the slide flag, it is written only for a two-byte
     * payload.
     */
    public static final String B_AWN_HA_SUPPORT       = "B_AWN_HA_SUPPORT";
    /**
     * Bit 2 of the second ANC support byte, under the same two-byte rule.
     */
    public static final String B_WIND_DETECT_HA_SUPPORT  = "B_WIND_DETECT_HA_SUPPORT";

    /**
     * Bit 7 of the first byte of reply 8001.
     */
    public static final String B_EAR_DETECTION        = "EarDetectionSupport";
    /**
     * Key for reply 80d3, holding bit 0 as an int rather than a boolean.
     */
    public static final String EAR_DETECTION_CHANGE_FLAG         = "EAR_DETECTION_CHANGE_FLAG";
    /**
     * Holds bit 0 of reply 80d0 as hex text.
     */
    public static final String EAR_DETECTION_STATUS         = "EAR_DETECTION_STATUS";
    /**
     * Holds byte 7 of reply 80d2 as an unsigned int from 0 to 255.
     */
    public static final String EAR_DETECTION_CURRENT_VALUE         = "EAR_DETECTION_CURRENT_VALUE";
    /**
     * Bit 2 of the second byte of reply 8001.
     */
    public static final String B_AI_VA                = "AiVoiceAssistantSupport";
    /**
     * Bit 4 of the support byte of reply 8160.
     */
    public static final String B_CIS_SUPPORT           = "CisSupport";
    /**
     * Boolean from bit 0 of reply 816b.
     */
    public static final String CIS_BROADCAST_STATUS    = "CisBroadcastStatus";
    /**
     * No parser in this class writes this key.
     */
    public static final String B_CONNECT_PHONE_STATUS =  "B_CONNECT_PHONE_STATUS";
    /**
     * Bit 7 of the second byte of reply 8001.
     */
    public static final String B_MULTI_POINT          = "MultiPointSupport";
    public static final String B_MULTI_VOICE          = "MultiVoiceSupport";
    /**
     * Bit 4 of the second byte of reply 8001.
     */
    public static final String B_RTC                  = "RtcSupport";
    /**
     * Bit 2 of the first byte of reply 8001.
     */
    public static final String B_SMART_ANC_UI            = "SmartAncUISupport";
    /**
     * Bit 4 of the first byte of reply 8001.
     */
    public static final String B_CUST_EQ         = "CustomEqSupport";
    /**
     * Bit 3 of the first byte of reply 8001; for example, a first byte of 0x09 sets this flag and
     * the bit 0 flag together.
     */
    public static final String B_EQ              = "EqualizerSupport";
    /**
     * Bit 0 of the first byte of reply 8001.
     */
    public static final String B_FOTA            = "FotaSupport";
    public static final String B_SF1             = "SpecialFunction1Support";
    public static final String B_SF2             = "SpecialFunction2Support";
    /**
     * Bit 1 of the byte of reply 8178.
     */
    public static final String B_FORGOT_PAIRING_SUPPORT = "ForgotPairingSupport";
    /**
     * Bit 2 of the byte of reply 8110.
     */
    public static final String B_RUNNING_LIGHT           = "RunningLight";
    public static final String B_TOUCH_LOCK              = "TouchLock";
    public static final String B_LOW_LATENCY             = "LowLatency";
    /**
     * Bit 1 of the third byte of reply 8001.
     */
    public static final String B_KD_CHANGE               = "KeyDefineChangeSupport";
    /**
     * Bit 0 of the byte of reply 8160.
     */
    public static final String B_LDAC_SUPPORT            = "LdacSupport";
    /**
     * Bit 5 of the byte of reply 8110.
     */
    public static final String B_VIB_CONTROL             = "VibrationControl";
    public static final String B_SIDE_TONE               = "SideTone";
    /**
     * Bit 5 of the second byte of reply 8001.
     */
    public static final String B_KIDS_MODE        = "KidsModeSupport";
    /**
     * Bit 2 of the byte of reply 8178.
     */
    public static final String B_DISCONNECT_SPECIFIED_PHONE_SUPPORT = "DisconnectSpecifiedPhoneSupport";
    /**
     * Voice assistant support keys come from byte 7 of reply 8100 at bits 0, 1 and 2. The wake-up
     * variants come from reply 8101 in the same bit order.
     */
    public static final String B_TENCENT_SUPPORT         = "B_TENCENT_SUPPORT";
    public static final String B_TENCENT_WAKEUP_SUPPORT  = "B_TENCENT_WAKEUP_SUPPORT";
    public static final String B_ALEXA_SUPPORT           = "B_ALEXA_SUPPORT";
    public static final String B_ALEXA_WAKEUP_SUPPORT    = "B_ALEXA_WAKEUP_SUPPORT";
    public static final String B_GOOGLE_SUPPORT          = "B_GOOGLE_SUPPORT";
    public static final String B_GOOGLE_WAKEUP_SUPPORT          = "B_GOOGLE_WAKEUP_SUPPORT";
    /**
     * Bit 0 of the byte of reply 8178.
     */
    public static final String B_MULTI_POINT_CONTROL_SUPPORT          = "MultipointControlSupport";

    /**
     * Bit 3 of the byte of reply 8160.
     */
    public static final String B_SPATIAL_AUDIO_SUPPORT          = "SpatialAudioSupport";


    /* Heart rate*/
    public static final String B_HEART_RATE      = "HeartRateSupport";

    /**
     * Holds byte 7 of reply 80a4 as a signed int.
     */
    public static final String CUSTOMIZATION_EQ_WITH_LIB = "CUSTOMIZATION_EQ_WITH_LIB";
    /**
     * Holds byte 7 of reply 80a3 as hex text.
     */
    public static final String CUSTOMIZATION_EQ_RANGE    = "CUSTOMIZATION_EQ_RANGE";
    /**
     * Holds byte 7 of reply 8094 as hex text.
     */
    public static final String CUSTOM_EQ_DATA_STATUS     = "CUSTOM_EQ_DATA_STATUS";
    /**
     * The six band values come from payload bytes 0 to 5 of reply 80a1, in order, each as hex
     * text.
     */
    public static final String BRAND0_VALUE  = "BRAND0_VALUE";
    public static final String BRAND1_VALUE  = "BRAND1_VALUE";
    public static final String BRAND2_VALUE  = "BRAND2_VALUE";
    public static final String BRAND3_VALUE  = "BRAND3_VALUE";
    public static final String BRAND4_VALUE  = "BRAND4_VALUE";
    public static final String BRAND5_VALUE  = "BRAND5_VALUE";
    /**
     * The six band support flags are bits 0 to 5 of byte 7 of reply 80a0; bit n maps to the key
     * with number n.
     */
    public static final String B_BRAND0_SUPPORT  = "B_BRAND0_SUPPORT";
    public static final String B_BRAND1_SUPPORT  = "B_BRAND1_SUPPORT";
    public static final String B_BRAND2_SUPPORT  = "B_BRAND2_SUPPORT";
    public static final String B_BRAND3_SUPPORT  = "B_BRAND3_SUPPORT";
    public static final String B_BRAND4_SUPPORT  = "B_BRAND4_SUPPORT";
    public static final String B_BRAND5_SUPPORT  = "B_BRAND5_SUPPORT";


    //Adaptive ANC & Ambient UI
    public static final String ANC_CHANGE_FLAG        = "ANC_CHANGE_FLAG";
    /**
     * Holds byte 7 of reply 8027 masked with 7.
     */
    public static final String ANC_TABLE              = "ANC_TABLE";
    /**
     * The CURRENT values hold the whole byte as hex text, while the FOCUS_ON_VOICE values keep
     * only bit 0 as hex text; the D4 variants follow the same split.
     */
    public static final String ADAPTIVE_WALKING_CURRENT_VALUE     = "ADAPTIVE_WALKING_CURRENT_VALUE";
    /**
     * Filled from reply 8036 with all eight bits kept.
     */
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

    /**
     * Running values come from replies 8047, 8049, 8037 and 803c, in the order declared here.
     */
    public static final String ADAPTIVE_RUNNING_CURRENT_VALUE     = "ADAPTIVE_RUNNING_CURRENT_VALUE";
    public static final String ADAPTIVE_RUNNING_D4_VALUE          = "ADAPTIVE_RUNNING_D4_VALUE";
    public static final String ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE";
    public static final String ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE";
    /*Ambient  Sound*/
    public static final String AMBIENT_SOUND_ITEM_STATUS = "AMBIENT_SOUND_ITEM_STATUS";
    /**
     * Filled from reply 8039 with all eight bits kept, as hex text.
     */
    public static final String AMBIENT_D4_VALUE          = "AMBIENT_D4_VALUE";
    /**
     * Filled from reply 804f with all eight bits kept, as hex text.
     */
    public static final String AMBIENT_CURRENT_VALUE     = "AMBIENT_CURRENT_VALUE";
    /**
     * Only bit 0 of reply 8032, as hex text.
     */
    public static final String AMBIENT_RANGE_SUPPORT     = "AMBIENT_RANGE_SUPPORT";
    /**
     * Full byte of reply 8033 as hex text.
     */
    public static final String AMBIENT_RANGE_TOTAL       = "AMBIENT_RANGE_TOTAL";
    /**
     * Only bit 0 of reply 8034, as hex text.
     */
    public static final String AMBIENT_FOCUS_ON_VOICE_SUPPORT = "AMBIENT_FOCUS_ON_VOICE_SUPPORT";
    /**
     * Only bit 0 of reply 8051, as hex text.
     */
    public static final String AMBIENT_FOCUS_ON_VOICE_VALUE = "AMBIENT_FOCUS_ON_VOICE_VALUE";
    /**
     * Filled from reply 803e; bit 0 only, as hex text.
     */
    public static final String ADAPTIVE_AMBIENT_FOCUS_ON_VOICE_D4_VALUE = "ADAPTIVE_AMBIENT_FOCUS_ON_VOICE_D4_VALUE";

    /*Bengla*/
    public static final String B_BENGALI_SUPPORT     = "B_BENGALI_SUPPORT";

    /*Game Mode*/
    public static final String B_GAME_MODE_KEY_SUPPORT = "bGameModeKeySupport";


    /*Language*/
    public static final String B_ARABIC_SUPPORT     = "B_ARABIC_SUPPORT";
    /**
     * Language support flags come from three bytes of reply 80f0. The bit index counted from byte
     * 0 bit 0 equals the language code minus one. For example, the Arabic code 0e is 14, so its
     * flag is bit 13, which is bit 5 of the second byte.
     */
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

    /**
     * Bit 0 of reply 80b8.
     */
    public static final String B_MEDIA_FUNCTION_SUPPORT = "B_MEDIA_FUNCTION_SUPPORT";
    /**
     * Equalizer support flags come from three bytes of reply 8090, and their bit order does not
     * follow the preset codes. Bit 0 of the first byte is classical, whose code is 02, and bit 1
     * is bass booster, whose code is 01.
     */
    public static final String B_ACOUSTIC_SUPPORT   = "B_ACOUSTIC_SUPPORT";
    /**
     * Bit 0 of the first equalizer support byte.
     */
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
    /**
     * Bit 1 of the first equalizer support byte.
     */
    public static final String B_BASS_BOOSTER_SUPPORT     = "B_BASS_BOOSTER_SUPPORT";
    public static final String B_BASS_REDUCER_SUPPORT     = "B_BASS_REDUCER_SUPPORT";
    public static final String B_BOCAL_BOOSTER_SUPPORT    = "B_BOCAL_BOOSTER_SUPPORT";
    public static final String B_TREBLE_BOOSTER_SUPPORT   = "B_TREBLE_BOOSTER_SUPPORT";
    public static final String B_TREBLE_REDUCER_SUPPORT   = "B_TREBLE_REDUCER_SUPPORT";
    /**
     * Bit 5 of the byte of reply 8160.
     */
    public static final String B_DYNAMIC_BASS_SUPPORT           = "DynamicBassSupport";
    /**
     * Bit 5 of the first byte of reply 81b5.
     */
    public static final String  B_VOICE_ASSISTANT_KEY_SUPPORT = "bVoiceAssistantKeySupport";

    /**
     * Bit 4 of the first byte of reply 81b5.
     */
    public static final String B_DYNAMIC_BASS_KEY_SUPPORT = "bDynamicBassKeySupport";

    /**
     * Boolean from bit 0 of reply 816d.
     */
    public static final String DYNAMIC_BASS_STATUS = "DynamicBassStatus";

    /**
     * Bit 0 of the first byte of reply 81b5.
     */
    public static final String B_PLAY_PAUSE_KEY_SUPPORT = "bPlayPauseKeySupport";

    public static final String B_VOL_PLUS_KEY_SUPPORT = "bVolPlusKeySupport";

    public static final String B_VOL_MINUS_KEY_SUPPORT = "bVolMinusKeySupport";

    public static final String B_NEXT_SONG_KEY_SUPPORT = "bNextSongKeySupport";

    public static final String B_PREVIOUS_SONG_KEY_SUPPORT = "bPreviousSongKeySupport";

    /**
     * Bit 1 of the second byte of reply 81b5, the last flag that parser reads.
     */
    public static final String B_QUICK_AWARNESS_KEY_SUPPORT = "bQuickAwarnessKeySupport";

    /**
     * Bit 2 of byte 7 of reply 81b0.
     */
    public static final String B_KEY_CONFIGUREABLE_SUPPORT = "KeyConfigureableSupport";

    /**
     * PSAP feature flags are bits 0 to 6 of reply 81e1, and preset flags are bits 0 to 4 of reply
     * 81e2; this one is bit 2 of 81e1.
     */
    public static final String  B_PSAP_FOCUS_SUPPORT = "PsapFocusSupport";
    /**
     * Bit 2 of reply 81e2.
     */
    public static final String  B_PSAP_BALANCE_SUPPORT = "PsapBalanceSupport";
    public static final String B_PSAP_BRIGHT_SUPPORT = "PsapBrightSupport";
    public static final String B_PSAP_NOISE_REDUCTION_SUPPORT = "PsapNoiseReductionSupport";
    public static final String B_PSAP_IMPULSE_NOISE_REDUCTION_SUPPORT="PsapImpulseNoiseReductionSupport";
    public static final String B_PSAP_WIND_NOISE_REDUCTION_SUPPORT="PsapWindNoiseReductionSupport";
    public static final String B_PSAP_VOCAL_SUPPORT="PsapVocalSupport";
    public static final String B_PSAP_VOLUMR_CONTROL_SUPPORT = "PsapVolumeControlSupport";
    /**
     * Bit 4 of reply 81e2.
     */
    public static final String B_PSAP_MYHEARING_SUPPORT = "PsapMyHearingSupport";
    public static final String B_PSAP_VOLUME_INDEPENDENCE_CONTROL_SUPPORT = "PsapVolumeIndependenceControlSupport";
    public static final String B_PSAP_NATURAL_SUPPORT = "PsapNaturalSupport";
    /**
     * Bit 4 of reply 81e1.
     */
    public static final String B_PSAP_OWN_VOICE_CONTROL_SUPPORT = "PsapOwnVoiceControlSupport";


    /**
     * Bit 6 of the first ANC support byte of reply 8020.
     */
    public static final String B_ENHANCE_VOICE_SUPPORT = "B_ENHANCE_VOICE_SUPPORT";

    /**
     * Bit 0 of the second byte of reply 81b5.
     */
    public static final String B_ANC_TOGGLE_KEY_SUPPORT     = "bANCToggleKeySupport";

    /**
     * Bit 0 of the first payload byte of a 12-byte 80b5, 80b6 or 80b7 reply.
     */
    public static final String B_MEDIA_STAR_FLAG     = "B_MEDIA_STAR_FLAG";

    /**
     * Bit 0 of reply 81e0.
     */
    public static final String B_PSAP_PRESET_SUPPORT = "PsapPresetSupport";

    /**
     * Bit 0 of reply 8110.
     */
    public static final String B_SIRI_BISTO_SK = "SiriBistoSpecialKey";

    /**
     * Bit 5 of the first byte of reply 8001.
     */
    public static final String B_NOW_PLAYING   = "NowPlayingSupport";
    /**
     * Bit 0 of the third byte of reply 8001.
     */
    public static final String B_NOW_PLAYING2   = "NowPlaying2Support";
    /**
     * Bit 0 of reply 8180.
     */
    public static final String B_NOWPLAYING2_MEDIA_INFO_SUPPORT = "B_NOWPLAYING2_MEDIA_INFO_SUPPORT";
    /**
     * Bit 2 of the third byte of reply 8001.
     */
    public static final String B_RTK_PSAP = "RtkPsapSupport";
    /**
     * Bit 0 of reply 81b0.
     */
    public static final String B_UX_ANC_TOGGLE_SUPPORT = "UxAncToggleSupport";
    /**
     * Bit 1 of reply 81b0.
     */
    public static final String B_UX_VOLUME_SUPPORT = "UxVolumeSupport";
    /**
     * Byte 7 of reply 8028 masked with 0x1F, giving 0 to 31.
     */
    public static final String ANC_SLIDE_VALUE                    ="ANC_SLIDE_VALUE";
    /**
     * Byte 7 of reply 802c masked with 0x1F.
     */
    public static final String ANC_ADAPTIVE_VALUE                 ="ANC_ADAPTIVE_VALUE";
    /**
     * Written both from reply 8023, masked to 0..31, and from reply 8055, kept whole as 0..255.
     * Readers get one key whose range depends on the source.
     */
    public static final String AWARENESS_VALUE                    ="AWARENESS_VALUE";
    /**
     * No parser writes this key: reply 802a goes to readBooleanStatus under CHFLAG.
     */
    public static final String AWN_WIND_SW                        ="AWN_WIND_SW";

    /*Ambient  Sound*/
    public static final String B_ANC_MODE_UI = "AncModeUISupport";
    /**
     * Get_ANC_Status stores the raw signed byte 7 of reply 8021 here; the int constants below are
     * the values callers compare against.
     */
    public static final String AMB_STATUS                = "AMB_STATUS";
    /**
     * Nothing in this class compares AMB_STATUS against these numbers, so they only have meaning
     * where callers use them.
     */
    public static final int AMB_OFF                      = 0;
    public static final int AMB_ANC_HIGH                 = 1;
    public static final int AMB_ANC_LOW                  = 2;
    public static final int AMB_ANC_ADAPTIVE             = 3;
    public static final int AMB_ANC_WIND                 = 4;
    public static final int AMB_AWARENESS_ON             = 5;
    public static final int AMB_ANC_SLIDE                = 6;
    /**
     * Highest of the mode numbers.
     */
    public static final int AMB_PSAP_AWARENESS_ON        = 7;

    /**
     * Holds bit 0 of reply 80e4 as an int.
     */
    public static final String BATTERYLEVEL_CHANGE_FLAG = "BATTERYLEVEL_CHANGE_FLAG";
    /**
     * Holds bit 0 of reply 80e7 as an int.
     */
    public static final String BATTERYCHARGE_CHANGE_FLAG = "BATTERYCHARGE_CHANGE_FLAG";
    /**
     * Written by Get_Return for the set replies 8031, 8040 to 804e, 8050 and 8052; bit 0 set means
     * true.
     */
    public static final String B_RET = "B_RET";

    /**
     * Language codes are two-digit hex text, the same form that reply 80f1 is stored in under
     * LANGUAGE_VOICE_PROMPT_VALUE. String equality is case-sensitive, so a comparison only matches
     * lowercase hex.
     */
    public static final String Chinese  = "02";
    public static final String Arabic   = "0e";
    public static final String Bengali = "13";

    /**
     * getDeviceColor keeps four bits, so values 9 to 15 can arrive for which no name is defined
     * here.
     */
    public static final int DEVC_BLACK  = 0;
    public static final int DEVC_WHITE  = 1;
    public static final int DEVC_BLUE   = 2;
    public static final int DEVC_GRAY   = 3;
    public static final int DEVC_GREEN  = 4;
    public static final int DEVC_MAGENTA= 5;
    public static final int DEVC_RED    = 6;
    public static final int DEVC_PINK    = 7;
    /**
     * Highest named color.
     */
    public static final int DEVC_SILVER    = 8;

    /**
     * Holds byte 7 of reply 8091 as a signed int, unlike the D4 value below, which is hex text.
     */
    public static final String EQUALIZER_VALUE = "EQUALIZER_VALUE";
    /**
     * Hex text of byte 7 of reply 8093.
     */
    public static final String EQUALIZER_D4_VALUE = "EQUALIZER_D4_VALUE";
    /**
     * Package-private, unlike the other command codes, so only classes in this package can name
     * it.
     */
    static final String GET_CONNECT_PHONE_MAC = "8000";
    /**
     * Command codes are four hex digits. The worker turns one into the two bytes at frame offsets
     * 5 and 6. readReturnApiCommand and initMap use literal copies of these strings, so editing a
     * value here does not change how replies are routed.
     */
    public static final String GET_DEVICE_FEATURE_CONFIG = "8001";
    /**
     * Reply routed to getChipsetVersion, stored under CHIPSET_VERSION.
     */
    public static final String GET_FW_VERSION = "8012";
    /**
     * Reply routed to getBleMacAddress.
     */
    public static final String GET_BLE_MAC_ADDRESS ="8007";
    public static final String GET_PCBA_VERSION = "8016";
    public static final String GET_LEFT_EAR_MAC = "8005";
    public static final String GET_RIGHT_EAR_MAC = "8004";
    public static final String GET_API_VERSION = "8002";
    /**
     * Reply holds two meaningful bits; getSalesRegion masks byte 7 with 3.
     */
    public static final String GET_SALES_REGION = "8008";
    public static final String GET_CHIPSET_VENDOR = "8010";
    public static final String GET_CHIPSET_SOLUTION = "8011";
    public static final String GET_DEVICE_TYPE = "8013";
    /**
     * Unlike most device-info codes, this one sits in the 81xx range.
     */
    public static final String GET_DEVICE_COLOR = "811b";
    /**
     * Reply routed to getFotaFlag.
     */
    public static final String GET_FOTA_FLAG = "8014";
    /**
     * Holds bit 0 of reply 8014 as hex text.
     */
    public static final String FOTA_FLAG = "FOTA_FLAG";

    /**
     * Written by Get_LeftEar_Mac from reply 8005.
     */
    public static final String LEFTEAR_MAC = "LEFTEAR_MAC";
    /**
     * Trimmed text of reply 8016.
     */
    public static final String PCBA_VERSION = "PCBA_VERSION";
    /**
     * Key for reply 8002, built from a payload buffer of at most ten bytes.
     */
    public static final String PHILIPS_API_VERSION = "PHILIPS_API_VERSION";

    //get
    public static final String GET_SOUND_QUALITY = "8003";
    /**
     * Reply parsed by Get_ANC_Support_List into the B_ANC flag keys.
     */
    public static final String GET_ANC_SUPPORT_LIST = "8020";
    /**
     * initMap gives this code and 8053 the same WF_ANC_STATUS flag.
     */
    public static final String GET_AMB_STATUS= "8021";
    /**
     * Both this reply and 8057 write ENHANCE_VOICE_STATUS, and initMap maps 8057 to a TaskParam
     * whose wcmd is 8025.
     */
    public static final String GET_ENHANCE_VOICE_STATUS = "8025";
    /**
     * Reply parsed by Get_AncTable.
     */
    public static final String GET_ANC_TABLE = "8027";
    public static final String GET_ANC_SLIDE_VALUE="8028";
    public static final String GET_AWN_WIND_SW = "802a";
    /**
     * Reply decoded by readBooleanStatus under CHFLAG.
     */
    public static final String GET_WINDY_FLAG = "802d";
    public static final String GET_ANC_ADAPTIVE_VALUE = "802c";
    /**
     * Reply masked with 3 and stored as hex text.
     */
    public static final String GET_AMBIENT_SOUND_ITEM_STATUS = "8030";
    public static final String GET_AMBIENT_RANGE_SUPPORT = "8032";
    public static final String GET_AMBIENT_RANGE_TOTAL = "8033";
    public static final String GET_AMBIENT_FOCUS_ON_VOICE_SUPPORT = "8034";
    /**
     * The D4 codes 8035 to 8039 keep the whole byte; 803a to 803e keep only bit 0.
     */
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
    /**
     * Get codes for the current values are odd numbers from 803f to 8051; the matching set codes
     * are the even numbers one above them.
     */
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
    /**
     * Reply keeps two bits of byte 7 as an int.
     */
    public static final String GET_HW_NOSIE_CANCELLING_STATUS = "8053";
    /**
     * Reply stored under AWARENESS_VALUE, the same key as 8023; initMap also maps this code to a
     * TaskParam with wcmd 8023.
     */
    public static final String GET_HW_AMBIENT_VALUE = "8055";
    /**
     * Reply stored under ENHANCE_VOICE_STATUS as a boolean.
     */
    public static final String GET_HW_FOCUS_ON_VOICE_STATUS = "8057";

    /**
     * Reply stored as hex text under EQUALIZER_D4_VALUE.
     */
    public static final String GET_EQUALIZER_STATUS_D4_VALUE = "8093";
    /**
     * Reply parsed into 21 equalizer support flags over three bytes.
     */
    public static final String GET_EQUALIZER_SUPPORT_LIST = "8090";
    /**
     * Reply stored under EQUALIZER_VALUE as a signed int. The entry points log extra trace lines
     * for this code and for 8092.
     */
    public static final String GET_EQUALIZER_STATUS = "8091";
    /**
     * Reply stored as hex text.
     */
    public static final String GET_CUSTOM_EQ_DATA_STATUS = "8094";


    /**
     * Reply masked to bit 0 and stored as hex text.
     */
    public static final String GET_EAR_DETECTION_STATUS = "80d0";
    /**
     * Reply stored as an unsigned int.
     */
    public static final String GET_EAR_DETECTION_CURRENT_VALUE = "80d2";

    /**
     * Reply stored as the raw signed byte.
     */
    public static final String GET_PAUSES_MUSIC_WHEN_TAKEOFF_STATUS = "80d7";
    /**
     * Reply masked to bit 0 and stored as hex text.
     */
    public static final String GET_BATTERY_NOTIFY_STATUS = "80e5";
    /**
     * Reply masked to three bits.
     */
    public static final String GET_BATTERY_CHARGE_STATUS = "80e0";
    /**
     * The ear battery replies store byte 7 as a signed int.
     */
    public static final String GET_RIGHTEAR_BATTERY_LEVEL = "80e1";
    public static final String GET_LEFTEAR_BATTERY_LEVEL = "80e2";
    public static final String GET_CHARGEBOX_BATTERY_LEVEL = "80e3";
    /**
     * Reply 80c0 and notification 80c5 share one parser and one key.
     */
    public static final String GET_HEART_RATE_STATUS = "80c0";
    public static final String GET_HEART_RATE_CURRENT_VALUE = "80c2";
    public static final String GET_HEART_RATE_AUTO_NODIFY_STATUS = "80c3";

    /**
     * Reply parsed into 19 language flags over three bytes.
     */
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_SUPPORT_LIST = "80f0";
    /**
     * Reply stored as the hex text of the whole byte.
     */
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS = "80f1";
    public static final String GET_MULTI_LANGUAGE_VOICE_PROMPT_D4_VALUE = "80f3";

    /**
     * Reply masked to two bits and stored as hex text.
     */
    public static final String GET_VOICE_ASSISTANT_STATUS = "8102";
    public static final String GET_VOICE_ASSISTANT_SUPPORT_LIST = "8100";
    public static final String GET_VOICE_WAKEUP_SUPPORT_LIST = "8101";
    /**
     * Reply stored as a boolean that is true when bit 0 is clear.
     */
    public static final String GET_VOICE_PTT_STATUS = "8104";
    public static final String GET_VOICE_WAKEUP_STATUS = "8106";

    /**
     * The 80b5, 80b6 and 80b7 replies share Get_Media_Settings, so they all yield the same four
     * keys and only from a 12-byte frame.
     */
    public static final String GET_NOWPLAYING1_MEDIA_ALBUM = "80b7";
    public static final String GET_NOWPLAYING1_MEDIA_ARTIST = "80b6";
    public static final String GET_NOWPLAYING1_MEDIA_TITLE = "80b5";
    /**
     * One of the codes the get entry point puts at the front of the queue.
     */
    public static final String GET_NOWPLAYING1_PLAYBACK_STATUS = "80b0";
    /**
     * Reply stored under B_MEDIA_FUNCTION_SUPPORT.
     */
    public static final String GET_NOWPLAYING1_MEDIA_FUNCTION_SUPPORT = "80b8";

    /**
     * Reply stored under B_NOWPLAYING2_MEDIA_INFO_SUPPORT.
     */
    public static final String GET_NOWPLAYING2_SUPPORT_LIST = "8180";
    public static final String GET_NOWPLAYING2_MEDIA_ALBUM = "8187";
    public static final String GET_NOWPLAYING2_MEDIA_ARTIST = "8186";
    public static final String GET_NOWPLAYING2_MEDIA_TITLE = "8185";
    /**
     * Reply masked to bit 0 as an int.
     */
    public static final String GET_NOWPLAYING2_PLAYBACK_STATUS = "8181";

    /**
     * Reply masked with 3 and stored as hex text.
     */
    public static final String GET_SLEEP_MODE_TIMER = "80e9";
    /**
     * Reply stored under B_SMARTBOX_SUPPORT.
     */
    public static final String GET_SMART_CHARGEBOX_SUPPORT = "80ea";

    /**
     * Reply stored as the raw signed byte.
     */
    public static final String GET_MULTI_POINT_STATUS = "8170";
    /**
     * Reply text is everything between header and last byte; initMap gives it the largest wtime in
     * the map, 21000.
     */
    public static final String GET_MULTI_POINT_CONNECTED_LIST = "8175";
    /**
     * Same layout and TaskParam settings as the connected list.
     */
    public static final String GET_MULTI_POINT_BT_PAIRED_LIST = "8173";
    public static final String GET_MULTI_POINT_FUNCTION_SUPPORT_LIST = "8178";

    /**
     * Reply masked with 7.
     */
    public static final String GET_AUTO_POWER_OFF_VALUE = "80ec";
    public static final String GET_AUTO_POWER_OFF_SUPPORT="80eb";

    /**
     * Reply stored as the raw signed byte under LowLatencyStatus.
     */
    public static final String GET_LOW_LATENCY_STATUS = "8117";
    /**
     * Reply stored under RunningLightStatus as a signed int.
     */
    public static final String GET_RUNNING_LIGHT_STATUS = "8113";
    /**
     * Reply keeps the low four bits.
     */
    public static final String GET_UX_ANC_TOGGLE_STATUS = "81b1";
    public static final String GET_SIDE_TONE_STATUS = "8115";
    public static final String GET_TOUCH_LOCK_STATUS = "8111";
    /**
     * Reply decoded into six flags from bits 0 to 5.
     */
    public static final String GET_MISC1_SUPPORT_LIST = "8110";
    /**
     * Reply decoded into six flags from bits 0 to 5 of byte 7.
     */
    public static final String GET_MISC2_SUPPORT_LIST= "8160";
    public static final String GET_LDAC_ON_OFF_STATUS= "8161";
    public static final String GET_BUSY_LIGHT_STATUS ="8163";
    /**
     * Reply decoded by readBooleanStatus.
     */
    public static final String GET_BONE_MIC_STATUS = "8166";
    public static final String GET_DYNAMIC_BASS_STATUS="816d";
    public static final String GET_SPATIAL_AUDIO_STATUS ="8169";
    /**
     * Reply decoded into three flags.
     */
    public static final String GET_KEY_DEFINE_SUPPORT_LIST = "81b0";
    /**
     * Reply decoded into ten flags from two bytes.
     */
    public static final String GET_KEY_CONFIGUREABLE_DEFINE_SUPPORT = "81b5";
    /**
     * Reply copied as eight bytes of hex text, so the frame must hold at least 15 bytes.
     */
    public static final String GET_KEY_CONFIGUREABLE_STATUS = "81b6";
    /**
     * Reply is true only when byte 7 equals 1 exactly.
     */
    public static final String GET_MY_HEARING_TEST_FLAG_VALUE = "81f3";

    /**
     * Reply decoded into six band support flags.
     */
    public static final String GET_CUSTOMIZATION_EQ_SUPPORT_LIST = "80a0";
    /**
     * Reply needs six payload bytes, a frame of at least 13 bytes.
     */
    public static final String GET_CUSTOMIZATION_EQ_BAND_VALUE = "80a1";
    /**
     * Reply stored as hex text under CUSTOMIZATION_EQ_RANGE.
     */
    public static final String GET_CUSTOMIZATION_EQ_BAND_RANGE_VALUE = "80a3";
    /**
     * Reply stored as a signed int.
     */
    public static final String GET_CUSTOMIZATION_EQ_WITH_LIB="80a4";

    /**
     * Reply decoded by readBooleanStatus.
     */
    public static final String GET_CIS_BROADCAST_STATUS = "816b";

    /**
     * Reply masked with 0x1F.
     */
    public static final String GET_AWN_VALUE = "8023";

    /**
     * All seven day codes share Get_Km_Dayn and so produce the same keys; only the ResultBean
     * command tells the days apart.
     */
    public static final String GET_KM_DAY1 = "8130";
    public static final String GET_KM_DAY2 = "8131";
    public static final String GET_KM_DAY3 = "8132";
    public static final String GET_KM_DAY4 = "8133";
    public static final String GET_KM_DAY5 = "8134";
    public static final String GET_KM_DAY6 = "8135";
    public static final String GET_KM_DAY7 = "8136";
    /**
     * Reply stored as a signed int.
     */
    public static final String GET_KM_VOL_LIMIT = "8137";
    public static final String GET_KM_PLAY_LIMIT = "8139";
    /**
     * Reply is true for any nonzero byte.
     */
    public static final String GET_KM_NEWT_SUPPORT = "813d";
    /**
     * Reply is stored under the key 813e itself rather than under a KM_ name.
     */
    public static final String GET_KM_NEWT_LIMIT = "813e";


    /**
     * Equalizer preset codes as two-digit hex text, which the set path sends with 8092.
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
     * Same number as EQ_STATUS_Custom, 0x3F, but as text.
     */
    public  static final String EQUALIZER_CUSTOMEQ="3f";

    /**
     * Code 01; in reply 80f0 its support flag is bit 0 of the first byte, following the
     * code-minus-one rule.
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
     * Int forms of a few preset values; EQ_STATUS_Custom at 0x3F equals the text code 3f.
     */
    public static final int EQ_STATUS_Off=0x00;
    public static final int EQ_STATUS_Bass=0x01;
    public static final int EQ_STATUS_Voice=0x02;
    public static final int EQ_STATUS_Powerful=0x03;
    public static final int EQ_STATUS_Treble=0x04;
    public static final int EQ_STATUS_Dance=0x05;
    /**
     * 0x3F is 63.
     */
    public static final int EQ_STATUS_Custom=0x3F;

    //Event
    public static final String NOTIFICATION_SOUND_QUALITY_CHANGE = "8006";
    /**
     * Every notification code in this group is also listed in isNotificationApiCommand, which
     * marks the ResultBean with it.
     */
    public static final String NOTIFICATION_EQ_CHANGE = "8095";
    public static final String NOTIFICATION_NOSIE_CANCELLING_CHANGE = "8059";
    public static final String NOTIFICATION_EAR_DETECTION_CHANGE = "80d3";
    public static final String NOTIFICATION_BATTERY_CHARGE_CHANGE = "80e7";
    public static final String NOTIFICATION_BATTERY_LEVEL_CHANGE = "80e4";
    public static final String NOWPLAYING1_NOTIFICATION_MEDIA_CHANGE = "80b4";
    public static final String NOWPLAYING2_NOTIFICATION_MEDIA_INFO_CHANGE = "8188";
    public static final String NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE = "8189";
    public static final String NOTIFICATION_HEART_RATE_CHANGE = "80c5";
    /**
     * Notification shares getPsapPresetValue with reply 81e3.
     */
    public static final String NOTIFICATION_PSAP_PRESET_CHANGE = "81e5";
    public static final String NOTIFICATION_TOUCH_KEY_CHANGE = "811f";
    /**
     * Reply decoded into PsapPresetSupport from bit 0.
     */
    public static final String GET_PSAP_SUPPORT_LIST = "81e0";
    public static final String GET_PSAP_PRESET_FEATURE_SUPPORT_LIST = "81e1";
    public static final String GET_PSAP_PRESET_VALUE = "81e3";
    public static final String GET_PSAP_PRESET_SUPPORT_LIST = "81e2";
    /**
     * Reply stored as the whole frame, header and last byte included.
     */
    public static final String GET_PSAP_CURRENT_PRESET_ALL_VALUE = "81e6";
    public static final String GET_PSAP_HA_AUDIO_VOLUME_VALUE = "81f1";
    /**
     * Like 81e6, this reply stores the whole frame.
     */
    public static final String GET_PSAP_HA_SPEAKER_RESPONSE_VALUE ="81f2";

    /**
     * This code is neither among the notification codes nor in the readReturnApiCommand switch, so
     * such a frame gives a ResultBean with an empty object.
     */
    public static final String NOTIFICATION_PSAP_SET_RTK_COMMAND_RESULT = "81f0";

    /**
     * Notification decoded under CHFLAG.
     */
    public static final String NTF_ANC_ADAPTIVE_CHANGE = "802e";
    public static final String NTF_WINDY_CHANGE = "802f";

    /**
     * Notification decoded by Get_Km_Change.
     */
    public static final String NOTIFY_KM_CHANGE = "813c";

    /**
     * Notifications in this group decode through readBooleanStatus under CHFLAG.
     */
    public static final String NTF_MULTI_POINT_STATUS_CHANGE = "8177";
    /**
     * Notification decoded under CHFLAG.
     */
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

    /**
     * Written as a boolean from bit 0 of notification 8059.
     */
    public static final String NOSIE_CANCELLING_CHANGE_FLAG="NOSIE_CANCELLING_CHANGE_FLAG";
    /**
     * Two bits of reply 8053 as an int from 0 to 3.
     */
    public static final String HW_NOSIE_CANCELLING_STATUS="HW_NOSIE_CANCELLING_STATUS";
    /**
     * No parser writes this key; reply 8055 is stored under AWARENESS_VALUE.
     */
    public static final String HW_AMBIENT_VALUE="HW_AMBIENT_VALUE";
    /**
     * No parser writes this key; reply 8057 is stored under ENHANCE_VOICE_STATUS.
     */
    public static final String HW_FOCUS_ON_VOICE_STATUS="HW_FOCUS_ON_VOICE_STATUS";
    /**
     * No parser writes this key; notification 8095 goes to CHFLAG.
     */
    public static final String EQ_CHANGE_FLAG="EQ_CHANGE_FLAG";

    /**
     * Raw signed byte of reply 80d7.
     */
    public static final String PAUSES_MUSIC_WHEN_TAKEOFF_VALUE="PAUSES_MUSIC_WHEN_TAKEOFF_VALUE";


    //headset battery
    public static final String LEFTEAR_BATTERY_LEVEL_VALUE="LEFTEAR_BATTERY_LEVEL_VALUE";

    //my hearing test
    public static final String MY_HEARING_TEST_FLAG_VALUE ="MyHearingTestFlagValue";

    //MULTI_POINT
    public static final String MULTI_POINT_STATUS="MultiPointStatus";
    /**
     * Text of the reply payload, produced by the helper that turns bytes into a string.
     */
    public static final String MULTI_POINT_PAIRED_LIST="MultiPointPairedList";
    /**
     * Same form as the paired list.
     */
    public static final String MULTI_POINT_CONNECTED_LIST="MultiPointConnectedList";
    /**
     * No parser writes this key.
     */
    public static final String MULTI_POINT_MANAGE="MultiPointManage";

    //PSAP
    public static final String PSAP_CURRENT_PRESET_ALL_VALUE ="PsapCurrentPresetAllValue";
    /**
     * The left and right volume keys are always written together, from static fields that keep
     * earlier values.
     */
    public static final String PSAP_HA_AUDIO_VOLUME_VALUE_L ="PsapHaAudioVolumeValueL";
    public static final String PSAP_HA_AUDIO_VOLUME_VALUE_R ="PsapHaAudioVolumeValueR";
    /**
     * Holds the whole 81f2 frame, not just its payload.
     */
    public static final String PSAP_HA_SPEAKER_RESPONSE_VALUE ="PsapHaSpeakerResponseValue";

    //Multi-Language
    public static final String LANGUAGE_VOICE_STATUS="LANGUAGE_VOICE_STATUS";
    /**
     * Hex text of the whole byte of reply 80f1.
     */
    public static final String LANGUAGE_VOICE_PROMPT_VALUE="LANGUAGE_VOICE_PROMPT_VALUE";
    /**
     * Hex text of the whole byte of reply 80f3.
     */
    public static final String LANGUAGE_VOICE_PROMPT_D4_VALUE="LANGUAGE_VOICE_PROMPT_D4_VALUE";

    //Enhance voice play
    public static final String ENHANCE_VOICE_STATUS="ENHANCE_VOICE_STATUS";

    /**
     * Raw signed byte of reply 8117.
     */
    public static final String LOW_LATENCY_STATUS="LowLatencyStatus";
    /**
     * Boolean from bit 0 of reply 8161.
     */
    public static final String LDAC_ON_OFF_STATUS="LdacOnOffStatus";
    /**
     * Eight payload bytes of reply 81b6 as hex text.
     */
    public static final String KEY_CONFIGUREABLE_STATUS="KeyConfigureableStatus";


    /**
     * Reply 80b0 masked with 7, from 0 to 7.
     */
    public static final String NOWPLAYING1_PLAYBACK_STATUS="NOWPLAYING1_PLAYBACK_STATUS";
    /**
     * Bit 0 of notification 80b4 as an int.
     */
    public static final String NOWPLAYING1_MEDIA_CHANGE_FLAG="NOWPLAYING1_MEDIA_CHANGE_FLAG";

    /**
     * Written by both the 8181 reply and the 8189 notification, in each case bit 0 as an int.
     */
    public static final String NOWPLAYING2_PLAYBACK_STATUS="NOWPLAYING2_PLAYBACK_STATUS";
    /**
     * Written as 1 when bit 0 of notification 8188 is clear.
     */
    public static final String NOWPLAYING2_MEDIA_CHANGE_FLAG="NOWPLAYING2_MEDIA_CHANGE_FLAG";
    /**
     * Written as 1 when bit 0 of notification 8188 is set; the notification carries only one of
     * these two keys.
     */
    public static final String NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG="NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG";
    /**
     * UTF-8 text of reply 8185.
     */
    public static final String NOWPLAYING2_MEDIA_TITLE="NOWPLAYING2_MEDIA_TITLE";
    public static final String NOWPLAYING2_MEDIA_ARTIST="NOWPLAYING2_MEDIA_ARTIST";
    public static final String NOWPLAYING2_MEDIA_ALBUM="NOWPLAYING2_MEDIA_ALBUM";

    /**
     * These three keys are written only for a 12-byte frame; each is an unsigned byte from 0 to
     * 255.
     */
    public static final String I_START_POS="I_START_POS";
    public static final String I_END_POS="I_END_POS";
    public static final String I_MEDIA_COUNT="I_MEDIA_COUNT";

    /**
     * Equal to the type numbers the entry points pass to write_command: 1 for set requests, 2 for
     * get requests. The entry points use literals, so changing these does not change what is sent.
     */
    public static final int ENTER_WRITE = 0x01, ENTER_READ = 0x02;

//    KM
    public static final String KM_AVG_VOL="KM_AVG_VOL";
    /**
     * Bit 0 of notification 813c as an int.
     */
    public static final String KM_CHANGE_FLAG="KM_CHANGE_FLAG";
    /**
     * Hex text of byte 10 of a day record.
     */
    public static final String KM_DAY="KM_DAY";
    public static final String KM_MAX_VOL="KM_MAX_VOL";
    public static final String KM_MONTH="KM_MONTH";
    public static final String KM_NEWPLAY_SUPPORT="KM_NEWPLAY_SUPPORT";
    /**
     * Signed byte 12 of a day record.
     */
    public static final String KM_PLAYT="KM_PLAYT";
    /**
     * Signed byte 7 of reply 8139.
     */
    public static final String KM_PLAY_LIMIT="KM_PLAY_LIMIT";
    /**
     * Signed byte 7 of reply 8137.
     */
    public static final String KM_VOL_LIMIT="KM_VOL_LIMIT";
    public static final String KM_WK_DAY="KM_WK_DAY";
    /**
     * Hex text of bytes 7 and 8 of a day record, four hex digits for two bytes.
     */
    public static final String KM_YEAR="KM_YEAR";

    //Customization EQ
    public static final int EQ_Custom_Min=-10;
    /**
     * Bounds of the custom equalizer band range, from -10 to 10 with 0 as default.
     */
    public static final int EQ_Custom_Max=10;
    public static final int EQ_Custom_Default=0;

    /**
     * Prefix of every outgoing frame. SendCommand copies it into a new array before writing the
     * frame length into byte 2, so this array keeps its 0 at that position.
     */
    private static byte[] APIHead = {-1, 1, 0, 4, 113};

    //SENSOR
    public static final String PSENSOR_CALIBRATION ="80d4";
    /**
     * Neither sensor code appears in readReturnApiCommand, so their replies decode to an empty
     * object.
     */
    public static final String PSENSOR_RESET ="80d5";

    /**
     * Used by the queue methods; the parser methods pass the same text as a literal instead.
     */
    private static final String TAG = "HP.SdkApi";
    /**
     * Set only by getInstance; everything else in the class is static and works without it.
     */
    public static SdkApi sdkApi;
    /**
     * Filled once in the static initializer through initMap; ArrayMap is not synchronized, so it
     * is only read after that point.
     */
    private static ArrayMap<String, TaskParam> mParamMap;

    // Set to true when the reported connected-phone MAC is all zeros
    public static boolean b_Connect_Phone_status = false;

    /**
     * Set codes run 8112 to 8118 in steps of two, each one above its matching get code.
     */
    public static final String SET_TOUCH_LOCK_STATUS = "8112";
    public static final String SET_RUNNING_LIGHT_STATUS = "8114";
    public static final String SET_SIDE_TONE_STATUS = "8116";
    public static final String SET_SPATIAL_AUDIO_STATUS = "816a";
    public static final String SET_DYNAMIC_BASS_STATUS = "816e";
    public static final String SET_BONE_MIC_STATUS = "8167";
    public static final String SET_LOW_LATENCY_STATUS = "8118";
    public static final String SET_VOICE_ASSISTANT_STATUS = "8103";
    public static final String SET_VOICE_PPT_STATUS = "8105";
    public static final String SET_VOICE_WAKEUP_STATUS = "8107";
    public static final String SET_CIS_BROADCAST_STATUS = "816c";
    public static final String SET_BUSY_LIGHT_STATUS = "8164";
    public static final String SET_UX_ANC_TOGGLE_STATUS = "81b2";

    /**
     * Multi-point set codes pair with the get codes 8170, 8173 and 8175 one below.
     */
    public static final String SET_MULTI_POINT_STATUS = "8171";
    /**
     * Command forgetting a paired phone, one above get code 8173.
     */
    public static final String SET_MULTI_POINT_FORGOT_PAIRED_PHONE = "8174";
    public static final String SET_MULTI_POINT_DEVICE_DISCONNECT = "8176";
    public static final String SET_LDAC_ON_OFF_STATUS = "8162";

    /**
     * Configurable key set and reset, one and two above get code 81b6.
     */
    public static final String SET_KEY_CONFIGUREABLE_STATUS = "81b7";
    public static final String SET_KEY_CONFIGUREABLE_FACTORY_RESET = "81b8";

    /**
     * One below its get code 80e9.
     */
    public static final String SET_SLEEP_MODE_TIMER = "80e8";
    public static final String SLEEP_MODE_TIMER_VALUE = "SLEEP_MODE_TIMER_VALUE";
    /**
     * Same number as the default TaskParam wtime, but initMap writes literals, so editing this
     * does not change the map.
     */
    public static final int WF_TIME = 13000;
    /**
     * Same number as the wtime initMap gives album codes 80b7 and 8187; those entries use the
     * literal 5000.
     */
    public static final int WF_TIME_ARTIST = 5000;
    public static final int WF_TIME_TITLE = 1000;

    /**
     * Bit 0 of notification 811f as an int.
     */
    public static final String TOUCH_KEY_STATUS = "TOUCH_KEY_STATUS";
    /**
     * Signed byte 7 of reply 8111.
     */
    public static final String TOUCH_LOCK_STATUS = "TouchLockStatus";
    public static final String RUNNING_LIGHT_STATUS = "RunningLightStatus";
    public static final String SIDE_TONE_STATUS = "SideToneStatus";
    public static final String SPATIAL_AUDIO_STATUS = "SpatialAudioStatus";
    /**
     * Low four bits of reply 81b1.
     */
    public static final String UX_ANC_TOGGLE_STATUS = "UxAncToggleStatus";

    /**
     * Two bits of reply 8102 as hex text.
     */
    public static final String VOICE_ASSISTANT_STATUS = "VOICE_ASSISTANT_STATUS";
    /**
     * True when bit 0 of reply 8104 is clear.
     */
    public static final String VOICE_PTT_STATUS = "VOICE_PTT_STATUS";
    /**
     * Bit 0 of reply 8106 as hex text.
     */
    public static final String VOICE_WAKEUP_STATUS = "VOICE_WAKEUP_STATUS";

    /**
     * Unsigned first payload byte of reply 8003; an 8-byte frame reads 0 from the zeroed buffer.
     */
    public static final String SOUND_QUALITY = "SOUND_QUALITY";
    /**
     * Bit 0 of notification 8006 as an int.
     */
    public static final String SOUND_QUALITY_CHANGE_FLAG = "SOUND_QUALITY_CHANGE_FLAG";

    /**
     * One above get code 80ec.
     */
    public static final String SET_AUTO_POWER_OFF_VALUE = "80ed";

    /**
     * Set codes for ANC and awareness values; none of their replies appear in the
     * readReturnApiCommand switch, so they decode to an empty object.
     */
    public static final String SET_ANC_SLIDE_VALUE = "8029";
    public static final String SET_ENHANCE_VOICE_STATUS = "8026";
    public static final String SET_AWN_VALUE = "8024";
    public static final String SET_AWN_WIND_SW = "802b";

    /**
     * Set code one above get 8021; its reply has no case in readReturnApiCommand either.
     */
    public static final String SET_AMB_STATUS = "8022";
    /**
     * One above get code 8014.
     */
    public static final String SET_FOTA_FLAG = "8015";
    /**
     * Kids-mode set codes; their replies have no case in readReturnApiCommand.
     */
    public static final String SET_KM_TIME = "8121";
    public static final String SET_KM_PLAY_LIMIT = "813a";
    public static final String SET_KM_VOL_LIMIT = "8138";
    public static final String SET_KM_NEWT_LIMIT = "813f";
    public static final String SET_KM_DATA_RESET = "813b";
    public static final String SET_HEART_RATE_AUTO_NODIFY_VALUE = "80c4";

    /**
     * The six playback set codes and 8092 are the ones setPhilipsAPICommand puts at the front of
     * the queue.
     */
    public static final String SET_NOWPLAYING1_PLAYBACK_STATUS_VALUE = "80b1";
    public static final String SET_NOWPLAYING1_PLAYBACK_NEXT = "80b2";
    public static final String SET_NOWPLAYING1_PLAYBACK_PREVIOUS = "80b3";
    public static final String SET_NOWPLAYING2_PLAYBACK_STATUS = "8182";
    public static final String SET_NOWPLAYING2_PLAYBACK_NEXT = "8183";
    public static final String SET_NOWPLAYING2_PLAYBACK_PREVIOUS = "8184";

    /**
     * Playback state codes as hex text for the playback set commands.
     */
    public static final String Stop = "00";
    public static final String Play = "01";
    public static final String Pause = "02";
    public static final String Reverse = "04";

    /**
     * Remaining language codes, following the code-minus-one bit rule in reply 80f0.
     */
    public static final String Russian = "03";
    public static final String Turkish = "05";
    public static final String Thai = "0a";
    public static final String Portuguese = "0b";
    public static final String Spanish = "0c";
    public static final String Vietnamese = "0d";
    public static final String Urdu = "12";

    /**
     * Used only for wait and notify between the entry points and the worker; the FIFO itself is
     * guarded by the class monitor, not by this object.
     */
    private static Object lock = new Object();

    /**
     * Replies to this group and to 8031 go to Get_Return and produce B_RET from bit 0.
     */
    public static final String SET_AMBIENT_CURRENT_VALUE = "8050";
    public static final String SET_AMBIENT_FOCUS_ON_VOICE_VALUE = "8052";
    public static final String SET_AMBIENT_SOUND_ITEM_VALUE = "8031";
    public static final String SET_ADAPTIVE_STAND_CURRENT_VALUE = "8040";
    public static final String SET_ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE = "8042";
    public static final String SET_ADAPTIVE_WALKING_CURRENT_VALUE = "8044";
    public static final String SET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE = "8046";
    public static final String SET_ADAPTIVE_RUNNING_CURRENT_VALUE = "8048";
    public static final String SET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "804a";
    public static final String SET_ADAPTIVE_TRAFFIC_CURRENT_VALUE = "804c";
    public static final String SET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE = "804e";

    /**
     * Replies to these hardware set codes have no case in readReturnApiCommand.
     */
    public static final String SET_HW_ANC_VALUE = "8054";
    public static final String SET_HW_AMBIENT_VALUE = "8056";
    public static final String SET_HW_FOCUS_ON_VOICE_STATUS = "8058";

    /**
     * Put at the front of the queue and de-duplicated by setPhilipsAPICommand.
     */
    public static final String SET_EQUALIZER_STATUS_VALUE = "8092";

    /**
     * Reply to this set code has no case in readReturnApiCommand.
     */
    public static final String SET_CUSTOMIZATION_EQ_BAND_VALUE = "80a2";

    /**
     * Set codes one above their get codes 80d0 and 80c0.
     */
    public static final String SET_EAR_DETECTION_STATUS_VALUE = "80d1";
    public static final String SET_HEART_RATE_STATUS_VALUE = "80c1";

    /**
     * One above get code 80f1.
     */
    public static final String SET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS_VALUE = "80f2";

    /**
     * One below get code 80d7.
     */
    public static final String SET_PAUSES_MUSIC_WHEN_TAKEOFF = "80d6";

    /**
     * One above get code 81f3.
     */
    public static final String SET_MY_HEARING_TEST_FLAG_VALUE = "81f4";

    /**
     * One above get code 80e5.
     */
    public static final String SET_BATTERY_NOTIFY_STATUS = "80e6";

    /**
     * Mutable public PSAP state held as hex text; nothing in this class writes these PSAP_ fields,
     * so their values come only from callers.
     */
    public static String PSAP_Preset = "00";
    /**
     * Starts at 00 and is changed only by callers.
     */
    public static String PSAP_Preset_Change_Flag = "00";
    /**
     * Starts at 00 and is changed only by callers.
     */
    public static String Rtk_Command_Result_Flag = "00";


    /**
     * Signed byte 7 of reply 81e3 or notification 81e5.
     */
    public static final String PSAP_PRESET_VALUE = "PsapPresetValue";
    /**
     * Null until a caller assigns it; nothing here fills it.
     */
    public static byte[] PSAP_Preset_Current_Data = null;
    /**
     * Volume text defaults; 32 for the balance is hex text like the others.
     */
    public static String PSAP_R_Volume = "00";
    public static String PSAP_L_Volume = "00";
    /**
     * Default balance held as the hex text 32.
     */
    public static String PSAP_Volume_Balance = "32";


    /**
     * Per-ear band defaults, all 00, left for callers to update.
     */
    public static String PSAP_R_EQ_Bass = "00";
    public static String PSAP_R_EQ_Mid = "00";
    public static String PSAP_R_EQ_High = "00";
    public static String PSAP_R_EQ_Ultra = "00";
    public static String PSAP_L_EQ_Bass = "00";
    public static String PSAP_L_EQ_Mid = "00";
    public static String PSAP_L_EQ_High = "00";
    public static String PSAP_L_EQ_Ultra = "00";

    /**
     * Noise and voice feature defaults, held as hex text and left for callers to update.
     */
    public static String PSAP_Noise_Reduction_Status = "01";
    public static String PSAP_Noise_Reduction_level = "01";
    public static String PSAP_Ower_Voice_Status = "01";
    public static String PSAP_Ower_Voice_level = "01";
    public static String PSAP_Beam_Forming_Status = "01";

    public static String PSAP_Wind_Noise_Status = "01";
    public static String PSAP_Impulse_Noise_Status = "01";
    /**
     * Both impulse levels default to the text 03.
     */
    public static String PSAP_Impulse_Intensity_level = "03";
    public static String PSAP_Impulse_Sensitivity_level = "03";

    /**
     * Null until a caller assigns it; reply 81f2 is returned as JSON, not stored here.
     */
    public static byte[] HA_Speaker_Response_Data = null;

    /**
     * Default flag text, changed only by callers.
     */
    public static String Rtk_My_Hearing_Test_Flag = "00";
    /**
     * Written by GetPsapHaAudioVolumeValue from the first payload byte; the text 00 selects the
     * left field, anything else the right.
     */
    public static String Rtk_Audio_Volume_Channel = "00";

    /**
     * Nothing in this class writes this field.
     */
    public static int HA_AUDIO_VOLUME_DATA_ERROR = 0;
    /**
     * Hold the last decoded signed 16-bit volumes and persist across replies. A reply for one ear
     * leaves the other ear's value as it was.
     */
    public static int Rtk_L_Audio_Volume_Data = 0;
    public static int Rtk_R_Audio_Volume_Data = 0;

    /**
     * Signed byte 7 of reply 80e1.
     */
    public static final String RIGHTEAR_BATTERY_LEVEL_VALUE = "RIGHTEAR_BATTERY_LEVEL_VALUE";
    /**
     * Written by getRightEarMac from reply 8004.
     */
    public static final String RIGHTEAR_MAC = "RIGHTEAR_MAC";
    /**
     * Two low bits of reply 8008.
     */
    public static final String SALES_REGION = "SALES_REGION";
    /**
     * PSAP hearing-aid set codes; their replies have no case in readReturnApiCommand.
     */
    public static final String SET_PSAP_PRESET_VALUE = "81e4";
    public static final String SET_PSAP_HA_VOLUME_VALUE = "81e7";
    public static final String SET_PSAP_HA_EQ_VOLUME_BALANCE_VALUE = "81e8";
    public static final String SET_PSAP_HA_EQ_BAND_VALUE = "81e9";
    public static final String SET_PSAP_HA_NOISE_REDUCTION_VALUE = "81ea";
    public static final String SET_PSAP_HA_OWN_VOICE_REDUCTION_VALUE = "81eb";
    public static final String SET_PSAP_HA_BEAM_FORMING_VALUE = "81ec";
    public static final String SET_PSAP_HA_WIND_NOISE_REDUCTION_VALUE = "81ed";
    public static final String SET_PSAP_HA_IMPULSE_NOISE_REDUCTION_VALUE = "81ee";

    /**
     * One below the notification 81f0.
     */
    public static final String SET_PSAP_ENTER_HA_MODE = "81ef";

    /**
     * One queued request: the hex command, an optional payload, the type number passed to
     * write_command and the callback that is handed over with it.
     */
    static class CmdPacket {
        /**
         * 1 for requests from the set entry point, 2 for those from the get entry points.
         */
        public int mType;
        /**
         * Four hex digits; also the key used by mCmdMap for de-duplication.
         */
        public String mCmd;
        /**
         * Appended after the command bytes; null means no payload.
         */
        public byte[] mData;
        /**
         * Passed unchanged to write_command; this class never calls it.
         */
        public ResultCallBack.GetBleCallBack mCb;

        /**
         * Stores references without copying, so changes the caller makes to data before the send
         * show up in the frame.
         */
        public CmdPacket(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
            mCmd = cmd;
            mData = data;
            mType = type;
            mCb = cb;
        }
    }

    /**
     * Index 0 is the next packet sent. Reads and writes happen only in synchronized static
     * methods, which lock the class object.
     */
    static ArrayList<CmdPacket> mFifo = new ArrayList<>();
    /**
     * Holds only commands added by insertCommand, so a command appended normally never blocks a
     * later insert. pickCommand removes the picked command's key, which lets the same code be
     * inserted again.
     */
    static Map<String, Boolean> mCmdMap = new HashMap<>();
    // Worker that sends queued commands one by one, pausing between sends
    static Thread mThread = new Thread(() -> {
        // The loop never ends, so this thread stays busy for the life of the process.
        while (true) {
            // Returns null when the queue is empty or the link is not in status 2; the loop still
            // waits one gap, so an idle worker polls once every SEND_GAP.
            CmdPacket packet = pickCommand();
            if (packet != null) {
                // A packet picked while the application, the address or the service is missing is
                // dropped: pickCommand has already removed it and nothing re-queues it.
                BaseApplication app = BaseApplication.getContext();
                if (app != null) {
                    BleService bleService = app.getBleService();
                    String macStr = app.getMacAddress();
                    // An empty address skips the send; the packet is already dequeued and lost.
                    if (!TextUtils.isEmpty(macStr)) {
                        // Command text such as 8091 becomes the two bytes placed at offsets 5 and
                        // 6 of the frame.
                        byte[] dataBytes = Tool.hexStringToBytes(packet.mCmd);
                        // Builds header, command bytes, optional payload and checksum into one
                        // array; see SendCommand for the length rule.
                        byte[] dataRet = SendCommand(APIHead, dataBytes, packet.mData);
                        if (bleService != null) {
                            // The type and callback travel from the caller to the service
                            // untouched; how the reply reaches the callback is the service's
                            // concern.
                            bleService.write_command(macStr, Define.uuid1, Define.uuid2, dataRet, packet.mType, packet.mCb);
                        }
                    }
                }
            }
            // Waits up to SEND_GAP milliseconds, and a signal from an entry point can end the wait
            // early. Java's wait(0) waits with no timeout, so a gap of zero would leave the worker
            // waiting until signalled.
            myWait(BleService.SEND_GAP);
        }
    });

    /**
     * Lazy singleton under the class monitor, the same monitor that guards the queue, so this call
     * briefly contends with queue operations.
     */
    public static synchronized SdkApi getInstance() {
        if (sdkApi == null) {
            sdkApi = new SdkApi();
        }
        return sdkApi;
    }

    static {
        // Static initializers run in textual order and the worker starts here. Any static field
        // the worker reads, such as lock, mFifo and mCmdMap, must be declared above this block.
        TLog.d(TAG, "initMap");
        // Builds the TaskParam map before the worker starts, so getParam works from the first use
        // of the class.
        initMap();
        // Starting the thread in the static block means loading the class begins sending; a Thread
        // cannot be started twice, so this runs once per class load.
        mThread.start();
    }

    /**
     * Adds to the back without de-duplication, so the same command appended twice is sent twice.
     */
    synchronized static void appendCommand(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
        // Every append is logged at error level, with the payload in array form.
        TLog.e(TAG, "append, cmd:" + cmd + " data:" + Arrays.toString(data));

        // Extra trace for equalizer get and set, showing how deep the queue is when they arrive.
        if ("8091".equals(cmd) || "8092".equals(cmd)) {
            TLog.d(TAG, "@ceq@ append, cmd:" + cmd + " size:" + mFifo.size());
        }

        mFifo.add(new CmdPacket(cmd, data, type, cb));
        // Signals only when the queue goes from empty to one entry; when the queue already held
        // packets, the worker is on its gap timer and picks the new one in turn. A signal while
        // the worker is not waiting is lost, and the next timeout picks the packet up instead.
        if (1 == mFifo.size()) {
            mySignal();
        }
    }

    /**
     * Puts a packet at the front unless the same command is already queued through this path; a
     * duplicate is dropped, including its data and callback.
     */
    synchronized static void insertCommand(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
        if (!mCmdMap.containsKey(cmd)) {
            mCmdMap.put(cmd, true);
            // Inserting at index 0 means the latest insert goes out first. Two different inserted
            // commands therefore leave in reverse order of arrival.
            mFifo.add(0, new CmdPacket(cmd, data, type, cb));
            // Always signals, so a front insert can cut the current gap short.
            mySignal();
        }
    }

    // Takes the next command only while connected (status 2); drops the queue when disconnected (status 0)
    synchronized static CmdPacket pickCommand() {
        // Null is returned to the worker when nothing may be sent.
        CmdPacket packet = null;
        // Connection status comes from stored preferences with 0 as default, so an unset value
        // counts as disconnected and clears the queue.
        int status = BaseApplication.getContext().readInt("BTCON_STATUS", 0);

        // A status other than 0 or 2 leaves the queue intact but sends nothing, so packets wait
        // until the status becomes 2.
        if (mFifo.size() != 0 && 2 == status) {
            packet = mFifo.get(0);
            mFifo.remove(0);
            // Frees the command for a later insert, whether or not it came in through
            // insertCommand.
            mCmdMap.remove(packet.mCmd);
            if ("8091".equals(packet.mCmd)) {
                TLog.d(TAG, "@ceq@ pick:" + packet.mCmd + " queue size:" + mFifo.size());
            }
        } else {
            if (mFifo.size() != 0) {
                // Logged on every idle pass while packets wait, once per gap.
                TLog.d(TAG, "@ceq@ size:" + mFifo.size() + " C_BTCON_ST:" + status);
            }
            // Clearing also drops every pending callback without calling it.
            if (status == 0) {
                mFifo.clear();
                mCmdMap.clear();
            }
        }
        return packet;
    }

    /**
     * Blocks the calling thread, the worker in practice, for at most the given time or until
     * mySignal.
     */
    private static void myWait(long milliseconds) {
        synchronized (lock) {
            try {
                // wait releases lock while blocked, so mySignal can take the monitor and notify.
                lock.wait(milliseconds);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the thrown exception clears the interrupt status
                // and the worker loop keeps going.
                e.printStackTrace();
            }
        }
    }

    /**
     * notify wakes one waiter, and only the worker waits on this lock.
     */
    private static void mySignal() {
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Get request with a payload; it always goes to the back of the queue, even for codes the
     * plain get path would put at the front.
     */
    public static void getPhilipsApiCommandWithData(String cmdHex, byte[] data, ResultCallBack.GetBleCallBack cb) {
        appendCommand(cmdHex, data, 2, cb);
    }

    /**
     * Plain get request with no payload, sent with type 2.
     */
    public static void getPhilipsApiCommand(String cmdHex, ResultCallBack.GetBleCallBack cb) {
        // Playback status and title or artist reads for both now-playing versions; these jump the
        // queue and are de-duplicated.
        String[] insertIds = {
                "80b0",
                "80b5",
                "80b6",
                "8181",
                "8185",
                "8186",
        };

        for (String id : insertIds) {
            if (cmdHex.equals(id)) {
                // A title read 80b5 is queued only when the application reports the main part
                // ready; the other listed codes are always inserted.
                if(!"80b5".equals(cmdHex) || BaseApplication.getContext().isMainReady()){
                    insertCommand(cmdHex, null, 2, cb);
                }
                // Returns even when 80b5 was skipped, so a listed code never falls through to the
                // append path.
                return;
            }
        }
        // Every other code is appended at the back, with no de-duplication.
        appendCommand(cmdHex, null, 2, cb);
    }

    /**
     * Set request, sent with type 1.
     */
    public static void setPhilipsAPICommand(String cmdHex, byte[] data, ResultCallBack.GetBleCallBack cb) {
        // Playback controls and equalizer set are put at the front so they go out before pending
        // reads. Because they are de-duplicated, a second press of the same control while the
        // first is still queued is dropped.
        String[] setInserts = {
                SET_NOWPLAYING1_PLAYBACK_STATUS_VALUE,
                SET_NOWPLAYING1_PLAYBACK_NEXT,
                SET_NOWPLAYING1_PLAYBACK_PREVIOUS,
                SET_NOWPLAYING2_PLAYBACK_STATUS,
                SET_NOWPLAYING2_PLAYBACK_NEXT,
                SET_NOWPLAYING2_PLAYBACK_PREVIOUS,
                SET_EQUALIZER_STATUS_VALUE,
        };
        for (String id : setInserts) {
            if (cmdHex.equals(id)) {
                insertCommand(cmdHex, data, 1, cb);
                return;
            }
        }
        // Any other set code is appended at the back.
        appendCommand(cmdHex, data, 1, cb);
    }

    // Builds header + command id (+ optional payload), writes the total length into byte 2 and appends an XOR checksum
    private static byte[] SendCommand(byte[] APIHead, byte[] DATA, byte[] Data) {

        byte[] Result = null;
        // For a two-byte command the prefix becomes seven bytes: five header bytes then the
        // command.
        byte[] Command = new byte[APIHead.length + DATA.length];
        System.arraycopy(APIHead, 0, Command, 0, APIHead.length);
        System.arraycopy(DATA, 0, Command, APIHead.length, DATA.length);

        // A null payload and an empty array give the same frame, since the else branch copies zero
        // bytes.
        if (Data == null) {
            byte[] CRC = new byte[1];
            Result = new byte[Command.length + CRC.length];
            // Length counts the checksum byte too. Example: 5 header + 2 command bytes + 1
            // checksum gives 8. The mask keeps one byte, so a frame of 260 bytes would carry 4.
            Command[2] = (byte) (Result.length & 0xFF);
            // Computed after the length is written, so the checksum covers the final length byte;
            // reversing these two steps would produce a checksum that no longer matches the frame.
            CRC[0] = Tool.XorCheckSum(Command);
            System.arraycopy(Command, 0, Result, 0, Command.length);
            System.arraycopy(CRC, 0, Result, Command.length, CRC.length);
        } else {
            // With a three-byte payload the frame is 5 + 2 + 3 = 10 bytes before the checksum.
            byte[] Command2 = new byte[Command.length + Data.length];
            System.arraycopy(Command, 0, Command2, 0, Command.length);
            System.arraycopy(Data, 0, Command2, Command.length, Data.length);
            byte[] CRC = new byte[1];

            Result = new byte[Command2.length + CRC.length];
            // For that three-byte payload the total is 11, which goes into byte 2 before the
            // checksum is taken.
            Command2[2] = (byte) (Result.length & 0xFF);
            CRC[0] = Tool.XorCheckSum(Command2);
            System.arraycopy(Command2, 0, Result, 0, Command2.length);
            System.arraycopy(CRC, 0, Result, Command2.length, CRC.length);
        }
        return Result;
    }

    /**
     * Marks the bean with the command code and returns true when bytes 5 and 6 name a
     * notification; the bean is left untouched otherwise. A null array throws here, since nothing
     * catches it.
     */
    public static boolean isNotificationApiCommand(byte[] cmdID,ResultBean result) {

        byte[] cmdIDbyte = new byte[2];
        // The threshold is 7 bytes, one less than readReturnApiCommand needs. A 7-byte frame with
        // code 80e4 is reported as a notification, yet decodes there to command FFFF with empty
        // data.
        if (cmdID.length >= 7) {
            cmdIDbyte[0] = cmdID[5];
            cmdIDbyte[1] = cmdID[6];
            String cmdIDstr = Tool.bytesToHexString(cmdIDbyte);
            // Case labels are lowercase, so a match depends on the helper producing lowercase hex.
            switch (cmdIDstr) {
                case "8006":
                case "802e":
                case "802f":
                case "8059":
                case "8095":
                case "811d":
                case "811e":
                case "811f":
                case "813c":
                case "8165":
                case "8168":
                case "8177":
                case "816f":
                case "8188":
                case "8189":
                case "80b4":
                case "80c5":
                case "80d3":
                case "80e4":
                case "80e7":
                case "81e5":
                {
                    // Only the key is set here; the decoded data comes from readReturnApiCommand.
                    result.setNotificationKey(cmdIDstr);
                    return true;
                }
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Reads the code from offsets 5 and 6, picks one parser, and returns the code with its decoded
     * object. An unknown code or a frame under 8 bytes gives an empty object.
     */
    public static ResultBean readReturnApiCommand(byte[] datas) {
        String command;
        JSONObject data = new JSONObject();
        ResultBean bean = new ResultBean();
        // the two-byte command code sits at offsets 5 and 6 of the frame
        if(datas.length >= 8) {
            // Since every dispatched frame has at least 8 bytes, each parser below can read byte
            // 7, and an 8-byte frame has a zero-length payload.
            byte[] cmd = new byte[2];
            cmd[0] = datas[5];
            cmd[1] = datas[6];
            command = Tool.bytesToHexString(cmd);
            bean.setCommand(command);
        } else {
            // The empty code matches no case, so data stays the empty object created above while
            // the bean reports FFFF.
            command = "";
            bean.setCommand("FFFF");
        }
        // Cases use literal codes rather than the constants, so renaming or changing a constant
        // does not affect routing.
        switch (command){
            case "8000":
                data = getConnectPhoneMac(datas);
                break;
            case "8001":
                data = getDeviceFeatureConfig(datas);
                break;
            case "8002":
                data = getApiVersion(datas);
                break;
            case "8003":
                data = getSoundQuality(datas);
                break;
            case "8004":
                data = getRightEarMac(datas);
                break;
            case "8005":
                data = Get_LeftEar_Mac(datas);
                break;
            case "8006":
                data = notificationSoundQualityChange(datas);
                break;
            case "8007":
                data = getBleMacAddress(datas);
                break;
            case "8008":
                data = getSalesRegion(datas);
                break;
            case "8010":
                data = getChipsetVendor(datas);
                break;
            case "8011":
                data = GetChipsetSolution(datas);
                break;
            case "8012":
                data = getChipsetVersion(datas);
                break;
            case"8013":
                data = getDeviceType(datas);
                break;
            case"8014":
                data = getFotaFlag(datas);
                break;
            case "8016":
                data = getPcbaVersion(datas);
                break;
            //ANC ...
            case "8031":
            case "8040":
            case "8042":
            case "8044":
            case "8046":
            case "8048":
            case "8050":
            case "8052":
            case "804a":
            case "804c":
            case "804e":
                // Replies to these set commands all reduce to B_RET from bit 0 of byte 7.
                data = Get_Return(datas);
                break;
            case "8020":
                data = Get_ANC_Support_List(datas);
                break;
            case "8021":
                data = Get_ANC_Status(datas);
                break;
            case "8023":
                data = Get_Awareness_Value(datas);
                break;
            case "8025":
                data = Get_EnhanceVoice_Status(datas);
                break;
            case "8032":
                data = Get_Ambient_Range_Support(datas);
                break;
            case "8033":
                data = Get_Ambient_Range_Total(datas);
                break;
            case "8027":
                data = Get_AncTable(datas);
                break;
            case"8028":
                data = Get_AncSlide_Value(datas);
                break;
            case"802c":
                data = Get_AncAdaptive_Value(datas);
                break;
            case"8030":
                data = Get_Ambient_Sound_Item_Status(datas);
                break;
            case"8034":
                data = Get_Ambient_Focus_On_Voice_Support(datas);
                break;
            case"8051":
                data = Get_Ambient_Focus_On_Voice_Value(datas);
                break;
            case"803f":
                data = Get_Adaptive_Stand_Current_Value(datas);
                break;
            case"8041":
                data = Get_Adaptive_Stand_Focus_On_Voice_Value(datas);
                break;
            case"8043":
                data = Get_Adaptive_Walking_Current_Value(datas);
                break;
            case"8045":
                data = Get_Adaptive_Walking_Focus_On_Voice_Value(datas);
                break;
            case"8047":
                data = Get_Adaptive_Running_Current_Value(datas);
                break;
            case"8049":
                data = Get_Adaptive_Running_Focus_On_Voice_Value(datas);
                break;
            case"804b":
                data = Get_Adaptive_Traffic_Current_Value(datas);
                break;
            case"804d":
                data = Get_Adaptive_Traffic_Focus_On_Voice_Value(datas);
                break;
            case"804f":
                data = Get_Ambient_Current_Value(datas);
                break;
            case"803a":
                data = Get_Adaptive_Stand_Focus_On_Voice_D4_Value(datas);
                break;
            case"803b":
                data = Get_Adaptive_Walking_Focus_On_Voice_D4_Value(datas);
                break;
            case"803c":
                data = Get_Adaptive_Running_Focus_On_Voice_D4_Value(datas);
                break;
            case"803d":
                data = Get_Adaptive_Traffic_Focus_On_Voice_D4_Value(datas);
                break;
            case"803e":
                data = Get_Adaptive_Ambient_Focus_On_Voice_D4_Value(datas);
                break;
            case"8035":
                data = Get_Adaptive_Stand_D4_Value(datas);
                break;
            case"8036":
                data = Get_Adaptive_Walking_D4_Value(datas);
                break;
            case"8037":
                data = Get_Adaptive_Running_D4_Value(datas);
                break;
            case"8038":
                data = Get_Adaptive_Traffic_D4_Value(datas);
                break;
            case"8039":
                data = Get_Ambient_D4_Value(datas);
                break;
            case"80d0":
                data = Get_Ear_Detection_Status(datas);
                break;
            case"80d2":
                data = Get_Ear_Detection_Current_Value(datas);
                break;
            case"80d3":
                data = Notification_Ear_Detection_Change(datas);
                break;
            case"80d7":
                data = Get_Pauses_Music_When_TakeOff_Status(datas);
                break;
            case"8053":
                data = Get_HW_Nosie_Cancelling_Status(datas);
                break;
            case"8055":
                data = Get_HW_Ambient_Value(datas);
                break;
            case"8057":
                data = Get_HW_Focus_On_Voice_Status(datas);
                break;
            case"8059":
                data = Notification_Nosie_Cancelling_Change(datas);
                break;
            case"802a":
            case"802d":
            case"802e":
            case"802f":
            case"8095":
            case"811d":
            case"8165":
            case"8168":
            case"8177":
            case"816f":
                data = readBooleanStatus("CHFLAG", datas);
                break;
            // The CHFLAG group just above turns bit 0 into a boolean. For 811e, two specific
            // device names read the full unsigned byte as an int instead, so the same key holds a
            // boolean or a number depending on the connected model.
            case "811e":
                // The device name is read twice; a name that matches neither falls through to the
                // boolean form.
                if ("Philips TAA7607".equals(BaseApplication.getContext().getDeviceName())) {
                    data = readIntegerStatus("CHFLAG", datas);
                } else if ("Philips TAA5608".equals(BaseApplication.getContext().getDeviceName())) {
                    data = readIntegerStatus("CHFLAG", datas);
                } else {
                    data = readBooleanStatus("CHFLAG", datas);
                }
                break;
            case"8110":
                data = getMisc1Support(datas);
                break;
            case"8111":
                data = getTouchLock(datas);
                break;
            case"8113":
                data = getRunningLight(datas);
                break;
            case"8115":
                data = getSideTone(datas);
                break;
            case"8117":
                data = getLowLatency(datas);
                break;
            case"811b":
                data = getDeviceColor(datas);
                break;
            case"811f":
                data = Get_TouchKey_Status(datas);
                break;
            // All seven day codes share one parser.
            case "8130":
            case"8131":
            case"8132":
            case"8133":
            case"8134":
            case"8135":
            case"8136":
                data = Get_Km_Dayn(datas);
                break;
            case "8137":
                data = Get_Vol_Limit(datas);
                break;
            case "8139":
                data = Get_Play_Limit(datas);
                break;
            case "813c":
                data = Get_Km_Change(datas);
                break;
            case "813d":
                data = Get_NewPlayt_Support(datas);
                break;
            case "813e":
                data = Get_NewPlay_Limit(datas);
                break;
            case "8160":
                data = getMisc2Support(datas);
                break;
            case "8161":
                data = readBooleanStatus("LdacOnOffStatus", datas);
                break;
            case "8163":
                data = readBooleanStatus("BusyLightStatus", datas);
                break;
            case "8166":
                data = readBooleanStatus("BoneMicStatus", datas);
                break;
            case "8169":
                data = readBooleanStatus("SpatialAudioStatus", datas);
                break;
            case "8170":
                data = getMultiPoint(datas);
                break;
            case "8173":
                data = getMultiPointPairedList(datas);
                break;
            case "8175":
                data = getMultiPointConnectedList(datas);
                break;
            case "8178":
                data = getMultiPointFunctionSupportList(datas);
                break;
            case "816b":
                data = readBooleanStatus("CisBroadcastStatus", datas);
                break;
            case "816d":
                data = readBooleanStatus("DynamicBassStatus", datas);
                break;
            case "8180":
                data = Get_Nowplaying2_Support_List(datas);
                break;
            case "8181":
                data = Get_Nowplaying2_Playback_Status(datas);
                break;
            case "8185":
            case "8186":
            case "8187":
                // Passes the code along because the three replies share a parser and differ only
                // in the key they fill.
                data = Get_Nowplaying2_Media_Infos(command, datas);
                break;
            case "8188":
                data = Nowplaying2_Notification_Media_Info_Change(datas);
                break;
            case "8189":
                data = Nowplaying2_Notification_Playback_Status_Change(datas);
                break;
            //Equalizer
            case "8093":
                data = Get_Equalizer_Status_D4_Value(datas);
                break;
            case "8090":
                data = Get_Equalizer_Support_List(datas);
                break;
            case "8091":
                data = Get_Equalizer_Status(datas);
                break;
            case "8094":
                data = Get_Custom_EQ_Data_Status(datas);
                break;
            case "80a0":
                data = Get_Customization_Eq_Support_List(datas);
                break;
            case "80a1":
                data = Get_Customization_Eq_Brand_Current_Value(datas);
                break;
            case "80a3":
                data = Get_Customization_Eq_Brand_Range_Value(datas);
                break;
            case "80a4":
                data = Get_Customization_Eq_With_Lib(datas);
                break;
            case "80b0":
                data = Get_Nowplaying_Playback_Status(datas);
                break;
            case "80b4":
                data = Notification_Media_Change(datas);
                break;
            case "80b5":
            case "80b6":
            case "80b7":
                // The three NowPlaying1 text replies share this parser, and it reads counts and
                // positions rather than the text itself.
                data = Get_Media_Settings(datas);
                break;
            case "80b8":
                data = Get_Media_Function_Support(datas);
                break;
            case "8100":
                data = Get_Voice_Assistant_Support_List(datas);
                break;
            case "8101":
                data = Get_Voice_Wakeup_Support_List(datas);
                break;
            case "8102":
                data = Get_Voice_Assistant_Status(datas);
                break;
            case "8104":
                data = Get_Voice_PTT_Status(datas);
                break;
            case "8106":
                data = Get_Voice_Wakeup_Status(datas);
                break;
            case "80e0":
                data = Get_Battery_Charge_Status(datas);
                break;
            case "80e1":
                data = Get_RightEar_Battery_Level_Value(datas);
                break;
            case "80e2":
                data = Get_LeftEar_Battery_Level_Value(datas);
                break;
            case "80e3":
                data = Get_ChargeBox_Battery_Level_Value(datas);
                break;
            case "80e4":
                data = Notification_BatteryLevel_Change(datas);
                break;
            case "80e5":
                data = Get_Battery_Notify_Status(datas);
                break;
            case "80e7":
                data = Notification_BatteryCharge_Change(datas);
                break;
            case "80e9":
                data = Get_Sleep_Mode_Timer(datas);
                break;
            case "80c0":
            case "80c5":
                // A status reply and its change notification produce the same key and form.
                data = Get_Heart_Rate_Status(datas);
                break;
            case "80c2":
                data = Get_Heart_Rate_Current_Value(datas);
                break;
            case "80c3":
                data = Get_Heart_Rate_Auto_Nodify_Status(datas);
                break;
            case "80f0":
                data = Get_Multi_Language_Voice_Prompt_Support_List(datas);
                break;
            case "80f1":
                data = Get_Multi_Language_Voice_Prompt_Value(datas);
                break;
            case "80f3":
                data = Get_Multi_Language_Voice_Prompt_D4_Value(datas);
                break;
            case "80ea":
                data = Get_SmartBox_Function_Support(datas);
                break;
            case "80eb":
                data = getAtuoPowerOffSupport(datas);
                break;
            case "80ec":
                data = getAtuoPowerOffValue(datas);
                break;
            case "81b0":
                data = getKeyDefineSupportList(datas);
                break;
            case "81b1":
                data = getUxAncToggleStatus(datas);
                break;
            case "81b5":
                data = getKeyConfigureableDefineSupport(datas);
                break;
            case "81b6":
                data = getKeyConfigureableStatus(datas);
                break;
            case "81e0":
                data = getPsapSupportList(datas);
                break;
            case "81e1":
                data = getPsapPresetFeatureSupportList(datas);
                break;
            case "81e2":
                data = getPsapPresetSupportList(datas);
                break;
            case "81e3":
            case "81e5":
                // A preset reply and its change notification produce the same key.
                data = getPsapPresetValue(datas);
                break;
            case "81e6":
                data = getPsapCurrentPresetAllValue(datas);
                break;
            case "81f1":
                data = GetPsapHaAudioVolumeValue(datas);
                break;
            case "81f2":
                data = getPsapHaSpeakerResponseValue(datas);
                break;
            case "81f3":
                data = getMyHearingTestFlagValue(datas);
                break;
        }

        // A case with no match leaves the object empty rather than null.
        bean.setData(data);
        return bean;
    }

    /**
     * Turns three bits of byte 7 into booleans, goes through a Gson-built JSON string, then parses
     * that into a JSONObject.
     */
    private static JSONObject getKeyDefineSupportList(byte[] data) {
        JSONObject result = new JSONObject();
        try {
            byte keyData[] = new byte[1];

            Map<String, Object> val = new HashMap<String, Object>();
            // byte 7 carries one support flag per bit
            keyData[0] = data[7];
            // The int cast sign-extends, but shifting right by at most 2 and masking with 1 still
            // reads the intended bit; for 0x05, bits 0 and 2 are set.
            val.put("UxAncToggleSupport", (((int)keyData[0] >> 0) & 0x01) != 0);
            val.put("UxVolumeSupport", (((int)keyData[0] >> 1) & 0x01) != 0);
            val.put("KeyConfigureableSupport", (((int)keyData[0] >> 2) & 0x01) != 0);

            // HashMap order does not matter because the result is looked up by key.
            Gson gson = new Gson();
            String jsonString = gson.toJson(val);
            result = new JSONObject(jsonString);
        } catch (Exception ex) {
            TLog.e("HP.SdkApi", "getKeyDefineSupportList ex:" + ex.toString());
        }
        return result;
    }

    // The payload of a response packet starts at byte 7 and the last byte is not part of it

    private static JSONObject getUxAncToggleStatus(byte[] buff) {
        // Returns a four-bit value from 0 to 15.
        JSONObject out_buff = new JSONObject();
        try {
            // Masking with 0xf drops the upper four bits; a byte 0x12 yields 2.
            out_buff.put("UxAncToggleStatus", buff[7] & 0xf);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getUxAncToggleStatus ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Returns the eight bytes starting at byte 7 as one hex string.
     */
    private static JSONObject getKeyConfigureableStatus(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[8];
            // A frame shorter than 15 bytes makes the copy throw, leaving the object empty.
            System.arraycopy(buff, 7, payload, 0, 8);
            out_buff.put("KeyConfigureableStatus", Tool.bytesToHexString(payload));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyConfigureableStatus ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Reads two payload bytes into ten key-button support flags.
     */
    private static JSONObject getKeyConfigureableDefineSupport(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[2];
            // Needs a frame of at least 9 bytes; with only 8, the copy throws and the result is
            // empty.
            System.arraycopy(buff, 7, payload, 0, 2);
            Map<String, Object> map = new HashMap<>();
            // The unsigned shift works on the sign-extended int, so bit 7 still reads correctly:
            // 0x80 shifted by 7 and masked gives 1.
            map.put("bPlayPauseKeySupport", (payload[0] >>> 0 & 1) != 0);
            map.put("bNextSongKeySupport", (payload[0] >>> 1 & 1) != 0);
            map.put("bPreviousSongKeySupport", (payload[0] >>> 2 & 1) != 0);
            map.put("bGameModeKeySupport", (payload[0] >>> 3 & 1) != 0);
            map.put("bDynamicBassKeySupport", (payload[0] >>> 4 & 1) != 0);
            map.put("bVoiceAssistantKeySupport", (payload[0] >>> 5 & 1) != 0);
            map.put("bVolPlusKeySupport", (payload[0] >>> 6 & 1) != 0);
            map.put("bVolMinusKeySupport", (payload[0] >>> 7 & 1) != 0);
            map.put("bANCToggleKeySupport", (payload[1] >>> 0 & 1) != 0);
            map.put("bQuickAwarnessKeySupport", (payload[1] >>> 1 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyConfigureableDefineSupport ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Builds the connected phone address as six hex pairs and sets b_Connect_Phone_status when all
     * six bytes are zero.
     */
    private static JSONObject getConnectPhoneMac(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            String mac = "";
            byte[] macBytes = new byte[6];
            // Reset before reading, so a frame too short for the six bytes leaves the flag false
            // and the key missing.
            b_Connect_Phone_status = false;
            int zeroCount = 0;
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                // Index 6 reads byte 12 into the first slot and index 1 reads byte 7 into the
                // last. Bytes 7 to 12 of 11 22 33 44 55 66 therefore print as 66:55:44:33:22:11.
                byte value = buff[index + 6];
                macBytes[6 - index] = value;
                if (value == 0) {
                    zeroCount++;
                }
            }
            // Only an all-zero address counts; any single nonzero byte keeps the flag false.
            if (zeroCount == 6) {
                b_Connect_Phone_status = true;
            }
            byte[] single = new byte[1];
            // Joins the pairs with colons, none after the sixth.
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "Connect_Phone_Mac : " + mac);
            out_buff.put("CONNECT_PHONE_MAC", mac);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getConnectPhoneMac e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Same layout as getConnectPhoneMac without the zero check, stored under RIGHTEAR_MAC.
     */
    private static JSONObject getRightEarMac(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            String mac = "";
            byte[] macBytes = new byte[6];
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                // Byte 12 becomes the first pair and byte 7 the last.
                macBytes[6 - index] = buff[index + 6];
            }
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "Get_RightEar_Mac : " + mac);
            out_buff.put("RIGHTEAR_MAC", mac);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getRightEarMac = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Same reversal and format as the right-ear reader, stored under LEFTEAR_MAC.
     */
    private static JSONObject Get_LeftEar_Mac(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            String mac = "";
            byte[] macBytes = new byte[6];
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                macBytes[6 - index] = buff[index + 6];
            }
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "Get_LeftEar_Mac : " + mac);
            out_buff.put("LEFTEAR_MAC", mac);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getLeftEarMac e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Decodes three payload bytes into 19 feature flags, eight per byte for the first two and
     * three from the third.
     */
    private static JSONObject getDeviceFeatureConfig(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            byte[] payload = new byte[3];
            // Needs at least 11 bytes; shorter frames throw and give an empty object, so no
            // feature reads as supported.
            System.arraycopy(buff, 7, payload, 0, 3);
            // Example: a first byte of 0x09 sets bits 0 and 3, so FotaSupport and EqualizerSupport
            // are true and the other six flags of that byte are false.
            map.put("FotaSupport", (payload[0] >>> 0 & 1) != 0);
            map.put("AncModeUISupport", (payload[0] >>> 1 & 1) != 0);
            map.put("SmartAncUISupport", (payload[0] >>> 2 & 1) != 0);
            map.put("EqualizerSupport", (payload[0] >>> 3 & 1) != 0);
            map.put("CustomEqSupport", (payload[0] >>> 4 & 1) != 0);
            map.put("NowPlayingSupport", (payload[0] >>> 5 & 1) != 0);
            map.put("HeartRateSupport", (payload[0] >>> 6 & 1) != 0);
            map.put("EarDetectionSupport", (payload[0] >>> 7 & 1) != 0);
            map.put("BatteryStatusSupport", (payload[1] >>> 0 & 1) != 0);
            map.put("MultiVoiceSupport", (payload[1] >>> 1 & 1) != 0);
            map.put("AiVoiceAssistantSupport", (payload[1] >>> 2 & 1) != 0);
            map.put("SpecialFunction1Support", (payload[1] >>> 3 & 1) != 0);
            map.put("RtcSupport", (payload[1] >>> 4 & 1) != 0);
            map.put("KidsModeSupport", (payload[1] >>> 5 & 1) != 0);
            map.put("SpecialFunction2Support", (payload[1] >>> 6 & 1) != 0);
            map.put("MultiPointSupport", (payload[1] >>> 7 & 1) != 0);
            map.put("NowPlaying2Support", (payload[2] >>> 0 & 1) != 0);
            map.put("KeyDefineChangeSupport", (payload[2] >>> 1 & 1) != 0);
            map.put("RtkPsapSupport", (payload[2] >>> 2 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getDeviceFeatureConfig e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Six flags from bits 0 to 5 of byte 7; bits 6 and 7 are not read.
     */
    private static JSONObject getMisc1Support(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            byte[] payload = new byte[1];
            payload[0] = buff[7];
            map.put("SiriBistoSpecialKey", (payload[0] >>> 0 & 1) != 0);
            map.put("TouchLock", (payload[0] >>> 1 & 1) != 0);
            map.put("RunningLight", (payload[0] >>> 2 & 1) != 0);
            map.put("SideTone", (payload[0] >>> 3 & 1) != 0);
            map.put("LowLatency", (payload[0] >>> 4 & 1) != 0);
            map.put("VibrationControl", (payload[0] >>> 5 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMisc1Support ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Six flags from bits 0 to 5 of byte 7, read directly without a copy.
     */
    private static JSONObject getMisc2Support(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("LdacSupport", (buff[7] >>> 0 & 1) != 0);
            map.put("TalkMicLedSupport", (buff[7] >>> 1 & 1) != 0);
            map.put("BoneMicSupport", (buff[7] >>> 2 & 1) != 0);
            map.put("SpatialAudioSupport", (buff[7] >>> 3 & 1) != 0);
            map.put("CisSupport", (buff[7] >>> 4 & 1) != 0);
            map.put("DynamicBassSupport", (buff[7] >>> 5 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMisc2Support ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Keeps the low four bits; 0x13 gives 3.
     */
    private static JSONObject getDeviceColor(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("DEVICE_COLOR", buff[7] & 0xf);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getDeviceColor ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * The byte is stored as a signed int through put's int overload, so 0xFF would read as -1.
     */
    private static JSONObject getTouchLock(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("TouchLockStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getTouchLock ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Stores the raw signed byte.
     */
    private static JSONObject getSideTone(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("SideToneStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getSideTone ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Stores the raw signed byte.
     */
    private static JSONObject getLowLatency(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("LowLatencyStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getLowLatency ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Stores the raw signed byte.
     */
    private static JSONObject getMultiPoint(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("MultiPointStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMultiPoint ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Three flags from bits 0 to 2.
     */
    private static JSONObject getMultiPointFunctionSupportList(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("MultipointControlSupport", (buff[7] >>> 0 & 1) != 0);
            map.put("ForgotPairingSupport", (buff[7] >>> 1 & 1) != 0);
            map.put("DisconnectSpecifiedPhoneSupport", (buff[7] >>> 2 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMisc2Support ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Takes everything between byte 7 and the last byte as text. An 8-byte frame gives an empty
     * payload, and a frame under 8 bytes throws on the negative array size.
     */
    private static JSONObject getMultiPointConnectedList(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            int length = buff.length - 8;
            byte[] payload = new byte[length];
            System.arraycopy(buff, 7, payload, 0, length);
            out_buff.put("MultiPointConnectedList", Tool.bytesToString(payload));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMultiPointConnectedList ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Same payload span as the connected list.
     */
    private static JSONObject getMultiPointPairedList(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            int length = buff.length - 8;
            byte[] payload = new byte[length];
            System.arraycopy(buff, 7, payload, 0, length);
            out_buff.put("MultiPointPairedList", Tool.bytesToString(payload));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMultiPointPairedList ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * True only when bit 0 is set, so 0x02 reads as false.
     */
    private static JSONObject readBooleanStatus(String key, byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put(key, (buff[7] & 1) == 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "read " + key + ", ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Stores the unsigned byte, so 0xFF reads as 255 rather than -1.
     */
    private static JSONObject readIntegerStatus(String key, byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put(key, buff[7] & 0xff);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "read " + key + ", ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Stores the raw signed byte.
     */
    private static JSONObject getRunningLight(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("RunningLightStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getRunningLight ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * True only when bit 0 is set.
     */
    private static JSONObject getAtuoPowerOffSupport(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("AutoPowerOffSupport", (buff[7] & 1) == 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getAtuoPowerOffSupport ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Keeps three bits; 0x0B gives 3.
     */
    private static JSONObject getAtuoPowerOffValue(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("AutoPowerOffValue", buff[7] & 7);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getAtuoPowerOffValue ex:" + e.toString());
        }
        return out_buff;
    }

    /**
     * Decodes up to ten payload bytes as text.
     */
    private static JSONObject getApiVersion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            // A payload over ten bytes makes the copy throw, leaving the object empty. A shorter
            // one leaves trailing zero bytes in the buffer, which are not trimmed here.
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("PHILIPS_API_VERSION", "" + Tool.bytesToString(payload));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getApiVersion e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Reads the first payload byte as unsigned, 0 to 255.
     */
    private static JSONObject getSoundQuality(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            // For an 8-byte frame nothing is copied and the zeroed buffer yields 0 instead of a
            // missing key.
            out_buff.put("SOUND_QUALITY", payload[0] & 0xff);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getSoundQuality e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Stores bit 0 as an int.
     */
    private static JSONObject notificationSoundQualityChange(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("SOUND_QUALITY_CHANGE_FLAG", buff[7] & 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "notificationSoundQualityChange e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Same reversed six-byte layout as the ear addresses, stored under BLE_MAC.
     */
    private static JSONObject getBleMacAddress(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] macBytes = new byte[6];
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                macBytes[6 - index] = buff[index + 6];
            }
            String mac = "";
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "notificationSoundQualityChange : " + mac);
            out_buff.put("BLE_MAC", mac);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getBleMacAddress e " + e.toString());
        }
        return out_buff;
    }

    /**
     * Keeps two bits, 0 to 3.
     */
    private static JSONObject getSalesRegion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("SALES_REGION", buff[7] & 3);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getSalesRegion e " + e.toString());
        }
        return out_buff;
    }

    /**
     * trim strips characters up to U+0020 from both ends, which removes leading or trailing spaces
     * and control characters from the decoded text.
     */
    private static JSONObject getChipsetVendor(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            // A payload over ten bytes throws in the copy above, so the key is absent.
            out_buff.put("CHIPSET_VENDOR", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getChipsetVendor e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Same ten-byte limit and trim as the vendor reader.
     */
    private static JSONObject GetChipsetSolution(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("CHIPSET_SOLUTION", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "GetChipsetSolution e  = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Same ten-byte limit and trim as the vendor reader.
     */
    private static JSONObject getChipsetVersion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("CHIPSET_VERSION", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getChipsetVersion e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * True only when bit 0 is set.
     */
    private static JSONObject getDeviceType(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("IS_TWS", (buff[7] & 1) == 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getDeviceType e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Keeps bit 0 and stores it as hex text.
     */
    private static JSONObject getFotaFlag(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            byte[] flag = {0};
            flag[0] = (byte) (1 & payload[0]);
            out_buff.put("FOTA_FLAG", Tool.bytesToHexString(flag));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getFotaFlag e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Same ten-byte limit and trim as the vendor reader.
     */
    private static JSONObject getPcbaVersion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("PCBA_VERSION", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getPcbaVersion e = " + e.toString());
        }
        return out_buff;
    }

    /**
     * Passes the whole payload on, so Set_ANC_Support_Config can decide by its length whether
     * second-byte flags exist.
     */
    private static JSONObject Get_ANC_Support_List(byte[] buff) {
        try {
            int length = buff.length - 8;
            byte[] payload = new byte[length];
            System.arraycopy(buff, 7, payload, 0, length);
            // An 8-byte frame passes an empty array, which makes the callee fail on its first read
            // and return an empty object.
            return Set_ANC_Support_Config(payload);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_ANC_Status E = " + e.toString());
            return new JSONObject();
        }
    }

    /**
     * Stores the raw signed byte under AMB_STATUS.
     */
    private static JSONObject Get_ANC_Status(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("AMB_STATUS", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_ANC_Status E = " + e.toString());
        }
        return out_buff;
    }

    /**
     * True only when bit 0 is set.
     */
    private static JSONObject Get_EnhanceVoice_Status(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            final boolean config = (srcbuf[7] & 0x01) == 0x01;
            jsObj.put("ENHANCE_VOICE_STATUS", config);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_EnhanceVoice_Status E = " + e.toString());
        }
        return jsObj;
    }

    /**
     * Masks with 0x1F; 0x25 gives 5.
     */
    private static JSONObject Get_AncAdaptive_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            final int value = (srcbuf[7] & 0x1F);
            jsObj.put("ANC_ADAPTIVE_VALUE", value);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_AncAdaptive_Value E = " + e.toString());
        }
        return jsObj;
    }

    /**
     * Masks with 0x1F, 0 to 31.
     */
    private static JSONObject Get_AncSlide_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            final int value = (srcbuf[7] & 0x1F);
            jsObj.put("ANC_SLIDE_VALUE", value);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_AncSlide_Value E = " + e.toString());
        }
        return jsObj;
    }

    /**
     * Masks with 7, 0 to 7.
     */
    private static JSONObject Get_AncTable(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            final int value = (srcbuf[7] & 0x07);
            jsObj.put("ANC_TABLE", value);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_AncSlide_Value E = " + e.toString());
        }
        return jsObj;
    }

    /**
     * Masks with 0x1F, 0 to 31.
     */
    private static JSONObject Get_Awareness_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            final int value = (srcbuf[7] & 0x1F);
            jsObj.put("AWARENESS_VALUE", value);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Awareness_Value E = " + e.toString());
        }
        return jsObj;
    }

    // each bit of the payload flags one supported feature
    private static JSONObject Set_ANC_Support_Config(byte[] srcbuf){
        // Keys already put stay in the object if a later read fails.
        JSONObject jsObj = new JSONObject();
        try {
            // Bits 0 to 7 of the first byte map to the eight keys below in order.
            jsObj.put("B_ANC_OFF_SUPPORT", ((srcbuf[0] >>> 0) & 1 )!= 0);
            jsObj.put("B_ANC_HIGH_SUPPORT", ((srcbuf[0] >>> 1) & 1 )!= 0);
            jsObj.put("B_ANC_LOW_SUPPORT", ((srcbuf[0] >>> 2) & 1 )!= 0);
            jsObj.put("B_ANC_ADAPTIVE_SUPPORT", ((srcbuf[0] >>> 3) & 1 )!= 0);
            jsObj.put("B_ANC_WIND_SUPPORT", ((srcbuf[0] >>> 4) & 1 )!= 0);
            jsObj.put("B_AWARENESS_SUPPORT", ((srcbuf[0] >>> 5) & 1 )!= 0);
            jsObj.put("B_ENHANCE_VOICE_SUPPORT", ((srcbuf[0] >>> 6) & 1 )!= 0);
            jsObj.put("B_AWARENESS_SLIDE_SUPPORT", ((srcbuf[0] >>> 7) & 1 )!= 0);
            // A payload of exactly two bytes adds three more flags; one byte or three or more
            // leave them out.
            if (srcbuf.length == 2){
                jsObj.put("B_ANC_SLIDE_SUPPORT", ((srcbuf[1] >>> 0) & 1 )!= 0);
                jsObj.put("B_AWN_HA_SUPPORT", ((srcbuf[1] >>> 1) & 1 )!= 0);
                jsObj.put("B_WIND_DETECT_HA_SUPPORT", ((srcbuf[1] >>> 2) & 1 )!= 0);
            }
        }catch (Exception e){
            TLog.e("HP.SdkApi","Set_ANC_Support_Config e " + e.toString());
        }

        return jsObj;
    }

    private static JSONObject Notification_ANC_Change(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[1];
            System.arraycopy(srcbuf, 7, dstbuf, 0, 1);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ANC_CHANGE_FLAG", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Notification_ANC_Change e " + e.toString());
        }
        return jsObj;
    }

    /**
     * The masked byte is stored as hex text. As with the other ten-byte parsers, an 8-byte frame
     * reads the zeroed buffer and yields 00, while more than ten payload bytes throw and leave the
     * key out.
     */
    private static JSONObject Get_Ambient_Sound_Item_Status(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // Keeps two bits, 0 to 3.
            resultbuf[0] = (byte) (3 & dstbuf[0]);
            jsObj.put("AMBIENT_SOUND_ITEM_STATUS", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Sound_Item_Status e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Ambient_Range_Support(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("AMBIENT_RANGE_SUPPORT", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Range_Support e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Masking with 0xFF and casting back gives the same byte, so the text is the byte as received.
     */
    private static JSONObject Get_Ambient_Range_Total(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("AMBIENT_RANGE_TOTAL", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Range_Total e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Ambient_Focus_On_Voice_Support(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("AMBIENT_FOCUS_ON_VOICE_SUPPORT", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Focus_On_Voice_Support e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text; with the ten-byte limit, an 8-byte frame yields the text of 0.
     */
    private static JSONObject Get_Adaptive_Stand_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_D4_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Walking_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_WALKING_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Walking_D4_Value e = " + e);
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Running_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_RUNNING_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Running_D4_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Traffic_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_TRAFFIC_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Traffic_D4_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Ambient_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("AMBIENT_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_D4_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only; 0x03 gives the text of 1.
     */
    private static JSONObject Get_Adaptive_Stand_Focus_On_Voice_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_FOCUS_ON_VOICE_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_Focus_On_Voice_D4_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Walking_Focus_On_Voice_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_WALKING_FOCUS_ON_VOICE_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Walking_Focus_On_Voice_D4_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Running_Focus_On_Voice_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_RUNNING_FOCUS_ON_VOICE_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Running_Focus_On_Voice_D4_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Traffic_Focus_On_Voice_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Traffic_Focus_On_Voice_D4_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Ambient_Focus_On_Voice_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_AMBIENT_FOCUS_ON_VOICE_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Ambient_Focus_On_Voice_D4_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Stand_Current_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_CURRENT_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_Current_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Stand_Focus_On_Voice_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_Focus_On_Voice_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Walking_Current_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_WALKING_CURRENT_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Walking_Current_Value E " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Walking_Focus_On_Voice_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Walking_Focus_On_Voice_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Running_Current_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_RUNNING_CURRENT_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Running_Current_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Running_Focus_On_Voice_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Running_Focus_On_Voice_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Adaptive_Traffic_Current_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_TRAFFIC_CURRENT_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Traffic_Current_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Adaptive_Traffic_Focus_On_Voice_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Traffic_Focus_On_Voice_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Ambient_Current_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("AMBIENT_CURRENT_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Current_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Bit 0 only, as hex text.
     */
    private static JSONObject Get_Ambient_Focus_On_Voice_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("AMBIENT_FOCUS_ON_VOICE_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Focus_On_Voice_Value e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Two bits as an int, 0 to 3.
     */
    private static JSONObject Get_HW_Nosie_Cancelling_Status(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            final int anc_status = (srcbuf[7]) & 0x03;
            jsObj.put("HW_NOSIE_CANCELLING_STATUS", anc_status);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_HW_Nosie_Cancelling_Status e " + e.toString());
        }
        return jsObj;
    }

    /**
     * Stores the unsigned byte under the same key as reply 8023, so readers see one awareness
     * value from either command.
     */
    private static JSONObject Get_HW_Ambient_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0xff & (data[7]);
            jsonRet.put("AWARENESS_VALUE", nTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_HW_Ambient_Value e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Shares ENHANCE_VOICE_STATUS with reply 8025; true only when bit 0 is set.
     */
    private static JSONObject Get_HW_Focus_On_Voice_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = ((byte) 0x01 & data[7]) == (byte) 0x01;
            jsonRet.put("ENHANCE_VOICE_STATUS", flag);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_HW_Focus_On_Voice_Status e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Boolean from bit 0.
     */
    private static JSONObject Notification_Nosie_Cancelling_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = ((byte) 0x01 & data[7]) == (byte) 0x01;
            jsonRet.put("NOSIE_CANCELLING_CHANGE_FLAG", flag);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Notification_Nosie_Cancelling_Change e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Reads 21 flags from three payload bytes; a frame under 11 bytes throws in the copy and
     * yields an empty object.
     */
    private static JSONObject Get_Equalizer_Support_List(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[3];
            System.arraycopy(data, 7, buff, 0, 3);      // cmd第7byte ~第9byte是各eq的支持标志
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
            jsonRet.put("B_CLASSICAL_SUPPORT", flag);

            // Shift binds tighter than the mask. The byte cast sign-extends for bit 7, but masking
            // with 1 still gives the right bit: 0x80 becomes -128, shifts to -1, and masks to 1.
            flag = ((byte)((byte)(buff[0] & 0x2) >> 1 &0x01) == (byte)0x01);
            jsonRet.put("B_BASS_BOOSTER_SUPPORT", flag);

            flag = ((byte)((byte)(buff[0] & 0x4) >> 2 &0x01) == (byte)0x01);
            jsonRet.put("B_JAZZ_SUPPORT", flag);

            flag = ((byte)((byte)(buff[0] & 0x8) >> 3 &0x01) == (byte)0x01);
            jsonRet.put("B_HIP_HOP_SUPPORT", flag);

            flag = ((byte)((byte)(buff[0] & 0x10) >> 4 &0x01) == (byte)0x01);
            jsonRet.put("B_DANCE_SUPPORT", flag);

            flag = ((byte)((byte)(buff[0] & 0x20) >> 5 &0x01) == (byte)0x01);
            jsonRet.put("B_POP_SUPPORT", flag);

            flag = ((byte)((byte)(buff[0] & 0x40) >> 6 &0x01) == (byte)0x01);
            jsonRet.put("B_ELECTRONIC_SUPPORT", flag);

            flag = ((byte)((byte)(buff[0] & 0x80) >> 7 &0x01) == (byte)0x01);
            jsonRet.put("B_TREBLE_BOOSTER_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x1)&0x01) == (byte)0x01);
            jsonRet.put("B_ACOUSTIC_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x2) >> 1 &0x01) == (byte)0x01);
            jsonRet.put("B_BASS_REDUCER_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x4) >> 2 &0x01) == (byte)0x01);
            jsonRet.put("B_LATIN_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x8) >> 3 &0x01) == (byte)0x01);
            jsonRet.put("B_LOUDNESS_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x10) >> 4 & 0x01) == (byte)0x01);
            jsonRet.put("B_LOUNGE_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x20) >> 5 & 0x01) == (byte)0x01);
            jsonRet.put("B_PIANO_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x40) >> 6 & 0x01) == (byte)0x01);
            jsonRet.put("B_DEEP_SUPPORT", flag);

            flag = ((byte)((byte)(buff[1] & 0x80) >> 7 & 0x01) == (byte)0x01);
            jsonRet.put("B_R_B_SUPPORT", flag);

            flag = ((byte)((byte)(buff[2] & 0x1)&0x01) == (byte)0x01);
            jsonRet.put("B_SMALL_SPEAKERS_SUPPORT", flag);

            flag = ((byte)((byte)(buff[2] & 0x2) >> 1 &0x01) == (byte)0x01);
            jsonRet.put("B_SPOKEN_WORD_SUPPORT", flag);

            flag = ((byte)((byte)(buff[2] & 0x4) >> 2 &0x01) == (byte)0x01);
            jsonRet.put("B_FLAT_SUPPORT", flag);

            flag = ((byte)((byte)(buff[2] & 0x8) >> 3 &0x01) == (byte)0x01);
            jsonRet.put("B_TREBLE_REDUCER_SUPPORT", flag);

            flag = ((byte)((byte)(buff[2] & 0x10) >> 4 &0x01) == (byte)0x01);
            jsonRet.put("B_BOCAL_BOOSTER_SUPPORT", flag);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Equalizer_Support_List e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_Equalizer_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            jsonRet.put("EQUALIZER_VALUE", data[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Equalizer_Status e " + e.toString());
        }

        return jsonRet;
    }


    /**
     * Hex text of byte 7.
     */
    private static JSONObject Get_Equalizer_Status_D4_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            String strTemp = Tool.bytesToHexString(temp);
            jsonRet.put("EQUALIZER_D4_VALUE", strTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Equalizer_Status_D4_Value e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Hex text of byte 7.
     */
    private static JSONObject Get_Custom_EQ_Data_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            String strTemp = Tool.bytesToHexString(temp);
            jsonRet.put("CUSTOM_EQ_DATA_STATUS", strTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Custom_EQ_Data_Status e " + e.toString());
        }

        return jsonRet;
    }


    /**
     * Six flags from bits 0 to 5; bits 6 and 7 are not read.
     */
    private static JSONObject Get_Customization_Eq_Support_List(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);   // cmd第7byte
            flag = ((byte)((byte)(temp[0] & 0x1)&0x01)==(byte)0x01);
            jsonRet.put("B_BRAND0_SUPPORT", flag);

            flag = ((byte)((byte)(temp[0] & 0x2) >> 1 &0x01) == (byte)0x01);
            jsonRet.put("B_BRAND1_SUPPORT", flag);

            flag = ((byte)((byte)(temp[0] & 0x4) >> 2 &0x01) == (byte)0x01);
            jsonRet.put("B_BRAND2_SUPPORT", flag);

            flag = ((byte)((byte)(temp[0] & 0x8) >> 3 &0x01) == (byte)0x01);
            jsonRet.put("B_BRAND3_SUPPORT", flag);

            flag = ((byte)((byte)(temp[0] & 0x10) >> 4 &0x01) == (byte)0x01);
            jsonRet.put("B_BRAND4_SUPPORT", flag);

            flag = ((byte)((byte)(temp[0] & 0x20) >> 5 &0x01) == (byte)0x01);
            jsonRet.put("B_BRAND5_SUPPORT", flag);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Customization_Eq_Support_List e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Six payload bytes become six hex strings; a frame under 13 bytes throws and yields an empty
     * object.
     */
    private static JSONObject Get_Customization_Eq_Brand_Current_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] nTempArr = new byte[6];
            System.arraycopy(data, 7, nTempArr, 0, 6);
            byte[] nTemp0 = {0};
            byte[] nTemp1 = {0};
            byte[] nTemp2 = {0};
            byte[] nTemp3 = {0};
            byte[] nTemp4 = {0};
            byte[] nTemp5 = {0};

            // Masking with 0xff and casting back leaves each byte unchanged.
            nTemp0[0] = (byte)(nTempArr[0]&0xff);
            nTemp1[0] = (byte)(nTempArr[1]&0xff);
            nTemp2[0] = (byte)(nTempArr[2]&0xff);
            nTemp3[0] = (byte)(nTempArr[3]&0xff);
            nTemp4[0] = (byte)(nTempArr[4]&0xff);
            nTemp5[0] = (byte)(nTempArr[5]&0xff);
            String nStrTemp0 = Tool.bytesToHexString(nTemp0);
            String nStrTemp1 = Tool.bytesToHexString(nTemp1);
            String nStrTemp2 = Tool.bytesToHexString(nTemp2);
            String nStrTemp3 = Tool.bytesToHexString(nTemp3);
            String nStrTemp4 = Tool.bytesToHexString(nTemp4);
            String nStrTemp5 = Tool.bytesToHexString(nTemp5);
            jsonRet.put("BRAND0_VALUE", nStrTemp0);
            jsonRet.put("BRAND1_VALUE", nStrTemp1);
            jsonRet.put("BRAND2_VALUE", nStrTemp2);
            jsonRet.put("BRAND3_VALUE", nStrTemp3);
            jsonRet.put("BRAND4_VALUE", nStrTemp4);
            jsonRet.put("BRAND5_VALUE", nStrTemp5);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Customization_Eq_Brand_Current_Value e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Hex text of the full byte.
     */
    private static JSONObject Get_Customization_Eq_Brand_Range_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};       //数字转byte
            nTemp0[0] = (byte) (temp[0]&0xff);
            String nRangeTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("CUSTOMIZATION_EQ_RANGE", nRangeTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Customization_Eq_Brand_Range_Value e " + e.toString());
        }

        return jsonRet;

    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_Customization_Eq_With_Lib(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            jsonRet.put("CUSTOMIZATION_EQ_WITH_LIB", data[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Customization_Eq_With_Lib e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps three bits, 0 to 7.
     */
    private static JSONObject Get_Nowplaying_Playback_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0x07 & (data[7]);
            jsonRet.put("NOWPLAYING1_PLAYBACK_STATUS", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Nowplaying1_Playback_Status e " + e.toString());
        }

        return jsonRet;
    }


    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Get_Nowplaying2_Playback_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();

        // Reads byte 7 before the try, outside the catch; readReturnApiCommand routes only frames
        // of 8 bytes or more here, so that index exists on that path.
        TLog.d("HP.SdkApi","@ppp@ Get_Nowplaying2_Playback_Status: "+data[7]);

        try {
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("NOWPLAYING2_PLAYBACK_STATUS", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Nowplaying2_Playback_Status e " + e.toString());
        }

        return jsonRet;
    }


    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Notification_Media_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("NOWPLAYING1_MEDIA_CHANGE_FLAG", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_Media_Change e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Same bit and key as the 8181 reply, so a notification and a read update the same value.
     */
    private static JSONObject Nowplaying2_Notification_Playback_Status_Change(byte[] data) {
        TLog.d("HP.SdkApi","Nowplaying2_Notification_Playback_Status_Change data:"+ Tool.bytesToHexString(data));

        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("NOWPLAYING2_PLAYBACK_STATUS", nTemp);

        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Nowplaying2_Playback_Status e " + e.toString());
        }

        return jsonRet;
    }


    /**
     * Sets exactly one of two keys to 1 based on bit 0: 0 marks a media change, 1 a title change.
     */
    private static JSONObject Nowplaying2_Notification_Media_Info_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte temp =(byte) (0x01 & data[7]);
            if(temp ==(byte) 0x0 ){
                jsonRet.put("NOWPLAYING2_MEDIA_CHANGE_FLAG", 1);
            }else{
                jsonRet.put("NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG", 1);
            }
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Nowplaying2_Notification_Media_Info_Change e " + e.toString());
        }

        return jsonRet;
    }


    /**
     * Decodes only a 12-byte frame, 7 header bytes, 4 payload bytes and the last byte; any other
     * length gives an empty object.
     */
    private static JSONObject Get_Media_Settings(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[4];
            if(data.length == 12){
                System.arraycopy(data, 7, buff, 0, 4);
                flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
                // Bit 0 of the first payload byte.
                jsonRet.put("B_MEDIA_STAR_FLAG", flag);

                // The three counts are unsigned, 0 to 255.
                int count = 0xFF & buff[1];
                jsonRet.put("I_MEDIA_COUNT", count);

                int start = 0xFF & buff[2];
                jsonRet.put("I_START_POS", start);

                int end = 0xFF & buff[3];
                jsonRet.put("I_END_POS", end);
            }
        } catch (Exception ex) {
            TLog.d("HP.SdkApi", " getMediaTitle 1 ex:" + ex.toString());
        }
        return jsonRet;
    }

    /**
     * Decodes the payload as UTF-8 text into the key chosen by the command code.
     */
    private static JSONObject Get_Nowplaying2_Media_Infos(String cmd,byte[] data) {
        JSONObject jsonRet = new JSONObject();
        // Payload excludes the 7 header bytes and the last byte: a 20-byte frame carries 12 bytes
        // of text.
        int content_length =  (data.length-7) -1 ;
        try {
            byte[] buff = new byte[content_length];
            // An 8-byte frame has no text, and the key is left out rather than set to an empty
            // string.
            if(data.length > 8){

                System.arraycopy(data, 7, buff, 0, content_length);
                // Decoding uses the standard UTF-8 charset; invalid sequences become replacement
                // characters instead of throwing.
                String content = new String(buff, StandardCharsets.UTF_8);
                TLog.d("HP.SdkApi", "@PPP@ Get_Nowplaying2_Media_Infos data , cmd:" + cmd+" ,content_length:"+content_length+",content:"+content);

                // A code outside 8185 to 8187 writes nothing, although the text is still decoded
                // and logged.
                if("8185".equals(cmd)){
                    jsonRet.put("NOWPLAYING2_MEDIA_TITLE", content);
                }else if("8186".equals(cmd)){
                    jsonRet.put("NOWPLAYING2_MEDIA_ARTIST", content);
                }else if("8187".equals(cmd)){
                    jsonRet.put("NOWPLAYING2_MEDIA_ALBUM", content);
                }
            }

        } catch (Exception ex) {
            TLog.d("HP.SdkApi", " Get_Nowplaying2_Media_Infos ex:" + ex.toString());
        }
        return jsonRet;
    }


    /**
     * Keeps bit 0 as a boolean.
     */
    private static JSONObject Get_Media_Function_Support(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[1];
            System.arraycopy(data, 7, buff, 0, 1);      // cmd第7byte
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
            jsonRet.put("B_MEDIA_FUNCTION_SUPPORT", flag);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Media_Function_Support e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as a boolean.
     */
    private static JSONObject Get_Nowplaying2_Support_List(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[1];
            System.arraycopy(data, 7, buff, 0, 1);
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
            jsonRet.put("B_NOWPLAYING2_MEDIA_INFO_SUPPORT", flag);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Nowplaying2_Support_List e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Get_Km_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("KM_CHANGE_FLAG", nTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Km_Change ex:" + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Get_TouchKey_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("TOUCH_KEY_STATUS", nTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_TouchKey_Status ex:" + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Heart_Rate_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            nTemp0[0] = (byte) (0x01 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("HEART_RATE_STATUS", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Heart_Rate_Status e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Full byte as hex text.
     */
    private static JSONObject Get_Heart_Rate_Current_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            nTemp0[0] = (byte) (0xFF & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("HEART_RATE_CURRENT_VALUE", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Heart_Rate_Current_Value e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Heart_Rate_Auto_Nodify_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            nTemp0[0] = (byte) (0x01 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("HEART_RATE_AUTO_NODIFY_STATUS", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Heart_Rate_Auto_Nodify_Status e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Ear_Detection_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            nTemp0[0] = (byte) (0x01 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("EAR_DETECTION_STATUS", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Ear_Detection_Status e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Unsigned byte as an int.
     */
    private static JSONObject Get_Ear_Detection_Current_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0xFF & (data[7]);
            jsonRet.put("EAR_DETECTION_CURRENT_VALUE", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Ear_Detection_Current_Value e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Notification_Ear_Detection_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("EAR_DETECTION_CHANGE_FLAG", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_Ear_Detection_Change e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps two bits as hex text.
     */
    private static JSONObject Get_Sleep_Mode_Timer(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            nTemp0[0] = (byte) (0x03 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("SLEEP_MODE_TIMER_VALUE", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Sleep_Mode_Timer e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Keeps bit 0 as a boolean.
     */
    private static JSONObject Get_SmartBox_Function_Support(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[1];
            System.arraycopy(data, 7, buff, 0, 1);
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);

            jsonRet.put("B_SMARTBOX_SUPPORT", flag);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_SmartBox_Function_Support e " + e.toString());
        }

        return jsonRet;
    }

    /**
     * Nineteen flags from three payload bytes; a frame under 11 bytes throws in the copy, so no
     * language reads as supported.
     */
    private static JSONObject Get_Multi_Language_Voice_Prompt_Support_List(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[3];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);

            // Each test masks one bit, shifts it to bit 0 and compares with 1. For bit 7 the byte
            // cast sign-extends, which the final mask with 1 removes.
            item.put("B_ENGLISH_SUPPORT", ((((byte) (bData[0] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_CHINESE_SUPPORT", ((((byte) (bData[0] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_RUSSIAN_SUPPORT", ((((byte) (bData[0] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
            item.put("B_INDONESIAN_SUPPORT", ((((byte) (bData[0] & 0x08) >> 0x03) & (byte) 0x01) == 0x01));
            item.put("B_TURKISH_SUPPORT", ((((byte) (bData[0] & 0x10) >> 0x04) & (byte) 0x01) == 0x01));
            item.put("B_GERMAN_SUPPORT", ((((byte) (bData[0] & 0x20) >> 0x05) & (byte) 0x01) == 0x01));
            item.put("B_ITALIAN_SUPPORT", ((((byte) (bData[0] & 0x40) >> 0x06) & (byte) 0x01) == 0x01));
            item.put("B_JAPANESE_SUPPORT", ((((byte) (bData[0] & 0x80) >> 0x07) & (byte) 0x01) == 0x01));

            item.put("B_FRENCH_SUPPORT", ((((byte) (bData[1] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_THAI_SUPPORT", ((((byte) (bData[1] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_PORTUGUESE_SUPPORT", ((((byte) (bData[1] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
            item.put("B_SPANISH_SUPPORT", ((((byte) (bData[1] & 0x08) >> 0x03) & (byte) 0x01) == 0x01));
            item.put("B_VIETNAMESE_SUPPORT", ((((byte) (bData[1] & 0x10) >> 0x04) & (byte) 0x01) == 0x01));
            item.put("B_ARABIC_SUPPORT", ((((byte) (bData[1] & 0x20) >> 0x05) & (byte) 0x01) == 0x01));
            item.put("B_KOREAN_SUPPORT", ((((byte) (bData[1] & 0x40) >> 0x06) & (byte) 0x01) == 0x01));
            item.put("B_MALAY_SUPPORT", ((((byte) (bData[1] & 0x80) >> 0x07) & (byte) 0x01) == 0x01));

            item.put("B_HINDI_SUPPORT", ((((byte) (bData[2] & 0x01) >> 0x00) & (byte) 0x01) == 0x01));
            item.put("B_URDU_SUPPORT", ((((byte) (bData[2] & 0x02) >> 0x01) & (byte) 0x01) == 0x01));
            item.put("B_BENGALI_SUPPORT", ((((byte) (bData[2] & 0x04) >> 0x02) & (byte) 0x01) == 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Multi_Language_Voice_Prompt_Support_List E " + e.toString());
        }
        return item;
    }

    /**
     * Whole byte as hex text.
     */
    private static JSONObject Get_Multi_Language_Voice_Prompt_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            item.put("LANGUAGE_VOICE_PROMPT_VALUE", Tool.bytesToHexString(bData));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Multi_Language_Voice_Prompt_Value E " + e.toString());
        }
        return item;
    }

    /**
     * Whole byte as hex text.
     */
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

    /**
     * Three bits of byte 7, each compared against its own mask; 0x05 sets the first and third
     * flags.
     */
    private static JSONObject Get_Voice_Assistant_Support_List(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("B_GOOGLE_SUPPORT", ((bSourceData[7] & 0x01) == 0x01));
            item.put("B_ALEXA_SUPPORT", ((bSourceData[7] & 0x02) == 0x02));
            item.put("B_TENCENT_SUPPORT", ((bSourceData[7] & 0x04) == 0x04));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_Assistant_Support_List E " + e.toString());
        }
        return item;
    }

    /**
     * Copies one byte and hands it to Set_Voice_Wakeup_Support_Config; on failure the empty object
     * from the start is returned.
     */
    private static JSONObject Get_Voice_Wakeup_Support_List(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            item = Set_Voice_Wakeup_Support_Config(bData);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_Wakeup_Support_List E " + e.toString());
        }
        return item;
    }

    /**
     * Three flags from bits 0 to 2 of the first byte.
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

    /**
     * Keeps two bits as hex text.
     */
    private static JSONObject Get_Voice_Assistant_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            byte[] tmpValue = new byte[1];
            tmpValue[0] = (byte) (bData[0] & 0x03);
            item.put("VOICE_ASSISTANT_STATUS", Tool.bytesToHexString(tmpValue));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_PTT_Status E " + e.toString());
        }
        return item;
    }

    /**
     * True when bit 0 is clear: a byte 0x00 gives true and 0x01 gives false.
     */
    private static JSONObject Get_Voice_PTT_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("VOICE_PTT_STATUS", ((bSourceData[7] & 0x01) == 0x00));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_PTT_Status E " + e.toString());
        }
        return item;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Voice_Wakeup_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bData = new byte[1];
            System.arraycopy(bSourceData, 7, bData, 0, bData.length);
            byte[] tmpValue = new byte[1];
            tmpValue[0] = (byte) (bData[0] & 0x01);
            item.put("VOICE_WAKEUP_STATUS", Tool.bytesToHexString(tmpValue));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Voice_Wakeup_Status E " + e.toString());
        }
        return item;
    }

    /**
     * Five flags from bits 0 to 4 through a Gson round trip; bits 5 to 7 are not read.
     */
    private static JSONObject getPsapPresetSupportList(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            Map<String, Boolean> ItemMap = new HashMap<>();
            byte[] bData = new byte[1];
            bData[0] = bSourceData[7];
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
            String json = (new Gson()).toJson(ItemMap);
            item = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyDefineSupportList ex:" + e.toString());
        }
        return item;
    }

    /**
     * Seven flags from bits 0 to 6; bit 7 is not read.
     */
    private static JSONObject getPsapPresetFeatureSupportList(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            Map<String, Boolean> ItemMap = new HashMap<>();
            byte[] bData = new byte[1];
            bData[0] = bSourceData[7];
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

    /**
     * One flag from bit 0; the byte is widened to a signed int first, which does not change bit 0.
     */
    private static JSONObject getPsapSupportList(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            Map<String, Boolean> ItemMap = new HashMap<>();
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

    /**
     * Raw signed byte.
     */
    private static JSONObject getPsapPresetValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("PsapPresetValue", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapPresetValue e " + e.toString());
        }
        return item;
    }

    /**
     * True only when byte 7 is exactly 1, so 0x03 gives false even though bit 0 is set.
     */
    private static JSONObject getMyHearingTestFlagValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("MyHearingTestFlagValue", (bSourceData[7] == 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapPresetValue e " + e.toString());
        }
        return item;
    }

    /**
     * Stores the whole frame array, header and last byte included; callers must skip the first
     * seven bytes themselves.
     */
    private static JSONObject getPsapCurrentPresetAllValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("PsapCurrentPresetAllValue", bSourceData);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapPresetValue e " + e.toString());
        }
        return item;
    }

    /**
     * Updates the static left or right volume from a 13-byte frame, then returns both stored
     * volumes. Any other length skips the update but still returns the values kept from earlier
     * replies.
     */
    private static JSONObject GetPsapHaAudioVolumeValue(byte[] bSourceData) {
        TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue data.length = " + bSourceData.length);
        // 13 bytes is 7 header bytes, a 5-byte payload and the last byte; payload bytes 3 and 4
        // are not read.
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
                // Example: payload 00 10 FF gives channel 00 and swapped bytes FF 10.
                RTK_Audio_Vol[1] = bData[1];
                TLog.i("HP.SdkApi", "GetPsapHaAudioVolumeValue RTK_Audio_Vol = " + Tool.bytesToHexString(RTK_Audio_Vol));
                if (Rtk_Audio_Volume_Channel.equals("00")) {
                    // Continuing the example, FF10 parses to 65296, which the short cast turns
                    // into -240. Any channel text other than 00 updates the right value instead.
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
        // Built after the update, so both keys always appear, with zero for an ear never reported.
        JSONObject item = new JSONObject();
        try {
            item.put("PsapHaAudioVolumeValueL", Rtk_L_Audio_Volume_Data);
            item.put("PsapHaAudioVolumeValueR", Rtk_R_Audio_Volume_Data);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "GetPsapHaAudioVolumeValue e " + e.toString());
        }
        return item;
    }

    /**
     * Stores the whole frame array.
     */
    private static JSONObject getPsapHaSpeakerResponseValue(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("PsapHaSpeakerResponseValue", bSourceData);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapHaSpeakerResponseValue e " + e.toString());
        }
        return item;
    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_Pauses_Music_When_TakeOff_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Pauses_Music_When_TakeOff_Status e " + e.toString());
        }
        return item;
    }

    /**
     * Keeps three bits, 0 to 7.
     */
    private static JSONObject Get_Battery_Charge_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("BATTERY_CHARGE_STATUS", (bSourceData[7] & 0x07));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Battery_Charge_Status e " + e.toString());
        }
        return item;
    }

    /**
     * Raw signed byte; a level above 127 would read as negative.
     */
    private static JSONObject Get_RightEar_Battery_Level_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("RIGHTEAR_BATTERY_LEVEL_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_RightEar_Battery_Level_Value e " + e.toString());
        }
        return item;
    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_LeftEar_Battery_Level_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("LEFTEAR_BATTERY_LEVEL_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_LeftEar_Battery_Level_Value e " + e.toString());
        }
        return item;
    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_ChargeBox_Battery_Level_Value(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("CHARGEBOX_BATTERY_LEVEL_VALUE", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_ChargeBox_Battery_Level_Value e " + e.toString());
        }
        return item;
    }

    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Notification_BatteryLevel_Change(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("BATTERYLEVEL_CHANGE_FLAG", (bSourceData[7] & 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_BatteryLevel_Change e " + e.toString());
        }
        return item;
    }

    /**
     * Keeps bit 0 as hex text.
     */
    private static JSONObject Get_Battery_Notify_Status(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] bTemp = new byte[1];
            System.arraycopy(bSourceData, 7, bTemp, 0, 1);
            byte[] temp = new byte[1];
            temp[0] = (byte) (bTemp[0] & 0x01);
            item.put("BATTERY_NOTIFY_STATUS", Tool.bytesToHexString(temp));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_BatteryLevel_Change e " + e.toString());
        }
        return item;
    }

    /**
     * Keeps bit 0 as an int.
     */
    private static JSONObject Notification_BatteryCharge_Change(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("BATTERYCHARGE_CHANGE_FLAG", (bSourceData[7] & 0x01));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_BatteryCharge_Change e " + e.toString());
        }
        return item;
    }

    /**
     * Reads a day record from bytes 7 to 14, so it needs 15 bytes. Keys put before a failed read
     * stay: a 12-byte frame yields year, month, day and weekday, then fails at byte 12.
     */
    private static JSONObject Get_Km_Dayn(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] J_lg_KM_YEAR = new byte[2];
            byte[] J_lg_KM_MONTH = new byte[1];
            byte[] J_lg_KM_DAY = new byte[1];
            // Two bytes become one four-digit hex string, with no conversion to a number.
            System.arraycopy(bSourceData, 7, J_lg_KM_YEAR, 0, 2);
            item.put("KM_YEAR", Tool.bytesToHexString(J_lg_KM_YEAR));
            System.arraycopy(bSourceData, 9, J_lg_KM_MONTH, 0, 1);
            item.put("KM_MONTH", Tool.bytesToHexString(J_lg_KM_MONTH));
            System.arraycopy(bSourceData, 10, J_lg_KM_DAY, 0, 1);
            item.put("KM_DAY", Tool.bytesToHexString(J_lg_KM_DAY));
            // The last four fields are signed ints, unlike the hex text above.
            item.put("KM_WK_DAY", bSourceData[11]);
            item.put("KM_PLAYT", bSourceData[12]);
            item.put("KM_MAX_VOL", bSourceData[13]);
            item.put("KM_AVG_VOL", bSourceData[14]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Km_Dayn Ex:" + e.toString());
        }
        return item;
    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_Vol_Limit(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("KM_VOL_LIMIT", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Vol_Limit Ex:" + e.toString());
        }
        return item;
    }

    /**
     * Raw signed byte.
     */
    private static JSONObject Get_Play_Limit(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("KM_PLAY_LIMIT", bSourceData[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Play_Limit Ex:" + e.toString());
        }
        return item;
    }

    /**
     * Two bytes as one hex string, stored under the command code as key.
     */
    private static JSONObject Get_NewPlay_Limit(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            byte[] J_lg_NEWPLAT_limit = new byte[2];
            System.arraycopy(bSourceData, 7, J_lg_NEWPLAT_limit, 0, 2);
            item.put("813e", Tool.bytesToHexString(J_lg_NEWPLAT_limit));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_NewPlay_Limit Ex:" + e.toString());
        }
        return item;
    }

    /**
     * Any nonzero byte gives true.
     */
    private static JSONObject Get_NewPlayt_Support(byte[] bSourceData) {
        JSONObject item = new JSONObject();
        try {
            item.put("KM_NEWPLAY_SUPPORT", bSourceData[7] == 0x00 ? false : true);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_NewPlayt_Support Ex:" + e.toString());
        }
        return item;
    }

    /**
     * initMap stores each constant's ordinal as an int flag, so inserting or reordering constants
     * shifts every later number and breaks any code that compares stored flags with literals.
     */
    public enum WF_FLAGS {
        WF_FEATURE_LIST,
        WF_DEVICE_TYPE,
        WF_DEVICE_COLOR,
        WF_SMART_BOX_SUPPORT,
        WF_CHARGE_STATUS,
        WF_SET_PAUSE,
        WF_ANC_SUPPORT_LIST,
        WF_ANC_STATUS,
        WF_MISC1_SUPPORT,
        WF_MEDIA_SUPPORT,
        WF_PLAYING_STATUS,
        WF_EQ_STATUS,
        WF_EQ_SUPPORT_LIST,
        WF_CUST_EQ_SUPPORT,
        WF_CUST_EQ_WITHLIB,
        WF_MULTI_POINT_STATUS,
        WF_TAKE_OFF_STATUS,
        WF_HEART_RATE_STATUS,
        WF_SALES_REGION,
        WF_APO_SUPPORT,
        WF_CHIP_SOLUTION,
        WF_PCBA_VERSION,
        WF_FW_VERSION,
        WF_RUNNING_LIGHT_STATUS,
        WF_VOICE_PTT_STATUS,
        WF_TOUCH_LOCK_STATUS,
        WF_SIDE_TONE_STATUS,
        WF_LOW_LATENCY_STATUS,
        WF_APO_VALUE,
        WF_MEDIA_ALBUM,
        WF_MEDIA_ARTIST,
        WF_MEDIA_TITLE,
        WF_ENHANCE_VOICE,
        WF_AWARENESS_VALUE,
        WF_SET_PLAY,
        WF_SET_PLAY_NEXT,
        WF_SET_PLAY_PREV,
        WF_BATTERY_LEFT,
        WF_BATTERY_RIGHT,
        WF_BATTERY_BOX,
        WF_KM_DAY1,
        WF_KM_DAY2,
        WF_KM_DAY3,
        WF_KM_DAY4,
        WF_KM_DAY5,
        WF_KM_DAY6,
        WF_KM_DAY7,
        WF_KM_VOL_LIMIT,
        WF_KM_PLAY_LIMIT,
        WF_VA_SUPPORT_LIST,
        WF_LDAC_ON_OFF_STATUS,
        WF_MISC2_SUPPORT,
        WF_BUSY_LIGHT_STATUS,
        WF_ANC_SLIDE_VALUE,
        WF_ANC_ADAPTIVE_VALUE,
        WF_CHIP_VENDOR,
        WF_WINDY_FLAG,
        WF_AWN_WIND_SW,
        WF_ANC_TABLE,
        WF_BONE_MIC_STATUS,
        WF_EAR_STATUS,
        WF_KEY_DEFINE_SUPPORT,
        WF_UX_ANC_TOGGLE_STATUS,
        WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT,
        WF_KEY_CONFIGUREABLE_STATUS,
        WF_SPATIAL_AUDIO_STATUS,
        WF_PSAP_SUPPORT_LIST,
        WF_PSAP_PRESET_FEATURE_SUPPORT_LIST,
        WF_PSAP_PRESET_SUPPORT_LIST,
        WF_PSAP_PRESET_VALUE,
        WF_PSAP_CURRENT_PRESET_ALL_VALUE,
        WF_MY_HEARING_TEST_FLAG_VALUE,
        WF_CIS_BROADCAST_STATUS,
        WF_DYNAMIC_BASS_STATUS,
        WF_MULTI_POINT_FUNCTION_SUPPORT_LIST,
        WF_MULTI_POINT_CONNECTED_LIST,
        WF_MULTI_POINT_PAIRED_LIST,
        WF_SOUND_QUALITY,
        WF_END
    }

    /**
     * Per-command settings kept in mParamMap: a command, a flag, a wtime, a counter and a maximum.
     * Nothing in this class reads wtime, wTryCnt or wTryMax.
     */
    public static class TaskParam {
        public String wcmd;
        public int wflag;
        /**
         * Default used when a constructor does not take a time, the same number as WF_TIME.
         */
        public int wtime = 13000;
        public int wTryCnt;
        /**
         * Default maximum when a constructor does not take one.
         */
        public short wTryMax = 3;
        public TaskParam(String cmd, int flag) {
            wcmd = cmd;
            wflag = flag;
        }

        /**
         * Java picks this overload for a short third argument, so (short)10000 sets wTryMax to
         * 10000 and leaves wtime at 13000.
         */
        public TaskParam(String cmd, int flag, short max) {
            wcmd = cmd;
            wflag = flag;
            wTryMax = max;
        }

        /**
         * An int third argument lands here and sets wtime, so 5000 without a cast changes the
         * time, not the maximum.
         */
        public TaskParam(String cmd, int flag, int tme) {
            wcmd = cmd;
            wflag = flag;
            wtime = tme;
        }
        public TaskParam(String cmd, int flag, int tme, short max) {
            wcmd = cmd;
            wflag = flag;
            wtime = tme;
            wTryMax = max;
        }
        /**
         * Returns the same instance, so a caller can reset the counter and use the object in one
         * expression.
         */
        public TaskParam clearCnt() {
            wTryCnt = 0;
            return this;
        }
    }


    /**
     * Reads bit 0 of the first element of an already sliced array, not byte 7 of a frame.
     */
    private static JSONObject Get_Return_To_Bool(byte[] data) {
        JSONObject json = new JSONObject();

        try {
            // 0x03 gives true and 0x02 gives false.
            byte by = (byte)(data[0] & 1);
            json.put("B_RET", by == 1 ? true : false);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Return_To_Bool e " + e.toString());
        }
        return json;
    }

    // The result flag sits at byte offset 7 of the response packet
    private static JSONObject Get_Return(byte[] data) {
        // Copies byte 7 into a one-byte array for Get_Return_To_Bool; on failure an empty object
        // is returned.
        try {
            byte[] bytes = new byte[1];
            System.arraycopy(data, 7, bytes, 0, 1);
            return Get_Return_To_Bool(bytes);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapHaSpeakerResponseValue e " + e.toString());
        }

        return new JSONObject();
    }

    /**
     * Safe to call again: it reuses the existing map and overwrites the same keys with fresh
     * TaskParam objects, resetting any counters.
     */
    public static void initMap() {
        if (null == mParamMap) {
            mParamMap = new ArrayMap<>();
        }

        mParamMap.put("8001", new TaskParam("8001", WF_FLAGS.WF_FEATURE_LIST.ordinal()));
        mParamMap.put("8013", new TaskParam("8013", WF_FLAGS.WF_DEVICE_TYPE.ordinal()));
        mParamMap.put("811b",new TaskParam("811b",WF_FLAGS.WF_DEVICE_COLOR.ordinal()));
        mParamMap.put("8020", new TaskParam("8020", WF_FLAGS.WF_ANC_SUPPORT_LIST.ordinal()));
        mParamMap.put("8021",  new TaskParam("8021" , WF_FLAGS.WF_ANC_STATUS.ordinal()));
        // Shares the ANC status flag with 8021.
        mParamMap.put("8053", new TaskParam("8053", WF_FLAGS.WF_ANC_STATUS.ordinal()));
        mParamMap.put("8110",  new TaskParam("8110" , WF_FLAGS.WF_MISC1_SUPPORT.ordinal()));

        mParamMap.put("80b8", new TaskParam("80b8", WF_FLAGS.WF_MEDIA_SUPPORT.ordinal()));
        mParamMap.put("8180", new TaskParam("8180", WF_FLAGS.WF_MEDIA_SUPPORT.ordinal()));
        // Passes an int time and a short maximum, so wtime is 2000 and wTryMax 5.
        mParamMap.put("80b0", new TaskParam("80b0", WF_FLAGS.WF_PLAYING_STATUS.ordinal(), 2000, (short)5));
        // wtime 2000 and a single allowed try.
        mParamMap.put("8181", new TaskParam("8181", WF_FLAGS.WF_PLAYING_STATUS.ordinal(), 2000, (short)1));

        mParamMap.put("8091", new TaskParam("8091", WF_FLAGS.WF_EQ_STATUS.ordinal()));
        mParamMap.put("8090", new TaskParam("8090", WF_FLAGS.WF_EQ_SUPPORT_LIST.ordinal()));
        mParamMap.put("80a0", new TaskParam("80a0", WF_FLAGS.WF_CUST_EQ_SUPPORT.ordinal()));
        mParamMap.put("80a4", new TaskParam("80a4", WF_FLAGS.WF_CUST_EQ_WITHLIB.ordinal()));

        mParamMap.put("8170", new TaskParam("8170", WF_FLAGS.WF_MULTI_POINT_STATUS.ordinal()));
        mParamMap.put("8178", new TaskParam("8178", WF_FLAGS.WF_MULTI_POINT_FUNCTION_SUPPORT_LIST.ordinal()));
        // wtime 21000 and wTryMax 5, the largest time in the map, shared with the paired list.
        mParamMap.put("8175", new TaskParam("8175", WF_FLAGS.WF_MULTI_POINT_CONNECTED_LIST.ordinal(), 21000, (short)5));
        mParamMap.put("8173", new TaskParam("8173", WF_FLAGS.WF_MULTI_POINT_PAIRED_LIST.ordinal(), 21000, (short)5));

        mParamMap.put("80d7", new TaskParam("80d7", WF_FLAGS.WF_TAKE_OFF_STATUS.ordinal()));
        mParamMap.put("80c0", new TaskParam("80c0", WF_FLAGS.WF_HEART_RATE_STATUS.ordinal()));
        mParamMap.put("80eb", new TaskParam("80eb", WF_FLAGS.WF_APO_SUPPORT.ordinal()));

        // Device information reads get wtime 6000 and wTryMax 3.
        mParamMap.put("8008", new TaskParam("8008", WF_FLAGS.WF_SALES_REGION.ordinal(), 6000, (short)3));
        mParamMap.put("8016", new TaskParam("8016", WF_FLAGS.WF_PCBA_VERSION.ordinal(), 6000, (short)3));
        mParamMap.put("8010", new TaskParam("8010", WF_FLAGS.WF_CHIP_VENDOR.ordinal(), 6000, (short)3));
        mParamMap.put("8011", new TaskParam("8011", WF_FLAGS.WF_CHIP_SOLUTION.ordinal(), 6000, (short)3));
        mParamMap.put("8012", new TaskParam("8012", WF_FLAGS.WF_FW_VERSION.ordinal(), 6000, (short)3));

        mParamMap.put("8113", new TaskParam("8113", WF_FLAGS.WF_RUNNING_LIGHT_STATUS.ordinal()));
        mParamMap.put("8104", new TaskParam("8104", WF_FLAGS.WF_VOICE_PTT_STATUS.ordinal()));
        mParamMap.put("8111", new TaskParam("8111", WF_FLAGS.WF_TOUCH_LOCK_STATUS.ordinal()));

        mParamMap.put("8115", new TaskParam("8115", WF_FLAGS.WF_SIDE_TONE_STATUS.ordinal()));
        mParamMap.put("8117", new TaskParam("8117", WF_FLAGS.WF_LOW_LATENCY_STATUS.ordinal()));

        mParamMap.put("80ec", new TaskParam("80ec", WF_FLAGS.WF_APO_VALUE.ordinal()));


        // The int 5000 sets wtime while wTryMax stays 3.
        mParamMap.put("80b7", new TaskParam("80b7", WF_FLAGS.WF_MEDIA_ALBUM.ordinal(), 5000));
        mParamMap.put("80b6", new TaskParam("80b6", WF_FLAGS.WF_MEDIA_ARTIST.ordinal()));
        // wtime 1000 with wTryMax 2.
        mParamMap.put("80b5", new TaskParam("80b5", WF_FLAGS.WF_MEDIA_TITLE.ordinal(), 1000, (short)2));
        mParamMap.put("8187", new TaskParam("8187", WF_FLAGS.WF_MEDIA_ALBUM.ordinal(), 5000));
        mParamMap.put("8186", new TaskParam("8186", WF_FLAGS.WF_MEDIA_ARTIST.ordinal()));
        mParamMap.put("8185", new TaskParam("8185", WF_FLAGS.WF_MEDIA_TITLE.ordinal(), 1000, (short)2));

        // The key is 8057 but wcmd is 8025, so getParam("8057").wcmd returns 8025; the same holds
        // for 8055 and 8023 below.
        mParamMap.put("8057", new TaskParam("8025", WF_FLAGS.WF_ENHANCE_VOICE.ordinal()));
        mParamMap.put("8025", new TaskParam("8025", WF_FLAGS.WF_ENHANCE_VOICE.ordinal()));

        mParamMap.put("8023", new TaskParam("8023", WF_FLAGS.WF_AWARENESS_VALUE.ordinal()));
        // Looked up by 8055 but carries command 8023.
        mParamMap.put("8055", new TaskParam("8023", WF_FLAGS.WF_AWARENESS_VALUE.ordinal()));

        mParamMap.put("80b1", new TaskParam("80b1", WF_FLAGS.WF_SET_PLAY.ordinal()));
        // The short argument sets wTryMax to 1; wtime stays 13000.
        mParamMap.put("80b2", new TaskParam("80b2", WF_FLAGS.WF_SET_PLAY_NEXT.ordinal(), (short)1));
        mParamMap.put("80b3", new TaskParam("80b3", WF_FLAGS.WF_SET_PLAY_PREV.ordinal(), (short)1));

        mParamMap.put("8182", new TaskParam("8182", WF_FLAGS.WF_SET_PLAY.ordinal()));
        mParamMap.put("8183", new TaskParam("8183", WF_FLAGS.WF_SET_PLAY_NEXT.ordinal(), (short)1));
        mParamMap.put("8184", new TaskParam("8184", WF_FLAGS.WF_SET_PLAY_PREV.ordinal(), (short)1));

        mParamMap.put("80ea", new TaskParam("80ea", WF_FLAGS.WF_SMART_BOX_SUPPORT.ordinal()));
        // Short argument: wTryMax 2, wtime 13000.
        mParamMap.put("80e0", new TaskParam("80e0", WF_FLAGS.WF_CHARGE_STATUS.ordinal(), (short)2));
        // The short cast makes 10000 a maximum, not a time, so wtime stays 13000.
        mParamMap.put("80e2", new TaskParam("80e2", WF_FLAGS.WF_BATTERY_LEFT.ordinal(), (short)10000));
        mParamMap.put("80e1", new TaskParam("80e1", WF_FLAGS.WF_BATTERY_RIGHT.ordinal(), (short)10000));
        mParamMap.put("80e3", new TaskParam("80e3", WF_FLAGS.WF_BATTERY_BOX.ordinal(), (short)3));

        // Each day read gets wTryMax 60 through the short overload.
        mParamMap.put("8130", new TaskParam("8130", WF_FLAGS.WF_KM_DAY1.ordinal(), (short)60));
        mParamMap.put("8131", new TaskParam("8131", WF_FLAGS.WF_KM_DAY2.ordinal(), (short)60));
        mParamMap.put("8132", new TaskParam("8132", WF_FLAGS.WF_KM_DAY3.ordinal(), (short)60));
        mParamMap.put("8133", new TaskParam("8133", WF_FLAGS.WF_KM_DAY4.ordinal(), (short)60));
        mParamMap.put("8134", new TaskParam("8134", WF_FLAGS.WF_KM_DAY5.ordinal(), (short)60));
        mParamMap.put("8135", new TaskParam("8135", WF_FLAGS.WF_KM_DAY6.ordinal(), (short)60));
        mParamMap.put("8136", new TaskParam("8136", WF_FLAGS.WF_KM_DAY7.ordinal(), (short)60));
        mParamMap.put("8137", new TaskParam("8137", WF_FLAGS.WF_KM_VOL_LIMIT.ordinal()));
        mParamMap.put("8139", new TaskParam("8139", WF_FLAGS.WF_KM_PLAY_LIMIT.ordinal()));

        mParamMap.put("8100", new TaskParam("8100", WF_FLAGS.WF_VA_SUPPORT_LIST.ordinal()));

        mParamMap.put("8161", new TaskParam("8161", WF_FLAGS.WF_LDAC_ON_OFF_STATUS.ordinal()));
        mParamMap.put("8160", new TaskParam("8160", WF_FLAGS.WF_MISC2_SUPPORT.ordinal()));
        mParamMap.put("8163", new TaskParam("8163", WF_FLAGS.WF_BUSY_LIGHT_STATUS.ordinal()));

        mParamMap.put("8028", new TaskParam("8028", WF_FLAGS.WF_ANC_SLIDE_VALUE.ordinal()));
        mParamMap.put("802c", new TaskParam("802c", WF_FLAGS.WF_ANC_ADAPTIVE_VALUE.ordinal()));
        mParamMap.put("802d", new TaskParam("802d", WF_FLAGS.WF_WINDY_FLAG.ordinal()));
        mParamMap.put("802a", new TaskParam("802a", WF_FLAGS.WF_AWN_WIND_SW.ordinal()));
        mParamMap.put("8169",new TaskParam("8169",WF_FLAGS.WF_SPATIAL_AUDIO_STATUS.ordinal()));

        mParamMap.put("8027", new TaskParam("8027", WF_FLAGS.WF_ANC_TABLE.ordinal()));

        mParamMap.put("8166", new TaskParam("8166", WF_FLAGS.WF_BONE_MIC_STATUS.ordinal()));
        mParamMap.put("816b",new TaskParam("816b",WF_FLAGS.WF_CIS_BROADCAST_STATUS.ordinal()));
        mParamMap.put("816d",new TaskParam("816d",WF_FLAGS.WF_DYNAMIC_BASS_STATUS.ordinal()));

        mParamMap.put("80d2", new TaskParam("80d2", WF_FLAGS.WF_EAR_STATUS.ordinal()));

        mParamMap.put("81b0", new TaskParam("81b0", WF_FLAGS.WF_KEY_DEFINE_SUPPORT.ordinal()));
        mParamMap.put("81b1", new TaskParam("81b1", WF_FLAGS.WF_UX_ANC_TOGGLE_STATUS.ordinal()));
        mParamMap.put("81b5",new TaskParam("81b5",WF_FLAGS.WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT.ordinal()));
        mParamMap.put("81b6",new TaskParam("81b6",WF_FLAGS.WF_KEY_CONFIGUREABLE_STATUS.ordinal()));
        mParamMap.put("81e0", new TaskParam("81e0", WF_FLAGS.WF_PSAP_SUPPORT_LIST.ordinal()));
        mParamMap.put("81e1", new TaskParam("81e1", WF_FLAGS.WF_PSAP_PRESET_FEATURE_SUPPORT_LIST.ordinal()));
        mParamMap.put("81e2", new TaskParam("81e2", WF_FLAGS.WF_PSAP_PRESET_SUPPORT_LIST.ordinal()));
        mParamMap.put("81e3", new TaskParam("81e3", WF_FLAGS.WF_PSAP_PRESET_VALUE.ordinal()));
        mParamMap.put("81f3",new TaskParam("81f3", WF_FLAGS.WF_MY_HEARING_TEST_FLAG_VALUE.ordinal()));
        mParamMap.put("8003", new TaskParam("8003", WF_FLAGS.WF_SOUND_QUALITY.ordinal()));

        // Logs the whole map once at class load.
        TLog.d("HP.SdkApi", "mParamMap:" + mParamMap);
    }

    /**
     * Throws NullPointerException for a code with no entry, since get returns null; getParam below
     * returns null instead.
     */
    public static int getFlag(String cmd) {
        TaskParam param = mParamMap.get(cmd);
        return param.wflag;
    }

    /**
     * Returns null for a code with no entry, leaving the check to the caller.
     */
    public static TaskParam getParam(String cmd) {
        return mParamMap.get(cmd);
    }

    /**
     * Returns true with no check.
     */
    public static boolean checkReady() {
        return true;
    }

    /**
     * Ignores its argument and returns true.
     */
    public static boolean checkReadyLegacy(long macAddr) {
        return true;
    }
}
