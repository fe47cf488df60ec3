package com.elmetra.phone.headphone.tools;

/*
 * Static feature flags and status strings of the headphone, with helper
 * methods that decode device response bytes into those flags and strings.
 */
public class PhilipsAPI{

	/**
	 * The String fields with no initializer stay null until their getter runs. The boolean flags
	 * stay false until a support byte is decoded.
	 */
	public static String Philips_Api_Version;
	public static String ANC_Mode_Status, Adaptive_Stand_Current_Value, Adaptive_Walking_Current_Value, Awareness_Value, Adaptive_Stand_Focus_On_Voice_Value;
	public static boolean b_FOTA_SUPPORT=false;
	public static boolean b_ANC_MODE_SUPPORT=false;
	public static boolean b_SMART_ANC_SUPPORT=false;
	public static boolean b_EQUALIZER_SUPPORT=false;
	public static boolean b_CUSTOMIZATION_EQ_SUPPORT=false;
	public static boolean b_NOWPLAYING_SUPPORT=false;
	public static boolean b_HEART_RATE_SUPPORT=false;
	public static boolean b_EAR_DETECTION_SUPPORT=false;
	public static boolean b_BATTERY_STATUS_SUPPORT=false;
	public static boolean b_MULTI_LANGAUAGE_VOICE_PROMPT_SUPPORT=false;
	public static boolean b_AI_VOICE_ASSISTANT_SUPPORT=false;
	public static boolean b_SPECIAL_FUNCTION1_SUPPORT=false;
	public static boolean b_RTC_SUPPORT=false;
	public static boolean b_KID_MODE_SUPPORT=false;
	public static boolean b_SPECIAL_FUNCTION2_SUPPORT=false;
	public static boolean b_AWARENESS_ONLY_SUPPORT=false;
	public static boolean b_GAME_MODE_SUPPORT=false;
	public static boolean b_KEY_DEFINE_CHANGE_SUPPORT=false;
	public static boolean b_PERSONAL_EQ_SUPPORT=false;
	public static boolean ANC_MODE_OFF_SUPPORT=false;
	public static boolean ANC_HIGH_SUPPORT=false;
	public static boolean ANC_LOW_SUPPORT=false;
	public static boolean ANCHW_ADAPTIVE_SUPPORT=false;
	public static boolean ANC_WIND_SUPPORT=false;
	public static boolean AWARENESS_SUPPORT=false;
	public static boolean ENHANCE_VOICE_SUPPORT=false;
	public static boolean AWARENESS_SLIDE_SUPPORT=false;
	public static String Sound_Quality, Sound_Quality_Change_Flag, Sales_Region, Chipset_Vendor, Chipset_Solution, Chipset_Version, Device_Type, FOTA_Flag, PCBA_Version;

	/**
	 * These defaults hold only until the matching getter overwrites them.
	 * Ambient_Sound_Item_Status and Enhance_Voice_Status have no default and start null.
	 */
	public static String ANC_On_Table_Value = "00", Ambient_Sound_Item_Status, Ambient_Range_Support = "01", Ambient_Range_Total = "20", Ambient_Focus_On_Voice_Support = "01",
			Adaptive_Stand_D4_Value = "20", Adaptive_Walking_D4_Value = "12", Adaptive_Running_D4_Value = "20", Adaptive_Traffic_D4_Value = "0",
			Ambient_D4_Value = "0", Adaptive_Stand_Focus_On_Voice_D4_Value = "01", Adaptive_Walking_Focus_On_Voice_D4_Value = "0", Adaptive_Running_Focus_On_Voice_D4_Value = "0",
			Adaptive_Traffic_Focus_On_Voice_D4_Value = "0", Adaptive_Ambient_Focus_On_Voice_D4_Value ="0", Enhance_Voice_Status;

