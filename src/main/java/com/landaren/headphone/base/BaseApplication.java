package com.landaren.headphone.base;
import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.app.ActivityCompat;
import com.landaren.headphone.activity.initialpage.WelcomeActivity;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.ResultBean;
import com.landaren.headphone.blesdk.ResultCallBack;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.KidModData;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.utils.LeScanUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * All device command responses are dispatched from this class.
 */
public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {
  private static final String TAG = "HP.App";
  private static WeakReference<BaseApplication> sAppWref;

  public final static String C_GET_BLE_MAC = "GET_BLE_ADDRESS";;

  //--------------- Others Constant ---------------//
  public final static String C_GOT_All_DEVICES_PARAS = "Got_All_DeviceParas";
  public final static String C_APP_INBG = "AppInBg";
  public final static String C_APP_EXIT = "AppExited";
  public final static String C_HAVECONNECTED = "HAVECONNECTED";
  public final static String C_BTCON_ST = "BTCON_STATUS";
  public final static String C_WINDY = "WINDY_STATUS";
  public final static String C_ADAPTIVE_STATUS = "adaptive_status";
  public final static String C_DEFAULT_VA = "DEFAULT_VA";
  public final static String C_R2L = "R2L";
  public final static String C_WAIT_PSTS = "WAIT_PSTS";
  public final static String C_WAITING_SET_CEQ = "waiting_set_ceq";
  public final static String C_CUSEQ_INITED = "CUSEQ_INITED";

  //---------------ANC  Constant---------------//
  public final static String C_ANC_TABLE = "anc_table";
  public final static String C_ANC_SLIDE = "anc_seekbar";
  public final static String C_AWARENESS = "trans_seekbar";
  public final static String C_ENHANCE_VOICE = "ENHANCE_VOICE";


  private String mDeviceName, mMacAddress, mDeviceMacAddress;
  private String mVersionCode, mPcbaVersion, mTencentVoiceAssistant, mSalesRegion;
  private String mChipVendor, mChipSolution;
  private int custEqWithLib;

  private int heartRateStatus;

  private boolean mCustom;
  private boolean mMainReady;
  private boolean mIsFirstLogin;
  String mNowDate;

  private boolean mFistConn;
  private float mAvgPlaytime;
  private int mAvgVolume;

  private ActivityManager activityManager;

  private BluetoothDevice mDevice;
  private BluetoothSocket mBtSock;
  private byte[] mData;
  private View mView;
  private long mBt;
  private ServiceConnection mConn;
  private BleService mBleService;
  private boolean mIsInited;
  private boolean mIsDirectConn;

  /**
   * These are the message.what codes handled by mHandler, so they must stay unique.
   */
  public static final int MSG_OBTAIN_ANC_STATUS = 0;
  public static final int MSG_SET_AWN_AUTO_WIND = 1;
  public static final int MSG_SET_AWN_SPEECH_FOCUS = 2;
  public static final int MSG_SET_AWN_SLIDE_VALUE = 3;
  public static final int MSG_CEQ_DEINIT = 4;
  public static final int MSG_OBTAIN_PLAY_STATUS = 5;
  public static final int MSG_OBTAIN_ARTIST = 6;
  public static final int MSG_RECOVER_SPP = 7;
  public static final int MSG_OBTAIN_KM_DATA = 8;
  public static final int MSG_OBTAIN_BONE_MIC = 9;
  public static final int MSG_OBTAIN_RUNNING_LIGHT = 10;
  public static final int MSG_OBTAIN_AWN_VALUE = 11;
  public static final int MSG_CHECK_READY = 12;
  public static final int MSG_OBTAIN_EQ_STATUS = 13;

  //--------------- Codec Constant ---------------//
  public static final int API_SOURCE_CODEC_TYPE_SBC = 0;
  /**
   * API and SYS numbering agree only for SBC, AAC and APTX. APTX_HD is 4 in API and 3 in SYS,
   * while LDAC is 3 in API and 4 in SYS, so a value must be mapped between the two sets rather
   * than copied across.
   */
  public static final int API_SOURCE_CODEC_TYPE_AAC = 1;
  public static final int API_SOURCE_CODEC_TYPE_APTX = 2;
  public static final int API_SOURCE_CODEC_TYPE_LDAC = 3;
  public static final int API_SOURCE_CODEC_TYPE_APTX_HD = 4;
  public static final int API_SOURCE_CODEC_TYPE_LC3 = 5;
  /**
   * SYS numbering differs from the API set above for APTX_HD and LDAC, and it has no LC3 entry.
   */
  public static final int SYS_SOURCE_CODEC_TYPE_SBC = 0;
  public static final int SYS_SOURCE_CODEC_TYPE_AAC = 1;
  public static final int SYS_SOURCE_CODEC_TYPE_APTX = 2;
  public static final int SYS_SOURCE_CODEC_TYPE_APTX_HD = 3;
  public static final int SYS_SOURCE_CODEC_TYPE_LDAC = 4;
  public static final int SYS_SOURCE_CODEC_TYPE_MAX = 5;


  private BluetoothAdapter.LeScanCallback mLeAudioScanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // This check applies only above API level 31. When the permission is missing, it is logged
      // and the scan result is still processed.
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT > 31) {
        TLog.e(TAG, "Not BLUETOOTH_CONNECT Permission ");
      }
      // The first advertisement named "LE-" plus the stored device name stops the scan, so only
      // one match is handled per scan.
      if (device.getName() != null && device.getName().equals("LE-" + mDeviceName)) {
        // stop BLE Scan
        mBleService.scanLeAudioDevice(false, mLeAudioScanCallback);

        // parse Ble broadcast data
        String Ble_Broadcast_Data = LeScanUtil.bytesToHex(scanRecord);
        TLog.e(TAG, "Ble name = LE-" + mDeviceName);
        TLog.e(TAG, "Ble_Broadcast_Data = " + Ble_Broadcast_Data);
        // The record is turned into a hex string first, so the header lookup and the 14-character
        // length check both count hex characters, not bytes.
        String s_lea_mac_address = LeScanUtil.findString(Ble_Broadcast_Data, LeScanUtil.s_lea_broadcast_head);
        if (s_lea_mac_address != null) {

          int mac_address_length = s_lea_mac_address.length();

          // 14 if Real Mac Address data
          TLog.e(TAG, "s_lea_mac_address = " + s_lea_mac_address);
          TLog.e(TAG, "s_lea_mac_address.length() = " + s_lea_mac_address.length());
          // Only a 14-character hex field is treated as the address record. Any other length, or a
          // missing header, falls back to an SPP connect with a null address.
          if (mac_address_length == 14) {

            // check LEA section status
            boolean LeaConnected = LeScanUtil.is_LEA_Connected(s_lea_mac_address);

            // do Real Mac Address calculation
            String real_mac_address = LeScanUtil.get_real_mac(s_lea_mac_address);
            // The derived address is stored before the connection path is chosen, so it is set for
            // both the LE audio and the SPP branches.
            setDeviceMacAddress(real_mac_address);

            // The LEA flag carried in the record decides between an LE audio connection and an SPP
            // connection to the same derived address.
            if (LeScanUtil.is_LEA_Connected(s_lea_mac_address)) {
              // LEA connection interface
              mBleService.doConn(real_mac_address);
            } else {
              // spp connection interface
              mBleService.SppConnect(real_mac_address);
            }
          } else {
            // spp connection interface
            mBleService.SppConnect(null);
          }
        } else {
          // spp connection interface
          mBleService.SppConnect(null);
        }
      }
      if (device == null) {
        TLog.e(TAG, "Device is null? stop?");
      }
    }
  };

  private ResultCallBack.GetBleCallBack mCallback = new ResultCallBack.GetBleCallBack() {
    @Override
    public void success(final ResultBean bean) {
      errCount = 0;
      if (bean == null) return;
      JSONObject datas = (JSONObject) bean.getData();
      String cmd = bean.getCommand();
      // A null command has to return here because a switch on a null String throws a
      // NullPointerException.
      if (cmd == null) {
        TLog.e(TAG, "cmd is null for set");
        return;
      }

      // Command codes are matched exactly and case-sensitively as lowercase hex strings, so "802A"
      // would fall to default. Unknown codes are ignored without any error.
      switch (cmd) {
        case "8001":
          handleFeatureList(cmd, datas);
          break;
        case "8003":
          handleSoundQuality(cmd, datas);
          break;
        case "8004":
        case "8005":
          handleLefRightEarMac(cmd, datas);
          break;
        case "8008":
          handleSalesRegion(cmd, datas);
          break;
        case "8010":
          handleChipsetVendor(cmd, datas);
          break;
        case "8011":
          handleChipsetSolution(cmd, datas);
          break;
        case "8012":
          handleFwVersion(cmd, datas);
          break;
        case "8013":
          handleDeviceType(cmd, datas);
          break;
        case "8016":
          handlePcbaVersion(cmd, datas);
          break;
        case "8020":
          handleAncSupportList(cmd, datas);
          break;
        case "8021":
          handleAncModeUiStatus(cmd, datas);
          break;
        case "8023":
        case "8055":
          handleAwarenessValue(cmd, datas);
          break;
        case "8025":
        case "8057":
          handleEnhanceVoiceStatus(cmd, datas);
          break;
        case "8027":
          handleAncTable(cmd, datas);
          break;
        case "8028":
          handleAncSlideValue(cmd, datas);
          break;
        case "802a":
          handleAwnWindSw(cmd, datas);
          break;
        case "802c":
          handleAncAdaptiveValue(cmd, datas);
          break;
        case "802d":
          handleWindyFlag(cmd, datas);
          break;
        case "8053":
          handleSmartAncUiStatus(cmd, datas);
          break;
        case "8090":
          handleEqSupportList(cmd, datas);
          break;
        case "8091":
          handleEQStatus(cmd, datas);
          break;
        case "8100":
          handleVoiceAssistantSupportList(cmd, datas);
          break;
        case "8104":
          handlePushAndTalk(cmd, datas);
          break;
        case "8110":
          handleMisc1Support(cmd, datas);
          break;
        case "8111":
          handleTouchLock(cmd, datas);
          break;
        case "8113":
          handleRunningLight(cmd, datas);
          break;
        case "8115":
          handleSideTone(cmd, datas);
          break;
        case "8117":
          handleLowLatency(cmd, datas);
          break;
        case "811b":
          handleDeviceColor(cmd, datas);
          break;
        case "8130":
          // Codes 8130 to 8136 map in order to day indexes 0 to 6, matching the seven slots of
          // mAKmData.
          handleKidModDayn(cmd, datas, 0);
          break;
        case "8131":
          handleKidModDayn(cmd, datas, 1);
          break;
        case "8132":
          handleKidModDayn(cmd, datas, 2);
          break;
        case "8133":
          handleKidModDayn(cmd, datas, 3);
          break;
        case "8134":
          handleKidModDayn(cmd, datas, 4);
          break;
        case "8135":
          handleKidModDayn(cmd, datas, 5);
          break;
        case "8136":
          handleKidModDayn(cmd, datas, 6);
          break;
        case "8137":
          handleKidModVolLimit(cmd, datas);
          break;
        case "8139":
          handleKidModPlayLimit(cmd, datas);
          break;
        case "813d":
          handleKidModNewPlayTimeSupport(cmd, datas);
          break;
        case "813e":
          handleKidModNewPlayLimit(cmd, datas);
          break;
        case "8160":
          handleMisc2Support(cmd, datas);
          break;
        case "8161":
          handleLdacOnOff(cmd, datas);
          break;
        case "8163":
          handleBusyLightStatus(cmd, datas);
          break;
        case "8166":
          handleBoneMicStatus(cmd, datas);
          break;
        case "8169":
          handleSpatialAudioStatus(cmd, datas);
          break;
        case "8170":
          handleMultiPoint(cmd, datas);
          break;
        case "8173":
          handleMultiPointBtPairedList(cmd, datas);
          break;
        case "8175":
          handleMultiPointConnectedList(cmd, datas);
          break;
        case "8178":
          handleMultiPointFunctionSupportList(cmd, datas);
          break;
        case "816b":
          handleCisBroadcastStatus(cmd, datas);
          break;
        case "816d":
          handleDynamicBassStatus(cmd, datas);
          break;
        case "8180":
          handleNowPlaying2SupportList(cmd, datas);
          break;
        case "8181":
          handleNowPlaying2Status(cmd, datas);
          break;
        case "8185":
        case "8186":
        case "8187": {
          handleNowPlaying2Media(cmd, datas);
        }
        break;
        case "80a0":
          handleCustomEqSupportList(cmd, datas);
          break;
        case "80a4":
          handleCustEQWithLib(cmd, datas);
          break;
        case "80b0":
          handleNowPlayingStatus(cmd, datas);
          break;
        case "80b5":
        case "80b6":
        case "80b7":
          handleMedia(cmd, datas);
          break;
        case "80b8":
          handleMediaSupport(cmd, datas);
          break;
        case "80c0":
          handleGetHeartRateStatus(cmd, datas);
          break;
        case "80c1":
          handleSetHeartRateStatus(cmd, datas);
          break;
        case "80c2":
          handleGetHeartRateCurrentValue(cmd, datas);
          break;
        case "80d2":
          handleEarStatus(cmd, datas);
          break;
        case "80d7":
          handleTakeOff(cmd, datas);
          break;
        case "80e0":
          handleBatteryChargeStatus(cmd, datas);
          break;
        case "80e1":
          // The level index does not follow the code order: 80e2 passes 0, 80e1 passes 1, and 80e3
          // passes 2.
          handleBatteryLevel(cmd, datas, 1);
          break;
        case "80e2":
          handleBatteryLevel(cmd, datas, 0);
          break;
        case "80e3":
          handleBatteryLevel(cmd, datas, 2);
          break;
        case "80ea":
          handleSmartChargeBoxSupport(cmd, datas);
          break;
        case "80eb":
          handleAutoPowerOffSupport(cmd, datas);
          break;
        case "80ec":
          handleAutoPowerOffValue(cmd, datas);
          break;
        case "81b0":
          handleKeyDefineSupportList(cmd, datas);
          break;
        case "81b1":
          handleGetUxAncToggleTatus(cmd, datas);
          break;
        case "81b5":
          handleGetKeyConfigureableDefineSupport(cmd, datas);
          break;
        case "81b6":
         handleGetKeyConfigureableSTatus(cmd, datas);
          break;
        case "81e3":
          handleGetPsapPresetValue(cmd, datas);
          break;
        case "81e6":
          handleGetPsapCurrentPresetAllValue(cmd, datas);
          break;
        case "81f1":
          handleGetPsapHaAudioVolumeValue(cmd, datas);
          break;
        case "81f2":
          handleGetPsapHaSpeakerResponseValue(cmd, datas);
          break;
        case "81f3":
          handleMyHearingTestFlagValue(cmd, datas);
          break;
        default:
          break;
      }
    }

    @Override
    public void error(int code) {
      TLog.e(TAG, "mCallback, errCode:"+code);
      // Counts consecutive errors and wraps back to 0 on the third one; any success resets it. The
      // error message is sent on every error, whatever the count.
      if (++errCount >= 3) {
        errCount = 0;
      }
      Utils.sendMsg("ERR_BleCmd");
    }
  };

  /**
   * This is declared after mCallback but is only read when a callback runs, by which point all
   * field initializers have finished.
   */
  private int errCount = 0;
  private ArrayMap<String, HeadPhoneSdkController.MyTask> mTaskMap = new ArrayMap<>();
  private HashMap<String, Object> mMap2 = new HashMap<>();
  private HashMap<String, Object> mMap = new HashMap<>();
  private boolean mIsLevaeHome = false;
  final String[] mStr = {"Sun", "Mon", "Thu", "Wed", "Thur", "Fri", "Sat"};
  private int nowIdx = -1;
  private List<KidModData> mKmDataList = new ArrayList<>();
  /**
   * There is one slot per day index 0 to 6, filled from codes 8130 to 8136.
   */
  private KidModData[] mAKmData = new KidModData[7];
  private int mActType = 3;
  private int mCodecType = -1;
  private boolean mIsApkDownloadState = false;
  Object lock = new Object();

  // Opens the welcome page once the app is in the foreground, otherwise retries every second
  private Runnable mWelcome = new Runnable() {
    @Override
    public void run() {
      if (isOpened) {
        TLog.d(TAG, "will enter WelcomeActivity");
        Utils.gotoActivity(BaseApplication.this, WelcomeActivity.class);
      } else {
        TLog.d(TAG, "will check Welcome 1000ms later");
        // The runnable re-posts itself each second for as long as isOpened is false, keeping at
        // most one pending post per run.
        mHandler.postDelayed(mWelcome, 1000L);
      }
    }
  };
  /**
   * Starts as true, so the first run of mWelcome opens the page straight away.
   */
  private boolean isOpened = true;

  /**
   * Bound to the main looper, so every message below, and each SDK call it makes, runs on the UI
   * thread one at a time.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
        case MSG_OBTAIN_ANC_STATUS:
          HeadPhoneSdkController.getAncStatus(BaseApplication.this, mCallback);
          break;
        case MSG_SET_AWN_AUTO_WIND:
          // message.obj must be a non-null Boolean, otherwise the cast or the unboxing throws.
          TLog.d(TAG, "@amb@ setAwnWindSw:" + ((Boolean) message.obj).booleanValue());
          HeadPhoneSdkController.setAwnWindSw(null, (Boolean) message.obj);
          // The device is read back 500 ms after the set. This read passes no callback, unlike the
          // plain obtain messages below.
          mHandler.postDelayed(() -> HeadPhoneSdkController.obtainAwnWindSwitch(BaseApplication.this, null), 500L);
          break;
        case MSG_SET_AWN_SPEECH_FOCUS:
          TLog.d(TAG, "@amb@ set speech focus:" + ((Boolean) message.obj).booleanValue());
          HeadPhoneSdkController.setEnhanceVoiceOnly(null, (Boolean) message.obj);
          mHandler.postDelayed(() -> HeadPhoneSdkController.getEnhanceVoice(BaseApplication.this, null), 500L);
          break;
        case MSG_SET_AWN_SLIDE_VALUE: {
          // message.obj must be an Integer. It is narrowed to a byte, so values above 127 wrap:
          // 200 becomes -56. The second byte sent is always 0.
          byte value = (byte) ((Integer) message.obj).intValue();
          TLog.d(TAG, "@amb@ set Awareness:" + (int) value);
          HeadPhoneSdkController.setAwareness(new byte[]{value, 0}, null, false);
          mHandler.postDelayed(() -> HeadPhoneSdkController.getAwarenessValue(BaseApplication.this, null), 500L);
          break;
        }
        case MSG_CEQ_DEINIT:
          // wait until the pending custom EQ setting is done
          if (readBoolean(C_WAITING_SET_CEQ, false)) {
            // This re-posts every 500 ms for as long as the flag stays true, with no limit on
            // retries.
            sendMsg(MSG_CEQ_DEINIT, 500L);
            break;
          }
          HeadPhoneSdkController.deInitEQDevice();
          break;
        case MSG_OBTAIN_PLAY_STATUS:
          // The wait flag is cleared before any query, even when device support is still unknown
          // and no query is sent.
          saveBoolean2(C_WAIT_PSTS, false);
          if (Device.getInstance().getDeviceSupport() != null) {
            // NowPlaying2 takes priority over the older playback query. When support is null,
            // neither query is sent.
            if (Device.getInstance().getDeviceSupport().isNowPlaying2Support()) {
              HeadPhoneSdkController.getNowPlaying2PlaybackStatus(BaseApplication.this, mCallback);
              break;
            }
            HeadPhoneSdkController.getNowPlayingPlaybackStatus(BaseApplication.this, mCallback);
          }
          break;
        case MSG_OBTAIN_ARTIST:
          HeadPhoneSdkController.getMediaArtist(BaseApplication.this, mCallback);
          break;
        // Recovery always uses the older playback query and does not check for NowPlaying2
        // support.
        case MSG_RECOVER_SPP:
          HeadPhoneSdkController.getAncStatus(BaseApplication.this, mCallback);
          HeadPhoneSdkController.getNowPlayingPlaybackStatus(BaseApplication.this, mCallback);
          break;
        case MSG_OBTAIN_BONE_MIC:
          HeadPhoneSdkController.obtainBoneMicStatus(BaseApplication.this, mCallback);
          break;
        case MSG_OBTAIN_RUNNING_LIGHT:
          HeadPhoneSdkController.getRunningLightStatus(BaseApplication.this, mCallback);
          break;
        case MSG_OBTAIN_AWN_VALUE:
          HeadPhoneSdkController.getAwarenessValue(BaseApplication.this, mCallback);
          break;
        case MSG_CHECK_READY:
          // poll until the SDK is ready
          if (SdkApi.checkReady()) {
            setMainReady(true);
            break;
          }
          // This re-checks every 500 ms until the SDK reports ready, with no limit on retries.
          sendMsg(MSG_CHECK_READY, 500L);
          break;
        case MSG_OBTAIN_EQ_STATUS:
          TLog.d(TAG, "@ceq@ will getEqualizerStatus");
          HeadPhoneSdkController.getEqualizerStatus(BaseApplication.this, mCallback);
          break;
        default:
          break;
      }
    }
  };
}
