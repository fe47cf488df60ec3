package com.landaren.headphone.blesdk;

import com.google.gson.Gson;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Decodes response packets into JSONObject results, one static parser per field. No parser lets an
 * exception escape. Each one logs the error and returns whatever object it holds at that point,
 * which is empty when reading the packet fails.
 */
public class SdkApi {
    // Set to true when the reported connected-phone MAC is all zeros
    public static boolean b_Connect_Phone_status;

    // The payload of a response packet starts at byte 7 and the last byte is not part of it

    private static JSONObject getUxAncToggleStatus(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only the low four bits are kept, giving 0..15.
            out_buff.put("UxAncToggleStatus", buff[7] & 0xf);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getUxAncToggleStatus ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getKeyConfigureableStatus(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[8];
            // The packet must hold at least 15 bytes. This copy has a fixed length, so extra bytes
            // beyond the eight are ignored.
            System.arraycopy(buff, 7, payload, 0, 8);
            out_buff.put("KeyConfigureableStatus", Tool.bytesToHexString(payload));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyConfigureableStatus ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getKeyConfigureableDefineSupport(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[2];
            System.arraycopy(buff, 7, payload, 0, 2);
            Map<String, Object> map = new HashMap<>();
            // The byte is sign-extended to int before >>>, but masking with 1 still selects the
            // intended bit. For example, (byte)0x80 >>> 7 & 1 is 1. Bit 0 is the least significant
            // bit.
            map.put("bPlayPauseKeySupport", (payload[0] >>> 0 & 1) != 0);
            map.put("bNextSongKeySupport", (payload[0] >>> 1 & 1) != 0);
            map.put("bPreviousSongKeySupport", (payload[0] >>> 2 & 1) != 0);
            map.put("bGameModeKeySupport", (payload[0] >>> 3 & 1) != 0);
            map.put("bDynamicBassKeySupport", (payload[0] >>> 4 & 1) != 0);
            map.put("bVoiceAssistantKeySupport", (payload[0] >>> 5 & 1) != 0);
            map.put("bVolPlusKeySupport", (payload[0] >>> 6 & 1) != 0);
            map.put("bVolMinusKeySupport", (payload[0] >>> 7 & 1) != 0);
            // Only bits 0 and 1 of the second byte are read. The rest of that byte is ignored.
            map.put("bANCToggleKeySupport", (payload[1] >>> 0 & 1) != 0);
            map.put("bQuickAwarnessKeySupport", (payload[1] >>> 1 & 1) != 0);
            // The map is passed through Gson and back into a JSONObject so the result holds JSON
            // booleans. A HashMap gives no fixed key order.
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getKeyConfigureableDefineSupport ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getConnectPhoneMac(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            String mac = "";
            byte[] macBytes = new byte[6];
            // This is cleared on every call so an earlier all-zero report does not carry over. If
            // the read throws before the count completes, the flag stays false.
            b_Connect_Phone_status = false;
            int zeroCount = 0;
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                // As index runs from 6 down to 1, this reads buff[12] down to buff[7]. So
                // macBytes[0] is buff[12] and macBytes[5] is buff[7], and the packet must hold at
                // least 13 bytes.
                byte value = buff[index + 6];
                macBytes[6 - index] = value;
                if (value == 0) {
                    zeroCount++;
                }
            }
            // The flag is set only when all six MAC bytes are zero. Any single non-zero byte
            // leaves it false.
            if (zeroCount == 6) {
                b_Connect_Phone_status = true;
            }
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                // Each byte is formatted on its own and joined with colons, giving six groups in
                // the reversed order built above.
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "Connect_Phone_Mac : " + mac);
            out_buff.put("CONNECT_PHONE_MAC", mac);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getConnectPhoneMac e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getRightEarMac(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            String mac = "";
            byte[] macBytes = new byte[6];
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                macBytes[6 - index] = buff[index + 6];
            }
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "Get_RightEar_Mac : " + mac);
            out_buff.put("RIGHTEAR_MAC", mac);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getRightEarMac = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject Get_LeftEar_Mac(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            String mac = "";
            byte[] macBytes = new byte[6];
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                macBytes[6 - index] = buff[index + 6];
            }
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "Get_LeftEar_Mac : " + mac);
            out_buff.put("LEFTEAR_MAC", mac);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getLeftEarMac e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getDeviceFeatureConfig(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            byte[] payload = new byte[3];
            // The packet must hold at least 10 bytes for this 3-byte copy.
            System.arraycopy(buff, 7, payload, 0, 3);
            map.put("FotaSupport", (payload[0] >>> 0 & 1) != 0);
            map.put("AncModeUISupport", (payload[0] >>> 1 & 1) != 0);
            map.put("SmartAncUISupport", (payload[0] >>> 2 & 1) != 0);
            map.put("EqualizerSupport", (payload[0] >>> 3 & 1) != 0);
            map.put("CustomEqSupport", (payload[0] >>> 4 & 1) != 0);
            map.put("NowPlayingSupport", (payload[0] >>> 5 & 1) != 0);
            map.put("HeartRateSupport", (payload[0] >>> 6 & 1) != 0);
            map.put("EarDetectionSupport", (payload[0] >>> 7 & 1) != 0);
            map.put("BatteryStatusSupport", (payload[1] >>> 0 & 1) != 0);
            map.put("MultiVoiceSupport", (payload[1] >>> 1 & 1) != 0);
            map.put("AiVoiceAssistantSupport", (payload[1] >>> 2 & 1) != 0);
            map.put("SpecialFunction1Support", (payload[1] >>> 3 & 1) != 0);
            map.put("RtcSupport", (payload[1] >>> 4 & 1) != 0);
            map.put("KidsModeSupport", (payload[1] >>> 5 & 1) != 0);
            map.put("SpecialFunction2Support", (payload[1] >>> 6 & 1) != 0);
            map.put("MultiPointSupport", (payload[1] >>> 7 & 1) != 0);
            // Only bits 0 to 2 of the third byte are mapped.
            map.put("NowPlaying2Support", (payload[2] >>> 0 & 1) != 0);
            map.put("KeyDefineChangeSupport", (payload[2] >>> 1 & 1) != 0);
            map.put("RtkPsapSupport", (payload[2] >>> 2 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getDeviceFeatureConfig e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getMisc1Support(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            byte[] payload = new byte[1];
            // Only the low six bits are mapped. Bits 6 and 7 are ignored.
            payload[0] = buff[7];
            map.put("SiriBistoSpecialKey", (payload[0] >>> 0 & 1) != 0);
            map.put("TouchLock", (payload[0] >>> 1 & 1) != 0);
            map.put("RunningLight", (payload[0] >>> 2 & 1) != 0);
            map.put("SideTone", (payload[0] >>> 3 & 1) != 0);
            map.put("LowLatency", (payload[0] >>> 4 & 1) != 0);
            map.put("VibrationControl", (payload[0] >>> 5 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMisc1Support ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getMisc2Support(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            // Only the low six bits of the single payload byte are mapped.
            map.put("LdacSupport", (buff[7] >>> 0 & 1) != 0);
            map.put("TalkMicLedSupport", (buff[7] >>> 1 & 1) != 0);
            map.put("BoneMicSupport", (buff[7] >>> 2 & 1) != 0);
            map.put("SpatialAudioSupport", (buff[7] >>> 3 & 1) != 0);
            map.put("CisSupport", (buff[7] >>> 4 & 1) != 0);
            map.put("DynamicBassSupport", (buff[7] >>> 5 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMisc2Support ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getDeviceColor(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only the low four bits are kept, giving 0..15. The upper nibble is dropped.
            out_buff.put("DEVICE_COLOR", buff[7] & 0xf);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getDeviceColor ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getTouchLock(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // The raw byte is stored as a signed value, so 0x81 appears as -127. readIntegerStatus
            // differs because it masks the byte to 0..255.
            out_buff.put("TouchLockStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getTouchLock ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getSideTone(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("SideToneStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getSideTone ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getLowLatency(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("LowLatencyStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getLowLatency ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getMultiPoint(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("MultiPointStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMultiPoint ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getMultiPointFunctionSupportList(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            Map<String, Object> map = new HashMap<>();
            // Only bits 0 to 2 are mapped. The higher bits are ignored.
            map.put("MultipointControlSupport", (buff[7] >>> 0 & 1) != 0);
            map.put("ForgotPairingSupport", (buff[7] >>> 1 & 1) != 0);
            map.put("DisconnectSpecifiedPhoneSupport", (buff[7] >>> 2 & 1) != 0);
            String json = new Gson().toJson(map);
            out_buff = new JSONObject(json);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMisc2Support ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getMultiPointConnectedList(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // The payload excludes the 7 header bytes and the trailing byte. For example, a
            // 20-byte packet gives 12 bytes, taken from index 7 to 18. A packet under 8 bytes
            // gives a negative length, the allocation throws, and an empty object is returned.
            int length = buff.length - 8;
            byte[] payload = new byte[length];
            System.arraycopy(buff, 7, payload, 0, length);
            out_buff.put("MultiPointConnectedList", Tool.bytesToString(payload));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMultiPointConnectedList ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getMultiPointPairedList(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            int length = buff.length - 8;
            byte[] payload = new byte[length];
            System.arraycopy(buff, 7, payload, 0, length);
            out_buff.put("MultiPointPairedList", Tool.bytesToString(payload));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getMultiPointPairedList ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject readBooleanStatus(String key, byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only bit 0 decides the value. A byte of 0x03 reads as true and 0x02 as false.
            out_buff.put(key, (buff[7] & 1) == 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "read " + key + ", ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject readIntegerStatus(String key, byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Masking with 0xff reads the byte as unsigned, so 0xFF becomes 255 rather than -1.
            out_buff.put(key, buff[7] & 0xff);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "read " + key + ", ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getRunningLight(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            out_buff.put("RunningLightStatus", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getRunningLight ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getAtuoPowerOffSupport(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only bit 0 is read, so any odd byte means supported.
            out_buff.put("AutoPowerOffSupport", (buff[7] & 1) == 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getAtuoPowerOffSupport ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getAtuoPowerOffValue(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only the low three bits are kept, so the value is 0..7.
            out_buff.put("AutoPowerOffValue", buff[7] & 7);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getAtuoPowerOffValue ex:" + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getApiVersion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            // The fixed 10-byte buffer caps the payload. A payload longer than 10 bytes makes
            // arraycopy throw, so the result is empty. A shorter payload leaves the rest of the
            // buffer as zero bytes, and those are still passed to Tool.bytesToString.
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("PHILIPS_API_VERSION", "" + Tool.bytesToString(payload));
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getApiVersion e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getSoundQuality(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            // Only the first payload byte is used, but the whole payload is copied first. A
            // payload longer than 10 bytes therefore still ends in an empty object.
            out_buff.put("SOUND_QUALITY", payload[0] & 0xff);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getSoundQuality e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject notificationSoundQualityChange(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only bit 0 is kept, so the flag is 0 or 1.
            out_buff.put("SOUND_QUALITY_CHANGE_FLAG", buff[7] & 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "notificationSoundQualityChange e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getBleMacAddress(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] macBytes = new byte[6];
            // MAC bytes arrive in reverse order
            for (int index = 6; index > 0; index--) {
                macBytes[6 - index] = buff[index + 6];
            }
            String mac = "";
            byte[] single = new byte[1];
            for (int index = 0; index < 6; index++) {
                single[0] = macBytes[index];
                mac = mac + Tool.bytesToHexString(single);
                if (index != 5) {
                    mac = mac + ":";
                }
            }
            TLog.d("HP.SdkApi", "notificationSoundQualityChange : " + mac);
            out_buff.put("BLE_MAC", mac);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getBleMacAddress e " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getSalesRegion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only the low two bits are kept, so the value is 0..3.
            out_buff.put("SALES_REGION", buff[7] & 3);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getSalesRegion e " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getChipsetVendor(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            // trim() removes leading and trailing characters at or below U+0020 from the decoded
            // text.
            out_buff.put("CHIPSET_VENDOR", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getChipsetVendor e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject GetChipsetSolution(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("CHIPSET_SOLUTION", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "GetChipsetSolution e  = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getChipsetVersion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("CHIPSET_VERSION", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getChipsetVersion e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getDeviceType(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // Only bit 0 is read. Any other bits in the byte do not affect IS_TWS.
            out_buff.put("IS_TWS", (buff[7] & 1) == 1);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getDeviceType e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getFotaFlag(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            byte[] flag = {0};
            // Only bit 0 of the first payload byte is kept, so the byte passed for hex formatting
            // is 0 or 1.
            flag[0] = (byte) (1 & payload[0]);
            out_buff.put("FOTA_FLAG", Tool.bytesToHexString(flag));
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getFotaFlag e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject getPcbaVersion(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            byte[] payload = new byte[10];
            System.arraycopy(buff, 7, payload, 0, buff.length - 8);
            out_buff.put("PCBA_VERSION", ("" + Tool.bytesToString(payload)).trim());
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "getPcbaVersion e = " + e.toString());
        }
        return out_buff;
    }

    private static JSONObject Get_ANC_Support_List(byte[] buff) {
        try {
            // The same length rule applies here. The payload goes to Set_ANC_Support_Config, and
            // any exception on this path returns an empty object instead.
            int length = buff.length - 8;
            byte[] payload = new byte[length];
            System.arraycopy(buff, 7, payload, 0, length);
            return Set_ANC_Support_Config(payload);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_ANC_Status E = " + e.toString());
            return new JSONObject();
        }
    }

    private static JSONObject Get_ANC_Status(byte[] buff) {
        JSONObject out_buff = new JSONObject();
        try {
            // The raw signed byte is stored unmasked, so values of 0x80 and above appear negative.
            out_buff.put("AMB_STATUS", buff[7]);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_ANC_Status E = " + e.toString());
        }
        return out_buff;
    }
}