	/**
	 * Expands three capability bytes into flags. Bit n of data[k] drives one flag, least
	 * significant bit first, and data[2] uses only bits 0 to 2, so data needs at least three
	 * bytes. Example: data[0] = 0x0A sets b_ANC_MODE_SUPPORT (bit 1) and b_EQUALIZER_SUPPORT (bit
	 * 3) and clears the other six flags of that byte.
	 */
	private static void Set_Device_Feature_Support_Config(byte[] data){
		b_FOTA_SUPPORT = ((byte) ((byte) ((data[0] & 0x01)) & 0x01)==1);
		b_ANC_MODE_SUPPORT = ((byte) ((byte) ((data[0] & 0x02)>>1) & 0x01)==1);
		b_SMART_ANC_SUPPORT = ((byte) ((byte) ((data[0] & 0x04)>>2) & 0x01)==1);
		b_EQUALIZER_SUPPORT = ((byte) ((byte) ((data[0] & 0x08)>>3) & 0x01)==1);
		b_CUSTOMIZATION_EQ_SUPPORT = ((byte) ((byte) ((data[0] & 0x10)>>4) & 0x01)==1);
		b_NOWPLAYING_SUPPORT = ((byte) ((byte) ((data[0] & 0x20)>>5) & 0x01)==1);
		b_HEART_RATE_SUPPORT = ((byte) ((byte) ((data[0] & 0x40)>>6) & 0x01)==1);
		// The 0x80 mask runs before the shift, so the sign extension of a negative byte cannot
		// reach the result. The shift always yields 0 or 1.
		b_EAR_DETECTION_SUPPORT = ((byte) ((byte) ((data[0] & 0x80)>>7) & 0x01)==1);

		b_BATTERY_STATUS_SUPPORT = ((byte) ((byte) ((data[1] & 0x01)) & 0x01)==1);
		b_MULTI_LANGAUAGE_VOICE_PROMPT_SUPPORT = ((byte) ((byte) ((data[1] & 0x02)>>1) & 0x01)==1);
		b_AI_VOICE_ASSISTANT_SUPPORT = ((byte) ((byte) ((data[1] & 0x04)>>2) & 0x01)==1);
		b_SPECIAL_FUNCTION1_SUPPORT = ((byte) ((byte) ((data[1] & 0x08)>>3) & 0x01)==1);
		b_RTC_SUPPORT = ((byte) ((byte) ((data[1] & 0x10)>>4) & 0x01)==1);
		b_KID_MODE_SUPPORT = ((byte) ((byte) ((data[1] & 0x20)>>5) & 0x01)==1);
		b_SPECIAL_FUNCTION2_SUPPORT = ((byte) ((byte) ((data[1] & 0x40)>>6) & 0x01)==1);
		b_AWARENESS_ONLY_SUPPORT = ((byte) ((byte) ((data[1] & 0x80)>>7) & 0x01)==1);

		b_GAME_MODE_SUPPORT = ((byte) ((byte) ((data[2] & 0x01)) & 0x01)==1);
		b_KEY_DEFINE_CHANGE_SUPPORT = ((byte) ((byte) ((data[2] & 0x02)>>1) & 0x01)==1);
		b_PERSONAL_EQ_SUPPORT = ((byte) ((byte) ((data[2] & 0x04)>>2) & 0x01)==1);
	}

	private static String Command_To_Ret_String_Data(byte[] curData){
		// payload starts at byte 7 and ends before the last byte
		byte[] byteRet = new byte[10];
		// The 10-byte buffer limits the response to 8 to 18 bytes. A shorter one makes the copy
		// length negative and a longer one overruns byteRet, and in both cases System.arraycopy
		// throws IndexOutOfBoundsException. Buffer bytes past the payload stay zero.
		System.arraycopy(curData, 7, byteRet, 0, curData.length-8);
		String ret = "";
		ret += Tool.bytesToString(byteRet);
		// trim drops leading and trailing chars at or below U+0020, NUL included, so zero padding
		// that converts to NUL does not reach callers.
		ret = ret.trim();
		return ret;
	}

	private static String Command_To_Ret_Byte_Data(byte[] curData){
		byte[] byteRet = new byte[10];
		System.arraycopy(curData, 7, byteRet, 0, curData.length-8);

		String ret = "";
		byte[] byteR = new byte[1];
		// Only the first payload byte is returned. The 0xff mask keeps all eight bits.
		byteR[0] = (byte) ((byteRet[0]) & (0x000000ff));
		ret = Tool.bytesToHexString(byteR);
		return ret;
	}

