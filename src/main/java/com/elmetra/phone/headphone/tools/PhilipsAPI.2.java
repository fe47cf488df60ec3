package com.elmetra.phone.headphone.tools;

import android.util.Log;

import com.elmetra.phone.headphone.config.BluetoothConfig;

/**
 * Static holder for the headset command protocol: command IDs, one-byte parameter values, feature
 * and preset flags, and the helpers that build and check frames. All state is static and shared,
 * so every caller sees the last value written.
 */
public class PhilipsAPI {

    private static final String TAG = "PhilipsAPI";

    public static String Sec;


    /**
     * One-byte payloads. They are passed as the d argument of SendCommand or
     * Get_Philips_API_Command and placed after the two command ID bytes.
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
     * Command IDs are four hex digits. Get_Philips_API_Command turns them into two bytes, so
     * "8054" is sent as 0x80 0x54.
     */
    public static final String SET_HW_ANC_VALUE	    			            =	"8054";
    public static final byte[] AMBIENT_SOUND_FOCUS_ON_VOICE_OFF			=	new byte[] {0x00};
    public static final byte[] AMBIENT_SOUND_FOCUS_ON_VOICE_ON			    =	new byte[] {0x01};

    public static final byte[] SET_FOTA_FINISHED	    			    = new byte[] {0x00};
    public static final byte[] SET_FOTA_NOT_FINISH	    			    = new byte[] {0x01};


    public static final String SOUND_QUALITY_SBC	    =	"00";
    public static final String SOUND_QUALITY_AAC	    =	"01";
    public static final String SOUND_QUALITY_APT_X	    =	"02";
    public static final String SOUND_QUALITY_LDAC	    =	"03";
    public static final String SOUND_QUALITY_APTX_HD	    =	"04";
    public static String Sound_Quality;
    public static String Sound_Quality_Change_Flag;

    public static final String WEAR_SENSOR_ON	    =	"01";
    public static final String WEAR_SENSOR_OFF	    =	"00";

    /**
     * Unlike the wear sensor and side tone values, "on" here is "00" and "off" is "01".
     */
    public static final String TOUCHPAD_ON	    =	"00";
    public static final String TOUCHPAD_OFF	    =	"01";

    public static final String Stop	    =	"00";

    //Language codes
    public static final String Turkish	    =	"05";
    public static final String Thai	    =	"0a";
    public static final String Spanish	    =	"0c";
    public static final String Vietnamese	    =	"0d";
    public static final String Urdu	    =	"12";

    //Equalizer
    public static final String SET_EQUALIZER_STATUS_VALUE	=	"8092";
    public static final String SET_ENHANCE_VOICE_STATUS 	    	=	"8026";
    public static final String SET_PLAYTIME_LIMIT			=	"813a";
    public static final String SET_VOLUME_LIMIT			=	"8138";
    public static final String SET_SLEEP_MODE_TIMER	    	=	"80e8";
    public static final String SET_MULTIPOINT_STATUS	    			            =	"8171";
    public static final String SET_VOICE_ASSISTANT_STATUS			            =	"8103";
    public static String Voice_Assistant_Status;

    public static String Touch_Status;
    public static String Touch_Lock_Change_Flag;

    public static final String SET_TOUCH_STATUS	    	=	"8112";
    public static final String SET_RUNNING_LIGHT_STATUS	    	=	"8114";
    public static final String SET_VIBRATION_STATUS	    	=	"811a";
    public static String Vibration_Status;
    public static final String SET_DEVICE_COLOUR_VALUE	    	=	"811c";
    public static final String SET_SIDE_TONE_CONTROL_STATUS	    	=	"8116";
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


    public static final String SET_NOWPLAYING_PLAYBACK_STATUS_VALUE	    	=	"80b1";
    public static final String SET_NOWPLAYING_PLAYBACK_NEXT	    	=	"80b2";
    public static final String SET_NOWPLAYING_PLAYBACK_PREVIOUS	    	=	"80b3";

    public static final String SET_HEART_RATE_STATUS_VALUE		    	=	"80c1";
    public static final String SET_HEART_RATE_AUTO_NODIFY_VALUE		    	=	"80c4";

    public static final String SET_FOTA_FLAG		    	=	"8015";
    /**
     * This is the same string Command_To_Mac_Address returns when all six address bytes are zero,
     * so callers can compare against it.
     */
    public static final String UNABLE_EARS_MAC	    =	"00:00:00:00:00:00";
    public static final String SET_HW_AMBIENT_VALUE	    			 = "8056";
    public static final String SET_HW_FOCUS_ON_VOICE_STATUS	    			 = "8058";

