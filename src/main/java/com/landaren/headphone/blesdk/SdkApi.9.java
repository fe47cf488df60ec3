package com.landaren.headphone.blesdk;

import android.util.ArrayMap;
import com.landaren.headphone.utils.log.TLog;

import org.json.JSONObject;

public class SdkApi {

    /**
     * This stays null until initMap runs. getFlag and getParam read it without a null check.
     */
    private static ArrayMap<String, TaskParam> mParamMap = null;

    /**
     * Each constant's ordinal() is stored as a TaskParam's wflag, so inserting or reordering
     * constants changes the flag value of every later entry.
     */
    public enum WF_FLAGS {
        WF_FEATURE_LIST,
        WF_DEVICE_TYPE,
        WF_DEVICE_COLOR,
        WF_SMART_BOX_SUPPORT,
        WF_CHARGE_STATUS,
        WF_SET_PAUSE,
        WF_ANC_SUPPORT_LIST,
        WF_ANC_STATUS,
        WF_MISC1_SUPPORT,
        WF_MEDIA_SUPPORT,
        WF_PLAYING_STATUS,
        WF_EQ_STATUS,
        WF_EQ_SUPPORT_LIST,
        WF_CUST_EQ_SUPPORT,
        WF_CUST_EQ_WITHLIB,
        WF_MULTI_POINT_STATUS,
        WF_TAKE_OFF_STATUS,
        WF_HEART_RATE_STATUS,
        WF_SALES_REGION,
        WF_APO_SUPPORT,
        WF_CHIP_SOLUTION,
        WF_PCBA_VERSION,
        WF_FW_VERSION,
        WF_RUNNING_LIGHT_STATUS,
        WF_VOICE_PTT_STATUS,
        WF_TOUCH_LOCK_STATUS,
        WF_SIDE_TONE_STATUS,
        WF_LOW_LATENCY_STATUS,
        WF_APO_VALUE,
        WF_MEDIA_ALBUM,
        WF_MEDIA_ARTIST,
        WF_MEDIA_TITLE,
        WF_ENHANCE_VOICE,
        WF_AWARENESS_VALUE,
        WF_SET_PLAY,
        WF_SET_PLAY_NEXT,
        WF_SET_PLAY_PREV,
        WF_BATTERY_LEFT,
        WF_BATTERY_RIGHT,
        WF_BATTERY_BOX,
        WF_KM_DAY1,
        WF_KM_DAY2,
        WF_KM_DAY3,
        WF_KM_DAY4,
        WF_KM_DAY5,
        WF_KM_DAY6,
        WF_KM_DAY7,
        WF_KM_VOL_LIMIT,
        WF_KM_PLAY_LIMIT,
        WF_VA_SUPPORT_LIST,
        WF_LDAC_ON_OFF_STATUS,
        WF_MISC2_SUPPORT,
        WF_BUSY_LIGHT_STATUS,
        WF_ANC_SLIDE_VALUE,
        WF_ANC_ADAPTIVE_VALUE,
        WF_CHIP_VENDOR,
        WF_WINDY_FLAG,
        WF_AWN_WIND_SW,
        WF_ANC_TABLE,
        WF_BONE_MIC_STATUS,
        WF_EAR_STATUS,
        WF_KEY_DEFINE_SUPPORT,
        WF_UX_ANC_TOGGLE_STATUS,
        WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT,
        WF_KEY_CONFIGUREABLE_STATUS,
        WF_SPATIAL_AUDIO_STATUS,
        WF_PSAP_SUPPORT_LIST,
        WF_PSAP_PRESET_FEATURE_SUPPORT_LIST,
        WF_PSAP_PRESET_SUPPORT_LIST,
        WF_PSAP_PRESET_VALUE,
        WF_PSAP_CURRENT_PRESET_ALL_VALUE,
        WF_MY_HEARING_TEST_FLAG_VALUE,
        WF_CIS_BROADCAST_STATUS,
        WF_DYNAMIC_BASS_STATUS,
        WF_MULTI_POINT_FUNCTION_SUPPORT_LIST,
        WF_MULTI_POINT_CONNECTED_LIST,
        WF_MULTI_POINT_PAIRED_LIST,
        WF_SOUND_QUALITY,
        WF_END
    }