	private static Boolean Command_To_Ret_Bool_Data(byte[] curData){
		Boolean ret=false;
		byte[] byteRet = new byte[10];
		System.arraycopy(curData, 7, byteRet, 0, curData.length-8);
		// Only bit 0 of the first payload byte counts, so 0x03 gives true and 0x02 gives false.
		ret =  ((byteRet[0] & 0x01)==1);
		return ret;
	}


	/**
	 * The result is not trimmed, unlike the chipset and PCBA strings, so whatever the zero padding
	 * of temp converts to stays in Philips_Api_Version.
	 */
	private static void Get_Api_Version(byte[] rev){
		byte[] temp = new byte[10];
		// For a 12-byte response the payload is rev[7..10], four bytes. rev[11] is dropped and
		// temp[4..9] stay zero.
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Philips_Api_Version = "";
		Philips_Api_Version += Tool.bytesToString(temp);
	}


	private static void Get_Chipset_Version(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Chipset_Version = "";
		Chipset_Version += Tool.bytesToString(temp);
		Chipset_Version = Chipset_Version.toString().trim();
	}
	private static void Get_Chipset_Solution(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Chipset_Solution = "";
		Chipset_Solution += Tool.bytesToString(temp);
		Chipset_Solution = Chipset_Solution.toString().trim();
	}
	private static void Get_Chipset_Vendor(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Chipset_Vendor = "";
		Chipset_Vendor += Tool.bytesToString(temp);
		Chipset_Vendor = Chipset_Vendor.toString().trim();
	}

	private static void Get_Device_Type(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Device_Type = "";
		byte[] byteR = new byte[1];
		// Only bit 0 is kept, so Device_Type ends up as 0 or 1 whatever the upper bits hold.
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Device_Type = Tool.bytesToHexString(byteR);

	}

	private static void Get_FOTA_Flag(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		FOTA_Flag = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		FOTA_Flag = Tool.bytesToHexString(byteR);
	}

	private static void Get_PCBA_Version(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		PCBA_Version = "";
		PCBA_Version += Tool.bytesToString(temp);
		PCBA_Version = PCBA_Version.toString().trim();

	}

	private static void Get_Sales_Region(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Sales_Region = "";
		byte[] byteR = new byte[1];
		// Only the low two bits are kept, giving 0 to 3. Example: 0x06 gives 2.
		byteR[0] = (byte) ((temp[0]) & (0x03));
		Sales_Region = Tool.bytesToHexString(byteR);
	}

	private static void Get_Sound_Quality(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Sound_Quality = "";
		byte[] byteR = new byte[1];
		// Only the low three bits are kept, giving 0 to 7. Example: 0x0D gives 5.
		byteR[0] = (byte) ((temp[0]) & (0x07));
		Sound_Quality = Tool.bytesToHexString(byteR);
	}

	private static void Notification_Sound_Quality_Change(byte[] rev) {
		// Exactly one byte is copied whatever the length. This getter needs only rev.length >= 8
		// and, unlike the others, accepts responses longer than 18 bytes.
		byte[] temp = new byte[1];
		System.arraycopy(rev, 7, temp, 0, 1);
		Sound_Quality_Change_Flag = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Sound_Quality_Change_Flag = Tool.bytesToHexString(byteR);
	}
	private static void Get_ANC_Mode_Status(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		ANC_Mode_Status = "";
		byte[] byteR = new byte[1];
		// Only the low nibble is kept, giving 0 to 15. Example: 0x23 gives 3.
		byteR[0] = (byte) ((temp[0]) & (0x0f));
		ANC_Mode_Status = Tool.bytesToHexString(byteR);
	}