    public static final String SET_TIME_VALUE	    	=	"8121";

    public static final String SET_EAR_DETECTION_STATUS_VALUE		            =	"80d1";

    //Test Peq Set
    public static final String SET_TEST_PERSONAL_EQ_BRAND0_VALUE    =   "81e2";
    public static final String SET_TEST_PERSONAL_EQ_BRAND1_VALUE    =   "81e3";
    public static final String SET_TEST_PERSONAL_EQ_BRAND2_VALUE    =   "81e4";
    public static final String SET_TEST_PERSONAL_EQ_BRAND3_VALUE    =   "81e5";
    public static final String SET_TEST_PERSONAL_EQ_BRAND4_VALUE    =   "81e6";
    public static final String SET_TEST_PERSONAL_EQ_BRAND5_VALUE    =   "81e7";
    public static final String SET_TEST_PERSONAL_EQ_BRAND6_VALUE    =   "81e8";
    public static final String SET_TEST_PERSONAL_EQ_BRAND7_VALUE    =   "81e9";
    public static final String SET_TEST_PERSONAL_EQ_BRAND8_VALUE    =   "81ea";
    public static final String SET_TEST_PERSONAL_EQ_BRAND9_VALUE    =   "81eb";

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


    public static final String SET_PERSONAL_EQ_BRAND_CUR_VAL = "81ed";
    public static final String SET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS_VALUE = "80f2";
    public static final String SET_PAUSES_MUSIC_WHEN_TAKEOFF = "80d6";
    public static final String SET_UNPAIRING_BY_MAC_ADDR = "8175";
    public static final String SET_DISCONNECTPHNNE_BY_MAC_ADDR = "8174";


    /**
     * Fixed frame head. Byte 2 is a length placeholder that SendCommand fills in on its own copy,
     * so this array keeps its 0x00. Check_API_Available tests the other four bytes of a reply
     * against the same values.
     */
    private static byte[] APIHead = {(byte) 0xFF, (byte) 0x01, (byte) 0x00, (byte) 0x04, (byte) 0x71};
    public static boolean b_Media_Star_Flag = false;
    public static int i_start_pos = 0;
    public static int i_end_pos = 0;
    public static boolean b_Connect_Phone_status = false;
    public static int i_Media_Count = 0;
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


    public static boolean ANC_HIGH_SUPPORT = false;
    public static boolean ANC_LOW_SUPPORT = false;
    public static boolean ANCHW_ADAPTIVE_SUPPORT = false;
    public static boolean ANC_WIND_SUPPORT = false;
    //ANC ON/OFF Table Buffer
    public static String ANC_On_Table_Value = "00";
    public static String Ambient_Range_Support = "01";
    public static String Ambient_Range_Total = "20";
    public static String Ambient_Focus_On_Voice_Support = "01";
    public static String Adaptive_Stand_D4_Value = "20";
    public static String Adaptive_Walking_D4_Value = "12";
    public static String Adaptive_Running_D4_Value = "20";
    public static String Adaptive_Traffic_D4_Value = "0";
    public static String Ambient_D4_Value = "0";
    public static String Adaptive_Stand_Focus_On_Voice_D4_Value = "01";
    public static String Adaptive_Walking_Focus_On_Voice_D4_Value = "0";
    public static String Adaptive_Running_Focus_On_Voice_D4_Value = "0";
    public static String Adaptive_Traffic_Focus_On_Voice_D4_Value = "0";
    public static String Adaptive_Ambient_Focus_On_Voice_D4_Value = "0";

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
    public static boolean b_Brand1_Support = false;
    public static boolean b_Brand2_Support = false;
    public static boolean b_Brand3_Support = false;
    public static boolean b_Brand4_Support = false;
    public static boolean b_Brand5_Support = false;
    public static String Customization_Eq_With_Lib = "00";


    public static boolean b_Media_Function_Support = true;
    public static boolean b_SmartBox_Support = false;


    public static boolean b_Auto_Power_Off_Support = false;

    //Voice prompt languages
    public static boolean b_English_Support = false;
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
    public static boolean b_Alexa_Support = false;
    public static boolean b_Tencent_Support = false;
    public static boolean b_Google_Wakeup_Support = false;
    public static boolean b_Alexa_Wakeup_Support = false;
    public static boolean b_Tencent_Wakeup_Support = false;
    public static boolean b_Siri_Bisto_special_Key_Support = false;

    public static boolean b_Touch_Lock_Support = false;
    public static boolean b_Running_Light_Support = false;
    public static boolean b_Side_Tone_Support = false;
    public static boolean b_Low_Laytency_Support = false;
    public static boolean b_Vibration_Support = false;
    public static boolean b_Device_Colour_Support = false;
    public static boolean b_Reserve_flag = false;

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
    public static boolean b_ret = false;

