package com.elmetra.phone.headphone.tools;

/**
 * Holds the last values parsed from headphone packets in static fields. Every parser reads its
 * payload from index 7 of the packet and overwrites only its own fields. The String fields stay
 * null until their first packet is parsed.
 */
public class PhilipsAPI {


	/**
	 * Set only by Get_Media_Settings, straight from a signed byte. A payload byte of 0x80 or more
	 * is stored as a negative number, so 0xC8 becomes -56.
	 */
	public static int i_start_pos;
	public static int i_end_pos;

	public static boolean b_Classical_Support = false;
	public static boolean b_Bass_Booster_Support = false;
	public static boolean b_Jazz_Support = false;
	public static boolean b_Hip_Hop_Support = false;
	public static boolean b_Dance_Support = false;
	public static boolean b_Pop_Support = false;
	public static boolean b_Electronic_Support = false;
	public static boolean b_Treble_Booster_Support = false;
	public static boolean b_Acoustic_Support = false;
	public static boolean b_Bass_Reducer_Support = false;
	public static boolean b_Latin_Support = false;
	public static boolean b_Loudness_Support = false;
	public static boolean b_Lounge_Support = false;
	public static boolean b_Piano_Support = false;
	public static boolean b_Deep_Support = false;
	public static boolean b_R_B_Support = false;
	public static boolean b_Small_Speakers_Support = false;
	public static boolean b_Spoken_Word_Support = false;
	public static boolean b_Flat_Support = false;
	public static boolean b_Treble_Reducer_Support = false;
	public static boolean b_Bocal_Booster_Support = false;

	public static boolean b_Brand0_Support = false;
	public static boolean b_Brand1_Support = false;
	public static boolean b_Brand2_Support = false;
	public static boolean b_Brand3_Support = false;
	public static boolean b_Brand4_Support = false;
	public static boolean b_Brand5_Support = false;

	/**
	 * Starts true, unlike the other support flags, so media counts as supported until a packet
	 * arrives with bit 0 clear.
	 */
	public static boolean b_Media_Function_Support = true;

	public static boolean b_SmartBox_Support = false;

	public static String Adaptive_Walking_Focus_On_Voice_Value;
	public static String Adaptive_Running_Current_Value;
	public static String Adaptive_Running_Focus_On_Voice_Value;
	public static String Adaptive_Traffic_Current_Value;
	public static String Adaptive_Traffic_Focus_On_Voice_Value;
	public static String Ambient_Current_Value;
	public static String Ambient_Focus_On_Voice_Value;
	public static String HW_Ambient_Value;
	public static String HW_Focus_On_Voice_Status;
	public static String HW_Nosie_Cancelling_Status;
	
	public static String Equalizer_value;
	public static String Customization_Eq_Range;
	public static String Equalizer_D4_value;
	public static String Custom_EQ_Data_Status;
	/**
	 * The only parsed String with a starting value, so it reads "00" before any packet is parsed.
	 */
	public static String Customization_Eq_With_Lib = "00";

	public static String Brand0_Value;
	public static String Brand1_Value;
	public static String Brand2_Value;
	public static String Brand3_Value;
	public static String Brand4_Value;
	public static String Brand5_Value;

	public static String EQ_Change_Flag;
	public static String Nosie_Cancelling_Change_Flag;
	public static String Ear_Detection_Change_Flag;

	public static String Playback_Status;
	public static String Media_Change_Flag;

	public static String Heart_Rate_Status;
	public static String Heart_Rate_Current_Value;
	public static String Heart_Rate_Auto_Nodify_Status;
	public static String Heart_OnOff_Change_Flag;

	public static String Ear_Detection_Status;
	public static String Ear_Detection_Current_Value;

	public static String Sleep_Mode_Timer_Value;

	public static boolean b_Media_Star_Flag = false;
	public static int i_Media_Count = 0;

