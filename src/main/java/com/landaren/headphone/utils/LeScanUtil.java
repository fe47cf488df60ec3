/*
 * Parses hex text from scan data. bytesToHex turns raw bytes into uppercase hex, findString finds
 * a header in that text and returns the 14 characters after it, and get_real_mac and
 * is_LEA_Connected read a 12-character address with a status suffix.
 */
package com.landaren.headphone.utils;

import com.landaren.headphone.utils.log.TLog;

public class LeScanUtil {

	 private static final String TAG = "HP.LeScanUtil";
	static final	char[] hexArray = "0123456789ABCDEF".toCharArray();
	  public static final long SCAN_PERIOD = 12345;
	  public static boolean mScanning = false;
	  
	public static String  s_lea_broadcast_head = "08FF";


	/**
	 * Matched span length: the 4-character header plus 14 more characters, so 18 in all.
	 */
	public static int i_lea_broadcast_length = 4+12+2;

	public static int s_start = 4;
	  
	  
	    public static String findString(String s1,String s2)
	    {
	    	String s_Lea_Mac_Address;
	    	
	    	
	    	int intIndex = s1.indexOf(s2);
	    	TLog.e("findString", "intIndex = "+intIndex);
	    	
	    		if(intIndex == -1){
	    		return null;
	    		}
	    		else{
	    			int  num = intIndex;
	    			TLog.e("findString", "num = "+num);
	    			TLog.e("findString", "s1 = "+s1);
	    			
	    			// At least 18 characters must remain from the match onward, or substring
	    			// throws; a match at index 10 takes characters 10 through 27.
	    			s_Lea_Mac_Address = s1.substring(num, num+i_lea_broadcast_length);
	    			
	    			int name_length = s_Lea_Mac_Address.length();
	    			TLog.e("findString", "name_length = "+name_length);
	    			// drop the broadcast head, keeping the address part
	    			s_Lea_Mac_Address = s_Lea_Mac_Address.substring(s_start,name_length);
	    			TLog.e("findString", "s_Lea_Mac_Address = "+s_Lea_Mac_Address);
	    			
	    			return s_Lea_Mac_Address;
	    			}

	    	   
	    	}
	
	 public static String bytesToHex(byte[] bytes) {
			char[] hexChars = new char[bytes.length * 2];
			for ( int j = 0; j < bytes.length; j++ ) {
			  // 将每个字节无符号化，映射为每个字节不大于0xff,0xff 正好为-1,所以bytes[j] & 0xFF 不会大于一个字节
				 int v = bytes[j] & 0xFF;
				 // The high nibble comes first, so byte 0x3A becomes "3A".
				 hexChars[j * 2] = hexArray[v >>> 4];
				 hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			return  new String(hexChars);
	}
	    
	 
	
	    
	    public  static  boolean is_LEA_Connected(String s1)
	     {
		   
		     // Only an exact "01" after the first 12 characters gives true; a longer or shorter
		     // suffix gives false.
		     String Connected_stateString = s1.substring(12, s1.length());
		     TLog.e("is_LEA_Connected", "ret = "+Connected_stateString);
		     if(Connected_stateString.equals("01"))
		     {
		     TLog.e("is_LEA_Connected", "mac = "+get_real_mac(s1));
		     	return true;
		     }
		     else 
		     {
		     	return false;
		     }
		   
	     }
	    
	    /**
	     * Needs at least 12 characters and ignores any beyond them: "A1B2C3D4E5F6" becomes
	     * "A1:B2:C3:D4:E5:F6".
	     */
	    public static String get_real_mac(String mac)
	    {
	    	String mac_Address_1 = mac.substring(0, 2);
	    	String mac_Address_2 = mac.substring(2, 4);
	    	String mac_Address_3 = mac.substring(4, 6);
	    	String mac_Address_4 = mac.substring(6, 8);
	    	String mac_Address_5 = mac.substring(8, 10);
	    	String mac_Address_6 = mac.substring(10, 12);
	    	return mac_Address_1+":"+mac_Address_2+":"+mac_Address_3+":"+mac_Address_4+":"+mac_Address_5+":"+mac_Address_6;
	    }
}
