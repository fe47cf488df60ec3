package com.landaren.headphone.blesdk;

import com.google.gson.Gson;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns raw reply frames from the headphone into a ResultBean that pairs the command code as a hex
 * string with its decoded fields as JSON.
 */
public class SdkApi {

    /**
     * Reads the two-byte code from the frame and passes the whole frame, not just the payload, to
     * the parser for that code, so every parser indexes from the start of the frame.
     */
    public static ResultBean readReturnApiCommand(byte[] datas) {
        String command;
        JSONObject data = new JSONObject();
        ResultBean bean = new ResultBean();
        // the two-byte command code sits at offsets 5 and 6 of the frame
        if(datas.length >= 8) {
            // A frame of at least 8 bytes guarantees offsets 5 and 6 for the code and offset 7 for
            // the first value byte, which parsers such as getKeyDefineSupportList read without
            // their own length check.
            byte[] cmd = new byte[2];
            cmd[0] = datas[5];
            cmd[1] = datas[6];
            // The case labels below spell hex letters in lower case ("804a", "802c", "80d0"), so
            // this string must come out in lower case or those codes will match no case.
            command = Tool.bytesToHexString(cmd);
            bean.setCommand(command);
        } else {
            // The empty string matches no case, so a short frame returns the initial empty
            // JSONObject and the bean's command is the marker "FFFF" rather than anything read
            // from the frame.
            command = "";
            bean.setCommand("FFFF");
        }
        // Any code without a case here falls through with data still the empty JSONObject, so an
        // unknown reply still yields a bean carrying its command and no fields.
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
                // These codes all share one reply parser, so a new code whose payload has the same
                // layout can be added to this group instead of getting its own method.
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
            case "811e":
                // The shape of the reply depends on the connected device. These two models read
                // 811e as an integer, and every other model reads it as a boolean, both under the
                // same "CHFLAG" key, so a consumer must not assume one value type for that key.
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
                // This is the only parser that receives the command, because three codes share it
                // and the parser has to tell them apart.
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
                // 80c0 and 80c5 share a payload layout and are read by the same parser.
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

        // Data is the empty JSONObject from the start unless a parser replaced it, so callers
        // receive an object from this method for every frame.
        bean.setData(data);
        return bean;
    }

    /**
     * Decodes the key-definition support bits from byte 7 into three named booleans.
     */
    private static JSONObject getKeyDefineSupportList(byte[] data) {
        JSONObject result = new JSONObject();
        try {
            byte keyData[] = new byte[1];

            // A HashMap keeps no key order, so the order of fields in the resulting JSON is not
            // fixed.
            Map<String, Object> val = new HashMap<String, Object>();
            // byte 7 carries one support flag per bit
            keyData[0] = data[7];
            // The int cast sign-extends negative bytes, but masking with 0x01 after a shift of at
            // most 2 still yields the original bit. For example, 0x05 gives UxAncToggleSupport
            // true, UxVolumeSupport false and KeyConfigureableSupport true; higher bits are
            // ignored.
            val.put("UxAncToggleSupport", (((int)keyData[0] >> 0) & 0x01) != 0);
            val.put("UxVolumeSupport", (((int)keyData[0] >> 1) & 0x01) != 0);
            val.put("KeyConfigureableSupport", (((int)keyData[0] >> 2) & 0x01) != 0);

            // Round-tripping through Gson and a JSON string turns the map into a JSONObject whose
            // values are JSON booleans.
            Gson gson = new Gson();
            String jsonString = gson.toJson(val);
            result = new JSONObject(jsonString);
        } catch (Exception ex) {
            TLog.e("HP.SdkApi", "getKeyDefineSupportList ex:" + ex.toString());
        }
        return result;
    }
}