	/**
	 * Copies src.length - 8 bytes from index 7, which leaves out the packet's last byte. The
	 * packet must be 8 to 18 bytes long. A shorter one gives a negative length and a longer one
	 * overruns the 10-byte buffer, and either makes arraycopy throw. An 8-byte packet copies
	 * nothing, so src_new[0] stays 0. Only src_new[0] is ever used.
	 */
	private static void Get_Adaptive_Walking_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		// payload starts at offset 7
		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Walking_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		// Keeps bit 0 only, so the stored byte is always 0 or 1.
		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Adaptive_Walking_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * Uses the same variable-length framing as Get_Adaptive_Walking_Focus_On_Voice_Value, so it
	 * needs 8- to 18-byte packets. The first payload byte is kept whole.
	 */
	private static void Get_Adaptive_Running_Current_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Running_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Adaptive_Running_Current_Value = Tool.bytesToHexString(temp);

	}

	private static void Get_Adaptive_Running_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Running_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Adaptive_Running_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	private static void Get_Adaptive_Traffic_Current_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Traffic_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Adaptive_Traffic_Current_Value = Tool.bytesToHexString(temp);

	}

	private static void Get_Adaptive_Traffic_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Adaptive_Traffic_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Adaptive_Traffic_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	private static void Get_Ambient_Current_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Ambient_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Ambient_Current_Value = Tool.bytesToHexString(temp);

	}

	private static void Get_Ambient_Focus_On_Voice_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		Ambient_Focus_On_Voice_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Ambient_Focus_On_Voice_Value = Tool.bytesToHexString(temp);

	}

	/**
	 * Uses the same variable-length framing as the adaptive parsers. The 0x03 mask keeps the two
	 * low bits, giving 0 to 3.
	 */
	private static void Get_HW_Nosie_Cancelling_Status(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		HW_Nosie_Cancelling_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x03 & src_new[0]);
		temp[0] = bt;
		HW_Nosie_Cancelling_Status = Tool.bytesToHexString(temp);
	}

	private static void Get_HW_Ambient_Value(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		HW_Ambient_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		HW_Ambient_Value = Tool.bytesToHexString(temp);

	}

	private static void Get_HW_Focus_On_Voice_Status(byte[] src)
	{
		int i_size = 10;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, src.length - 8);

		HW_Focus_On_Voice_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		HW_Focus_On_Voice_Status = Tool.bytesToHexString(temp);

	}

	/**
	 * Reads a fixed one-byte payload, so the packet must be at least 8 bytes long or arraycopy
	 * throws. The same rule holds for every single-byte parser below.
	 */
	private static void Notification_Nosie_Cancelling_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Nosie_Cancelling_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Nosie_Cancelling_Change_Flag = Tool.bytesToHexString(temp);

	}

	/**
	 * Every preset flag is cleared before the copy. A packet shorter than 10 bytes makes arraycopy
	 * throw, and then all presets read as unsupported rather than a mix of old and new values.
	 */
	private static void Get_Equalizer_Support_List(byte[] src)
	{
		b_Dance_Support = false;
		b_Hip_Hop_Support = false;
		b_Jazz_Support = false;
		b_Bass_Booster_Support = false;
		b_Classical_Support = false;
		b_Bass_Reducer_Support = false;
		b_Acoustic_Support = false;
		b_Treble_Booster_Support = false;
		b_Electronic_Support = false;
		b_Pop_Support = false;
		b_Deep_Support = false;
		b_Piano_Support = false;
		b_Lounge_Support = false;
		b_Loudness_Support = false;
		b_Latin_Support = false;
		b_Treble_Reducer_Support = false;
		b_Flat_Support = false;
		b_Spoken_Word_Support = false;
		b_Small_Speakers_Support = false;
		b_R_B_Support = false;
		b_Bocal_Booster_Support = false;

		int i_size = 3;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, i_size);

		Set_Equalizer_Support_Config(src_new);

	}

	// each bit of the three bytes flags one supported equalizer preset
	private static void Set_Equalizer_Support_Config(byte[] data) {
		// Shift binds tighter than &, so each line computes (masked >> n) & 0x01. The trailing
		// mask is what makes bit 7 work. For example, data[0] & 0x80 cast to byte is -128, the
		// shift by 7 gives -1, and & 0x01 turns that into 1.
		b_Classical_Support = (byte) ((byte) (data[0] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Bass_Booster_Support = (byte) ((byte) (data[0] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Jazz_Support = (byte) ((byte) (data[0] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;
		b_Hip_Hop_Support = (byte) ((byte) (data[0] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;
		b_Dance_Support = (byte) ((byte) (data[0] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;
		b_Pop_Support = (byte) ((byte) (data[0] & 0x20) >> 5 & 0x01) == 1 ? true
				: false;
		b_Electronic_Support = (byte) ((byte) (data[0] & 0x40) >> 6 & 0x01) == 1 ? true
				: false;
		b_Treble_Booster_Support = (byte) ((byte) (data[0] & 0x80) >> 7 & 0x01) == 1 ? true
				: false;

		b_Acoustic_Support = (byte) ((byte) (data[1] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Bass_Reducer_Support = (byte) ((byte) (data[1] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Latin_Support = (byte) ((byte) (data[1] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;
		b_Loudness_Support = (byte) ((byte) (data[1] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;
		b_Lounge_Support = (byte) ((byte) (data[1] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;
		b_Piano_Support = (byte) ((byte) (data[1] & 0x20) >> 5 & 0x01) == 1 ? true
				: false;
		b_Deep_Support = (byte) ((byte) (data[1] & 0x40) >> 6 & 0x01) == 1 ? true
				: false;
		b_R_B_Support = (byte) ((byte) (data[1] & 0x80) >> 7 & 0x01) == 1 ? true
				: false;

		b_Small_Speakers_Support = (byte) ((byte) (data[2] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Spoken_Word_Support = (byte) ((byte) (data[2] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Flat_Support = (byte) ((byte) (data[2] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;

		b_Treble_Reducer_Support = (byte) ((byte) (data[2] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;

		// Bits 5 to 7 of the third byte are never read.
		b_Bocal_Booster_Support = (byte) ((byte) (data[2] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;

	}

	/**
	 * Stores the whole byte with no mask, as the D4 and custom EQ data parsers also do.
	 */
	private static void Get_Equalizer_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Equalizer_value = "";
		byte[] temp = new byte[1];

		temp[0] = src_new[0];
		Equalizer_value = Tool.bytesToHexString(temp);
	}

	private static void Get_Equalizer_Status_D4_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Equalizer_D4_value = "";
		byte[] temp = new byte[1];

		temp[0] = src_new[0];

		Equalizer_D4_value = Tool.bytesToHexString(temp);
	}

	private static void Get_Custom_EQ_Data_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Custom_EQ_Data_Status = "";
		byte[] temp = new byte[1];

		temp[0] = src_new[0];

		Custom_EQ_Data_Status = Tool.bytesToHexString(temp);
	}


	private static void Notification_EQ_Change(byte[] src)
	{

		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		EQ_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		EQ_Change_Flag = Tool.bytesToHexString(temp);
	}
	
	/**
	 * The six brand flags are cleared before the copy. A packet under 8 bytes throws with every
	 * brand reported unsupported.
	 */
	private static void Get_Customization_Eq_Support_List(byte[] src)
	{

		b_Brand5_Support = false;
		b_Brand4_Support = false;
		b_Brand3_Support = false;
		b_Brand2_Support = false;
		b_Brand1_Support = false;
		b_Brand0_Support = false;

		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, i_size);

		Set_Customization_Eq_Support_Config(src_new);

	}

	// bits 0..5 flag support for brand 0..5
	private static void Set_Customization_Eq_Support_Config(byte[] data) {

		// Only bits 0 to 5 are read, and bits 6 and 7 are ignored.
		b_Brand0_Support = (byte) ((byte) (data[0] & 0x01) & 0x01) == 1 ? true
				: false;
		b_Brand1_Support = (byte) ((byte) (data[0] & 0x02) >> 1 & 0x01) == 1 ? true
				: false;
		b_Brand2_Support = (byte) ((byte) (data[0] & 0x04) >> 2 & 0x01) == 1 ? true
				: false;
		b_Brand3_Support = (byte) ((byte) (data[0] & 0x08) >> 3 & 0x01) == 1 ? true
				: false;
		b_Brand4_Support = (byte) ((byte) (data[0] & 0x10) >> 4 & 0x01) == 1 ? true
				: false;
		b_Brand5_Support = (byte) ((byte) (data[0] & 0x20) >> 5 & 0x01) == 1 ? true
				: false;

	}

	/**
	 * Needs a packet of at least 13 bytes. Payload bytes 7 to 12 go, in order, to Brand0_Value
	 * through Brand5_Value, each kept whole.
	 */
	private static void Get_Customization_Eq_Brand_Current_Value(byte[] src)
	{
		int i_size = 6;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 6);

		Brand0_Value = "";
		Brand1_Value = "";
		Brand2_Value = "";
		Brand3_Value = "";
		Brand4_Value = "";
		Brand5_Value = "";

		byte[] temp0 = new byte[1];
		byte[] temp1 = new byte[1];
		byte[] temp2 = new byte[1];
		byte[] temp3 = new byte[1];
		byte[] temp4 = new byte[1];
		byte[] temp5 = new byte[1];

		temp0[0] = (byte) (0xFF & src_new[0]);
		temp1[0] = (byte) (0xFF & src_new[1]);
		temp2[0] = (byte) (0xFF & src_new[2]);
		temp3[0] = (byte) (0xFF & src_new[3]);
		temp4[0] = (byte) (0xFF & src_new[4]);
		temp5[0] = (byte) (0xFF & src_new[5]);

		Brand0_Value = Tool.bytesToHexString(temp0);
		Brand1_Value = Tool.bytesToHexString(temp1);
		Brand2_Value = Tool.bytesToHexString(temp2);
		Brand3_Value = Tool.bytesToHexString(temp3);
		Brand4_Value = Tool.bytesToHexString(temp4);
		Brand5_Value = Tool.bytesToHexString(temp5);
	
	}

	private static void Get_Customization_Eq_Brand_Range_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Customization_Eq_Range = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Customization_Eq_Range = Tool.bytesToHexString(temp);
	}


	/**
	 * Keeps only bit 0, so after the first packet this holds 0 or 1 in place of its starting
	 * value.
	 */
	private static void Get_Customization_Eq_With_Lib(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Customization_Eq_With_Lib = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Customization_Eq_With_Lib = Tool.bytesToHexString(temp);
	}

	private static void Get_Nowplaying_Playback_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Playback_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		// Keeps the two low bits, so playback status ranges from 0 to 3.
		bt = (byte) (0x03 & src_new[0]);
		temp[0] = bt;
		Playback_Status = Tool.bytesToHexString(temp);
	}

	private static void Notification_Media_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Media_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Media_Change_Flag = Tool.bytesToHexString(temp);
	}

	
	/**
	 * A packet of any other length leaves the star flag, count and positions unchanged from the
	 * previous packet. Bytes 7 to 10 are read and byte 11 is not.
	 */
	private static void Get_Media_Settings(byte[] src)
	{

		// only a 12-byte packet carries the media settings
		if (src.length == 12) {
			int i_size = 4;
			byte[] src_new = new byte[i_size];

			System.arraycopy(src, 6+1, src_new, 0, 4);

			b_Media_Star_Flag = false;

			b_Media_Star_Flag = (byte) ((byte) (src_new[0] & 0x01) & 0x01) == 0x01 ? true
					: false;

			// Converts a signed byte to int, so payload byte 0xFF gives -1 here, not 255. The same
			// applies to both positions below.
			i_Media_Count = src_new[1];

			i_start_pos = src_new[2];

			i_end_pos = src_new[3];
		}

	}

	private static void Get_Media_Function_Support(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		b_Media_Function_Support = false;
		// Only bit 0 decides the flag, and the other seven bits are ignored.
		b_Media_Function_Support = (byte) ((byte) (src_new[0] & 0x01) & 0x01) == 0x01 ? true
				: false;

	}

	private static void Get_Heart_Rate_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_Rate_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Heart_Rate_Status = Tool.bytesToHexString(temp);
	}

	private static void Get_Heart_Rate_Current_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_Rate_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Heart_Rate_Current_Value = Tool.bytesToHexString(temp);
	}

	private static void Get_Heart_Rate_Auto_Nodify_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_Rate_Auto_Nodify_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Heart_Rate_Auto_Nodify_Status = Tool.bytesToHexString(temp);
	}

	private static void Notification_Heart_OnOff_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Heart_OnOff_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Heart_OnOff_Change_Flag = Tool.bytesToHexString(temp);
	}

	private static void Get_Ear_Detection_Status(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Ear_Detection_Status = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Ear_Detection_Status = Tool.bytesToHexString(temp);
	}

	private static void Get_Ear_Detection_Current_Value(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Ear_Detection_Current_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		bt = (byte) (0xFF & src_new[0]);
		temp[0] = bt;
		Ear_Detection_Current_Value = Tool.bytesToHexString(temp);
	}

	private static void Notification_Ear_Detection_Change(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Ear_Detection_Change_Flag = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		// Keeps only bit 0, unlike the other change notifications, which keep the whole byte.
		bt = (byte) (0x01 & src_new[0]);
		temp[0] = bt;
		Ear_Detection_Change_Flag = Tool.bytesToHexString(temp);
	}

	private static void Get_Sleep_Mode_Timer(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		Sleep_Mode_Timer_Value = "";
		byte bt = 0;
		byte[] temp = new byte[1];

		// Keeps the two low bits, so the timer value ranges from 0 to 3.
		bt = (byte) (0x03 & src_new[0]);
		temp[0] = bt;
		Sleep_Mode_Timer_Value = Tool.bytesToHexString(temp);
	}


	private static void Get_SmartBox_Function_Support(byte[] src)
	{
		int i_size = 1;
		byte[] src_new = new byte[i_size];

		System.arraycopy(src, 6+1, src_new, 0, 1);

		b_SmartBox_Support = false;
		// Only bit 0 decides the flag, just as for media function support.
		b_SmartBox_Support = (byte) ((byte) (src_new[0] & 0x01) & 0x01) == 0x01 ? true
				: false;
	}
	

}