	private static void Get_Enhance_Voice_Status(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Enhance_Voice_Status = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Enhance_Voice_Status = Tool.bytesToHexString(byteR);
	}
	private static void Get_ANC_Mode_Support_List(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		// The ANC support mask is the first payload byte, decoded bit by bit in
		// Set_ANC_Mode_Support_Config.
		Set_ANC_Mode_Support_Config(temp);
	}
	private static void Get_Awareness_Vale(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Awareness_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x0000000ff));
		Awareness_Value = Tool.bytesToHexString(byteR);
	}
	/**
	 * This uses the same bit order as Set_Device_Feature_Support_Config: bit 0 is ANC off and bit
	 * 7 is awareness slide. Example: 0x27 sets ANC_MODE_OFF_SUPPORT, ANC_HIGH_SUPPORT,
	 * ANC_LOW_SUPPORT and AWARENESS_SUPPORT.
	 */
	private static void Set_ANC_Mode_Support_Config(byte[] data) {
		ANC_MODE_OFF_SUPPORT = ((byte) ((byte) ((data[0] & 0x01)) & 0x01)==1);// off
		ANC_HIGH_SUPPORT = ((byte) ((byte) ((data[0] & 0x02)>>1) & 0x01)==1);// high
		ANC_LOW_SUPPORT = ((byte) ((byte) ((data[0] & 0x04)>>2) & 0x01)==1);// low
		ANCHW_ADAPTIVE_SUPPORT = ((byte) ((byte) ((data[0] & 0x08)>>3) & 0x01)==1);
		ANC_WIND_SUPPORT = ((byte) ((byte) ((data[0] & 0x10)>>4) & 0x01)==1);
		AWARENESS_SUPPORT = ((byte) ((byte) ((data[0] & 0x20)>>5) & 0x01)==1);
		ENHANCE_VOICE_SUPPORT = ((byte) ((byte) ((data[0] & 0x40)>>6) & 0x01)==1);
		AWARENESS_SLIDE_SUPPORT = ((byte) ((byte) ((data[0] & 0x80)>>7) & 0x01)==1);
	}

	private static void Get_ANC_On_Table_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		// The field is cleared before decoding. If the copy throws, it is left as "" rather than
		// keeping the "00" default.
		ANC_On_Table_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x0f));
		ANC_On_Table_Value = Tool.bytesToHexString(byteR);
	}

	private static void Get_Ambient_Sound_Item_Status(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Sound_Item_Status = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x03));
		Ambient_Sound_Item_Status = Tool.bytesToHexString(byteR);
	}
	private static void Get_Ambient_Range_Support(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Range_Support = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Ambient_Range_Support = Tool.bytesToHexString(byteR);
	}
	private static void Get_Ambient_Range_Total(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Range_Total = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Ambient_Range_Total = Tool.bytesToHexString(byteR);
	}
	private static void Get_Ambient_Focus_On_Voice_Support(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_Focus_On_Voice_Support = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Ambient_Focus_On_Voice_Support = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Stand_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_D4_Value = "";
		byte[] byteR = new byte[1];
		// The 0xff mask keeps the whole byte. The focus-on-voice D4 getters mask with 0x01 and
		// keep only bit 0.
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Stand_D4_Value = Tool.bytesToHexString(byteR);
	}

	private static void Get_Adaptive_Walking_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Walking_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Walking_D4_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Running_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Running_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Running_D4_Value = Tool.bytesToHexString(byteR);
	}

	private static void Get_Adaptive_Traffic_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Traffic_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Traffic_D4_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Ambient_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Ambient_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Ambient_D4_Value = Tool.bytesToHexString(byteR);
	}

	private static void Get_Adaptive_Stand_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		// Only bit 0 is kept, so this value is always 0 or 1, unlike the level values above.
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Stand_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Walking_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Walking_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Walking_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Running_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Running_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Running_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}

	private static void Get_Adaptive_Traffic_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Traffic_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Traffic_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Ambient_Focus_On_Voice_D4_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Ambient_Focus_On_Voice_D4_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Ambient_Focus_On_Voice_D4_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Stand_Current_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_Current_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Stand_Current_Value = Tool.bytesToHexString(byteR);
	}
	private static void Get_Adaptive_Stand_Focus_On_Voice_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Stand_Focus_On_Voice_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x01));
		Adaptive_Stand_Focus_On_Voice_Value = Tool.bytesToHexString(byteR);
	}

	private static void Get_Adaptive_Walking_Current_Value(byte[] rev) {
		byte[] temp = new byte[10];
		System.arraycopy(rev, 7, temp, 0, rev.length-8);
		Adaptive_Walking_Current_Value = "";
		byte[] byteR = new byte[1];
		byteR[0] = (byte) ((temp[0]) & (0x000000ff));
		Adaptive_Walking_Current_Value = Tool.bytesToHexString(byteR);
	}

	
}
