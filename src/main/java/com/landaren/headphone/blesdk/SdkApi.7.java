package com.landaren.headphone.blesdk;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Each parser reads its payload from byte 7 of the received frame and returns a JSONObject keyed
 * by fixed names. Exceptions inside the try are logged and swallowed. A frame too short for its
 * payload therefore yields an object that is missing the expected keys, rather than an error.
 */
public class SdkApi {

    private static JSONObject Get_HW_Ambient_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // The 0xff mask gives the unsigned value 0..255, so a raw 0xF0 is stored as 240.
            int nTemp = 0xff & (data[7]);
            jsonRet.put("AWARENESS_VALUE", nTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_HW_Ambient_Value e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_HW_Focus_On_Voice_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Only bit 0 of byte 7 decides the flag; 0x03 and 0x01 both give true.
            boolean flag = ((byte) 0x01 & data[7]) == (byte) 0x01;
            jsonRet.put("ENHANCE_VOICE_STATUS", flag);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_HW_Focus_On_Voice_Status e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Notification_Nosie_Cancelling_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Only bit 0 of byte 7 decides the flag; the other bits are ignored.
            boolean flag = ((byte) 0x01 & data[7]) == (byte) 0x01;
            jsonRet.put("NOSIE_CANCELLING_CHANGE_FLAG", flag);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Notification_Nosie_Cancelling_Change e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Equalizer_Support_List(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[3];
            // The three flag bytes are copied before any put, so a frame shorter than 10 bytes
            // yields an empty object rather than a partial list. Flags are read least significant
            // bit first: byte 7 = 0x05 sets B_CLASSICAL_SUPPORT and B_JAZZ_SUPPORT. Bits 5..7 of
            // byte 9 are not read.
            System.arraycopy(data, 7, buff, 0, 3);      // cmd第7byte ~第9byte是各eq的支持标志
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
            jsonRet.put("B_CLASSICAL_SUPPORT", flag);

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

            // The cast turns the masked 0x80 into a negative byte, and the shift sign-extends it
            // to -1, but the trailing & 0x01 still leaves 0 or 1.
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

    private static JSONObject Get_Equalizer_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // data[7] is stored as a signed Java byte, so 0x80..0xFF come out as -128..-1; a raw
            // 0xF0 is stored as -16.
            jsonRet.put("EQUALIZER_VALUE", data[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Equalizer_Status e " + e.toString());
        }

        return jsonRet;
    }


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


    private static JSONObject Get_Customization_Eq_Support_List(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);   // cmd第7byte
            // Bits 0..5 of byte 7 map in order to BRAND0..BRAND5; bits 6 and 7 are not read.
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

    private static JSONObject Get_Customization_Eq_Brand_Current_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] nTempArr = new byte[6];
            // All six bytes 7..12 are copied in one step before any put, so a frame shorter than
            // 13 bytes yields no BRAND keys at all.
            System.arraycopy(data, 7, nTempArr, 0, 6);
            byte[] nTemp0 = {0};
            byte[] nTemp1 = {0};
            byte[] nTemp2 = {0};
            byte[] nTemp3 = {0};
            byte[] nTemp4 = {0};
            byte[] nTemp5 = {0};

            // Masking with 0xff and casting back leaves the byte unchanged, so each brand value is
            // the hex text of one raw byte.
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

    private static JSONObject Get_Customization_Eq_With_Lib(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Same signed storage as the equalizer value: a raw 0xF0 is read back as -16, not 240.
            jsonRet.put("CUSTOMIZATION_EQ_WITH_LIB", data[7]);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Customization_Eq_With_Lib e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Nowplaying_Playback_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Only the low three bits are kept, so the status is 0..7 and the upper bits of byte 7
            // are ignored.
            int nTemp = 0x07 & (data[7]);
            jsonRet.put("NOWPLAYING1_PLAYBACK_STATUS", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Nowplaying1_Playback_Status e " + e.toString());
        }

        return jsonRet;
    }


    private static JSONObject Get_Nowplaying2_Playback_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();

        // This log reads data[7] before the try, so a frame shorter than 8 bytes throws to the
        // caller instead of returning an empty object.
        TLog.d("HP.SdkApi","@ppp@ Get_Nowplaying2_Playback_Status: "+data[7]);

        try {
            // Only bit 0 is kept, so the status is 0 or 1.
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("NOWPLAYING2_PLAYBACK_STATUS", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Nowplaying2_Playback_Status e " + e.toString());
        }

        return jsonRet;
    }



    private static JSONObject Notification_Media_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // This flag is stored as the int 0 or 1, not as a boolean like the support flags, so
            // callers must read it as an int.
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("NOWPLAYING1_MEDIA_CHANGE_FLAG", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Notification_Media_Change e " + e.toString());
        }

        return jsonRet;
    }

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