    public static String Weekday;
    public static String Year;
    public static String Sales_Region;

    //Sleep Mode
    public static String Sleep_Mode_Timer_Value;
    public static String Volume_Limit_Vol;

    /**
     * These ID lists use the same four-hex-digit form as the SET_ constants.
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
    public static String LeftEar_Mac;
    public static String Connect_Phone_Mac;
    public static String BLE_Mac;
    public static String Connect_Phone_BLE_Mac;


    /**
     * Builds a frame as head, then command, then optional data, then a one-byte XOR checksum. Byte
     * 2 of the result holds the total frame length including the checksum. For example, a 5-byte
     * head, a 2-byte command and 1 data byte give 8 bytes plus the checksum, so byte 2 is 0x09.
     * The head must be at least 3 bytes long. Lengths above 255 wrap because of the & 0xFF.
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
            // the length byte. Swapping these two steps would produce frames that fail
            // Check_API_Available.
            i[2] = (byte)(j.length & 0xFF);
            byte[] e = new byte[1];
            e[0] = Tool.XorCheckSum(i);
            System.arraycopy(i, 0, j, 0,i.length);
            System.arraycopy(e, 0, j, i.length,e.length);
        }
        else
        {
            // With data present, the length and checksum are taken over head, command and data
            // together, the same way as in the branch without data.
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
     * Returns true only for a frame with the expected head bytes, a length byte equal to the
     * actual length modulo 256, and a final byte equal to the XOR of all bytes before it. A frame
     * shorter than 5 bytes makes the index checks throw instead of returning false.
     */
    public static boolean Check_API_Available (final byte[] g)
    {
        boolean	bResult = false;
        if(g[0] != (byte)0xFF)		//Check Head0
            return false;
        if(g[1] != (byte)0x01)		//Check Head1
            return false;
        // This compares the length modulo 256, so a 257-byte frame passes with a length byte of
        // 0x01.
        if(g[2] != (byte) (g.length &  0xFF))		//Check Len
            return false;
        if(g[3] != (byte)0x04)		//Check Head3
            return false;
        if(g[4] != (byte)0x71)		//Check Head4
            return false;
        // The checksum is recomputed over everything except the last byte, which is the received
        // checksum.
        byte[]	b = new byte[g.length - 1];
        System.arraycopy(g, 0, b, 0,g.length - 1);
        byte	i = Tool.XorCheckSum(b);
        if(g[g.length - 1] != i)		//Check checksum
        {
            Log.d(TAG, "Check_API_Available : CheckSum fail!");

            // For one device name only, a frame that fails the checksum is still accepted if bytes
            // 5..6 are 0x80 0x07, which the log labels as the BLE address reply. Any other frame
            // from that device with a bad checksum is rejected. Such a frame also needs at least 7
            // bytes.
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
        // This is reached only when the checksum fails and the device name does not match, so
        // bResult is still false.
        return bResult;
    }

    /**
     * Wraps a four-hex-digit command ID and an optional parameter in the standard head. Pass null
     * as param to send the command with no data bytes.
     */
    public static byte[] Get_Philips_API_Command (String inputCommand, final byte[] param)
    {
        byte[]	b = Tool.hexStringToBytes(inputCommand);
        byte[]	o = new byte[APIHead.length + b.length + 1];
        return PhilipsAPI.SendCommand(PhilipsAPI.APIHead, b, param);
    }


    /**
     * Every feature flag is cleared first, so any flag the following call leaves untouched reads
     * false and does not carry over a value from an earlier reply.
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

        // The feature bitmap is the three bytes at offsets 7..9, so content must be at least 10
        // bytes long.
        byte[]	b = new byte[3];
        System.arraycopy(content, 7, b, 0,3);
        Set_Device_Feature_Support_Config(b);
    }

    // The address bytes sit at offsets 7..12 in reverse order
    private static String Command_To_Mac_Address(final byte[] content)
    {
        String	mac_addr = "";
        byte[]	b = new byte[6];
        // This counts zero bytes so that an address of all zeros is reported as the fixed
        // "00:00:00:00:00:00" string instead of being formatted.
        int i_Une_Exist_cnt = 0;
        for(int i = 0; i < 6; i ++)
        {
            // content must be at least 13 bytes long. For example, bytes 7..12 = 11 22 33 44 55 66
            // give the address 66:55:44:33:22:11.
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
     * Each of these setters overwrites one shared static address field with the six bytes at
     * offsets 7..12 of the reply. They share the length and all-zero rules of
     * Command_To_Mac_Address.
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
}
