package com.landaren.headphone.blesdk;

import android.text.TextUtils;
import android.util.ArrayMap;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.log.TLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SdkApi {

    /**
     * Byte 2 is a placeholder that SendCommand replaces with each frame's length.
     */
    private static byte[] APIHead = {-1, 1, 0, 4, 113};

    //SENSOR
    public static final String PSENSOR_CALIBRATION ="80d4";
    public static final String PSENSOR_RESET ="80d5";

    private static final String TAG = "HP.SdkApi";
    public static SdkApi sdkApi;
    private static ArrayMap<String, TaskParam> mParamMap;

    public static boolean b_Connect_Phone_status = false;

    public static final String SET_TOUCH_LOCK_STATUS = "8112";
    public static final String SET_RUNNING_LIGHT_STATUS = "8114";
    public static final String SET_SIDE_TONE_STATUS = "8116";
    public static final String SET_SPATIAL_AUDIO_STATUS = "816a";
    public static final String SET_DYNAMIC_BASS_STATUS = "816e";
    public static final String SET_BONE_MIC_STATUS = "8167";
    public static final String SET_LOW_LATENCY_STATUS = "8118";
    public static final String SET_VOICE_ASSISTANT_STATUS = "8103";
    public static final String SET_VOICE_PPT_STATUS = "8105";
    public static final String SET_VOICE_WAKEUP_STATUS = "8107";
    public static final String SET_CIS_BROADCAST_STATUS = "816c";
    public static final String SET_BUSY_LIGHT_STATUS = "8164";
    public static final String SET_UX_ANC_TOGGLE_STATUS = "81b2";

    public static final String SET_MULTI_POINT_STATUS = "8171";
    public static final String SET_MULTI_POINT_FORGOT_PAIRED_PHONE = "8174";
    public static final String SET_MULTI_POINT_DEVICE_DISCONNECT = "8176";
    public static final String SET_LDAC_ON_OFF_STATUS = "8162";

    public static final String SET_KEY_CONFIGUREABLE_STATUS = "81b7";
    public static final String SET_KEY_CONFIGUREABLE_FACTORY_RESET = "81b8";

    public static final String SET_SLEEP_MODE_TIMER = "80e8";
    public static final String SLEEP_MODE_TIMER_VALUE = "SLEEP_MODE_TIMER_VALUE";
    public static final int WF_TIME = 13000;
    public static final int WF_TIME_ARTIST = 5000;
    public static final int WF_TIME_TITLE = 1000;

    public static final String TOUCH_KEY_STATUS = "TOUCH_KEY_STATUS";
    public static final String TOUCH_LOCK_STATUS = "TouchLockStatus";
    public static final String RUNNING_LIGHT_STATUS = "RunningLightStatus";
    public static final String SIDE_TONE_STATUS = "SideToneStatus";
    public static final String SPATIAL_AUDIO_STATUS = "SpatialAudioStatus";
    public static final String UX_ANC_TOGGLE_STATUS = "UxAncToggleStatus";

    public static final String VOICE_ASSISTANT_STATUS = "VOICE_ASSISTANT_STATUS";
    public static final String VOICE_PTT_STATUS = "VOICE_PTT_STATUS";
    public static final String VOICE_WAKEUP_STATUS = "VOICE_WAKEUP_STATUS";

    public static final String SOUND_QUALITY = "SOUND_QUALITY";
    public static final String SOUND_QUALITY_CHANGE_FLAG = "SOUND_QUALITY_CHANGE_FLAG";

    public static final String SET_AUTO_POWER_OFF_VALUE = "80ed";

    public static final String SET_ANC_SLIDE_VALUE = "8029";
    public static final String SET_ENHANCE_VOICE_STATUS = "8026";
    public static final String SET_AWN_VALUE = "8024";
    public static final String SET_AWN_WIND_SW = "802b";

    public static final String SET_AMB_STATUS = "8022";
    public static final String SET_FOTA_FLAG = "8015";
    public static final String SET_KM_TIME = "8121";
    public static final String SET_KM_PLAY_LIMIT = "813a";
    public static final String SET_KM_VOL_LIMIT = "8138";
    public static final String SET_KM_NEWT_LIMIT = "813f";
    public static final String SET_KM_DATA_RESET = "813b";
    public static final String SET_HEART_RATE_AUTO_NODIFY_VALUE = "80c4";

    public static final String SET_NOWPLAYING1_PLAYBACK_STATUS_VALUE = "80b1";
    public static final String SET_NOWPLAYING1_PLAYBACK_NEXT = "80b2";
    public static final String SET_NOWPLAYING1_PLAYBACK_PREVIOUS = "80b3";
    public static final String SET_NOWPLAYING2_PLAYBACK_STATUS = "8182";
    public static final String SET_NOWPLAYING2_PLAYBACK_NEXT = "8183";
    public static final String SET_NOWPLAYING2_PLAYBACK_PREVIOUS = "8184";

    public static final String Stop = "00";
    public static final String Play = "01";
    public static final String Pause = "02";
    public static final String Reverse = "04";

    public static final String Russian = "03";
    public static final String Turkish = "05";
    public static final String Thai = "0a";
    public static final String Portuguese = "0b";
    public static final String Spanish = "0c";
    public static final String Vietnamese = "0d";
    public static final String Urdu = "12";

    private static Object lock = new Object();

    public static final String SET_AMBIENT_CURRENT_VALUE = "8050";
    public static final String SET_AMBIENT_FOCUS_ON_VOICE_VALUE = "8052";
    public static final String SET_AMBIENT_SOUND_ITEM_VALUE = "8031";
    public static final String SET_ADAPTIVE_STAND_CURRENT_VALUE = "8040";
    public static final String SET_ADAPTIVE_STAND_FOCUS_ON_VOICE_VALUE = "8042";
    public static final String SET_ADAPTIVE_WALKING_CURRENT_VALUE = "8044";
    public static final String SET_ADAPTIVE_WALKING_FOCUS_ON_VOICE_VALUE = "8046";
    public static final String SET_ADAPTIVE_RUNNING_CURRENT_VALUE = "8048";
    public static final String SET_ADAPTIVE_RUNNING_FOCUS_ON_VOICE_VALUE = "804a";
    public static final String SET_ADAPTIVE_TRAFFIC_CURRENT_VALUE = "804c";
    public static final String SET_ADAPTIVE_TRAFFIC_FOCUS_ON_VOICE_VALUE = "804e";

    public static final String SET_HW_ANC_VALUE = "8054";
    public static final String SET_HW_AMBIENT_VALUE = "8056";
    public static final String SET_HW_FOCUS_ON_VOICE_STATUS = "8058";

    public static final String SET_EQUALIZER_STATUS_VALUE = "8092";

    public static final String SET_CUSTOMIZATION_EQ_BAND_VALUE = "80a2";

    public static final String SET_EAR_DETECTION_STATUS_VALUE = "80d1";
    public static final String SET_HEART_RATE_STATUS_VALUE = "80c1";

    public static final String SET_MULTI_LANGUAGE_VOICE_PROMPT_STATUS_VALUE = "80f2";

    public static final String SET_PAUSES_MUSIC_WHEN_TAKEOFF = "80d6";

    public static final String SET_MY_HEARING_TEST_FLAG_VALUE = "81f4";

    public static final String SET_BATTERY_NOTIFY_STATUS = "80e6";

    public static String PSAP_Preset = "00";
    public static String PSAP_Preset_Change_Flag = "00";
    public static String Rtk_Command_Result_Flag = "00";


    public static final String PSAP_PRESET_VALUE = "PsapPresetValue";
    public static byte[] PSAP_Preset_Current_Data = null;
    public static String PSAP_R_Volume = "00";
    public static String PSAP_L_Volume = "00";
    public static String PSAP_Volume_Balance = "32";


    public static String PSAP_R_EQ_Bass = "00";
    public static String PSAP_R_EQ_Mid = "00";
    public static String PSAP_R_EQ_High = "00";
    public static String PSAP_R_EQ_Ultra = "00";
    public static String PSAP_L_EQ_Bass = "00";
    public static String PSAP_L_EQ_Mid = "00";
    public static String PSAP_L_EQ_High = "00";
    public static String PSAP_L_EQ_Ultra = "00";

    public static String PSAP_Noise_Reduction_Status = "01";
    public static String PSAP_Noise_Reduction_level = "01";
    public static String PSAP_Ower_Voice_Status = "01";
    public static String PSAP_Ower_Voice_level = "01";
    public static String PSAP_Beam_Forming_Status = "01";

    public static String PSAP_Wind_Noise_Status = "01";
    public static String PSAP_Impulse_Noise_Status = "01";
    public static String PSAP_Impulse_Intensity_level = "03";
    public static String PSAP_Impulse_Sensitivity_level = "03";

    public static byte[] HA_Speaker_Response_Data = null;

    public static String Rtk_My_Hearing_Test_Flag = "00";
    public static String Rtk_Audio_Volume_Channel = "00";

    public static int HA_AUDIO_VOLUME_DATA_ERROR = 0;
    public static int Rtk_L_Audio_Volume_Data = 0;
    public static int Rtk_R_Audio_Volume_Data = 0;

    public static final String RIGHTEAR_BATTERY_LEVEL_VALUE = "RIGHTEAR_BATTERY_LEVEL_VALUE";
    public static final String RIGHTEAR_MAC = "RIGHTEAR_MAC";
    public static final String SALES_REGION = "SALES_REGION";
    public static final String SET_PSAP_PRESET_VALUE = "81e4";
    public static final String SET_PSAP_HA_VOLUME_VALUE = "81e7";
    public static final String SET_PSAP_HA_EQ_VOLUME_BALANCE_VALUE = "81e8";
    public static final String SET_PSAP_HA_EQ_BAND_VALUE = "81e9";
    public static final String SET_PSAP_HA_NOISE_REDUCTION_VALUE = "81ea";
    public static final String SET_PSAP_HA_OWN_VOICE_REDUCTION_VALUE = "81eb";
    public static final String SET_PSAP_HA_BEAM_FORMING_VALUE = "81ec";
    public static final String SET_PSAP_HA_WIND_NOISE_REDUCTION_VALUE = "81ed";
    public static final String SET_PSAP_HA_IMPULSE_NOISE_REDUCTION_VALUE = "81ee";

    public static final String SET_PSAP_ENTER_HA_MODE = "81ef";

    static class CmdPacket {
        public int mType;
        public String mCmd;
        /**
         * A null payload means the frame carries only the command id.
         */
        public byte[] mData;
        public ResultCallBack.GetBleCallBack mCb;

        public CmdPacket(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
            mCmd = cmd;
            mData = data;
            mType = type;
            mCb = cb;
        }
    }

    static ArrayList<CmdPacket> mFifo = new ArrayList<>();
    /**
     * Tracks ids added through insertCommand to prevent duplicates. appendCommand does not record
     * its ids here.
     */
    static Map<String, Boolean> mCmdMap = new HashMap<>();
    // Worker that sends queued commands one by one, pausing between sends
    static Thread mThread = new Thread(() -> {
        while (true) {
            CmdPacket packet = pickCommand();
            if (packet != null) {
                BaseApplication app = BaseApplication.getContext();
                if (app != null) {
                    BleService bleService = app.getBleService();
                    String macStr = app.getMacAddress();
                    if (!TextUtils.isEmpty(macStr)) {
                        // The packet is already off the queue here. If the MAC is empty or the
                        // service is null, it is lost without calling its callback.
                        byte[] dataBytes = Tool.hexStringToBytes(packet.mCmd);
                        byte[] dataRet = SendCommand(APIHead, dataBytes, packet.mData);
                        if (bleService != null) {
                            bleService.write_command(macStr, Define.uuid1, Define.uuid2, dataRet, packet.mType, packet.mCb);
                        }
                    }
                }
            }
            // Runs after every pass, sent or not, so an idle queue is polled once per SEND_GAP. A
            // signal ends the wait early.
            myWait(BleService.SEND_GAP);
        }
    });

    /**
     * Lazily created. The lock only covers this method, and the public field can still be
     * reassigned directly.
     */
    public static synchronized SdkApi getInstance() {
        if (sdkApi == null) {
            sdkApi = new SdkApi();
        }
        return sdkApi;
    }

    static {
        TLog.d(TAG, "initMap");
        initMap();
        // The worker starts when the class is first loaded and loops for the life of the process.
        mThread.start();
    }

    synchronized static void appendCommand(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
        TLog.e(TAG, "append, cmd:" + cmd + " data:" + Arrays.toString(data));

        // "8091" and "8092" get extra tracing to follow equalizer traffic through the queue.
        if ("8091".equals(cmd) || "8092".equals(cmd)) {
            TLog.d(TAG, "@ceq@ append, cmd:" + cmd + " size:" + mFifo.size());
        }

        mFifo.add(new CmdPacket(cmd, data, type, cb));
        // Signals only when the queue goes from empty to one item. Otherwise the worker finds
        // further items on its next pass after the gap.
        if (1 == mFifo.size()) {
            mySignal();
        }
    }

    synchronized static void insertCommand(String cmd, byte[] data, int type, ResultCallBack.GetBleCallBack cb) {
        // Only one inserted packet per command id can be pending. A repeat while one is queued is
        // dropped along with its data and callback, so the first queued values win.
        if (!mCmdMap.containsKey(cmd)) {
            mCmdMap.put(cmd, true);
            // Inserted commands go to the front of the queue and are sent before anything already
            // appended.
            mFifo.add(0, new CmdPacket(cmd, data, type, cb));
            // Always wakes the worker, cutting its current gap short so the inserted command goes
            // out sooner.
            mySignal();
        }
    }

    // Takes the next command only while connected (status 2); drops the queue when disconnected (status 0)
    synchronized static CmdPacket pickCommand() {
        CmdPacket packet = null;
        // Any status other than 0 or 2 leaves the queue intact but sends nothing until the status
        // changes.
        int status = BaseApplication.getContext().readInt("BTCON_STATUS", 0);

        if (mFifo.size() != 0 && 2 == status) {
            packet = mFifo.get(0);
            mFifo.remove(0);
            // Frees the command id so the same command can be inserted again.
            mCmdMap.remove(packet.mCmd);
            if ("8091".equals(packet.mCmd)) {
                TLog.d(TAG, "@ceq@ pick:" + packet.mCmd + " queue size:" + mFifo.size());
            }
        } else {
            if (mFifo.size() != 0) {
                TLog.d(TAG, "@ceq@ size:" + mFifo.size() + " C_BTCON_ST:" + status);
            }
            // On status 0 every pending packet is discarded, and its callback is never called.
            if (status == 0) {
                mFifo.clear();
                mCmdMap.clear();
            }
        }
        return packet;
    }

    private static void myWait(long milliseconds) {
        // Waiting on a separate lock rather than the class monitor lets the synchronized queue
        // methods run while the worker sleeps.
        synchronized (lock) {
            try {
                lock.wait(milliseconds);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private static void mySignal() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public static void getPhilipsApiCommandWithData(String cmdHex, byte[] data, ResultCallBack.GetBleCallBack cb) {
        // Type 2 is used for queries and type 1 for set commands. Both pass through to
        // write_command.
        appendCommand(cmdHex, data, 2, cb);
    }

    public static void getPhilipsApiCommand(String cmdHex, ResultCallBack.GetBleCallBack cb) {
        String[] insertIds = {
                "80b0",
                "80b5",
                "80b6",
                "8181",
                "8185",
                "8186",
        };

        for (String id : insertIds) {
            if (cmdHex.equals(id)) {
                // "80b5" is only sent once the main screen is ready. Otherwise it is dropped, not
                // queued for later.
                if(!"80b5".equals(cmdHex) || BaseApplication.getContext().isMainReady()){
                    // Listed query ids jump the queue and are deduplicated while pending.
                    insertCommand(cmdHex, null, 2, cb);
                }
                return;
            }
        }
        appendCommand(cmdHex, null, 2, cb);
    }

    public static void setPhilipsAPICommand(String cmdHex, byte[] data, ResultCallBack.GetBleCallBack cb) {
        String[] setInserts = {
                SET_NOWPLAYING1_PLAYBACK_STATUS_VALUE,
                SET_NOWPLAYING1_PLAYBACK_NEXT,
                SET_NOWPLAYING1_PLAYBACK_PREVIOUS,
                SET_NOWPLAYING2_PLAYBACK_STATUS,
                SET_NOWPLAYING2_PLAYBACK_NEXT,
                SET_NOWPLAYING2_PLAYBACK_PREVIOUS,
                SET_EQUALIZER_STATUS_VALUE,
        };
        for (String id : setInserts) {
            if (cmdHex.equals(id)) {
                // Now-playing controls and equalizer status jump ahead of queued traffic. A second
                // press while one is pending is dropped.
                insertCommand(cmdHex, data, 1, cb);
                return;
            }
        }
        appendCommand(cmdHex, data, 1, cb);
    }

    // Builds header + command id (+ optional payload), writes the total length into byte 2 and appends an XOR checksum
    private static byte[] SendCommand(byte[] APIHead, byte[] DATA, byte[] Data) {

        byte[] Result = null;
        // APIHead is copied into a new array, so the shared header itself is never modified.
        byte[] Command = new byte[APIHead.length + DATA.length];
        System.arraycopy(APIHead, 0, Command, 0, APIHead.length);
        System.arraycopy(DATA, 0, Command, APIHead.length, DATA.length);

        if (Data == null) {
            byte[] CRC = new byte[1];
            Result = new byte[Command.length + CRC.length];
            // The length must be written before the checksum is computed, because the XOR covers
            // byte 2.
            Command[2] = (byte) (Result.length & 0xFF);
            CRC[0] = Tool.XorCheckSum(Command);
            System.arraycopy(Command, 0, Result, 0, Command.length);
            System.arraycopy(CRC, 0, Result, Command.length, CRC.length);
        } else {
            byte[] Command2 = new byte[Command.length + Data.length];
            System.arraycopy(Command, 0, Command2, 0, Command.length);
            System.arraycopy(Data, 0, Command2, Command.length, Data.length);
            byte[] CRC = new byte[1];

            Result = new byte[Command2.length + CRC.length];
            Command2[2] = (byte) (Result.length & 0xFF);
            CRC[0] = Tool.XorCheckSum(Command2);
            System.arraycopy(Command2, 0, Result, 0, Command2.length);
            System.arraycopy(CRC, 0, Result, Command2.length, CRC.length);
        }
        return Result;
    }

    public static boolean isNotificationApiCommand(byte[] cmdID,ResultBean result) {

        byte[] cmdIDbyte = new byte[2];
        // The two command-id bytes sit right after the 5-byte header, so a frame needs at least 7
        // bytes before it can be checked.
        if (cmdID.length >= 7) {
            cmdIDbyte[0] = cmdID[5];
            cmdIDbyte[1] = cmdID[6];
            String cmdIDstr = Tool.bytesToHexString(cmdIDbyte);
            // The cases are lowercase hex, so a match depends on bytesToHexString returning
            // lowercase.
            switch (cmdIDstr) {
                case "8006":
                case "802e":
                case "802f":
                case "8059":
                case "8095":
                case "811d":
                case "811e":
                case "811f":
                case "813c":
                case "8165":
                case "8168":
                case "8177":
                case "816f":
                case "8188":
                case "8189":
                case "80b4":
                case "80c5":
                case "80d3":
                case "80e4":
                case "80e7":
                case "81e5":
                {
                    // Only matched notification ids set the key. For other frames the result is
                    // left untouched.
                    result.setNotificationKey(cmdIDstr);
                    return true;
                }
                default:
                    return false;
            }
        }
        return false;
    }

}