    private static JSONObject Nowplaying2_Notification_Media_Info_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Bit 0 chooses which single key is set. Clear means a media change and set means a
            // title change. The value is always 1 and the other key is absent.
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
     * Only a frame of exactly 12 bytes is parsed. The flag is bit 0 of byte 7, and count, start
     * and end are unsigned 0..255 from bytes 8..10. Any other length returns an empty object and
     * logs nothing.
     */
    private static JSONObject Get_Media_Settings(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[4];
            if(data.length == 12){
                System.arraycopy(data, 7, buff, 0, 4);
                flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
                jsonRet.put("B_MEDIA_STAR_FLAG", flag);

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
     * Text runs from byte 7 up to but not including the last byte, so content_length is
     * data.length - 8; a 12-byte frame gives the 4 bytes at 7..10. The length is computed before
     * the try, so a null array throws to the caller. A frame of 7 bytes or fewer makes the length
     * negative and the allocation throws inside the try, which gives an empty object. A frame of
     * exactly 8 bytes is skipped by the length check.
     */
    private static JSONObject Get_Nowplaying2_Media_Infos(String cmd,byte[] data) {
        JSONObject jsonRet = new JSONObject();
        int content_length =  (data.length-7) -1 ;
        try {
            byte[] buff = new byte[content_length];
            if(data.length > 8){

                System.arraycopy(data, 7, buff, 0, content_length);
                // A multi-byte UTF-8 character cut off at the end of the payload decodes to a
                // replacement character rather than failing.
                String content = new String(buff, StandardCharsets.UTF_8);
                TLog.d("HP.SdkApi", "@PPP@ Get_Nowplaying2_Media_Infos data , cmd:" + cmd+" ,content_length:"+content_length+",content:"+content);

                // Only these three command strings produce a key; any other cmd returns an empty
                // object even though the content was decoded.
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



    private static JSONObject Get_Media_Function_Support(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[1];
            System.arraycopy(data, 7, buff, 0, 1);      // cmd第7byte
            // Only bit 0 of byte 7 is tested; the remaining bits are not read.
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);
            jsonRet.put("B_MEDIA_FUNCTION_SUPPORT", flag);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Media_Function_Support e " + e.toString());
        }

        return jsonRet;
    }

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

    private static JSONObject Get_Km_Change(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Stored as the int 0 or 1 from bit 0; the other bits of byte 7 are ignored.
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("KM_CHANGE_FLAG", nTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Km_Change ex:" + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_TouchKey_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // Stored as the int 0 or 1 from bit 0, not as a boolean.
            int nTemp = 0x01 & (data[7]);
            jsonRet.put("TOUCH_KEY_STATUS", nTemp);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_TouchKey_Status ex:" + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Heart_Rate_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            // Only bit 0 survives, so the hex text is built from 0x00 or 0x01 whatever the other
            // bits hold.
            nTemp0[0] = (byte) (0x01 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("HEART_RATE_STATUS", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Heart_Rate_Status e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Heart_Rate_Current_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            // Unlike the status parsers, the whole byte is kept here before it is turned into hex
            // text.
            nTemp0[0] = (byte) (0xFF & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("HEART_RATE_CURRENT_VALUE", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Heart_Rate_Current_Value e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Heart_Rate_Auto_Nodify_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            // Only bit 0 is kept, so the hex text comes from 0x00 or 0x01.
            nTemp0[0] = (byte) (0x01 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("HEART_RATE_AUTO_NODIFY_STATUS", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Heart_Rate_Auto_Nodify_Status e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Ear_Detection_Status(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            // Only bit 0 is kept, so the hex text comes from 0x00 or 0x01.
            nTemp0[0] = (byte) (0x01 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("EAR_DETECTION_STATUS", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Ear_Detection_Status e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_Ear_Detection_Current_Value(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            // This is the full unsigned byte 0..255, while the other ear detection parsers keep
            // only bit 0.
            int nTemp = 0xFF & (data[7]);
            jsonRet.put("EAR_DETECTION_CURRENT_VALUE", nTemp);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Ear_Detection_Current_Value e " + e.toString());
        }

        return jsonRet;
    }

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

    private static JSONObject Get_Sleep_Mode_Timer(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            byte[] temp = new byte[1];
            System.arraycopy(data, 7, temp, 0, 1);
            byte[] nTemp0 = {0};
            // Only the low two bits are kept, so the hex text comes from a byte in 0..3.
            nTemp0[0] = (byte) (0x03 & temp[0]);
            String nBatteryTxt = Tool.bytesToHexString(nTemp0);
            jsonRet.put("SLEEP_MODE_TIMER_VALUE", nBatteryTxt);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_Sleep_Mode_Timer e " + e.toString());
        }

        return jsonRet;
    }

    private static JSONObject Get_SmartBox_Function_Support(byte[] data) {
        JSONObject jsonRet = new JSONObject();
        try {
            boolean flag = false;
            byte[] buff = new byte[1];
            System.arraycopy(data, 7, buff, 0, 1);
            // Only bit 0 of byte 7 is tested; the remaining bits are not read.
            flag = ((byte)((byte)(buff[0] & 0x1)&0x01)==(byte)0x01);

            jsonRet.put("B_SMARTBOX_SUPPORT", flag);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "Get_SmartBox_Function_Support e " + e.toString());
        }

        return jsonRet;
    }
}
