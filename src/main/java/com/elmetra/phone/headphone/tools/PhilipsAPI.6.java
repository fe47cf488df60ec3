package com.elmetra.phone.headphone.tools;

/**
 * Parsed headphone state is kept in public static fields shared by every caller, with no locking.
 * String fields stay null until their parser first runs, and each parser overwrites only the
 * fields it owns.
 */
public class PhilipsAPI
{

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

	public static String Peq_Brand0_Cur_Value; // index is 0
	public static String Peq_Brand1_Cur_Value; // index is 1
	public static String Peq_Brand2_Cur_Value; // index is 2
	public static String Peq_Brand3_Cur_Value; // index is 3
	public static String Peq_Brand4_Cur_Value; // index is 4
	public static String Peq_Brand5_Cur_Value; // index is 5
	public static String Peq_Brand6_Cur_Value; // index is 6
	public static String Peq_Brand7_Cur_Value; // index is 7
	public static String Peq_Brand8_Cur_Value; // index is 8
	public static String Peq_Brand9_Cur_Value; // index is 9

	public static String Data_Change_Flag;

	public static String MultiPoint_Status;
	public static String Connect_PhoneA_MAC_Addr;
	public static String Connect_PhoneB_MAC_Addr;

	public static String PlayTime_Limit_Value;
	public static String Volume_Limit_Vol;

	public static String Day2_Ave_Date;
	public static String Day2_Ave_Vol;
	public static String Day2_Hi_Vol;
	public static String Day2_Playtime;

	public static String Day3_Ave_Date;
	public static String Day3_Ave_Vol;
	public static String Day3_Hi_Vol;
	public static String Day3_Playtime;

	public static String Day4_Ave_Date;
	public static String Day4_Ave_Vol;
	public static String Day4_Hi_Vol;
	public static String Day4_Playtime;

	public static String Day5_Ave_Date;
	public static String Day5_Ave_Vol;
	public static String Day5_Hi_Vol;
	public static String Day5_Playtime;

	public static String Day6_Ave_Date;
	public static String Day6_Ave_Vol;
	public static String Day6_Hi_Vol;
	public static String Day6_Playtime;

	public static String Day7_Ave_Date;
	public static String Day7_Ave_Vol;
	public static String Day7_Hi_Vol;
	public static String Day7_Playtime;

