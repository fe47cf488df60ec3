package com.elmetra.phone.headphone.tools;

import android.util.Log;

public class PhilipsAPI {

    /**
     * Dispatches one response packet to its handler by the two-byte command ID and returns true if
     * the ID is one this switch lists, false otherwise. Each handler gets the whole packet, not
     * just the payload, so any offsets they use count from the packet start.
     */
    public static boolean Read_Return_API_Command(byte[] _ResponseArray) {

        // Starts true and only the default branch clears it, so a listed ID counts as recognised
        // even when its handler fails or does nothing.
        boolean s_GET_Flag = true;

        // The packet must hold at least seven bytes. getCommadId reads indexes 5 and 6, so a
        // shorter array throws ArrayIndexOutOfBoundsException before anything is logged or
        // dispatched.
        String s_CommandID =  getCommadId(_ResponseArray);

        // Logged at error level for every packet, including ones that are recognised and handled.
        Log.e("PhilipsAPI", "Check_API_Command : s_CommandID =  0x" + s_CommandID);

        // Known commands without a handler are still reported as recognised
        switch (s_CommandID) {
            // Every label is four lowercase hex digits, so an ID string in upper case, or one that
            // is not zero-padded, matches nothing and falls through to the default branch. Case
            // order does not matter, because the labels are distinct constants; adding a label
            // that already exists will not compile.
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
            // Empty cases like this one have no handler but still return true, unlike IDs that are
            // left out of the switch entirely.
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
            case "8031":

                // Several IDs share Get_Return (8031, 8040, 8042 and so on up to 8052), so a
                // change to that method affects all of them at once.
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

                // From 803f to 8052 the IDs pair up: odd IDs go to a value getter and the even ID
                // after each one goes to Get_Return.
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
            // 80b5, 80b6 and 80b7 all call Get_Media_Settings with the same arguments. The
            // dispatch does not tell them apart, so only the packet contents, including bytes 5
            // and 6, can.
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

            // 811d is not listed, so it takes the default branch and returns false, while its
            // neighbours 811c and 811e return true.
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

            // Covers every ID not named above, including the gaps between groups such as 8017 to
            // 801f or 805a to 808f. Nothing is called for these, and only the false result reports
            // them.
            default:
                s_GET_Flag = false;
                break;
        }


        // Reports recognition, not success. The caller cannot tell from this whether any handler
        // actually parsed the packet.
        return s_GET_Flag;
    }

    // The command ID is the hex form of bytes 5 and 6 of the packet
    public static String getCommadId(byte[] _ResponseArray) {

        // The two ID bytes are copied into their own array so that the hex conversion sees only
        // the ID and not the rest of the packet.
        byte[] pakageArray = new byte[2];

        // Byte 5 is the high-order half and byte 6 the low-order half. For example, the bytes 0x80
        // and 0x3a give "803a", and swapping them gives "3a80", which no case matches.
        pakageArray[0] = _ResponseArray[5];
        pakageArray[1] = _ResponseArray[6];

        // The switch compares this result by exact string equality, so its case and width must
        // match the labels, for example "80e0" and not "80E0" or "80e".
        return Tool.bytesToHexString(pakageArray);

    }
}
