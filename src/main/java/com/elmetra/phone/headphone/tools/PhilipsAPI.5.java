package com.elmetra.phone.headphone.tools;

/**
 * Each parser reads a frame whose payload starts at index 7 and writes the result into the public
 * static fields of this class. The fields are shared and have no synchronization, so every call
 * replaces the value left by the previous frame.
 */
public class PhilipsAPI {
    public static String Battery_Notify_Status;

    public static String Voice_PTT_Status;

    public static String RightEar_Battery_Level_Value;
    public static String ChargeBox_Battery_Level_Value;

    public static String Vibration_Status;
    public static String Touch_Status;
    public static String Running_Light_Status;
    public static String Running_Light_Change_Flag;
    public static String Low_Latency_Status;

    public static String BatteryCharge_Change_Flag;
    public static String Day1_Ave_Vol;
    public static String Day1_Hi_Vol;
    public static String Day1_Playtime;
    public static String Day1_Ave_Date;
    public static String BatteryLevel_Change_Flag;


    private static void Get_Auto_Power_Off_Support(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        // The frame must hold at least 8 bytes, or System.arraycopy throws an index exception, and
        // a null frame throws NullPointerException. This applies to every single-byte parser
        // below.
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        b_Auto_Power_Off_Support = false;
        // Only bit 0 decides support. The flag is false for any byte with bit 0 clear, whatever
        // the other bits hold.
        if((byte)((byte)(Temp[0] & (0x01)) & (byte)0x01) == 0x01){
            b_Auto_Power_Off_Support = true;
        }
    }
    private static void Get_Auto_Power_Off_Timer(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Auto_Power_Off_Timer_Value = "";
        // Only the low three bits are kept, so the value is always 00 to 07. For example, 0x2D
        // becomes 0x05.
        Temp[0] = (byte)((byte)(Temp[0] & 0x07));
        Auto_Power_Off_Timer_Value = Tool.bytesToHexString(Temp);
    }
    private static void Get_Pauses_Music_When_TakeOff_Status(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Pauses_Music_When_TakeOff_Value = "";
        // Only bit 0 is kept, so the value is always 00 or 01 and the other bits are ignored.
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Pauses_Music_When_TakeOff_Value = Tool.bytesToHexString(Temp);
    }
    private static void Get_Battery_Charge_Status(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Battery_Charge_Status = "";
        // Masking with 0xFF leaves the byte unchanged, so the full 0-255 range reaches the hex
        // string.
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        Battery_Charge_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_RightEar_Battery_Level_Value(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        RightEar_Battery_Level_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        RightEar_Battery_Level_Value = Tool.bytesToHexString(Temp);
    }
    private static void Get_LeftEar_Battery_Level_Value(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        LeftEar_Battery_Level_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        LeftEar_Battery_Level_Value = Tool.bytesToHexString(Temp);
    }
    private static void Get_ChargeBox_Battery_Level_Value(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        ChargeBox_Battery_Level_Value = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        ChargeBox_Battery_Level_Value = Tool.bytesToHexString(Temp);
    }
    private static void Notification_BatteryLevel_Change(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        BatteryLevel_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0xFF));
        BatteryLevel_Change_Flag = Tool.bytesToHexString(Temp);
    }
    private static void Get_Battery_Notify_Status(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Battery_Notify_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Battery_Notify_Status = Tool.bytesToHexString(Temp);
    }
    private static void Notification_BatteryCharge_Change(byte[] Receicer_Result){
        byte[] Temp = 	new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        BatteryCharge_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        BatteryCharge_Change_Flag = Tool.bytesToHexString(Temp);
    }
    private static void Get_Multi_Language_Voice_Prompt_Support_List(byte[] Receicer_Result){
        b_Turkish_Support = false;	b_Indonesian_Support = false; b_Russian_Support = false; b_Chinese_Support = false;
        b_English_Support = false;	b_Thai_Support = false; b_French_Support = false; b_Japanese_Support = false;
        b_Italian_Support = false;	b_German_Support = false; b_Korean_Support = false; b_Arabic_Support = false;
        b_Vietnamese_Support = false;	b_Spanish_Support = false; b_Portuguese_Support = false; b_Bengali_Support = false;
        b_Urdu_Support = false;	b_Hindi_Support = false; b_Malay_Support = false;
        byte Temp[]  = new byte[3];
        // The frame needs at least 10 bytes. The three payload bytes form one bit set: byte 0 bits
        // 0-7, byte 1 bits 0-7, and byte 2 bits 0-2. The upper five bits of byte 2 are ignored.
        System.arraycopy(Receicer_Result, 7, Temp, 0, 3);
        Set_Voice_Prompt_Config_Support_Config(Temp);
    }

    public static boolean b_Auto_Power_Off_Support = false;
    public static String Auto_Power_Off_Timer_Value;
    public static String Pauses_Music_When_TakeOff_Value;
    public static String Battery_Charge_Status;
    public static String LeftEar_Battery_Level_Value;

    /**
     * Each flag is cleared before its bit is tested. A flag left true by an earlier response drops
     * back to false when the new response lacks that bit.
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

    public static String Language_Voice_Prompt_Value;
    private static void Get_Multi_Language_Voice_Prompt_Value(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Language_Voice_Prompt_Value = "";
        // The byte is not masked. All eight bits reach the hex string.
        Language_Voice_Prompt_Value = Tool.bytesToHexString(Temp);
    }
    public static String Language_Voice_Prompt_D4_Value;
    private static void Get_Multi_Language_Voice_Prompt_D4_Value(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Language_Voice_Prompt_D4_Value = "";
        // The byte is not masked. All eight bits reach the hex string.
        Language_Voice_Prompt_D4_Value = Tool.bytesToHexString(Temp);
    }

    public static boolean b_Turkish_Support = false;
    public static boolean b_Indonesian_Support = false;
    public static boolean b_Russian_Support = false;
    public static boolean b_Chinese_Support = false;
    public static boolean b_English_Support = false;
    public static boolean b_Thai_Support = false;
    public static boolean b_French_Support = false;
    public static boolean b_Japanese_Support = false;
    public static boolean b_Italian_Support = false;
    public static boolean b_German_Support = false;
    public static boolean b_Korean_Support = false;
    public static boolean b_Arabic_Support = false;
    public static boolean b_Vietnamese_Support = false;
    public static boolean b_Spanish_Support = false;
    public static boolean b_Portuguese_Support = false;
    public static boolean b_Bengali_Support = false;
    public static boolean b_Urdu_Support = false;
    public static boolean b_Hindi_Support = false;
    public static boolean b_Malay_Support = false;
    private static void Get_Voice_Assistant_Support_List(byte[] Receicer_Result){
        b_Tencent_Support = false;	b_Alexa_Support = false; b_Google_Support = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        // Only bits 0-2 of the payload byte are read: bit 0 Google, bit 1 Alexa, bit 2 Tencent.
        // Bits 3-7 are ignored.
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
    public static boolean b_Tencent_Support = false;
    public static boolean b_Alexa_Support = false;
    public static boolean b_Google_Support = false;

    private static void Get_Voice_Wakeup_Support_List(byte[] Receicer_Result){
        b_Tencent_Wakeup_Support = false;	b_Alexa_Wakeup_Support = false; b_Google_Wakeup_Support = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        // The bit layout matches the assistant support list: bit 0 Google, bit 1 Alexa, bit 2
        // Tencent.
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
    public static boolean b_Tencent_Wakeup_Support = false;
    public static boolean b_Alexa_Wakeup_Support = false;
    public static boolean b_Google_Wakeup_Support = false;
    private static void Get_Voice_Assistant_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Voice_Assistant_Status = "";
        // Only the low two bits are kept, so the value is always 00 to 03.
        Temp[0] = (byte)((byte)(Temp[0] & 0x03));
        Voice_Assistant_Status = Tool.bytesToHexString(Temp);
    }

    public static String Voice_Assistant_Status;
    public static String Voice_Wakeup_Status;

    private static void Get_Voice_PTT_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Voice_PTT_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Voice_PTT_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_Voice_Wakeup_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Voice_Wakeup_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Voice_Wakeup_Status = Tool.bytesToHexString(Temp);
    }
    public static boolean b_ret = false;
    private static void Get_Return(byte[] Receicer_Result){
        // b_ret is cleared first, so it is true only when bit 0 of the payload byte is set. All
        // other bits are ignored.
        b_ret = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Get_Return_To_Bool(Temp);
    }
    private static void Get_Return_To_Bool(byte[] Para){
        b_ret = false;
        if((byte)((byte)(Para[0] & (0x01)) & (byte)0x01) == 0x01){
            b_ret = true;
        }
    }
    private static void Get_Special_Function1_Support_List(byte[] Receicer_Result){
        b_Side_Tone_Support = false;	b_Running_Light_Support = false; b_Touch_Lock_Support = false; b_Siri_Bisto_special_Key_Support = false;
        b_Reserve_flag = false;	b_Device_Colour_Support = false; b_Vibration_Support = false; b_Low_Laytency_Support = false;
        byte Temp[]  = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        // All eight bits are used. From bit 0 upward they are Siri/Bisto key, touch lock, running
        // light, side tone, low latency, vibration, device colour, and b_Reserve_flag.
        Set_Special_Function1_Support_Config(Temp);
    }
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

    public static boolean b_Siri_Bisto_special_Key_Support = false;
    public static boolean b_Touch_Lock_Support = false;
    public static boolean b_Running_Light_Support = false;
    public static boolean b_Side_Tone_Support = false;
    public static boolean b_Low_Laytency_Support = false;
    public static boolean b_Vibration_Support = false;
    public static boolean b_Device_Colour_Support = false;
    public static boolean b_Reserve_flag = false;

    public static String Side_Tone_Status;
    public static String Touch_Lock_Change_Flag;

    private static void Get_Touch_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Touch_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Touch_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_Running_Light_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Running_Light_Status = "";
        // Only the low two bits are kept, so the value is always 00 to 03.
        Temp[0] = (byte)((byte)(Temp[0] & 0x03));
        Running_Light_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_Side_Tone_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Side_Tone_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Side_Tone_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_Low_Latency_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Low_Latency_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Low_Latency_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_Vibration_Status(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Vibration_Status = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Vibration_Status = Tool.bytesToHexString(Temp);
    }
    private static void Get_Device_Clour_Value(byte[] Receicer_Result){
        Device_Colour_Value = Command_To_Ret_Byte_Data(Receicer_Result);
    }
    public static String Device_Colour_Value;
    private static void Notification_Running_Light_Change(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Running_Light_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Running_Light_Change_Flag = Tool.bytesToHexString(Temp);
    }
    private static void Notification_Touch_Lock_Change(byte[] Receicer_Result){
        byte[] Temp = new byte[1];
        System.arraycopy(Receicer_Result, 7, Temp, 0, 1);
        Touch_Lock_Change_Flag = "";
        Temp[0] = (byte)((byte)(Temp[0] & 0x01));
        Touch_Lock_Change_Flag = Tool.bytesToHexString(Temp);
    }
    public static String Year;
    public static String Month;
    public static String Day;
    public static String Hour;
    public static String Mins;
    public static String Sec;
    public static String Weekday;
    private static void Get_Time_Value(byte[] Receicer_Result){
        byte[] Temp = new byte[8];
        // The frame needs at least 15 bytes. The payload order is year high byte, year low byte,
        // month, day, hour, minute, second, weekday.
        System.arraycopy(Receicer_Result, 7, Temp, 0, 8);
        // All fields are blanked first. If the frame is too short, arraycopy throws before this
        // point and the old values remain. Past this point every field is rewritten.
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
        // The two year bytes are joined as hex text, not added as a number. For example, 0x12 then
        // 0x34 gives "1234".
        Year = Year + Tool.bytesToHexString(Year_Temp);
        byte[] Month_Temp = new byte[1];
        Month_Temp[0] = (byte)Temp[2];
        // The values stay as hex text and are not converted to decimal. A byte 0x10 becomes "10",
        // not "16".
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
     * Only the exact strings "01" to "07" map to a day name. Any other input returns "", and a
     * null value throws NullPointerException from the String switch.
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
     * The value counts half units. For example, "05" gives 5 / 2 = 2.5 and "ff" gives 255 / 2 =
     * 127.5. Text that is not hex, or an empty string, throws NumberFormatException.
     */
    private static float Playtime_Change(String value){
        float temp = Integer.parseInt(value, 16);  // 16 為 16進位換10進位
        temp = temp / 2.0f;
        return temp;
    }
    private static void Get_Day1_AVE_Vol(byte[] Receicer_Result){
        byte[] Temp = new byte[8];
        // The frame needs at least 15 bytes. The payload order is year (2 bytes), month, day,
        // weekday, playtime, high volume, average volume.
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
        // The date text has the form YYYY/MM/DD/Day. For example, bytes 12 34 05 06 01 give
        // "1234/05/06/Mon". A weekday byte outside 01-07 leaves the last segment empty.
        Date = Date + "/" + Week_Change(Tool.bytesToHexString(Temp2));
        //Playtime
        Temp2[0] = (byte)Temp[5];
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

}