	/**
	 * Payload starts at offset 7, so the frame needs at least 15 bytes. Layout: year high, year
	 * low, month, day, weekday, play time, highest volume, average volume. The same layout is
	 * parsed by the Day3 to Day7 methods, each writing only its own fields.
	 */
	private static void Get_Day2_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		// Weekday is read from offset 4 before month and day but goes last in the date text.
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b))+"";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		// Each part is the hex text of its byte with no decimal conversion, so the date parts only
		// read as numbers when the device sends them that way.
		Day2_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day2_Playtime = Play_time;
		Day2_Hi_Vol = HiVol;
		Day2_Ave_Vol = AverVolume;
	}

	private static void Get_Day3_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day3_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day3_Playtime = Play_time;
		Day3_Hi_Vol = HiVol;
		Day3_Ave_Vol = AverVolume;
	}

	private static void Get_Day4_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day4_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day4_Playtime = Play_time;
		Day4_Hi_Vol = HiVol;
		Day4_Ave_Vol = AverVolume;
	}

	private static void Get_Day5_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day5_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day5_Playtime = Play_time;
		Day5_Hi_Vol = HiVol;
		Day5_Ave_Vol = AverVolume;
	}

	private static void Get_Day6_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day6_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day6_Playtime = Play_time;
		Day6_Hi_Vol = HiVol;
		Day6_Ave_Vol = AverVolume;
	}

	private static void Get_Day7_AVE_Vol(byte[] write_value)
	{
		byte[] recv_value = new byte[8];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		byte b[] = { 0 };
		b[0] = recv_value[0];
		String YearH = Tool.bytesToHexString(b);
		b[0] = recv_value[1];
		String YearL = Tool.bytesToHexString(b);
		b[0] = recv_value[4];
		String Week = Week_Change(Tool.bytesToHexString(b));
		b[0] = recv_value[2];
		String Month = Tool.bytesToHexString(b);
		b[0] = recv_value[3];
		String Day = Tool.bytesToHexString(b);
		b[0] = recv_value[5];
		String Play_time = Playtime_Change(Tool.bytesToHexString(b)) + "";
		b[0] = recv_value[6];
		String HiVol = Tool.bytesToHexString(b);
		b[0] = recv_value[7];
		String AverVolume = Tool.bytesToHexString(b);
		Day7_Ave_Date = YearH + YearL + "/" + Month + "/" + Day + "/" + Week;
		Day7_Playtime = Play_time;
		Day7_Hi_Vol = HiVol;
		Day7_Ave_Vol = AverVolume;
	}

	/**
	 * One byte at offset 7. The field is cleared only after the copy succeeds, so a frame of 7
	 * bytes or fewer throws and keeps the previous limit.
	 */
	private static void Get_Volume_Limit(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Volume_Limit_Vol = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) recv_value[0] & 0xff);
		Volume_Limit_Vol = Tool.bytesToHexString(b);
	}

	/**
	 * One byte at offset 7, stored unmasked as hex text; a short frame throws before the field is
	 * cleared.
	 */
	private static void Get_PlayTime_Limit(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		PlayTime_Limit_Value = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) recv_value[0] & 0xff);
		PlayTime_Limit_Value = Tool.bytesToHexString(b);
	}

	/**
	 * Only bit 0 survives, so any byte with the low bit set, 0xFF for example, is stored as the
	 * text of 0x01 and all other bits are dropped.
	 */
	private static void Notification_data_Change(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Data_Change_Flag = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) 0x01 & recv_value[0]);
		Data_Change_Flag = Tool.bytesToHexString(b);
	}

	/**
	 * As with the change flag, only bit 0 is kept; the other seven bits of the status byte never
	 * reach MultiPoint_Status.
	 */
	private static void Get_MultiPoint(byte[] write_value)
	{
		byte[] recv_value = new byte[1];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		MultiPoint_Status = "";
		byte b[] = { 0 };
		b[0] = (byte) ((byte) 0x01 & recv_value[0]);
		MultiPoint_Status = Tool.bytesToHexString(b);
	}

	private static void Get_Current_ConnectPhoneA_MAC(byte[] write_value)
	{
		byte[] recv_value = new byte[6];
		int count = recv_value.length;
		// the six MAC bytes at offsets 7..12 arrive in reverse order
		for (int value_index = recv_value.length; value_index > 0; --value_index)
		{
			recv_value[count - value_index /* dest index */] = 
					write_value[(value_index + 6) /* src index */];
		}
		// The reset comes after the copy, so a short frame throws before this point and the
		// previous address stays.
		Connect_PhoneA_MAC_Addr = "";
		byte b[] = new byte[1];
		for (int c = 0; c < recv_value.length; c++)
		{
			b[0] = recv_value[c];
			Connect_PhoneA_MAC_Addr += Tool.bytesToHexString(b);
			if (c != recv_value.length - 1)
				Connect_PhoneA_MAC_Addr += ":";
		}
	}

	/**
	 * Same index mapping as the phone A parser, written to Connect_PhoneB_MAC_Addr instead.
	 */
	private static void Get_Current_ConnectPhoneB_MAC(byte[] write_value)
	{
		byte[] recv_value = new byte[6];
		int count = recv_value.length;
		// the six MAC bytes at offsets 7..12 arrive in reverse order
		for (int value_index = recv_value.length; value_index > 0; --value_index)
		{
			recv_value[count - value_index /* dest index */] = 
					write_value[(value_index + 6) /* src index */];
		}
		Connect_PhoneB_MAC_Addr = "";
		byte b[] = new byte[1];
		for (int c = 0; c < recv_value.length; c++)
		{
			b[0] = recv_value[c];
			Connect_PhoneB_MAC_Addr += Tool.bytesToHexString(b);
			if (c != recv_value.length - 1)
				Connect_PhoneB_MAC_Addr += ":";
		}
	}

	private static void Get_Personal_Eq_Support_List(byte[] write_data)
	{
		// The flags are cleared before the copy, so a frame shorter than 9 bytes throws and leaves
		// every brand marked unsupported rather than keeping the old list.
		b_PEQ_Brand0_Support = false;
		b_PEQ_Brand1_Support = false;
		b_PEQ_Brand2_Support = false;
		b_PEQ_Brand3_Support = false;
		b_PEQ_Brand4_Support = false;
		b_PEQ_Brand5_Support = false;
		b_PEQ_Brand6_Support = false;
		b_PEQ_Brand7_Support = false;
		b_PEQ_Brand8_Support = false;
		b_PEQ_Brand9_Support = false;
		byte[] value = new byte[2];

		System.arraycopy(write_data, 7, value, 0, value.length);
		Set_PEq_Support_Config(value);

		return;
	}

	/**
	 * Bit n of the first byte sets brand n (0..7); bits 0 and 1 of the second byte set brands 8
	 * and 9, and its upper six bits are ignored. For bytes 0x05, 0x02 only brands 0, 2 and 9 are
	 * true. The trailing & 0x01 undoes sign extension, so 0x80 still yields true for brand 7.
	 */
	private static void Set_PEq_Support_Config(byte[] eq_mode)
	{// bits from 0-9
		b_PEQ_Brand0_Support = ( eq_mode[0] & (byte)0x01 & 0x01) == 0x01 ? true : false;
		b_PEQ_Brand1_Support = ( ( eq_mode[0] & (byte)0x02) >> 1 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand2_Support = ( ( eq_mode[0] & (byte)0x04) >> 2 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand3_Support = ( ( eq_mode[0] & (byte)0x08) >> 3 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand4_Support = ( ( eq_mode[0] & (byte)0x10) >> 4 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand5_Support = ( ( eq_mode[0] & (byte)0x20) >> 5 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand6_Support = ( ( eq_mode[0] & (byte)0x40) >> 6 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand7_Support = ( ( eq_mode[0] & (byte)0x80) >> 7 & 0x01 ) == 0x01 ? true : false;
		b_PEQ_Brand8_Support = ( eq_mode[1] & (byte)0x01 & 0x01) == 0x01 ? true : false;
		b_PEQ_Brand9_Support = ( ( eq_mode[1] & (byte)0x02) >> 1 & 0x01 ) == 0x01 ? true : false;
	}

	/**
	 * Ten bytes at offsets 7..16, one per brand, so the frame needs at least 17 bytes. Byte i goes
	 * to Test_Peq_Brand{i}_Value, matching the bit order of the support flags.
	 */
	private static void Get_Test_Personal_Eq_brand_Value(byte[] write_value)
	{
		byte[] recv_value = new byte[10];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Test_Peq_Brand0_Value = "";
		Test_Peq_Brand1_Value = "";
		Test_Peq_Brand2_Value = "";
		Test_Peq_Brand3_Value = "";
		Test_Peq_Brand4_Value = "";
		Test_Peq_Brand5_Value = "";
		Test_Peq_Brand6_Value = "";
		Test_Peq_Brand7_Value = "";
		Test_Peq_Brand8_Value = "";
		Test_Peq_Brand9_Value = "";
		byte b0[] = { 0 };
		byte b1[] = { 0 };
		byte b2[] = { 0 };
		byte b3[] = { 0 };
		byte b4[] = { 0 };
		byte b5[] = { 0 };
		byte b6[] = { 0 };
		byte b7[] = { 0 };
		byte b8[] = { 0 };
		byte b9[] = { 0 };
		b0[0] = (byte) (recv_value[0] & 0xff);
		b1[0] = (byte) (recv_value[1] & 0xff);
		b2[0] = (byte) (recv_value[2] & 0xff);
		b3[0] = (byte) (recv_value[3] & 0xff);
		b4[0] = (byte) (recv_value[4] & 0xff);
		b5[0] = (byte) (recv_value[5] & 0xff);
		b6[0] = (byte) (recv_value[6] & 0xff);
		b7[0] = (byte) (recv_value[7] & 0xff);
		b8[0] = (byte) (recv_value[8] & 0xff);
		b9[0] = (byte) (recv_value[9] & 0xff);

		Test_Peq_Brand0_Value = Tool.bytesToHexString(b0);
		Test_Peq_Brand1_Value = Tool.bytesToHexString(b1);
		Test_Peq_Brand2_Value = Tool.bytesToHexString(b2);
		Test_Peq_Brand3_Value = Tool.bytesToHexString(b3);
		Test_Peq_Brand4_Value = Tool.bytesToHexString(b4);
		Test_Peq_Brand5_Value = Tool.bytesToHexString(b5);
		Test_Peq_Brand6_Value = Tool.bytesToHexString(b6);
		Test_Peq_Brand7_Value = Tool.bytesToHexString(b7);
		Test_Peq_Brand8_Value = Tool.bytesToHexString(b8);
		Test_Peq_Brand9_Value = Tool.bytesToHexString(b9);
	}

	/**
	 * Same layout as the test values: byte i at offset 7 + i becomes Peq_Brand{i}_Cur_Value. A
	 * frame under 17 bytes throws at the copy and keeps all ten previous values.
	 */
	private static void Get_Personal_Eq_brand_Cur_Value(byte[] write_value)
	{
		byte[] recv_value = new byte[10];
		System.arraycopy(write_value, 7, recv_value, 0, recv_value.length);
		Peq_Brand0_Cur_Value = "";
		Peq_Brand1_Cur_Value = "";
		Peq_Brand2_Cur_Value = "";
		Peq_Brand3_Cur_Value = "";
		Peq_Brand4_Cur_Value = "";
		Peq_Brand5_Cur_Value = "";
		Peq_Brand6_Cur_Value = "";
		Peq_Brand7_Cur_Value = "";
		Peq_Brand8_Cur_Value = "";
		Peq_Brand9_Cur_Value = "";
		byte b0[] = { 0 };
		byte b1[] = { 0 };
		byte b2[] = { 0 };
		byte b3[] = { 0 };
		byte b4[] = { 0 };
		byte b5[] = { 0 };
		byte b6[] = { 0 };
		byte b7[] = { 0 };
		byte b8[] = { 0 };
		byte b9[] = { 0 };
		b0[0] = (byte) (recv_value[0] & 0xff);
		b1[0] = (byte) (recv_value[1] & 0xff);
		b2[0] = (byte) (recv_value[2] & 0xff);
		b3[0] = (byte) (recv_value[3] & 0xff);
		b4[0] = (byte) (recv_value[4] & 0xff);
		b5[0] = (byte) (recv_value[5] & 0xff);
		b6[0] = (byte) (recv_value[6] & 0xff);
		b7[0] = (byte) (recv_value[7] & 0xff);
		b8[0] = (byte) (recv_value[8] & 0xff);
		b9[0] = (byte) (recv_value[9] & 0xff);

		Peq_Brand0_Cur_Value = Tool.bytesToHexString(b0);
		Peq_Brand1_Cur_Value = Tool.bytesToHexString(b1);
		Peq_Brand2_Cur_Value = Tool.bytesToHexString(b2);
		Peq_Brand3_Cur_Value = Tool.bytesToHexString(b3);
		Peq_Brand4_Cur_Value = Tool.bytesToHexString(b4);
		Peq_Brand5_Cur_Value = Tool.bytesToHexString(b5);
		Peq_Brand6_Cur_Value = Tool.bytesToHexString(b6);
		Peq_Brand7_Cur_Value = Tool.bytesToHexString(b7);
		Peq_Brand8_Cur_Value = Tool.bytesToHexString(b8);
		Peq_Brand9_Cur_Value = Tool.bytesToHexString(b9);
	}

}