    /**
     * This holds the per-command settings: the command string, a WF_FLAGS ordinal, a time value,
     * and a try count against a limit.
     */
    public static class TaskParam {
        public String wcmd;
        public int wflag;
        /**
         * Unless a constructor sets them, wtime is 13000 and wTryMax is 3.
         */
        public int wtime = 13000;
        public int wTryCnt;
        public short wTryMax = 3;
        public TaskParam(String cmd, int flag) {
            wcmd = cmd;
            wflag = flag;
        }

        public TaskParam(String cmd, int flag, short max) {
            wcmd = cmd;
            wflag = flag;
            wTryMax = max;
        }

        /**
         * Overloads are told apart only by int versus short. An uncast int literal sets wtime, and
         * a (short) value sets wTryMax.
         */
        public TaskParam(String cmd, int flag, int tme) {
            wcmd = cmd;
            wflag = flag;
            wtime = tme;
        }
        public TaskParam(String cmd, int flag, int tme, short max) {
            wcmd = cmd;
            wflag = flag;
            wtime = tme;
            wTryMax = max;
        }
        /**
         * This returns this so a reset can be chained onto a lookup, e.g.
         * getParam(cmd).clearCnt().
         */
        public TaskParam clearCnt() {
            wTryCnt = 0;
            return this;
        }
    }


    private static JSONObject Get_Return_To_Bool(byte[] data) {
        JSONObject json = new JSONObject();

        try {
            // Only the lowest bit is read: 0x03 gives true and 0x02 gives false.
            byte by = (byte)(data[0] & 1);
            json.put("B_RET", by == 1 ? true : false);
        } catch (Exception e) {
            TLog.e("HP.SdkApi", "Get_Return_To_Bool e " + e.toString());
        }
        return json;
    }

    // The result flag sits at byte offset 7 of the response packet
    private static JSONObject Get_Return(byte[] data) {
        try {
            // Data shorter than 8 bytes makes arraycopy throw, and an empty JSONObject is returned
            // instead.
            byte[] bytes = new byte[1];
            System.arraycopy(data, 7, bytes, 0, 1);
            return Get_Return_To_Bool(bytes);
        } catch (Exception e) {
            TLog.d("HP.SdkApi", "getPsapHaSpeakerResponseValue e " + e.toString());
        }

        return new JSONObject();
    }

