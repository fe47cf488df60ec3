package com.landaren.headphone.blesdk;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;

import org.json.JSONObject;

/**
 * Static parsers that each turn one headphone frame into a JSONObject with a single key. Every
 * exception, including a null or short array, is caught and logged under "HP.SdkApi", so callers
 * always get a non-null object, which may be empty.
 */
public class SdkApi {

    private static JSONObject Get_EnhanceVoice_Status(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            // The payload byte sits at index 7 of the frame, and only its lowest bit is used. For
            // example, 0x03 gives true and 0x02 gives false. A frame shorter than 8 bytes throws,
            // so the key is missing.
            final boolean config = (srcbuf[7] & 0x01) == 0x01;
            jsObj.put("ENHANCE_VOICE_STATUS", config);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_EnhanceVoice_Status E = " + e.toString());
        }
        return jsObj;
    }

    private static JSONObject Get_AncAdaptive_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            // The low five bits give 0 to 31, stored as an int and not as a hex string. For
            // example, 0xE5 & 0x1F = 0x05 = 5, and the top three bits are ignored.
            final int value = (srcbuf[7] & 0x1F);
            jsObj.put("ANC_ADAPTIVE_VALUE", value);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_AncAdaptive_Value E = " + e.toString());
        }
        return jsObj;
    }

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

    private static JSONObject Get_AncTable(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            // The low three bits give 0 to 7. For example, 0x0E gives 6.
            final int value = (srcbuf[7] & 0x07);
            jsObj.put("ANC_TABLE", value);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_AncSlide_Value E = " + e.toString());
        }
        return jsObj;
    }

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
        JSONObject jsObj = new JSONObject();
        try {
            // Bit n of the first byte is read with (b >>> n) & 1. The byte is sign-extended to int
            // first, but the & 1 discards the extra bits. For 0x80, bit 7 reads 1 and bits 0 to 6
            // read 0.
            jsObj.put("B_ANC_OFF_SUPPORT", ((srcbuf[0] >>> 0) & 1 )!= 0);
            jsObj.put("B_ANC_HIGH_SUPPORT", ((srcbuf[0] >>> 1) & 1 )!= 0);
            jsObj.put("B_ANC_LOW_SUPPORT", ((srcbuf[0] >>> 2) & 1 )!= 0);
            jsObj.put("B_ANC_ADAPTIVE_SUPPORT", ((srcbuf[0] >>> 3) & 1 )!= 0);
            jsObj.put("B_ANC_WIND_SUPPORT", ((srcbuf[0] >>> 4) & 1 )!= 0);
            jsObj.put("B_AWARENESS_SUPPORT", ((srcbuf[0] >>> 5) & 1 )!= 0);
            jsObj.put("B_ENHANCE_VOICE_SUPPORT", ((srcbuf[0] >>> 6) & 1 )!= 0);
            jsObj.put("B_AWARENESS_SLIDE_SUPPORT", ((srcbuf[0] >>> 7) & 1 )!= 0);
            // The second byte is read only when the array is exactly 2 long. Longer arrays leave
            // these three keys out, the same as a 1-byte array. An empty array throws on
            // srcbuf[0], so no key is set at all.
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
            // Needs at least 8 bytes, since it takes the single byte at index 7. Only bit 0 is
            // kept, so the stored string comes from a byte of 0 or 1.
            System.arraycopy(srcbuf, 7, dstbuf, 0, 1);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ANC_CHANGE_FLAG", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Notification_ANC_Change e " + e.toString());
        }
        return jsObj;
    }

    private static JSONObject Get_Ambient_Sound_Item_Status(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            // Copies from index 7 up to, but not including, the last byte, so only frames of 9 to
            // 18 bytes pass. A shorter frame gives a negative copy length and a longer one
            // overflows the 10-byte buffer. Either case throws, and the object comes back without
            // its key. Only dstbuf[0] is used afterwards.
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // The mask keeps the two low bits, 0 to 3. For example, 0x0E gives 0x02.
            resultbuf[0] = (byte) (3 & dstbuf[0]);
            jsObj.put("AMBIENT_SOUND_ITEM_STATUS", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Sound_Item_Status e " + e.toString());
        }
        return jsObj;
    }

    private static JSONObject Get_Ambient_Range_Support(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            // Same 9-to-18-byte window as Get_Ambient_Sound_Item_Status. Only bit 0 of the first
            // payload byte survives, so the value is 0 or 1 before it goes to
            // Tool.bytesToHexString.
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("AMBIENT_RANGE_SUPPORT", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Range_Support e " + e.toString());
        }
        return jsObj;
    }

    private static JSONObject Get_Ambient_Range_Total(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // The 0xFF mask keeps the whole byte, and the cast back to byte undoes the int
            // widening. For example, 0xC8 stays 0xC8 rather than becoming negative text.
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("AMBIENT_RANGE_TOTAL", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Ambient_Range_Total e " + e.toString());
        }
        return jsObj;
    }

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

    private static JSONObject Get_Adaptive_Stand_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // The whole first payload byte is passed on unchanged, under the same 9-to-18-byte
            // frame rule.
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_D4_Value e " + e.toString());
        }
        return jsObj;
    }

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

    private static JSONObject Get_Adaptive_Stand_Focus_On_Voice_D4_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // Only bit 0 of the first payload byte is kept, so any higher bits the device sends
            // are dropped.
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_FOCUS_ON_VOICE_D4_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_Focus_On_Voice_D4_Value E " + e.toString());
        }
        return jsObj;
    }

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

    private static JSONObject Get_Adaptive_Stand_Current_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // The whole byte is kept here, while the matching focus-on-voice parser below keeps
            // only bit 0.
            resultbuf[0] = (byte) (0xFF & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_CURRENT_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_Current_Value e " + e.toString());
        }
        return jsObj;
    }

    private static JSONObject Get_Adaptive_Stand_Focus_On_Voice_Value(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            byte[] dstbuf = new byte[10];
            System.arraycopy(srcbuf, 7, dstbuf, 0, srcbuf.length - 8);
            byte[] resultbuf = {0};
            // Bit 0 only, giving 0 or 1. The same frame-length rule as the other copies applies.
            resultbuf[0] = (byte) (1 & dstbuf[0]);
            jsObj.put("ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE", Tool.bytesToHexString(resultbuf));
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_Adaptive_Stand_Focus_On_Voice_Value E " + e.toString());
        }
        return jsObj;
    }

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

    private static JSONObject Get_HW_Nosie_Cancelling_Status(byte[] srcbuf){
        JSONObject jsObj = new JSONObject();
        try {
            // The low two bits give 0 to 3, stored as an int. For example, 0xFE gives 2.
            final int anc_status = (srcbuf[7]) & 0x03;
            jsObj.put("HW_NOSIE_CANCELLING_STATUS", anc_status);
        }catch (Exception e){
            TLog.e("HP.SdkApi","Get_HW_Nosie_Cancelling_Status e " + e.toString());
        }
        return jsObj;
    }

}