    public static void initMap() {
        // Calling initMap again keeps the same map but replaces every entry with a new TaskParam,
        // so all wTryCnt values restart at 0.
        if (null == mParamMap) {
            mParamMap = new ArrayMap<>();
        }

        mParamMap.put("8001", new TaskParam("8001", WF_FLAGS.WF_FEATURE_LIST.ordinal()));
        mParamMap.put("8013", new TaskParam("8013", WF_FLAGS.WF_DEVICE_TYPE.ordinal()));
        mParamMap.put("811b",new TaskParam("811b",WF_FLAGS.WF_DEVICE_COLOR.ordinal()));
        mParamMap.put("8020", new TaskParam("8020", WF_FLAGS.WF_ANC_SUPPORT_LIST.ordinal()));
        mParamMap.put("8021",  new TaskParam("8021" , WF_FLAGS.WF_ANC_STATUS.ordinal()));
        // Several keys share one flag, as 8021 and 8053 do here, so a flag alone does not identify
        // the command.
        mParamMap.put("8053", new TaskParam("8053", WF_FLAGS.WF_ANC_STATUS.ordinal()));
        mParamMap.put("8110",  new TaskParam("8110" , WF_FLAGS.WF_MISC1_SUPPORT.ordinal()));

        mParamMap.put("80b8", new TaskParam("80b8", WF_FLAGS.WF_MEDIA_SUPPORT.ordinal()));
        mParamMap.put("8180", new TaskParam("8180", WF_FLAGS.WF_MEDIA_SUPPORT.ordinal()));
        // Playing status uses a shorter wtime of 2000 with up to 5 tries. The 8181 variant below
        // allows only 1 try.
        mParamMap.put("80b0", new TaskParam("80b0", WF_FLAGS.WF_PLAYING_STATUS.ordinal(), 2000, (short)5));
        mParamMap.put("8181", new TaskParam("8181", WF_FLAGS.WF_PLAYING_STATUS.ordinal(), 2000, (short)1));

        mParamMap.put("8091", new TaskParam("8091", WF_FLAGS.WF_EQ_STATUS.ordinal()));
        mParamMap.put("8090", new TaskParam("8090", WF_FLAGS.WF_EQ_SUPPORT_LIST.ordinal()));
        mParamMap.put("80a0", new TaskParam("80a0", WF_FLAGS.WF_CUST_EQ_SUPPORT.ordinal()));
        mParamMap.put("80a4", new TaskParam("80a4", WF_FLAGS.WF_CUST_EQ_WITHLIB.ordinal()));

        mParamMap.put("8170", new TaskParam("8170", WF_FLAGS.WF_MULTI_POINT_STATUS.ordinal()));
        mParamMap.put("8178", new TaskParam("8178", WF_FLAGS.WF_MULTI_POINT_FUNCTION_SUPPORT_LIST.ordinal()));
        // The multipoint lists get the longest wtime, 21000, with up to 5 tries.
        mParamMap.put("8175", new TaskParam("8175", WF_FLAGS.WF_MULTI_POINT_CONNECTED_LIST.ordinal(), 21000, (short)5));
        mParamMap.put("8173", new TaskParam("8173", WF_FLAGS.WF_MULTI_POINT_PAIRED_LIST.ordinal(), 21000, (short)5));

        mParamMap.put("80d7", new TaskParam("80d7", WF_FLAGS.WF_TAKE_OFF_STATUS.ordinal()));
        mParamMap.put("80c0", new TaskParam("80c0", WF_FLAGS.WF_HEART_RATE_STATUS.ordinal()));
        mParamMap.put("80eb", new TaskParam("80eb", WF_FLAGS.WF_APO_SUPPORT.ordinal()));

        // The version and identity queries share a wtime of 6000 and a limit of 3 tries.
        mParamMap.put("8008", new TaskParam("8008", WF_FLAGS.WF_SALES_REGION.ordinal(), 6000, (short)3));
        mParamMap.put("8016", new TaskParam("8016", WF_FLAGS.WF_PCBA_VERSION.ordinal(), 6000, (short)3));
        mParamMap.put("8010", new TaskParam("8010", WF_FLAGS.WF_CHIP_VENDOR.ordinal(), 6000, (short)3));
        mParamMap.put("8011", new TaskParam("8011", WF_FLAGS.WF_CHIP_SOLUTION.ordinal(), 6000, (short)3));
        mParamMap.put("8012", new TaskParam("8012", WF_FLAGS.WF_FW_VERSION.ordinal(), 6000, (short)3));

        mParamMap.put("8113", new TaskParam("8113", WF_FLAGS.WF_RUNNING_LIGHT_STATUS.ordinal()));
        mParamMap.put("8104", new TaskParam("8104", WF_FLAGS.WF_VOICE_PTT_STATUS.ordinal()));
        mParamMap.put("8111", new TaskParam("8111", WF_FLAGS.WF_TOUCH_LOCK_STATUS.ordinal()));

        mParamMap.put("8115", new TaskParam("8115", WF_FLAGS.WF_SIDE_TONE_STATUS.ordinal()));
        mParamMap.put("8117", new TaskParam("8117", WF_FLAGS.WF_LOW_LATENCY_STATUS.ordinal()));

        mParamMap.put("80ec", new TaskParam("80ec", WF_FLAGS.WF_APO_VALUE.ordinal()));


        mParamMap.put("80b7", new TaskParam("80b7", WF_FLAGS.WF_MEDIA_ALBUM.ordinal(), 5000));
        mParamMap.put("80b6", new TaskParam("80b6", WF_FLAGS.WF_MEDIA_ARTIST.ordinal()));
        mParamMap.put("80b5", new TaskParam("80b5", WF_FLAGS.WF_MEDIA_TITLE.ordinal(), 1000, (short)2));
        mParamMap.put("8187", new TaskParam("8187", WF_FLAGS.WF_MEDIA_ALBUM.ordinal(), 5000));
        mParamMap.put("8186", new TaskParam("8186", WF_FLAGS.WF_MEDIA_ARTIST.ordinal()));
        mParamMap.put("8185", new TaskParam("8185", WF_FLAGS.WF_MEDIA_TITLE.ordinal(), 1000, (short)2));

        // The key "8057" holds a TaskParam whose wcmd is "8025". A lookup by either key returns
        // wcmd "8025" and the WF_ENHANCE_VOICE flag.
        mParamMap.put("8057", new TaskParam("8025", WF_FLAGS.WF_ENHANCE_VOICE.ordinal()));
        mParamMap.put("8025", new TaskParam("8025", WF_FLAGS.WF_ENHANCE_VOICE.ordinal()));

        mParamMap.put("8023", new TaskParam("8023", WF_FLAGS.WF_AWARENESS_VALUE.ordinal()));
        // The key "8055" holds a TaskParam whose wcmd is "8023", so both keys report
        // WF_AWARENESS_VALUE.
        mParamMap.put("8055", new TaskParam("8023", WF_FLAGS.WF_AWARENESS_VALUE.ordinal()));

        mParamMap.put("80b1", new TaskParam("80b1", WF_FLAGS.WF_SET_PLAY.ordinal()));
        // (short)1 gives a try limit of 1 with the default 13000 wtime.
        mParamMap.put("80b2", new TaskParam("80b2", WF_FLAGS.WF_SET_PLAY_NEXT.ordinal(), (short)1));
        mParamMap.put("80b3", new TaskParam("80b3", WF_FLAGS.WF_SET_PLAY_PREV.ordinal(), (short)1));

        mParamMap.put("8182", new TaskParam("8182", WF_FLAGS.WF_SET_PLAY.ordinal()));
        mParamMap.put("8183", new TaskParam("8183", WF_FLAGS.WF_SET_PLAY_NEXT.ordinal(), (short)1));
        mParamMap.put("8184", new TaskParam("8184", WF_FLAGS.WF_SET_PLAY_PREV.ordinal(), (short)1));

        mParamMap.put("80ea", new TaskParam("80ea", WF_FLAGS.WF_SMART_BOX_SUPPORT.ordinal()));
        mParamMap.put("80e0", new TaskParam("80e0", WF_FLAGS.WF_CHARGE_STATUS.ordinal(), (short)2));
        // The (short) cast picks the (cmd, flag, max) constructor, so 10000 becomes wTryMax and
        // wtime stays at its 13000 default.
        mParamMap.put("80e2", new TaskParam("80e2", WF_FLAGS.WF_BATTERY_LEFT.ordinal(), (short)10000));
        mParamMap.put("80e1", new TaskParam("80e1", WF_FLAGS.WF_BATTERY_RIGHT.ordinal(), (short)10000));
        mParamMap.put("80e3", new TaskParam("80e3", WF_FLAGS.WF_BATTERY_BOX.ordinal(), (short)3));

        // The seven day entries each allow up to 60 tries with the default wtime.
        mParamMap.put("8130", new TaskParam("8130", WF_FLAGS.WF_KM_DAY1.ordinal(), (short)60));
        mParamMap.put("8131", new TaskParam("8131", WF_FLAGS.WF_KM_DAY2.ordinal(), (short)60));
        mParamMap.put("8132", new TaskParam("8132", WF_FLAGS.WF_KM_DAY3.ordinal(), (short)60));
        mParamMap.put("8133", new TaskParam("8133", WF_FLAGS.WF_KM_DAY4.ordinal(), (short)60));
        mParamMap.put("8134", new TaskParam("8134", WF_FLAGS.WF_KM_DAY5.ordinal(), (short)60));
        mParamMap.put("8135", new TaskParam("8135", WF_FLAGS.WF_KM_DAY6.ordinal(), (short)60));
        mParamMap.put("8136", new TaskParam("8136", WF_FLAGS.WF_KM_DAY7.ordinal(), (short)60));
        mParamMap.put("8137", new TaskParam("8137", WF_FLAGS.WF_KM_VOL_LIMIT.ordinal()));
        mParamMap.put("8139", new TaskParam("8139", WF_FLAGS.WF_KM_PLAY_LIMIT.ordinal()));

        mParamMap.put("8100", new TaskParam("8100", WF_FLAGS.WF_VA_SUPPORT_LIST.ordinal()));

        mParamMap.put("8161", new TaskParam("8161", WF_FLAGS.WF_LDAC_ON_OFF_STATUS.ordinal()));
        mParamMap.put("8160", new TaskParam("8160", WF_FLAGS.WF_MISC2_SUPPORT.ordinal()));
        mParamMap.put("8163", new TaskParam("8163", WF_FLAGS.WF_BUSY_LIGHT_STATUS.ordinal()));

        mParamMap.put("8028", new TaskParam("8028", WF_FLAGS.WF_ANC_SLIDE_VALUE.ordinal()));
        mParamMap.put("802c", new TaskParam("802c", WF_FLAGS.WF_ANC_ADAPTIVE_VALUE.ordinal()));
        mParamMap.put("802d", new TaskParam("802d", WF_FLAGS.WF_WINDY_FLAG.ordinal()));
        mParamMap.put("802a", new TaskParam("802a", WF_FLAGS.WF_AWN_WIND_SW.ordinal()));
        mParamMap.put("8169",new TaskParam("8169",WF_FLAGS.WF_SPATIAL_AUDIO_STATUS.ordinal()));

        mParamMap.put("8027", new TaskParam("8027", WF_FLAGS.WF_ANC_TABLE.ordinal()));

        mParamMap.put("8166", new TaskParam("8166", WF_FLAGS.WF_BONE_MIC_STATUS.ordinal()));
        mParamMap.put("816b",new TaskParam("816b",WF_FLAGS.WF_CIS_BROADCAST_STATUS.ordinal()));
        mParamMap.put("816d",new TaskParam("816d",WF_FLAGS.WF_DYNAMIC_BASS_STATUS.ordinal()));

        mParamMap.put("80d2", new TaskParam("80d2", WF_FLAGS.WF_EAR_STATUS.ordinal()));

        mParamMap.put("81b0", new TaskParam("81b0", WF_FLAGS.WF_KEY_DEFINE_SUPPORT.ordinal()));
        mParamMap.put("81b1", new TaskParam("81b1", WF_FLAGS.WF_UX_ANC_TOGGLE_STATUS.ordinal()));
        mParamMap.put("81b5",new TaskParam("81b5",WF_FLAGS.WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT.ordinal()));
        mParamMap.put("81b6",new TaskParam("81b6",WF_FLAGS.WF_KEY_CONFIGUREABLE_STATUS.ordinal()));
        mParamMap.put("81e0", new TaskParam("81e0", WF_FLAGS.WF_PSAP_SUPPORT_LIST.ordinal()));
        mParamMap.put("81e1", new TaskParam("81e1", WF_FLAGS.WF_PSAP_PRESET_FEATURE_SUPPORT_LIST.ordinal()));
        mParamMap.put("81e2", new TaskParam("81e2", WF_FLAGS.WF_PSAP_PRESET_SUPPORT_LIST.ordinal()));
        mParamMap.put("81e3", new TaskParam("81e3", WF_FLAGS.WF_PSAP_PRESET_VALUE.ordinal()));
        mParamMap.put("81f3",new TaskParam("81f3", WF_FLAGS.WF_MY_HEARING_TEST_FLAG_VALUE.ordinal()));
        mParamMap.put("8003", new TaskParam("8003", WF_FLAGS.WF_SOUND_QUALITY.ordinal()));

        TLog.d("HP.SdkApi", "mParamMap:" + mParamMap);
    }

    public static int getFlag(String cmd) {
        // This throws NullPointerException if initMap has not run or cmd has no entry.
        TaskParam param = mParamMap.get(cmd);
        return param.wflag;
    }

    public static TaskParam getParam(String cmd) {
        // This returns null for a cmd with no entry, and throws if initMap has not run.
        TaskParam param = mParamMap.get(cmd);
        return param;
    }

    public static boolean checkReady() {
        return true;
    }

    public static boolean checkReadyLegacy(long macAddr) {
        return true;
    }

    /**
     * This holds one outgoing command string, its payload, a type value and the callback; the
     * constructor sets all four.
     */
    static class CmdPacket {
        public CmdPacket(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
            mCmd = cmd;
            mData = data;
            mType = type;
            mCb = cb;
        }

        public String mCmd;
        public byte[] mData;
        public int mType;
        public ResultCallBack.GetBleCallBack mCb;
    }
}
