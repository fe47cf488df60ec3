/*
 * Holds the process-wide state of a headphone companion app and turns device traffic into stored
 * values, follow-up queries and screen refreshes. Unsolicited notifications arrive in success(),
 * which mostly re-queries the changed value. Query replies arrive in mCallback, which routes each
 * command code to one handle method. After connection a chain runs from the feature list to the
 * device type, then battery and ANC reads, then sendOtherCmd's per-feature queries, and ends with
 * the firmware version. Values sit in mMap (cleared by disconnected), in mMap2 and in the
 * BitmapUtil request flags. The main-looper mHandler orders delayed queries, retries and polls.
 */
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

import android.app.Activity;
import android.content.Intent;
import com.landaren.headphone.activity.FotaActivity;
import com.landaren.headphone.activity.HearingTestActivity;
import com.landaren.headphone.activity.LocalUpdateFirmwareActivity;
import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.event.MessageEvent;
import java.io.IOException;
import java.io.OutputStream;
import org.greenrobot.eventbus.Subscribe;
import com.landaren.headphone.activity.MultiPointManageActivity;
import com.landaren.headphone.ble.BleJsonUtils;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.ui.home.SoundEffectFragment;
import com.landaren.headphone.ui.settings.SettingsFragment;
import com.landaren.headphone.model.support.CustomizationEqSupport;
import com.landaren.headphone.model.support.EqualizerSupport;
import com.landaren.headphone.model.support.KeyConfigureableSupport;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;
import com.landaren.headphone.R;
import com.landaren.headphone.downloadUtils.DownLoadUtils;
import com.landaren.headphone.utils.BitmapUtil;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import com.github.mikephil.charting.model.Bluetooth;
import com.landaren.headphone.MainActivity;
import java.lang.reflect.Method;
import java.util.Iterator;
import android.content.ComponentName;
import android.os.IBinder;
import android.text.format.Time;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.landaren.headphone.activity.initialpage.ConnectBluetoothActivity;
import com.landaren.headphone.database.HeartRateHistoryRecordDb;
import com.landaren.headphone.model.HeartRateHistoryRecord;
import com.landaren.headphone.utils.log.TxtFormatStrategy;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * All device command responses are dispatched from this class.
 *
 * Application-wide handler for headset notifications and for the query sequence sent after
 * connection. Most replies go to mCallback.
 *
 * This class receives parsed BLE replies as a command and its JSON, stores the values through
 * saveInt, saveBoolean and saveString, and refreshes whichever screens currently exist. Each UI
 * call is skipped when its getInst() returns null.
 *
 * Handles device notifications and replies. Almost every handler first checks that its request
 * flag is set and clears it before doing any work. A reply with no pending request is ignored, and
 * a duplicate reply after the first is dropped. The flag stays cleared even if the rest of the
 * handler throws.
 *
 * 全局的数据
 *
 * Application class holding global state: activity management, BLE service binding,
 * media data transfer buffer, heart rate measurement and the W_All_Flags bitmap.
 */
public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {
  private static final String TAG = "HP.App";
  /**
   * Set in onCreate. getContext returns null before that, and many methods here call getContext()
   * without a null test, so they require onCreate to have run first; this includes the Runnables
   * built in the constructor.
   */
  private static WeakReference<BaseApplication> sAppWref;

  /**
   * Same text as the literal "GET_BLE_ADDRESS" key that waitFor, the SPP_GET_BLE event and
   * handleBluetooth use in mMap to mark that a BLE address read is in progress. Those call sites
   * use the literal, so changing this constant does not change them.
   */
  public final static String C_GET_BLE_MAC = "GET_BLE_ADDRESS";;

  //--------------- Others Constant ---------------//
  public final static String C_GOT_All_DEVICES_PARAS = "Got_All_DeviceParas";
  /**
   * Keys into mMap through saveBoolean and readBoolean, except WAIT_PSTS, which lives in mMap2.
   * Several are also written as string literals elsewhere in this class (AppExited, HAVECONNECTED,
   * BTCON_STATUS, DEFAULT_VA), so renaming a constant does not move those call sites.
   */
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
  /**
   * anc_seekbar is written to mMap with saveInt, while trans_seekbar, ENHANCE_VOICE and anc_table
   * are written through Utils.saveInt or Utils.saveBoolean, a different store. Each key has to be
   * read back from the store it was written to, and only the mMap ones are wiped by
   * disconnected().
   */
  public final static String C_ANC_SLIDE = "anc_seekbar";
  public final static String C_AWARENESS = "trans_seekbar";
  public final static String C_ENHANCE_VOICE = "ENHANCE_VOICE";


    // 用于蓝牙设备
  private String mDeviceName, mMacAddress, mDeviceMacAddress;
  /**
   * Filled from device replies: the version string by handleFwVersion (first character dropped),
   * the PCBA text by handlePcbaVersion, the sales region as a code string by handleSalesRegion,
   * and the voice assistant field as either "support" or "not" by handleVoiceAssistantSupportList.
   */
  private String mVersionCode, mPcbaVersion, mTencentVoiceAssistant, mSalesRegion;
  /**
   * Zero means off for isCustEqWithLib. handleCustEQWithLib forces it to zero for every name in
   * Utils.name156b, whatever the device reports.
   */
  private int custEqWithLib;

  /**
   * Last HEART_RATE_STATUS from handleGetHeartRateStatus, passed to the home screen heart rate
   * card on every update together with the current, max and average values.
   */
  private int heartRateStatus;
  private boolean mIsFirstLogin;

  /**
   * Read and written only through setFirst and isFirstConn, and both of these log the value on
   * each call.
   */
  private boolean mFistConn;
  /**
   * Both averages are recomputed by updateKidModAvg from mKmDataList, which skips zero entries;
   * they stay at their last values between rebuilds.
   */
  private float mAvgPlaytime;
  private int mAvgVolume;

  /**
   * Created in onCreate and registered for activity lifecycle callbacks. getMgr, exitApp,
   * exitLogin, unConnectBle, onRemoveLastActivity and handleBluetooth all dereference it, so they
   * depend on onCreate having run.
   */
  private ActivityManager activityManager;
  /**
   * RFCOMM socket shared by mConnTask and the SPP_GET_BLE event. Both close it and set it to null
   * when they finish or fail, so the next mConnTask run builds a fresh socket from mDevice.
   */
  private BluetoothSocket mBtSock;
  /**
   * Inflated by genAnView for the welcome path and dropped by exitApp; getAnView returns null
   * until genAnView has run.
   */
  private View mView;
  private boolean mIsDirectConn;

  /**
   * what codes for mHandler. The sendMsg overloads remove any queued message with the same code
   * before queuing a new one, so as long as every post goes through sendMsg, at most one message
   * of each code is waiting.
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
  public static final int API_SOURCE_CODEC_TYPE_AAC = 1;
  public static final int API_SOURCE_CODEC_TYPE_APTX = 2;
  public static final int API_SOURCE_CODEC_TYPE_LDAC = 3;
  public static final int API_SOURCE_CODEC_TYPE_APTX_HD = 4;
  public static final int API_SOURCE_CODEC_TYPE_LC3 = 5;
  public static final int SYS_SOURCE_CODEC_TYPE_SBC = 0;
  public static final int SYS_SOURCE_CODEC_TYPE_AAC = 1;
  public static final int SYS_SOURCE_CODEC_TYPE_APTX = 2;
  public static final int SYS_SOURCE_CODEC_TYPE_APTX_HD = 3;
  public static final int SYS_SOURCE_CODEC_TYPE_LDAC = 4;
  public static final int SYS_SOURCE_CODEC_TYPE_MAX = 5;


  /**
   * LE scan callback started from onEventMainThread when phone and device both support LE audio.
   * It waits for an advertiser named "LE-" plus the current device name, stops the scan, pulls a
   * field from the advertising bytes with LeScanUtil and chooses a connection path from it: a
   * 14-character field yields a real address, stored as the device address, then doConn if
   * LeScanUtil reports the LE audio side connected, else SppConnect to that address. Every other
   * outcome falls back to SppConnect(null).
   */
  private BluetoothAdapter.LeScanCallback mLeAudioScanCallback = new BluetoothAdapter.LeScanCallback() {
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // The permission test only logs; the callback goes on to read the device name whether or not
      // the check passes.
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT > 31) {
        TLog.e(TAG, "Not BLUETOOTH_CONNECT Permission ");
      }
      // Matching is by exact name, so other advertisers are ignored and the scan keeps running
      // until the expected name shows up.
      if (device.getName() != null && device.getName().equals("LE-" + mDeviceName)) {
        // stop BLE Scan
        mBleService.scanLeAudioDevice(false, mLeAudioScanCallback);

        // parse Ble broadcast data
        String Ble_Broadcast_Data = LeScanUtil.bytesToHex(scanRecord);
        TLog.e(TAG, "Ble name = LE-" + mDeviceName);
        TLog.e(TAG, "Ble_Broadcast_Data = " + Ble_Broadcast_Data);
        // findString searches the hex text of the whole scan record for the prefix
        // LeScanUtil.s_lea_broadcast_head. A null result or a field of any length other than 14
        // leads to SppConnect(null) without touching the stored device address.
        String s_lea_mac_address = LeScanUtil.findString(Ble_Broadcast_Data, LeScanUtil.s_lea_broadcast_head);
        if (s_lea_mac_address != null) {

          int mac_address_length = s_lea_mac_address.length();

          // 14 if Real Mac Address data
          TLog.e(TAG, "s_lea_mac_address = " + s_lea_mac_address);
          TLog.e(TAG, "s_lea_mac_address.length() = " + s_lea_mac_address.length());
          // Only a 14-character field is decoded; for example a 12-character field goes straight
          // to SppConnect(null) and mDeviceMacAddress keeps its old value.
          if (mac_address_length == 14) {

            // check LEA section status
            boolean LeaConnected = LeScanUtil.is_LEA_Connected(s_lea_mac_address);

            // do Real Mac Address calculation
            String real_mac_address = LeScanUtil.get_real_mac(s_lea_mac_address);
            // Stored before connecting, so later events such as BLE_RETRY and GET_BLE_MAC, which
            // read mDeviceMacAddress, see the address derived from this advertisement.
            setDeviceMacAddress(real_mac_address);

            // doConn is used when the advertised field reports the LE audio link as connected;
            // otherwise an SPP connection is opened to the same derived address.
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

  /**
   * Reply sink handed to most HeadPhoneSdkController queries. Each success resets errCount, casts
   * the payload to JSONObject and routes by command code string; codes with no case fall to
   * default and are dropped. Some codes share one handler, which tells them apart by cmd, and the
   * kid-mode day and battery codes pass an index so one handler serves seven days or three
   * batteries.
   */
  private ResultCallBack.GetBleCallBack mCallback = new ResultCallBack.GetBleCallBack() {
    @Override
    public void success(final ResultBean bean) {
      // Any reply counts as a success and resets the failure streak, even one without a payload
      // that returns on the next line.
      errCount = 0;
      if (bean == null) return;
      // Handlers read fields with optInt, optBoolean and optString, so a missing key gives 0,
      // false or an empty string rather than an exception.
      JSONObject datas = (JSONObject) bean.getData();
      String cmd = bean.getCommand();
      if (cmd == null) {
        TLog.e(TAG, "cmd is null for set");
        return;
      }

      // Codes are compared as exact strings, so letter case matters: "802A" would fall to default
      // while "802a" reaches handleAwnWindSw.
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
          // 80e1 feeds key 1 (right ear) and 80e2 feeds key 0 (left ear), so the code order does
          // not follow the key order used in handleBatteryLevel.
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
      if (++errCount >= 3) {
        errCount = 0;
      }
      Utils.sendMsg("ERR_BleCmd");
    }
  };

  /**
   * Consecutive failure count shared between success and error of mCallback.
   */
  private int errCount = 0;
  private boolean mIsLevaeHome = false;
  /**
   * Slot of today in mAKmData. It stays -1 until handleKidModDayn sees a day whose date text
   * equals mNowDate; addKidModData treats -1 as slot 0 when all seven slots are filled.
   */
  private int nowIdx = -1;
  /**
   * Built by addKidModData with the newest day first. A rebuild assigns a new list, while
   * clearKmDataCache empties the current list in place, so a list obtained from getKmDataList may
   * or may not see later changes depending on which path ran.
   */
  private List<KidModData> mKmDataList = new ArrayList<>();
  /**
   * There is one slot per day index 0 to 6, filled from codes 8130 to 8136.
   *
	 * One slot per weekday index 0 to 6, matching nowIdx.
	 */
  private KidModData[] mAKmData = new KidModData[7];
  /**
   * Starts at 3, the same index getActivityString uses for every type other than 7 and 8; only
   * setActivity and getActivity touch it.
   */
  private int mActType = 3;

  // Opens the welcome page once the app is in the foreground, otherwise retries every second
  private Runnable mWelcome = new Runnable() {
    @Override
    public void run() {
      if (isOpened) {
        TLog.d(TAG, "will enter WelcomeActivity");
        Utils.gotoActivity(BaseApplication.this, WelcomeActivity.class);
      } else {
        TLog.d(TAG, "will check Welcome 1000ms later");
        mHandler.postDelayed(mWelcome, 1000L);
      }
    }
  };
    // UI state flags
  private boolean isOpened = true;

  /**
   * Main-looper handler for the MSG_ codes and for every delayed SDK query in this class, so
   * queries posted through it are issued on the main thread in the order their delays expire.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      switch (message.what) {
        case MSG_OBTAIN_ANC_STATUS:
          HeadPhoneSdkController.getAncStatus(BaseApplication.this, mCallback);
          break;
        // message.obj must be a Boolean or the cast throws. The setting is sent with no callback
        // and read back 500 ms later.
        case MSG_SET_AWN_AUTO_WIND:
          TLog.d(TAG, "@amb@ setAwnWindSw:" + ((Boolean) message.obj).booleanValue());
          HeadPhoneSdkController.setAwnWindSw(null, (Boolean) message.obj);
          mHandler.postDelayed(() -> HeadPhoneSdkController.obtainAwnWindSwitch(BaseApplication.this, null), 500L);
          break;
        case MSG_SET_AWN_SPEECH_FOCUS:
          TLog.d(TAG, "@amb@ set speech focus:" + ((Boolean) message.obj).booleanValue());
          HeadPhoneSdkController.setEnhanceVoiceOnly(null, (Boolean) message.obj);
          mHandler.postDelayed(() -> HeadPhoneSdkController.getEnhanceVoice(BaseApplication.this, null), 500L);
          break;
        // The Integer in message.obj is narrowed to a byte, keeping only its low 8 bits (300
        // becomes 44), and sent with a second zero byte; the value is read back 500 ms later.
        case MSG_SET_AWN_SLIDE_VALUE: {
          byte value = (byte) ((Integer) message.obj).intValue();
          TLog.d(TAG, "@amb@ set Awareness:" + (int) value);
          HeadPhoneSdkController.setAwareness(new byte[]{value, 0}, null, false);
          mHandler.postDelayed(() -> HeadPhoneSdkController.getAwarenessValue(BaseApplication.this, null), 500L);
          break;
        }
        case MSG_CEQ_DEINIT:
          // wait until the pending custom EQ setting is done
          if (readBoolean(C_WAITING_SET_CEQ, false)) {
            // Re-posting through sendMsg replaces any queued MSG_CEQ_DEINIT, so this polls every
            // 500 ms while waiting_set_ceq reads true, and deInitEQDevice runs on the first poll
            // that finds it false.
            sendMsg(MSG_CEQ_DEINIT, 500L);
            break;
          }
          HeadPhoneSdkController.deInitEQDevice();
          break;
        case MSG_OBTAIN_PLAY_STATUS:
          // WAIT_PSTS is cleared in mMap2 before the feature check, so the wait counts as over
          // even when no query goes out because the feature list is not known yet.
          saveBoolean2(C_WAIT_PSTS, false);
          if (Device.getInstance().getDeviceSupport() != null) {
            // Devices with the second now-playing feature get only that query; the break skips the
            // first-generation query.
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
        // Re-reads ANC state and first-generation playback status without looking at the feature
        // list.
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
            // setMainReady(true) resolves the device, reads its codec and broadcasts MREADY.
            // handleBatteryLevel starts this poll when an ear battery reply arrives before the
            // main screen is ready.
            setMainReady(true);
            break;
          }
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

    /**
     * When the adapter exists and is on, forgets both stored addresses and asks BleUtils for the
     * address again. When it is absent or off, opens ConnectDeviceFailActivity;
     * FLAG_ACTIVITY_NEW_TASK is set because the start comes from the Application context, not an
     * Activity.
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if(isOpened){
                if(BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()){
                    BaseApplication.getContext().setMacAddress(null);
                    BaseApplication.getContext().setDeviceMacAddress(null);
                    BleUtils.getDeviceMacAddress();
                }else{
                    TLog.d("HP.App", "BT is OFF, will jump to ConnectDeviceFailActivity");
                    Intent intent = new Intent(BaseApplication.this, ConnectDeviceFailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else{
                TLog.d("HP.App", "will check ConnectFail 1000ms later");
                mHandler.postDelayed(mRun, 1000); //每隔1s执行
            }
        }
    };
    private boolean oneEnter = true;
    /**
     * Set to 210 in the constructor; setHeartRateCurrentValue uses the same bound as a literal for
     * the valid range.
     */
    private final int MAX_DATA;

    // 心率测量
    private boolean isHeartRateStarted;
    /**
     * Every sample taken while measuring is enabled, with invalid ones stored as 0. Its size times
     * 3 s is the session length that saveHeartRateHistoryRecord writes.
     */
    private List<Integer> heartRateDataList;
    /**
     * Only samples from 1 to 210 taken while measuring; max, min and average are computed from
     * this list alone.
     */
    private List<Integer> validHeartRateDataList;
    /**
     * Sum of validHeartRateDataList, kept as a double so the average is divided in floating point
     * before being truncated to int.
     */
    private double heartRateDataTotal;
    private int maxHeartRateData;
    private int minHeartRateData;
    private int averageHeartRateData;
    private int currentHeartRateData;
    private boolean isValidData;
    /**
     * Consecutive invalid samples; reaching two sets bShowHeartRatePromptText, and one valid
     * sample resets both.
     */
    private int inValidDataCount;
    private boolean bShowHeartRatePromptText;
    /**
     * Polling can run while this is false: samples still update the current value and the home
     * card, but they are not added to either list.
     */
    private boolean isEnableHeartRateMeasure;
    /**
     * Optional receiver for what=999 messages carrying each sample; set through
     * setHandlerHeartRateMessage and skipped while null.
     */
    private Handler handlerHeartRateMessage;
    Runnable runnableHeartRate;
    private Runnable mConnTask;
    private Runnable mChargeTask;

    /**
     * Runs before onCreate, so it only builds fields and Runnables. The Runnables call
     * getContext() only when they run, by which time onCreate has stored the weak reference.
     */
    public BaseApplication() {
        MAX_DATA = 210;
        isHeartRateStarted = false;
        heartRateDataList = new ArrayList<>();
        validHeartRateDataList = new ArrayList<>();
        heartRateDataTotal = 0.0;
        maxHeartRateData = 0;
        minHeartRateData = 0;
        averageHeartRateData = 0;
        currentHeartRateData = 0;
        isValidData = true;
        inValidDataCount = 0;
        bShowHeartRatePromptText = false;
        isEnableHeartRateMeasure = false;
        handlerHeartRateMessage = null;
        // The no-argument Handler constructor binds to the looper of the thread that constructs
        // the application object; the heart rate polling runs on that looper.
        handlerHeartRate = new Handler();
        // 每3s读取一次当前心率
        runnableHeartRate = new Runnable() {
            @Override
            public void run() {
                // Each run asks for one value and then reschedules itself 3000 ms later, so
                // polling continues until stopHeartRateCheck removes the callback. Replies reach
                // handleGetHeartRateCurrentValue through mCallback.
                HeadPhoneSdkController.getHeartRateCurrentValue(getCallback());
                handlerHeartRate.postDelayed(this, 3000);
            }
        };
        // Built once so readBackVolumeLimit and readBackPlayTimeLimit can removeCallbacks the same
        // instance before re-posting it; a fresh lambda on each call could not be found and
        // removed.
        mGetVolLimitTask = () -> HeadPhoneSdkController.getKmVolLimit(this, mCallback);
        mGetPtLimitTask = () -> HeadPhoneSdkController.getKmPlayLimit(this, mCallback);
        // 建立SPP连接, 失败时2s后重试
        mConnTask = new Runnable() {
            @Override
            public void run() {
                try {
                    TLog.d("HP.App", "mBtSock:" + mBtSock);
                    // The socket is built from mDevice, which is resolved from bonded, connected
                    // devices when unset. With no connected device the task schedules itself on a
                    // new thread after 2 s and returns without throwing.
                    if (mBtSock == null) {
                        if (mDevice == null) {
                            mDevice = getConnectedDevice();
                        }
                        if (mDevice == null) {
                            mHandler.postDelayed(() -> new Thread(mConnTask).start(), 2000);
                            return;
                        }
                        TLog.d("HP.App", String.format("devName:%s[%s]", mDevice.getName(), mDevice.getAddress()));
                        // connect() blocks until the link is up or fails, and every shown start of
                        // mConnTask runs it on its own Thread, keeping that wait off the main
                        // looper.
                        mBtSock = mDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
                    }
                    if (!mBtSock.isConnected()) {
                        mBtSock.connect();
                    }
                    // On success the SPP_GET_BLE event follows 2 s later; that event writes the
                    // BLE address request over this same socket.
                    mHandler.postDelayed(() -> Utils.sendMsg("SPP_GET_BLE"), 2000);
                } catch (IOException ex) {
                    TLog.e("HP.App", "connect SPP, ex:" + ex.getMessage());
                    try {
                        if (mBtSock != null) mBtSock.close();
                    } catch (IOException e) {
                    }
                    mBtSock = null;
                    mHandler.postDelayed(() -> new Thread(mConnTask).start(), 2000);
                }
            }
        };
        mChargeTask = () -> HeadPhoneSdkController.getBatteryChargeStatus(this, mCallback);
        // mBatTask is the instance startCheckBattery removes and re-posts, and mChargeTask wraps
        // the charge status query the same way.
        mBatTask = () -> HeadPhoneSdkController.getBatteryLevel(this, mCallback);
        mGetNowPlayingTask = () -> {
            // Clears WAIT_PSTS and resets mPlayStatusDelay before asking for the playback status.
            BaseApplication.getContext().saveBoolean2("WAIT_PSTS", false);
            TLog.d("HP.App", "@PPP@ will get NowPlayingStatus, mPlayStatusDelay:" + mPlayStatusDelay);
            // Zeroed after logging, so getPlayStatusDelay reads 0 once the request has gone out,
            // until requestPlayStatus sets it again.
            mPlayStatusDelay = 0;
            HeadPhoneSdkController.getNowPlayingPlaybackStatus(BaseApplication.getContext(), mCallback);
        };
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            case "BLE_ERRCON":
            case "BLE_RESCAN":
            case "BT_CONNECTED":
                TLog.d("HP.App", "recv event:" + event.getEventType());
                // Connection work runs on a new thread per event, so two events close together can
                // run these branches at the same time.
                new Thread(() -> {
                    TLog.d("HP.App", "@@@dana test bt connected@@@@@@mDeviceName:" + mDeviceName);

                    if (mBleService != null) {
                        // LE audio scanning needs both the phone and the device name to qualify.
                        // Otherwise names in the SPP list copy the classic address into
                        // mMacAddress before SppConnect(null), and every other name falls back to
                        // a plain BLE scan. A null mBleService skips all three.
                        if ((Utils.isPhoneLeAudioSupport()) && (Utils.isIncludeIn(mDeviceName, Utils.nameLeAudioSupport))) {
                            mBleService.scanLeAudioDevice(true, mLeAudioScanCallback);
                        } else if (BaseApplication.this.isSupportSpp(mDeviceName)) {
                            mMacAddress = mDeviceMacAddress;
                            mBleService.SppConnect(null);
                        } else {
                            mBleService.scanLeDevice();
                        }
                    }
                }).start();
                break;
            case "STOP_SCAN":
                new Thread(() -> {
                    mBleService.stopScan();
                }).start();
                break;
            case "BLE_RETRY":
                TLog.d("HP.App", "recv event[BLE_RETRY]");
                // Restarts the address lookup from the stored device name and classic address.
                BleUtils.obtainMacAddress(mDeviceName, mDeviceMacAddress);
                break;
            case "READ_BLE_MAC":
                BleUtils.readBleMac();
                break;
            case "BLE_OBTAINED":
                TLog.d("HP.App", "recv event[BLE_OBTAINED]");
                // Connects to mMacAddress as it stands; setMacAddress, waitFor and the SPP branch
                // above are the places in this class that set it.
                mBleService.directConn(mMacAddress);
                break;
            case "SERV_CONNECTED":
                TLog.d("HP.App", "recv event[SERV_CONNECTED]");
                // A connected device is looked up only when the adapter is on, location service is
                // enabled and permissions are granted; finding one runs connected(), which starts
                // the address lookup. In every other case main-ready is cleared, and the
                // terms-accepted check that follows only logs.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled() && Utils.isLocServiceEnable(this) && Utils.checkPermission(this)) {
                    BluetoothDevice device = getConnectedDevice();
                    if (device != null) {
                        connected(device);
                        break;
                    }
                }
                setMainReady(false);
                if (Utils.readBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", false)) {
                    TLog.d("HP.App", "bt disconnected, will goto ConnectDeviceFailActivity");
                }
                break;
            case "QSG_DOWNLOADED":
                // 未全部下载完成时, 累加已下载的数量
                if (!isAllReady()) {
                    // Counts finished downloads in Utils storage under the device name plus "QC".
                    // isAllReady compares that count with the URL count in the database, so
                    // counting stops once it is reached; for example with 3 URLs the counter goes
                    // 1, 2, 3 and later events leave it at 3.
                    int percent = Utils.readInt(getDeviceName() + "QC", 0);
                    percent += 1;
                    Utils.saveInt(getDeviceName() + "QC", percent);
                    TLog.d("HP.App", getDeviceName() + "QC:" + percent);
                }
                break;
            case "GG_CONNECTED":
                // The one model name checked here goes straight to SPP_CONNECTED; every other
                // device asks for the BLE address after 1 s.
                if ("Philips Fidelio L3".equals(mDeviceName)) {
                    Utils.sendMsg("SPP_CONNECTED");
                } else {
                    // 为了进APP取BLE MAC地址
                    mHandler.postDelayed(() -> Utils.sendMsg("GET_BLE_MAC"), 1000);
                }
                break;
            case "SPP_CONNECTED":
                mHandler.postDelayed(() -> new Thread(mConnTask).start(), 2000);
                break;
            case "SPP_GET_BLE":
                // Needs the socket that mConnTask connected; without a connected socket the event
                // does nothing.
                if (mBtSock == null || !mBtSock.isConnected()) {
                    break;
                }
                // GET_BLE_ADDRESS is true while the request is written and for 200 ms after the
                // socket closes. While it is true, handleBluetooth does not treat a classic
                // disconnect of the model it checks as a disconnection, so the stored state
                // survives that drop. GET_BLE_MAC follows once the flag is cleared.
                new Thread(() -> {
                    try {
                        saveBoolean("GET_BLE_ADDRESS", true);

                        OutputStream os = mBtSock.getOutputStream();
                        // BleUtils.GET_BLE_ADDRESS holds hex text, which Tool.hexStringToBytes
                        // turns into the raw bytes written to the socket.
                        byte[] bt = Tool.hexStringToBytes(BleUtils.GET_BLE_ADDRESS);
                        os.write(bt);
                        os.flush();

                        mBtSock.close();
                        mBtSock = null;
                        TLog.d("HP.App", "SPP_GET_BLE over.");
                        Thread.sleep(200);

                        saveBoolean("GET_BLE_ADDRESS", false);
                        Utils.sendMsg("GET_BLE_MAC");
                    } catch (Exception ex) {
                        TLog.e("HP.App", "SPP_GET_BLE, ex:" + ex.getMessage() + " mBtSock:" + mBtSock);
                        if (mBtSock != null) {
                            try {
                                mBtSock.close();
                            } catch (IOException ex2) {
                                TLog.e("HP.App", "SPP_GET_BLE, close, ex:" + ex2.getMessage());
                            }
                            mBtSock = null;
                            mHandler.postDelayed(() -> new Thread(mConnTask).start(), 2000);
                        }
                    }
                }).start();
                break;
            case "NBT_DISCONNECTED":
                // Opens the failure screen 1 s later unless a firmware update screen is in front,
                // and closes a hearing test screen at once.
                Activity lastActivity = getMgr().getCurrentActivity();
                if( !(lastActivity instanceof FotaActivity) && !(lastActivity instanceof LocalUpdateFirmwareActivity) ){
                    mHandler.postDelayed(() -> startActivity(new Intent(this, ConnectDeviceFailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)), 1000);
                }
                if(lastActivity instanceof HearingTestActivity){
                    lastActivity.finish();
                }
                break;
            case "GET_BLE_MAC":
                // Broadcasts BLE_RESCAN first, then builds the connection from mDevice, resolving
                // it if unset, and the classic address, and schedules READ_BLE_MAC: 8000 ms for
                // the one model named here, 3000 ms for the rest.
                Utils.sendMsg("BLE_RESCAN");
                if (mDevice == null) {
                    mDevice = getConnectedDevice();
                }
                BleUtils.createConnection(mDevice, mDeviceMacAddress);
                int delay = "Philips Fidelio L3".equals(mDeviceName) ? 8000 : 3000;
                mHandler.postDelayed(() -> Utils.sendMsg("READ_BLE_MAC"), delay);
                break;
            case "FOTA_FINISH":  //FOTA 完成后断开, 再重新连接
                // disconnected() wipes mMap, device support, addresses and the device before the
                // reconnect that runs 50 ms later from the current activity.
                disconnected();
                mHandler.postDelayed(() -> Utils.connectBlue(getMgr().getCurrentActivity()), 50);
                break;
        }
    }

    /**
     * 自动访问设备
     *
     * @param state     是连接还是断开
     * @param btDevice  状态变化的设备, 可能为null
     */
    public void handleBluetooth(int state, BluetoothDevice btDevice) {
        // Reads the front activity first; a firmware update screen blocks both the connect
        // handling and the disconnect reset below.
        Activity lastActivity = getMgr().getCurrentActivity();
        boolean isFota = (lastActivity instanceof FotaActivity);
        // On connect btDevice is dereferenced without a null test, so callers pass a device for
        // STATE_CONNECTED. Only the first connection while BTCON_STATUS is 0 is handled: a
        // recognised headphone is stored as the current device, name and address, and
        // NBT_CONNECTED is sent for any device.
        if (state == BluetoothAdapter.STATE_CONNECTED) {
            TLog.d("HP.App", "STATE_CONNECTED, deviceName:" + btDevice.getName() + "[" + btDevice.getAddress() + "]");

            int btcon_status = readInt("BTCON_STATUS", 0);
            TLog.d("HP.App", "BTCON_ST:" + btcon_status);
            // BTCON_STATUS becomes 1 here and in connected(), and goes back to unset only when
            // disconnected() clears mMap, so a second connect broadcast is logged and ignored
            // until then.
            if ((btcon_status == 0) && (!isFota)) {
                if (BleUtils.isTpvHeadphone(btDevice.getName())) {
                    saveInt("BTCON_STATUS", 1);
                    setDevice(btDevice);
                    setDeviceMacAddress(btDevice.getAddress());
                    setDeviceName(btDevice.getName());
                }
                Utils.sendMsg("NBT_CONNECTED");
            } else {
                TLog.d("HP.App", "BT connected already, do nothing:" + btcon_status + ", " + isFota);
            }
        } else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
            // A null device counts as the current device going away. Otherwise the event is acted
            // on only when both the name and the classic address match the stored ones; if either
            // stored value is null, nothing happens.
            TLog.d("HP.App", "STATE_DISCONNECTED, curDeviceName:" + mDeviceName + "[" + mDeviceMacAddress + "]["+ mMacAddress +"]");
            if (btDevice == null) {
                disconnected();
                Utils.sendMsg("NBT_DISCONNECTED");
            } else if((mDeviceName != null) && (mDeviceMacAddress != null)) {
                if (mDeviceName.equals(btDevice.getName()) && mDeviceMacAddress.equals(btDevice.getAddress())) {
                    // 针对取BLE Mac时的断开连接
                    if (("Philips Fidelio L3".equals(mDeviceName) && readBoolean("GET_BLE_ADDRESS", false)) || isFota) {
                        TLog.d("HP.App", "disconnected, but google headphone getting BLE MAC, so do nothing:" + isFota);
                    } else {
                        disconnected();
                        Utils.sendMsg("NBT_DISCONNECTED");
                    }
                }
            }
        }
    }

    /**
     * 判断所有固件下载完成状态
     *
     * @return true-完成；false-未完成
     */
    public boolean isAllReady() {
        // Compares the QC counter with getSwUrlCount for the model name. Zero URLs counts as not
        // ready: for example count 2 with 2 URLs is ready, count 0 with 0 URLs is not.
        int cnt = Utils.readInt(BaseApplication.getContext().getDeviceName() + "QC", 0);
        int max = ServiceDeviceInfoDb.getInstance(this).getSwUrlCount(BaseApplication.getContext().getModelName());
        TLog.d("HP.App", "cnt:" + cnt + " max:" + max);

        if (max == 0) {
            return false;
        } else {
            return (cnt >= max);
        }
    }

    /**
     * NotificationBack entry, registered with the service in binBleService, for unsolicited device
     * notifications. These carry change flags rather than values, so most cases re-query the value
     * through mCallback and let that reply handler store it; a few store a value taken from the
     * notification itself.
     */
    @Override
    public void success(ResultBean bean) {
        if (bean == null)
            return;

        JSONObject data = (JSONObject) bean.getData();
        String command = bean.getCommand();
        BaseApplication app = getContext();
        switch (command) {
            // sound quality changed
            case "8006": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_SOUND_QUALITY_CHANGE");
                // Phones and devices that both support LE audio re-read the codec from the device.
                // Otherwise setting -1 makes getCodecType ask the system again on its next call,
                // and the home screen redraws on API 23 and above.
                if (Utils.isPhoneLeAudioSupport() && Utils.isIncludeIn(getContext().getDeviceName(), Utils.nameLeAudioSupport)) {
                    HeadPhoneSdkController.getSoundQuality(getContext(), mCallback);
                } else {
                    setCodecType(-1);
                    if (MyHome.getInst() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MyHome.getInst().updateMainUi();
                    }
                }
            }
            break;
            case "8177": {
                TLog.d("HP.App", "SdkApi.NTF_MULTI_POINT_STATUS_CHANGE");
                Activity activity = getMgr().getCurrentActivity();
                if (activity instanceof MultiPointManageActivity) {
                    ((MultiPointManageActivity) activity).updateNtfConnectedUI();
                }
            }
            break;
            // EQ
            case "8095": {
                TLog.d("HP.App", "@ceq@ notify EQ change:" + data);
                if (data.optBoolean("CHFLAG")) {
                    mHandler.postDelayed(() -> HeadPhoneSdkController.getEqualizerStatus(this, mCallback), 500);
                }
            }
            break;
            case "816f": {
                TLog.d("HP.App", "SdkApi.NTF_DYNAMIC_BASS_CHANGE");
                HeadPhoneSdkController.obtainDynamicBassStatus(app, app.getCallback());
            }
            break;
            // Low latency
            case "811d": {
                HeadPhoneSdkController.getLowLatencyStatus(this, mCallback);
            }
            break;
            // Running light
            case "811e": {
                if ("Philips TAA7607".equals(getContext().getDeviceName())) {
                    int value = data.optInt("CHFLAG");
                    saveInt("RunningLightStatus", value);
                    TLog.d("HP.App", "notify Running Light:" + value);
                    if (MyHome.getInst() != null) {
                        MyHome.getInst().updateRunningLightUI();
                    }
                } else if ("Philips TAA5608".equals(getContext().getDeviceName())) {
                    int value = data.optInt("CHFLAG");
                    saveInt("RunningLightStatus", value);
                    TLog.d("HP.App", "notify Running Light:" + value);
                    if (MyHome.getInst() != null) {
                        MyHome.getInst().updateRunningLightUI();
                    }
                } else {
                    if (data.optBoolean("CHFLAG")) {
                        HeadPhoneSdkController.getRunningLightStatus(this, mCallback);
                    }
                }
            }
            break;
            case "80c5": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_HEART_RATE_CHANGE");
                HeadPhoneSdkController.getHeartRateStatus(mCallback);
            }
            break;
            // Busy Light
            case "8165": {
                if (data.optBoolean("CHFLAG")) {
                    HeadPhoneSdkController.obtainBusyLightStatus(this, mCallback);
                }
            }
            break;
            // BATTERY charging
            case "80e7": {
                data.optInt("BATTERYCHARGE_CHANGE_FLAG");
                TLog.d("HP.App", "@bat@ notify battery charge changed. jsonObject:" + data);
                if (app.readBoolean("IS_TWS", false)) {
                    HeadPhoneSdkController.getBatteryChargeStatus1(this, mCallback);
                }
            }
            break;
            // Re-reads only today's kid-mode slot; once all seven days are loaded, addKidModData
            // replaces the first list entry with it.
            case "813c": {
                int value = data.optInt("KM_CHANGE_FLAG");
                if (value == 1) {
                    TLog.d("HP.App", "@km@ notify km changed. jsonObject:" + data);
                    getNowKmData();
                }
            }
            break;
            // Battery Level
            case "80e4": {
                data.optInt("BATTERYLEVEL_CHANGE_FLAG");
                TLog.d("HP.App", "@bat@ notify battery level changed. jsonObject:" + data);
                startCheckBattery();
            }
            break;
            // PPP
            case "8188": {
                TLog.d("HP.App", "@PPP@ media info change:" + data);
                if (1 == data.optInt("NOWPLAYING2_MEDIA_CHANGE_FLAG")) {
                    app.saveBoolean2("WAIT_PSTS", false);
                    HeadPhoneSdkController.getNowPlaying2PlaybackStatus(this, mCallback);
                    boolean isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                    if (isWait) {
                        TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY OK.");
                        app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                        mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                    } else {
                        isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        if (isWait) {
                            TLog.d("HP.App", "@PPP@ notify media changed. SET_PAUSE OK.");
                            app.delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                            mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                        } else {
                            isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                            if (isWait) {
                                TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_NEXT OK. will getMediaArtist");
                                app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                                mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                            } else {

                                isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                if (isWait) {
                                    TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_PREV OK. will getMediaArtist");
                                    app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                                } else {
                                    TLog.d("HP.App", "@PPP@ notify media changed. normal next, isWaiting:" + getContext().readBoolean2("WAIT_PSTS", false) + " dev:" + mDeviceName);
                                    sendMsg(MSG_OBTAIN_PLAY_STATUS, 100);
                                }
                            }
                        }
                    }
                }
                if (1 == data.optInt("NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG")) {
                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaTitle(getContext(), mCallback, false), 1000);
                }
            }
            break;
            // NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE
            case "8189": {
                TLog.d("HP.App", "@PPP@ SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE:" + data);
                boolean status = 1 == data.optInt("NOWPLAYING2_PLAYBACK_STATUS");
                saveBoolean("8181", status);
                if (status) {
                    boolean isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                    if (isWait) {
                        TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PLAY OK.");
                        app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                        mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                    } else {
                        isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        if (isWait) {
                            TLog.d("HP.App", "@PPP@ notify SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PAUSE OK.");
                            app.delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        } else {
                            isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                            if (isWait) {
                                TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PLAY_NEXT OK. will getMediaArtist");
                                app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                                mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                            } else {
                                isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                if (isWait) {
                                    TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PLAY_PREV OK. will getMediaArtist");
                                    app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                                } else {
                                    TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. normal next, isWaiting:" + getContext().readBoolean2("WAIT_PSTS", false) + " dev:" + mDeviceName);
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                                }
                            }
                        }
                    }
                }
                // WAIT_PSTS is cleared only when the home screen exists.
                if (MyHome.getInst() != null) {
                    app.saveBoolean2("WAIT_PSTS", false);
                    MyHome.getInst().updatePlayerStatus(status);
                }
            }
            break;
            // First-generation media change. For the one model named here every notification is
            // handled whatever the flag, and when no command is pending the flag itself is taken
            // as the playing state: 1 stores playing and fetches the artist, any other value
            // stores stopped. Other devices re-read the status after 30 ms for one model or 100 ms
            // otherwise.
            case "80b4": {
                TLog.d("HP.App", "@PPP@ media change:" + data);
                int changeFlag = data.optInt("NOWPLAYING1_MEDIA_CHANGE_FLAG");
                if (1 == changeFlag || "Philips TAK4607".equals(mDeviceName)) {
                    boolean isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                    if (isWait) {
                        TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY OK.");
                        app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                        mHandler.postDelayed(() -> HeadPhoneSdkController.getMediaArtist(getContext(), mCallback), 1000);
                    } else {
                        isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        if (isWait) {
                            TLog.d("HP.App", "@PPP@ notify media changed. SET_PAUSE OK.");
                            app.delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        } else {
                            isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                            if (isWait) {
                                TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_NEXT OK. will getMediaArtist");
                                app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                                mHandler.postDelayed(() -> HeadPhoneSdkController.getMediaArtist(getContext(), mCallback), 1000);
                            } else {
                                isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                if (isWait) {
                                    TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_PREV OK. will getMediaArtist");
                                    app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getMediaArtist(getContext(), mCallback), 1000);
                                } else {
                                    TLog.d("HP.App", "@PPP@ notify media changed. normal next, isWaiting:" + getContext().readBoolean2("WAIT_PSTS", false) + " dev:" + mDeviceName);
                                    if ("Philips TAK4607".equals(mDeviceName)) {
                                        boolean b = 1 == changeFlag;
                                        saveBoolean("80b0", b);
                                        if (MyHome.getInst() != null) {
                                            MyHome.getInst().updatePStatus(b);
                                        }
                                        if (b) {
                                            HeadPhoneSdkController.getMediaArtist(getContext(), mCallback);
                                        }
                                    } else if ("Philips TAT5556".equals(mDeviceName)) {
                                        sendMsg(MSG_OBTAIN_PLAY_STATUS, 30);
                                    } else {
                                        sendMsg(MSG_OBTAIN_PLAY_STATUS, 100);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            // The home screen switches to the PSAP awareness state before the preset value is read
            // back.
            case "81e5": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_PSAP_PRESET_CHANGE");
                if (MyHome.getInst() != null) {
                    MyHome.getInst().updateAmbientControlFromStatus(SdkApi.AMB_PSAP_AWARENESS_ON);
                }
                HeadPhoneSdkController.GetPsapPresetValue(app, app.getCallback());

            }
            break;
            // Goes through sendMsg, so several ANC change notifications within 300 ms lead to a
            // single status read.
            case "8059": {
                if (data.optBoolean("NOSIE_CANCELLING_CHANGE_FLAG")) {
                    TLog.d("HP.App", "@amb@ notify ANC changed. jsonObject:" + data);
                    sendMsg(MSG_OBTAIN_ANC_STATUS, 300);
                }
            }
            break;
            // AMBIENT_NOISE adaptive
            case "802e": {
                boolean b = data.optBoolean("CHFLAG");
                if (b) {
                    HeadPhoneSdkController.obtainAncAdaptiveValue(this, mCallback);
                }
            }
            break;
            // Windy flag
            case "802f": {
                boolean b = data.optBoolean("CHFLAG");
                if (b) {
                    HeadPhoneSdkController.obtainWindyFlag(this, mCallback);
                }
            }
            break;
            // EAR DETECTION
            case "80d3": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_EAR_DETECTION_CHANGE");
                HeadPhoneSdkController.obtainEarStatus(this, mCallback);
            }
            break;
            // BONE MIC
            case "8168": {
                TLog.d("HP.App", "@bom@ notify bone mic change:" + data);
                if (data.optBoolean("CHFLAG")) {
                    HeadPhoneSdkController.obtainBoneMicStatus(this, mCallback);
                }
            }
            break;
            default: {
                TLog.d("HP.App", "notify default:" + command + ". jsonObject:" + data);
            }
        }
    }

    /**
     * Starts the post-connect query chain. Got_All_DeviceParas is false until handleFwVersion sets
     * it, and the feature list reply in handleFeatureList asks for the device type next. One model
     * also asks for its voice assistant list, and phone and device pairs that support LE audio ask
     * for the sound quality before the feature list.
     */
    public void getDeviceFeatureList() {
        TLog.d("HP.App", "will getDeviceFeatureConfig");
        saveBoolean("Got_All_DeviceParas", false);
        // for Voice Asdistant
        if ("Philips TAH9505".equals(getContext().getDeviceName())) {
            HeadPhoneSdkController.getVoiceAssistantSupportList(getContext(), mCallback);
        }
        // get sound quality
        if (Utils.isPhoneLeAudioSupport() && Utils.isIncludeIn(getContext().getDeviceName(), Utils.nameLeAudioSupport)) {
            HeadPhoneSdkController.getSoundQuality(getContext(), mCallback);
        }
        HeadPhoneSdkController.getFeatureList(getContext(), mCallback);
    }

    private boolean isSupportColor(String name) {
        return Utils.isIncludeIn(name, Utils.nameColors);
    }

    /**
     * Parses before checking the flag, so an unrequested reply is parsed but changes nothing. The
     * support object is stored before getHeadphoneType because the later steps read it through
     * Device.getInstance().getDeviceSupport().
     */
    private void handleFeatureList(String deviceName, JSONObject json) {
        DeviceSupport support = BleJsonUtils.jsonToDeviceSupport(json);
        printWAllFlagsValue();
        boolean isFeature = checkFlag(SdkApi.WF_FLAGS.WF_FEATURE_LIST.ordinal());
        if (isFeature) {
            delFlag(SdkApi.WF_FLAGS.WF_FEATURE_LIST.ordinal());
            printWAllFlagsValue();
            TLog.d("HP.App", "FeatureList:" + support.toString());
            Device.getInstance().setDeviceSupport(support);
            saveBoolean("DeviceType", false);
            HeadPhoneSdkController.getHeadphoneType(getContext(), mCallback);
        }
    }

    /**
     * Third step of the chain, posted 100 ms after the device type reply. With the ANC mode UI
     * feature, the ANC support list is requested and handleAncSupportList continues the chain;
     * otherwise the three basic ANC values are read here and sendOtherCmd runs 100 ms later. If no
     * feature list was stored, the method returns and the chain stops.
     */
    private void sendAncCmd() {
        BaseApplication app = getContext();
        boolean isReady = app.isMainReady();
        // isReady is only logged; the queries below go out either way.
        if (isReady) {
            TLog.d("HP.App", "MainReady already 1.");
        }
        DeviceSupport support = Device.getInstance().getDeviceSupport();
        if (support == null)
            return;

        if (support.isAncModeUISupport()) {
            HeadPhoneSdkController.getAncSupportList(app, mCallback);
        } else {
            HeadPhoneSdkController.getAncStatus(app, mCallback);
            HeadPhoneSdkController.getEnhanceVoice(app, mCallback);
            HeadPhoneSdkController.getAwarenessValue(app, mCallback);
            mHandler.postDelayed(() -> sendOtherCmd(), 100);
        }
    }

    /**
     * Last fan-out of the chain: one query per supported feature, then a fixed tail sent for every
     * device. The tail ends with the chipset solution, whose handler schedules the firmware
     * version read 1 s later, and that reply marks all parameters as fetched.
     */
    private void sendOtherCmd() {
        TLog.d("HP.App", "sendOtherCmd");
        BaseApplication app = getContext();
        if (app.isMainReady()) {
            TLog.d("HP.App", "MainReady already 2.");
        }
        // Get Device Color
        if (isSupportColor(mDeviceName)) {
            HeadPhoneSdkController.getDeviceColor(app, mCallback);
        }

        // LDAC
        if ("Philips TAT8506".equals(app.getDeviceName())
                || "Philips Fidelio T1".equals(app.getDeviceName())) {
            HeadPhoneSdkController.getLdacOnOffStatus(app, mCallback);
        }

        // query by supported features
        DeviceSupport support = Device.getInstance().getDeviceSupport();
        if (support != null) {
            // Psap
            if (support.isRtkPsapSupport()) {
                HeadPhoneSdkController.GetPsapPresetValue(app, mCallback);
                HeadPhoneSdkController.GetMyHearingTestFlagValue(app, mCallback); // My Hearing mode
            }

            // Kids mod
            if (support.isKidsModeSupport()) {
                // Kid mode setup waits 500 ms and runs initKidMod, which clears the cached days
                // before requesting all seven.
                mHandler.postDelayed(() -> initKidMod(), 500);
            }

            // Misc 1
            if (support.isSpecialFunction1Support()) {
                HeadPhoneSdkController.getMisc1SupportList(app, mCallback);
            }

            // Misc 2
            if (support.isSpecialFunction2Support()) {
                HeadPhoneSdkController.obtainMisc2SupportList(app, mCallback);
            }

            // NowPlaying 1
            if (support.isNowPlayingSupport()) {
                HeadPhoneSdkController.getMediaFunctionSupport(app, mCallback);
                HeadPhoneSdkController.getNowPlayingPlaybackStatus(app, mCallback);
            }

            // NowPlaying 2
            if (support.isNowPlaying2Support()) {
                HeadPhoneSdkController.getNowPlaying2SupportList(app, mCallback);
                HeadPhoneSdkController.getNowPlaying2PlaybackStatus(app, mCallback);
            }

            // EQ
            if (support.isEqualizerSupport()) {
                HeadPhoneSdkController.getEqualizerSupportList(app, mCallback);
                HeadPhoneSdkController.getEqualizerStatus(app, mCallback);
                if (support.isCustomEqSupport()) {
                    HeadPhoneSdkController.getCustomizationEqSupport(app, mCallback);
                    HeadPhoneSdkController.getCustomizationEqWithLib(app, mCallback);
                }
            }
            // MULTI_POINT
            if (support.isMultiPointSupport()) {
                HeadPhoneSdkController.getMultiPointFunctionSupportList(app, null);
                HeadPhoneSdkController.getMultiPointStatus(app, null);
            }

            // Ear Detect
            if (support.isEarDetectionSupport()) {
                HeadPhoneSdkController.getTakeOffStatus(app, mCallback);
            }

            // Heart rate
            if (support.isHeartRateSupport()) {
                // The heart rate card is shown before the status reply arrives; setHeartRateStatus
                // fills it in when the reply comes.
                if (MyHome.getInst() != null) {
                    MyHome.getInst().showHeartRateCard(getContext());
                }
                HeadPhoneSdkController.getHeartRateStatus(mCallback);
            }

            // ai assitance
            if (support.isAiVoiceAssistantSupport()) {
                HeadPhoneSdkController.getVoiceAssistantSupportList(app, mCallback);
            }

            if (support.isKeyDefineChangeSupport()) {
                HeadPhoneSdkController.getKeyDefineSuppportList(app, mCallback);
            }
        }

        // Ear Detect
        HeadPhoneSdkController.obtainEarStatus(app, mCallback);

        // auto power off
        HeadPhoneSdkController.getAutoPowerOffSupport(app, mCallback);

        //get Sales Region
        HeadPhoneSdkController.getSalesRegion(getContext(), mCallback);

        //get PCBA version
        HeadPhoneSdkController.getPcbaVersion(getContext(), mCallback);

        // Chipset vendor and solution go out last; only the solution reply continues the chain to
        // the firmware version.
        HeadPhoneSdkController.getChipsetVendor(app, mCallback);
        HeadPhoneSdkController.getChipsetSolution(app, mCallback);
    }

    /**
     * Direct firmware version read; its reply goes through handleFwVersion, which also sets
     * Got_All_DeviceParas.
     */
    public void getFirmware() {
        HeadPhoneSdkController.getFwVersion(this, mCallback);
    }

    /**
     * Stores IS_TWS, which later decides whether the box battery and charge status are read.
     * Timeline after the reply: battery level at once, the ANC step at 100 ms, charge status at 1
     * s for TWS sets only, and battery notifications switched on at 5 s.
     */
    private void handleDeviceType(String cmd, JSONObject jObj) {
        TLog.d("HP.App", String.format("handleDeviceType, cmd:%s, jObj:%s", cmd, jObj.toString()));
        if (checkFlag(SdkApi.WF_FLAGS.WF_DEVICE_TYPE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_DEVICE_TYPE.ordinal());
            BaseApplication app = getContext();

            boolean isTws = jObj.optBoolean("IS_TWS");
            saveBoolean("IS_TWS", isTws);
            if(isTws){
                HeadPhoneSdkController.getSmartChargeBoxSupport(app, mCallback);
                mHandler.postDelayed(() -> {
                    HeadPhoneSdkController.getBatteryChargeStatus(app, mCallback);
                }, 1000);

            }

            HeadPhoneSdkController.getBatteryLevel(app, mCallback);
            mHandler.postDelayed(() -> {
                HeadPhoneSdkController.setBatteryNotify(new byte[]{1}, mCallback);
            }, 5000);

            mHandler.postDelayed(() -> {
                sendAncCmd();
            }, 100);
        }
    }

    /**
     * Per-model key in Utils storage, the device name followed by "_Color"; with mDeviceName null
     * the key becomes "null_Color".
     */
    private String getColorKey(){
        return mDeviceName+"_Color";
    }

    /**
     * Values outside 0..8 are stored as 0, so 9 becomes 0 while 4 stays 4. getDevPicResId reads
     * this key to choose the colour variant of the product image.
     */
    private void handleDeviceColor(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleDeviceColor, cmd:" + cmd + ", jsonObject:" + jsonObject);
        printWAllFlagsValue();
        if (checkFlag(SdkApi.WF_FLAGS.WF_DEVICE_COLOR.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_DEVICE_COLOR.ordinal());
            printWAllFlagsValue();
            int color = jsonObject.optInt("DEVICE_COLOR", 0);
            if (color < 0 || color > 8) {
                color = 0;
            }
            Utils.saveInt(getColorKey(), color);
            if (MyHome.getInst() != null) {
                MyHome.getInst().updateDevicePic(getContext());
            }
        }
    }

    /**
     * 8005 carries the left ear address and 8004 the right; no request flag is checked, so every
     * reply is stored.
     */
    private void handleLefRightEarMac(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleLefRightEarMac, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if ("8005".equals(cmd)) {
            saveString("8005", jsonObject.optString("LEFTEAR_MAC"));
        } else if ("8004".equals(cmd)) {
            saveString("8004", jsonObject.optString("RIGHTEAR_MAC"));
        }
    }

    /**
     * The box battery is read only for TWS sets whose box reports smart support, which relies on
     * handleDeviceType having stored IS_TWS earlier in the chain.
     */
    private void handleSmartChargeBoxSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSmartChargeBoxSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_SMART_BOX_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SMART_BOX_SUPPORT.ordinal());
            boolean isSupport = jsonObject.optBoolean("B_SMARTBOX_SUPPORT");
            saveBoolean("B_SMARTBOX_SUPPORT", isSupport);
            if (MyHome.getInst() != null) {
                MyHome.getInst().updateBatLevel(getContext());
            }
            if (readBoolean("IS_TWS", false) && isSupport) {
                HeadPhoneSdkController.getBatteryLevelBox(this, null);
            }
        }
    }

    /**
     * Not gated by a request flag. For names in nameBatteryChargeDisableAmbUI the ANC status is
     * read again 200 ms later with no callback.
     */
    private void handleBatteryChargeStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@bat@ handleChargeStatus enter"+", cmd:" + cmd + ", jsonObject:" + jsonObject);
        TLog.d("HP.App", "@bat@ handleChargeStatus a");
        int value = jsonObject.optInt("BATTERY_CHARGE_STATUS");
        saveInt("BATTERY_CHARGE_STATUS", value);
        if (MyHome.getInst() != null) {
            MyHome.getInst().updateBatLevel(getContext());
        }
        if(Utils.isIncludeIn(mDeviceName,Utils.nameBatteryChargeDisableAmbUI)){
            mHandler.postDelayed(() -> {
                HeadPhoneSdkController.getAncStatus(this,null);
            }, 200);
        }
    }

    // key: 0 = left ear, 1 = right ear, 2 = charging box
    private void handleBatteryLevel(String cmd, JSONObject jsonObject, int key) {
        // A level of 0 or below keeps the previously stored value. The request flag is checked but
        // left set here. An ear reply while the main screen is not ready starts the
        // MSG_CHECK_READY poll; a box reply does not.
        TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);
        int value;
        switch (key) {
            case 0:
                value = jsonObject.optInt("LEFTEAR_BATTERY_LEVEL_VALUE");
                if (checkFlag(SdkApi.WF_FLAGS.WF_BATTERY_LEFT.ordinal())) {
                    TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);
                    if (!isMainReady()) {
                        sendMsg(MSG_CHECK_READY, 0L);
                    }
                    if (value > 0) {
                        saveInt("LEFTEAR_BATTERY_LEVEL_VALUE", value);
                        if (MyHome.getInst() != null) {
                            MyHome.getInst().updateBatLevel(getContext());
                        }
                    }
                }
                break;
            case 1:
                value = jsonObject.optInt("RIGHTEAR_BATTERY_LEVEL_VALUE");
                if (checkFlag(SdkApi.WF_FLAGS.WF_BATTERY_RIGHT.ordinal())) {
                    TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);
                    if (!isMainReady()) {
                        sendMsg(MSG_CHECK_READY, 0L);
                    }
                    if (value > 0) {
                        saveInt("RIGHTEAR_BATTERY_LEVEL_VALUE", value);
                        if (MyHome.getInst() != null) {
                            MyHome.getInst().updateBatLevel(getContext());
                        }
                    }
                }
                break;

            case 2: {
                value = jsonObject.optInt("CHARGEBOX_BATTERY_LEVEL_VALUE");
                if (checkFlag(SdkApi.WF_FLAGS.WF_BATTERY_BOX.ordinal())) {
                    TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);

                    if (value > 0) {
                        saveInt("CHARGEBOX_BATTERY_LEVEL_VALUE", value);
                        if (MyHome.getInst() != null) {
                            MyHome.getInst().updateBatLevel(getContext());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores AncSupport before the follow-up reads; handleEnhanceVoiceStatus later reads slide
     * support from Device. Slide value and table are read only with slide support, the wind switch
     * only with wind detection, and sendOtherCmd follows 100 ms later to continue the chain.
     */
    private void handleAncSupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncSupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_SUPPORT_LIST.ordinal());
            AncSupport ancSupport = BleJsonUtils.jsonToAncSupport(jsonObject);
            TLog.d("HP.App", "ResultBean AncSupport:" + ancSupport.toString());
            Device.getInstance().setAncSupport(ancSupport);
            if (ancSupport.isAwarenessSupport() && !ancSupport.isAwarenessSlideSupport() && MyHome.getInst() != null) {
                MyHome.getInst().updateAwarenessOn();
            }
            HeadPhoneSdkController.getAncStatus(this, null);
            HeadPhoneSdkController.getEnhanceVoice(this, null);
            HeadPhoneSdkController.getAwarenessValue(this, null);
            if (ancSupport.isAncSlideSupport()) {
                HeadPhoneSdkController.obtainAncSlideValue(this, null);
                HeadPhoneSdkController.obtainAncTable(this, null);
            }
            if (ancSupport.isWindDetectHaSupport()) {
                HeadPhoneSdkController.obtainAwnWindSwitch(this, null);
            }

            mHandler.postDelayed(() -> {
                sendOtherCmd();
            }, 100);
        }
    }

    /**
     * Any status other than 0 or 1 is stored as 5. 0 turns ambient control off, 1 selects noise
     * control, and anything else, e.g. 3 stored as 5, selects awareness. The request flag is
     * shared with handleAncModeUiStatus, so whichever reply arrives first clears it.
     */
    private void handleSmartAncUiStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleSmartAncUiStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal());
            int status = jsonObject.optInt("HW_NOSIE_CANCELLING_STATUS");
            if (status != 0  && status != 1) {
                status = 5;
            }
            saveInt("AMB_STATUS", status);
            MyHome myHome = MyHome.getInst();
            if (myHome != null) {
                if (status == 0) {
                    myHome.updateAmbientControl(false);
                } else {
                    if (status == 1) {
                        myHome.updateNoiseControlOn();
                        myHome.updateChoiceF(MyHome.AMBIENT_NOISE_CONTROL);
                        MyHome.getData().setCurrentChoiceIdx(MyHome.AMBIENT_NOISE_CONTROL);
                    } else {
                        myHome.updateChoiceF(MyHome.AMBIENT_AWARENESS);
                        MyHome.getData().setCurrentChoiceIdx(MyHome.AMBIENT_AWARENESS);
                    }
                    myHome.updateAmbientControl(true);
                }
            }
        }
    }

    /**
     * The home screen is updated unless the device name is in nameOffEarDisableAmbUI while
     * EAR_DETECTION_CURRENT_VALUE is not 3. An awareness status then reads enhance voice, and
     * adaptive ANC reads its adaptive value.
     */
    private void handleAncModeUiStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncModeUiStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal());

            int ambStatus = jsonObject.optInt("AMB_STATUS");
            saveInt("AMB_STATUS", ambStatus);
            if (MyHome.getInst() != null) {

                if(!Utils.isIncludeIn(mDeviceName,Utils.nameOffEarDisableAmbUI)||
                        3 == readInt("EAR_DETECTION_CURRENT_VALUE",0)) {
                    MyHome.getInst().updateAmbientControlFromStatus(ambStatus);
                }
            }
            if (SdkApi.AMB_AWARENESS_ON == ambStatus) {
                HeadPhoneSdkController.getEnhanceVoice(this, null);
            } else if (SdkApi.AMB_ANC_ADAPTIVE == ambStatus) {
                HeadPhoneSdkController.obtainAncAdaptiveValue(this, null);
            }
            if(Utils.isIncludeIn(mDeviceName,Utils.nameBatteryChargeDisableAmbUI)){
                if(MyHome.getInst()!=null){
                    MyHome.getInst().showEar();
                }
            }

        }
    }

    /**
     * The flag is read against the stored AMB_STATUS. In adaptive ANC a windy flag shows 50,
     * otherwise the stored adaptive value; in awareness it shows only while the AWN_WIND_SW switch
     * is on, else false. Other modes ignore it.
     */
    private void handleWindyFlag(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleWindyFlag, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_WINDY_FLAG.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_WINDY_FLAG.ordinal());
            boolean chflag = jsonObject.optBoolean("CHFLAG");
            BaseApplication app = getContext();
            int ambStatus = app.readInt("AMB_STATUS", 0);
            TLog.d("HP.App", "@amb@ ambStatus:" + ambStatus);
            if (ambStatus == SdkApi.AMB_ANC_ADAPTIVE) {
                if (MyHome.getInst() != null) {
                    int Value = chflag ? 50 : app.readInt("ANC_ADAPTIVE_VALUE", 0);
                    MyHome.getInst().updateAncAdaptive(Value);
                }
            } else if (ambStatus == SdkApi.AMB_AWARENESS_ON) {
                if (Utils.readBoolean("AWN_WIND_SW", false)) {
                    if (MyHome.getInst() != null) {
                        TLog.d("HP.App", "@amb@ will updateAwnWindy:" + chflag);
                        MyHome.getInst().updateAwnWindy(chflag);
                    }
                } else {
                    if (MyHome.getInst() != null) {
                        TLog.d("HP.App", "@amb@ AWN_WIND_SW is OFF, updateAwnWindy:false");
                        MyHome.getInst().updateAwnWindy(false);
                    }
                }
            }
        }
    }

    /**
     * Stored in Utils storage, not mMap, so disconnected() does not reset it; handleWindyFlag
     * reads it from the same store.
     */
    private void handleAwnWindSw(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAwnWindSw, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_AWN_WIND_SW.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_AWN_WIND_SW.ordinal());
            boolean status = jsonObject.optBoolean("CHFLAG");
            Utils.saveBoolean("AWN_WIND_SW", status);
            if(!status && MyHome.getInst() != null){
                MyHome.getInst().updateAwnWindy(false);
            }
        }
    }

    /**
     * Clamped to 0..20 before storing, so 25 stores 20 and -3 stores 0; the home screen updates
     * only in adaptive ANC mode.
     */
    private void handleAncAdaptiveValue(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncAdaptiveValue, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_ADAPTIVE_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_ADAPTIVE_VALUE.ordinal());
            int value = jsonObject.optInt("ANC_ADAPTIVE_VALUE");
            if (value < 0) {
                value = 0;
            }
            if (value > 20) {
                value = 20;
            }
            BaseApplication app = getContext();
            app.saveInt("ANC_ADAPTIVE_VALUE", value);
            int ambStatus = app.readInt("AMB_STATUS", 0);
            if (ambStatus == SdkApi.AMB_ANC_ADAPTIVE && MyHome.getInst() != null) {
                MyHome.getInst().updateAncAdaptive(value);
            }
        }
    }

    /**
     * Clamped to 0..20, then converted with Utils.convertValue before storing. The home screen is
     * refreshed only when an AMB_STATUS has been stored in mMap.
     */
    private void handleAncSlideValue(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncSlideValue, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_SLIDE_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_SLIDE_VALUE.ordinal());
            int ancSlideValue = jsonObject.optInt("ANC_SLIDE_VALUE");
            if (ancSlideValue < 0) {
                ancSlideValue = 0;
            }
            if (ancSlideValue > 20) {
                ancSlideValue = 20;
            }

            saveInt("anc_seekbar", Utils.convertValue(ancSlideValue));
            int ambStatus = this.readInt("AMB_STATUS", -1);
            if (ambStatus != -1 && MyHome.getInst() != null) {
                MyHome.getInst().updateAncSlide();
            }
        }
    }

    /**
     * Only the upper bound 4 is enforced. With an AMB_STATUS stored, level 2 shows adaptive mode
     * (passing -10) and level 4 shows the slider; without one the method returns after saving.
     */
    private void handleAncTable(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncTable, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_TABLE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_TABLE.ordinal());
            int level = jsonObject.optInt("ANC_TABLE");
            if (level > 4) {
                level = 4;
            }
            Utils.saveInt("anc_table", level);
            int ambStatus = this.readInt("AMB_STATUS", -1);
            if (ambStatus == -1) {
                return;
            }
            if (MyHome.getInst() != null) {
                if (level == 2) {
                    MyHome.getInst().updateAncAdaptive(-10);
                } else if (level == 4) {
                    MyHome.getInst().updateAncSlide();
                }
            }
        }
    }
    /**
     * Each supported extra feature gets one status read with no callback; features the device does
     * not list are never queried.
     */
    private void handleMisc2Support(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@bom@ handleMisc2Support, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MISC2_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MISC2_SUPPORT.ordinal());

            Misc2Support misc2Support = BleJsonUtils.jsonToMisc2Support(jsonObject);
            TLog.d("HP.App", "ResultBean Misc2Support:" + misc2Support.toString());
            (Device.getInstance()).setMisc2Support(misc2Support);

            if (misc2Support.isLdacControlSupport()) {
                TLog.d("HP.App", "isLdacControlSupport:" + misc2Support.isLdacControlSupport());
                HeadPhoneSdkController.getLdacOnOffStatus(this, null);
            }

            if (misc2Support.isTalkMicLedControlSupport()) {
                TLog.d("HP.App", "isTalkMicLedControlSupport:" + misc2Support.isTalkMicLedControlSupport());
                HeadPhoneSdkController.obtainBusyLightStatus(this, null);
            }

            if (misc2Support.isBoneMicSupport()) {
                TLog.d("HP.App", "isBoneMicSupport:" + misc2Support.isBoneMicSupport());
                HeadPhoneSdkController.obtainBoneMicStatus(this, null);
            }

            if (misc2Support.isSpatialAudioSupport()) {
                TLog.d("HP.App", "isSpatialAudioSupport:" + misc2Support.isSpatialAudioSupport());
                HeadPhoneSdkController.obtainSpatialAudioStatus(this, null);
            }

            if (misc2Support.isCisSupport()) {
                TLog.d("HP.App", "isCisSupport:" + misc2Support.isCisSupport());
                HeadPhoneSdkController.obtainCisBroadcastStatus(this, null);
            }

            if (misc2Support.isDynamicBassSupport()) {
                TLog.d("HP.App", "isDynamicBassSupport:" + misc2Support.isDynamicBassSupport());
                HeadPhoneSdkController.obtainDynamicBassStatus(this, null);
            }
        }
    }

    private void handleBusyLightStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleBusyLightStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_BUSY_LIGHT_STATUS.ordinal())
                ) {
            delFlag(SdkApi.WF_FLAGS.WF_BUSY_LIGHT_STATUS.ordinal());
            saveBoolean("BusyLightStatus", jsonObject.optBoolean("BusyLightStatus", false));
            if (SettingsFragment.getInst() != null) {
                SettingsFragment.getInst().updateBusyLightUi();
            }
        }
    }

    /**
     * EAR_STATUS_CHANGED goes out whenever the flag was set, while the home screen shows the ear
     * state only once the main screen is ready.
     */
    private void handleEarStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleEarStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_EAR_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_EAR_STATUS.ordinal());

            saveInt("EAR_DETECTION_CURRENT_VALUE", jsonObject.optInt("EAR_DETECTION_CURRENT_VALUE", 0));
            if (MyHome.getInst() != null && isMainReady()) {
                MyHome.getInst().showEar();
            }
            Utils.sendMsg("EAR_STATUS_CHANGED");
        }
    }

    private void handleBoneMicStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@bom@ handleBoneMicStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_BONE_MIC_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_BONE_MIC_STATUS.ordinal());
            saveBoolean("BoneMicStatus", jsonObject.optBoolean("BoneMicStatus", false));
            if (MyHome.getInst() != null) {
                MyHome.getInst().showBoneMic(true);
            }
        }
    }

    private void handleSpatialAudioStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSpatialAudioStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_SPATIAL_AUDIO_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SPATIAL_AUDIO_STATUS.ordinal());
            saveBoolean("SpatialAudioStatus", jsonObject.optBoolean("SpatialAudioStatus", false));
        }
    }

    private void handleCisBroadcastStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleCisBroadcastStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_CIS_BROADCAST_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CIS_BROADCAST_STATUS.ordinal());
            saveBoolean("CisBroadcastStatus", jsonObject.optBoolean("CisBroadcastStatus", false));
        }
    }

    private void handleDynamicBassStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleDynamicBassStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_DYNAMIC_BASS_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_DYNAMIC_BASS_STATUS.ordinal());
            boolean isChecked = jsonObject.optBoolean("DynamicBassStatus", false);
            saveBoolean("DynamicBassStatus", isChecked);
            if (SoundEffectFragment.getInst() != null) {
                SoundEffectFragment.getInst().updateDynamicBassUi(isChecked);
            }
        }
    }

    /**
     * Without running light support the home screen hides that control at once; with it, the
     * status read decides what is shown.
     */
    private void handleMisc1Support(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMisc1Support, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_MISC1_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MISC1_SUPPORT.ordinal());
            Misc1Support misc1Support = BleJsonUtils.jsonToMisc1Support(jsonObject);
            TLog.d("HP.App", "ResultBean Misc1Support:" + misc1Support.toString());
            (Device.getInstance()).setMisc1Support(misc1Support);

            if (misc1Support.isRunningLightSupport()) {
                HeadPhoneSdkController.getRunningLightStatus(this, null);
            } else {
                if (MyHome.getInst() != null) {
                    MyHome.getInst().showRunningLightUI(false);
                }
            }

            if (misc1Support.isTouchLockSupport()) {
                HeadPhoneSdkController.getTouchLockStatus(this, null);
            }

            if (misc1Support.isSideToneSupport()) {
                HeadPhoneSdkController.getSideToneStatus(this, null);
            }

            if (misc1Support.isLowLatencySupport()) {
                HeadPhoneSdkController.getLowLatencyStatus(this, null);
            }

            misc1Support.isSiriBistoSKSupport();

        }
    }

    private void handleRunningLight(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleRunningLight, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_RUNNING_LIGHT_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_RUNNING_LIGHT_STATUS.ordinal());
            saveInt("RunningLightStatus", jsonObject.optInt("RunningLightStatus", 0));

            if (null != MyHome.getInst()) {
                MyHome.getInst().updateRunningLightUI();
            }
        }
    }

    private void handlePushAndTalk(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handlePushAndTalk, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_VOICE_PTT_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_VOICE_PTT_STATUS.ordinal());
            boolean pushAndTalkStatus = jsonObject.optBoolean("VOICE_PTT_STATUS", false);
            saveBoolean("VOICE_PTT_STATUS", pushAndTalkStatus);
        }
    }

    /**
     * Stored inverted: true when TouchLockStatus is 0, so a reported 1 stores false.
     */
    private void handleTouchLock(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleTouchLock, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_TOUCH_LOCK_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_TOUCH_LOCK_STATUS.ordinal());
            int lockStatus = jsonObject.optInt("TouchLockStatus", 0);
            saveBoolean("TouchLockStatus", lockStatus == 0);
        }
    }

    /**
     * Any nonzero status stores true.
     */
    private void handleSideTone(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSideTone, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_SIDE_TONE_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SIDE_TONE_STATUS.ordinal());
            int lockStatus = jsonObject.optInt("SideToneStatus", 0);
            saveBoolean("SideToneStatus", lockStatus != 0);
        }
    }

    private void handleLowLatency(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleLowLatency, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_LOW_LATENCY_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_LOW_LATENCY_STATUS.ordinal());
            int lowLatencyStatus = jsonObject.optInt("LowLatencyStatus", 0);
            saveBoolean("LowLatencyStatus", lowLatencyStatus != 0);

            if (null != SettingsFragment.getInst()) {
                SettingsFragment.getInst().initLowLatencyUI();
            }
        }
    }

    /**
     * When the first-generation playing state stored under "80b0" is true, the artist is fetched
     * right away.
     */
    private void handleMediaSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMediaSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal());
            boolean supportMediaTitle = jsonObject.optBoolean("B_MEDIA_FUNCTION_SUPPORT");
            saveBoolean("B_MEDIA_FUNCTION_SUPPORT", supportMediaTitle);

            if (null != MyHome.getInst()) {
                MyHome.getInst();
                MyHome.showMediaTitleAndArtist();
            }

            if (readBoolean("80b0", false)) {
                HeadPhoneSdkController.getMediaArtist(BaseApplication.getContext(), mCallback);
            }
        }
    }

    /**
     * Shares WF_MEDIA_SUPPORT with handleMediaSupport and uses the "8181" playing state of the
     * second feature instead.
     */
    private void handleNowPlaying2SupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleNowPlaying2SupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal());
            boolean supportMediaTitle = jsonObject.optBoolean("B_NOWPLAYING2_MEDIA_INFO_SUPPORT");
            saveBoolean("B_NOWPLAYING2_MEDIA_INFO_SUPPORT", supportMediaTitle);

            if (null != MyHome.getInst()) {
                MyHome.getInst();
                MyHome.showMediaTitleAndArtist();
            }

            if (readBoolean("8181", false)) {
                HeadPhoneSdkController.getNowPlaying2MediaArtist(BaseApplication.getContext(), mCallback);
            }
        }
    }

    /**
     * WF_PLAYING_STATUS is checked but left set. 1 means playing: a pending play flag is cleared
     * and the artist fetched. Anything else clears a pending pause flag and the media title flag.
     */
    private void handleNowPlayingStatus(String cmd, JSONObject jsonObject) {
        if (checkFlag(SdkApi.WF_FLAGS.WF_PLAYING_STATUS.ordinal())) {
            TLog.d("HP.App", "@PPP@ handleNowPlayingStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

            int nowPlayingPlaybackStatus = jsonObject.optInt("NOWPLAYING1_PLAYBACK_STATUS");
            // 1 means the device is playing
            boolean status = (1 == nowPlayingPlaybackStatus) ? true : false;
            saveBoolean("80b0", status);
            if (null != MyHome.getInst()) {
                MyHome.getInst().updatePlayerStatus(status);
            }

            if (status) {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                }

                HeadPhoneSdkController.getMediaArtist(BaseApplication.getContext(), mCallback);
            } else {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                }

                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
            }
        }
    }

    private void handleNowPlaying2Status(String cmd, JSONObject jsonObject) {
        if (checkFlag(SdkApi.WF_FLAGS.WF_PLAYING_STATUS.ordinal())) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Status, cmd:" + cmd + ", jsonObject:" + jsonObject);

            int nowPlayingPlaybackStatus = jsonObject.optInt("NOWPLAYING2_PLAYBACK_STATUS");
            boolean status = (1 == nowPlayingPlaybackStatus) ? true : false;
            saveBoolean("8181", status);
            if (null != MyHome.getInst()) {
                MyHome.getInst().updatePlayerStatus(status);
            }

            if (status) {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                }

                HeadPhoneSdkController.getNowPlaying2MediaArtist(BaseApplication.getContext(), mCallback);
            } else {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                }

                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
            }
        }
    }

    /**
     * Runs for every reply: the flag is cleared without being checked. On devices with the dance
     * mode, value 5 stores EQUALIZER_VALUE as true and any other value false.
     */
    private void handleEQStatus(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleEQStatus, cmd:" + _cmd
                + " isDance:" + Device.isB_DANCE_SUPPORT() + ", jsonObject:" + jsonObject);
        delFlag(SdkApi.WF_FLAGS.WF_EQ_STATUS.ordinal());
        int equalizerValue = jsonObject.optInt("EQUALIZER_VALUE", 0);
        if (null != MyHome.getInst()) {
            MyHome.getInst().updateSoundEffect(this);

            if (Device.isB_DANCE_SUPPORT()) {
                // EQ value 5 marks the dance mode
                Utils.saveBoolean("EQUALIZER_VALUE", equalizerValue == 5);
                MyHome.getInst().updateDance();
            } else {
                MyHome.getInst().updateEqUI(equalizerValue);
            }
        }
        if (null != SoundEffectFragment.getInst()) {
            TLog.d("HP.App", "SoundEffectFragment exist");
            SoundEffectFragment.getInst().ntfUpdateEqUI(equalizerValue);
        }
    }

    /**
     * The support list is stored even without a pending request; only the flag clear depends on
     * it.
     */
    private void handleEqSupportList(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleEqSupportList, cmd:" + _cmd
                + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_EQ_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_EQ_SUPPORT_LIST.ordinal());
        }
        EqualizerSupport equalizerSupport = BleJsonUtils.jsonToObject(jsonObject, EqualizerSupport.class);
        TLog.d("HP.App", "@ceq@ will set eqs:" + equalizerSupport);
        Device.getInstance().setEqualizerSupport(equalizerSupport);
    }

    private void handleCustomEqSupportList(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleCustomEqSupportList, cmd:" + _cmd
                + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_SUPPORT.ordinal());
            CustomizationEqSupport customizationEqSupport = BleJsonUtils.jsonToObject(jsonObject, CustomizationEqSupport.class);
            Device.getInstance().setCustomEqSupport(customizationEqSupport);
        }
    }

    /**
     * Names in Utils.name156b always store 0, so isCustEqWithLib returns false for them.
     */
    private void handleCustEQWithLib(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleCustEQWithLib, cmd:" + _cmd
                + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_WITHLIB.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_WITHLIB.ordinal());
            int libValue = jsonObject.optInt("CUSTOMIZATION_EQ_WITH_LIB", 0);
            if (Utils.isIncludeIn(mDeviceName, Utils.name156b)) {
                libValue = 0;
            }
            setCustEqWithLib(libValue);
        }
    }

    private void handleLdacOnOff(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleLdacOnOff, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_LDAC_ON_OFF_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_LDAC_ON_OFF_STATUS.ordinal());
            boolean status = jsonObject.optBoolean("LdacOnOffStatus", false);
            saveBoolean("LdacOnOffStatus", status);
        }
    }

    private void handleMultiPoint(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPoint, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_STATUS.ordinal());
            int status = jsonObject.optInt("MultiPointStatus", 0);
            saveBoolean("MultiPointStatus", status != 0);
        }
    }

    /**
     * Only ForgotPairingSupport is kept, under MultiPointManage; the other two support flags are
     * only logged.
     */
    private void handleMultiPointFunctionSupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPointFunctionSupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_FUNCTION_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_FUNCTION_SUPPORT_LIST.ordinal());
            Boolean bMultiPointControlSupport = jsonObject.optBoolean("MultipointControlSupport", false);
            Boolean bForgotPairingSupport = jsonObject.optBoolean("ForgotPairingSupport", false);
            Boolean bDisconnectSpecifiedPhoneSupport = jsonObject.optBoolean("DisconnectSpecifiedPhoneSupport", false);

            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@, bMultiPointControlSupport:" + bMultiPointControlSupport);
            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@, bForgotPairingSupport:" + bForgotPairingSupport);
            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@, bDisconnectSpecifiedPhoneSupport:" + bDisconnectSpecifiedPhoneSupport);

            saveBoolean("MultiPointManage", bForgotPairingSupport);
        }
    }

    private void handleMultiPointConnectedList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPointConnectedList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_CONNECTED_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_CONNECTED_LIST.ordinal());
            String connectedList = jsonObject.optString("MultiPointConnectedList");

            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@ handleMultiPointConnectedList:" + connectedList);

            saveString("MultiPointConnectedList", connectedList);
        }
    }

    private void handleMultiPointBtPairedList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPointBtPairedList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_PAIRED_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_PAIRED_LIST.ordinal());
            String pairedList = jsonObject.optString("MultiPointPairedList");

            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@ handleMultiPointBtPairedList:" + pairedList);

            saveString("MultiPointPairedList", pairedList);
        }
    }

    private void handleTakeOff(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleTakeOff, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_TAKE_OFF_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_TAKE_OFF_STATUS.ordinal());
            int lockStatus = jsonObject.optInt("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", 0);
            saveBoolean("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", lockStatus != 0);
        }
    }

    /**
     * The raw code is kept as an int under SALES_REGION. Codes 0 to 3 map to the strings shown;
     * any other code stores the text "null", not a null reference.
     */
    private void handleSalesRegion(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSalesRegion, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_SALES_REGION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SALES_REGION.ordinal());
            int salesRegion = jsonObject.optInt("SALES_REGION", 0);

            saveInt("SALES_REGION", salesRegion);

            String region = "null";

            if (0 == salesRegion) {
                region = "0";
            } else if (1 == salesRegion) {
                region = "93";
            } else if (2 == salesRegion) {
                region = "97";
            } else if (3 == salesRegion) {
                region = "98";
            }
            BaseApplication.getContext().setSalesRegion(region);
        }
    }

    private void handleAutoPowerOffSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleAutoPowerOffSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_APO_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_APO_SUPPORT.ordinal());
            boolean autoPowerOffSupport = jsonObject.optBoolean("AutoPowerOffSupport", false);
            saveBoolean("AutoPowerOffSupport", autoPowerOffSupport);

            if (autoPowerOffSupport) {
                HeadPhoneSdkController.getAutoPowerOffValue(BaseApplication.this, null);
            }
        }
    }

    private void handleAutoPowerOffValue(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@apo@ handleAutoPowerOffValue, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_APO_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_APO_VALUE.ordinal());
            saveInt("AutoPowerOffValue", jsonObject.optInt("AutoPowerOffValue", 0));

            if (null != SettingsFragment.getInst()) {
                SettingsFragment.getInst().updateApoUi();
            }
        }
    }

    /**
     * UxAncToggle support triggers its status read at once, but only KeyConfigureableSupport is
     * stored here; UxAncToggleSupport is stored as true when the status reply arrives.
     */
    private void handleKeyDefineSupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleKeyDefineSupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_KEY_DEFINE_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_KEY_DEFINE_SUPPORT.ordinal());
            Boolean bcheckUxAnc = jsonObject.optBoolean("UxAncToggleSupport", false);
            if (bcheckUxAnc) {
                HeadPhoneSdkController.getUxAncToggleStatus(BaseApplication.this, mCallback);
            }
            saveBoolean("KeyConfigureableSupport", jsonObject.optBoolean("KeyConfigureableSupport", false));
        }
    }

    private void handleGetUxAncToggleTatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleGetUxAncToggleTatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_UX_ANC_TOGGLE_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_UX_ANC_TOGGLE_STATUS.ordinal());
            saveInt("UxAncToggleStatus", jsonObject.optInt("UxAncToggleStatus", 0));
            saveBoolean("UxAncToggleSupport", true);
        }
    }

    private void handleGetKeyConfigureableSTatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleGetKeyConfigureableSTatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_STATUS.ordinal());
            saveString("KeyConfigureableStatus", jsonObject.optString("KeyConfigureableStatus"));
        }

    }

    private void handleGetKeyConfigureableDefineSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleGetKeyConfigureableDefineSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT.ordinal());
            KeyConfigureableSupport resultBean = BleJsonUtils.jsonToKeyConfigureableSupport(jsonObject);
            TLog.d("HP.App", "ResultBean KeyConfigureableSupport:" + resultBean.toString());
            Device.getInstance().setKeyConfigureableSupport(resultBean);
        }
    }

    private void handleChipsetVendor(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleChipsetVendor, mCallback, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_CHIP_VENDOR.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CHIP_VENDOR.ordinal());

            setChipVendor(jsonObject.optString("CHIPSET_VENDOR"));
        }
    }

    /**
     * The firmware version read is posted 1 s later through mHandler; its reply ends the
     * post-connect chain.
     */
    private void handleChipsetSolution(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleChipsetSolution, mCallback, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_CHIP_SOLUTION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CHIP_SOLUTION.ordinal());

            setChipSolution(jsonObject.optString("CHIPSET_SOLUTION"));

            mHandler.postDelayed(() -> HeadPhoneSdkController.getFwVersion(BaseApplication.getContext(), mCallback), 1000L);
        }
    }

    private void handleSoundQuality(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSoundQuality, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_SOUND_QUALITY.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SOUND_QUALITY.ordinal());

            int codecType = jsonObject.optInt("SOUND_QUALITY");
            TLog.d("HP.App", "handleSoundQuality codec:" + codecType);
            saveInt("SOUND_QUALITY", codecType);

            if (null != MyHome.getInst()) {
                MyHome.getInst().updateCodeTypeUIFromApi(this);

            }
        }
    }

    private void handlePcbaVersion(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handlePcbaVersion, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_PCBA_VERSION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_PCBA_VERSION.ordinal());

            setPcbaVersion(jsonObject.optString("PCBA_VERSION"));
        }
    }

    /**
     * One MyTask per command code, reused by getTask until removeTask or clearTasks drops it.
     */
    private ArrayMap<String, HeadPhoneSdkController.MyTask> mTaskMap = new ArrayMap<>();
    /**
     * Second key-value store behind the 2-suffixed methods. disconnected() clears only mMap, so
     * values here, such as WAIT_PSTS, outlive a disconnect.
     */
    private HashMap<String, Object> mMap2 = new HashMap<>();
    /**
     * Main in-memory store behind saveBoolean, saveInt and saveString. Mixed value types share one
     * map and the readers cast, so each key has to be read with the type it was written with.
     */
    private HashMap<String, Object> mMap = new HashMap<>();

    /**
     * Got_All_DeviceParas is set and settings refreshed before the flag check, so even an
     * unrequested version reply marks the parameters as fetched. The first character is dropped,
     * whitespace runs become tabs and ends are trimmed: "V1.2  3" becomes "1.2" tab "3". A
     * non-empty version goes to DownLoadUtils.getRegister; an empty one broadcasts ERR_fwVersion.
     */
    private void handleFwVersion(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleFwVersion, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        printCurrentWFlagsName();

        BaseApplication.getContext().saveBoolean("Got_All_DeviceParas",true);
        if(SettingsFragment.getInst() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            SettingsFragment.getInst().updateAllUi();
        }

        if (checkFlag(SdkApi.WF_FLAGS.WF_FW_VERSION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_FW_VERSION.ordinal());
            String version = joObj.optString("CHIPSET_VERSION");
            TLog.d("HP.App", "got SdkApi.CHIPSET_VERSION:" + version);
            if (!TextUtils.isEmpty(version)) {
                version = version.substring(1, version.length()).replaceAll("\\s+", "\t").trim();
                setVersionCode(version);
                TLog.d("HP.App", "will getRegister, version:" + version);
                DownLoadUtils.getRegister(BaseApplication.this, version, new DownLoadUtils.DownLoadState() {
                    @Override
                    public void onSuccess(Object t) {
                        TLog.d("HP.App", "getRegister, onSuccess, BaseApplication:" + BaseApplication.this);
                    }

                    @Override
                    public void onError() {
                        TLog.d("HP.App", "getRegister, onError, BaseApplication:" + BaseApplication.this);
                        Utils.sendMsg("ERR_getRegister");
                    }
                });
            } else {
                Utils.sendMsg("ERR_fwVersion");
            }
        }
    }

    /**
     * With slide support the speech focus control is refreshed; without it, enabled shows the
     * voice mode label and disabled redraws the transparency controls.
     */
    private void handleEnhanceVoiceStatus(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@amb@ handleEnhanceVoiceStatus, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ENHANCE_VOICE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ENHANCE_VOICE.ordinal());
            boolean enabled = joObj.optBoolean("ENHANCE_VOICE_STATUS");
            Utils.saveBoolean("ENHANCE_VOICE", enabled);
            if (MyHome.getInst() != null) {
                if (Device.isAncSlideSupport()) {
                    MyHome.getInst().updateSpeechFocus();
                } else {
                    if (enabled) {
                        MyHome.getInst().updateAwareness(getString(R.string.voice_mode));
                    } else {
                        MyHome.getInst().updateTransparencyAll();
                    }
                }
            }
        }
    }

    private void handleAwarenessValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@amb@ handleAwarenessValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        if (checkFlag(SdkApi.WF_FLAGS.WF_AWARENESS_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_AWARENESS_VALUE.ordinal());
            int nnewAwn = joObj.optInt("AWARENESS_VALUE");
            nnewAwn = Utils.convertValue(nnewAwn);
            TLog.d("HP.App", "@amb@ save awn value:" + nnewAwn);
            Utils.saveInt("trans_seekbar", nnewAwn);
            if (MyHome.getInst() != null) {
                MyHome.getInst().updateTransparencyAll();
            }
        }
    }

    /**
     * Either of the two assistant support flags read here sets DEFAULT_VA and asks for the
     * push-to-talk status; the first flag read is discarded.
     */
    private void handleVoiceAssistantSupportList(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleVoiceAssistantSupportList, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        if (checkFlag(SdkApi.WF_FLAGS.WF_VA_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_VA_SUPPORT_LIST.ordinal());

            joObj.optBoolean("B_ALEXA_SUPPORT");
            boolean mGoogleEnable = joObj.optBoolean("B_GOOGLE_SUPPORT");
            boolean mTencentEnable = joObj.optBoolean("B_TENCENT_SUPPORT");
            if (mGoogleEnable || mTencentEnable) {
                saveBoolean("DEFAULT_VA", true);
                HeadPhoneSdkController.getPushAndTalkStatus(BaseApplication.this, mCallback);
            }

            if (mTencentEnable) {
                setTencentVoiceAssistant("support");
            } else {
                setTencentVoiceAssistant("not");
            }
        }
    }

    /**
     * The slot's request flag is cleared whether or not it was set. A reply builds
     * year/month/day/weekday text; a weekday outside 0..6 uses index 0. KM_PLAYT is halved, so 90
     * becomes 45.0. nowIdx is set the first time a slot's text equals mNowDate, and the match is
     * textual, so month and day must arrive zero-padded as mNowDate formats them.
     */
    private void handleKidModDayn(String ntcCmd, JSONObject joObj, int dayn) {
        boolean b = false;
        switch (dayn) {
            case 0:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY1.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY1.ordinal());
                break;
            case 1:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY2.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY2.ordinal());
                break;
            case 2:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY3.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY3.ordinal());
                break;
            case 3:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY4.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY4.ordinal());
                break;
            case 4:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY5.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY5.ordinal());
                break;
            case 5:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY6.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY6.ordinal());
                break;
            case 6:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY7.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY7.ordinal());
                break;
        }
        if (b) {
            TLog.d("HP.App", "@km@ handleKidModDayn, index:" + dayn + ", cmd:" + ntcCmd + ", jsonObject:" + joObj);
            final BaseApplication app = BaseApplication.getContext();
            String date = joObj.optString("KM_YEAR") + "/" + joObj.optString("KM_MONTH") + "/" + joObj.optString("KM_DAY");
            int daynum = joObj.optInt("KM_WK_DAY");
            if (daynum < 0 || daynum >= 7) {
                daynum = 0;
            }
            date += "/" + app.getWeekStr()[daynum];

            float minutes = joObj.optInt("KM_PLAYT");
            int maxvol = joObj.optInt("KM_MAX_VOL");
            int avgvol = joObj.optInt("KM_AVG_VOL");
            KidModData data = new KidModData(date, minutes / 2f, maxvol, avgvol);
            if (app.getNowIdx() < 0) {
                if (date.equals(app.getNow())) {
                    app.setToNow(dayn);
                }
            }
            app.addKidModData(data, dayn);
        }

    }

    /**
     * Not gated by a flag. Nonzero values map to bands: up to 55 gives 1, 56 to 60 gives 2, and so
     * on to 71 to 75 giving 5. Values above 75 are stored unchanged and 0 stays 0, so 62 stores 3
     * and 80 stores 80.
     */
    private void handleKidModVolLimit(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModVolLimit, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        int vol = joObj.optInt("KM_VOL_LIMIT", 0);
        if (vol != 0) {
            if (vol <= 55) {
                vol = 1;
            } else if (vol <= 60) {
                vol = 2;
            } else if (vol <= 65) {
                vol = 3;
            } else if (vol <= 70) {
                vol = 4;
            } else if (vol <= 75) {
                vol = 5;
            }
        }
        saveInt("KM_VOL_LIMIT", vol);
        if (SettingsFragment.getInst() != null) {
            SettingsFragment.getInst().updateVolLimitUi();
        }
    }

    /**
     * Values outside 0..8 become 0, then the table maps 0..8 to 0, 1, 2, 3, 3, 4, 4, 5, 5, so a
     * reported 6 stores 4.
     */
    private void handleKidModPlayLimit(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModPlayLimit, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        int vol = joObj.optInt("KM_PLAY_LIMIT", 0);
        if (vol < 0 || vol > 8) {
            vol = 0;
        }
        int[] values = {0, 1, 2, 3, 3, 4, 4, 5, 5};
        saveInt("KM_PLAY_LIMIT", values[vol]);
    }

    private void handleKidModNewPlayTimeSupport(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModNewPlayTimeSupport, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        boolean b = joObj.optBoolean("KM_NEWPLAY_SUPPORT", false);
        saveBoolean("KM_NEWPLAY_SUPPORT", b);
    }

    private void handleKidModNewPlayLimit(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModNewPlayLimit, cmd:" + ntcCmd + ", jsonObject:" + joObj);
    }

    /**
     * Text comes in pieces. A B_MEDIA_STAR_FLAG of "true" marks a header whose count and positions
     * set up the buffer through setMedia and return. setMedia prepares the buffer that checkMedia
     * fills and getMediaData reads back. A later non-header 80b6 reply with WF_MEDIA_ARTIST set
     * saves the buffer as the artist and asks for the title; an 80b5 saves it as the title; other
     * non-headers do nothing.
     */
    private void handleMedia(String ntcCmd, JSONObject joObj) {
        if ("80b6".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleMediaArtist, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        }

        final BaseApplication app = BaseApplication.getContext();
        String flag = joObj.optString("B_MEDIA_STAR_FLAG");
        if ("true".equals(flag)) {
            int mediaamt = joObj.optInt("I_MEDIA_COUNT");
            int start = joObj.optInt("I_START_POS");
            int end = joObj.optInt("I_END_POS");
            app.setMedia(mediaamt, start, end);
            return;
        } else if ("80b6".equals(ntcCmd)) {
            boolean b = checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
            if (b) {
                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
                TLog.d("HP.App", "@PPP@ handleMediaArtist, cmd:" + ntcCmd + ", jsonObject:" + joObj);
                saveString("80b6", app.getMediaData());
                if (MyHome.getInst() != null) {
                    MyHome.updateMediaArtist();
                }
                app.getBleService().clearCount();
                HeadPhoneSdkController.getMediaTitle(app, mCallback, false);
                return;
            }
        } else if ("80b5".equals(ntcCmd)) {
            saveString("80b5", app.getMediaData());
            MyHome.updateMediaTitle();
            return;
        }
    }

    /**
     * Second-generation media replies carry the text directly in the JSON. Only the artist is
     * gated by WF_MEDIA_ARTIST, and after it the title is requested; the title is stored
     * unconditionally and the album text is read and dropped.
     */
    private void handleNowPlaying2Media(String ntcCmd, JSONObject joObj) {
        final BaseApplication app = BaseApplication.getContext();
        if ("8185".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Media title, cmd:" + ntcCmd + ", jsonObject:" + joObj);
            String title = joObj.optString("NOWPLAYING2_MEDIA_TITLE");
            saveString("8185", title);
            MyHome.updateNowPlaying2MediaTitle();
        } else if ("8186".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Media artist, cmd:" + ntcCmd + ", jsonObject:" + joObj);
            String artist = joObj.optString("NOWPLAYING2_MEDIA_ARTIST");
            boolean b = checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
            if (b) {
                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
                saveString("8186", artist);
                if (MyHome.getInst() != null) {
                    MyHome.updateNowPlaying2MediaArtist();
                }
                app.getBleService().clearCount();
                HeadPhoneSdkController.getNowPlaying2MediaTitle(app, mCallback, false);
            }
        } else if ("8187".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Media album, cmd:" + ntcCmd + ", jsonObject:" + joObj);
            joObj.optString("NOWPLAYING2_MEDIA_ALBUM");
        }
    }

    private void handleGetHeartRateStatus(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetHeartRateStatus, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        int heartRateStatus = joObj.optInt("HEART_RATE_STATUS");
        BaseApplication.getContext().setHeartRateStatus(heartRateStatus);
    }

    /**
     * Sleeps 1 s on the calling thread before reading the status again; an interrupt ends the wait
     * early and the thread's interrupt flag is restored.
     */
    private void handleSetHeartRateStatus(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleSetHeartRateStatus, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        // delay, then read the status again
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            TLog.d("HP.App", "error");
            Thread.currentThread().interrupt();
        }
        HeadPhoneSdkController.getHeartRateStatus(mCallback);
    }

    /**
     * Parsed as base 16, so "48" gives 72. An empty string, which optString returns for a missing
     * key, makes parseInt throw NumberFormatException.
     */
    private void handleGetHeartRateCurrentValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetHeartRateCurrentValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        // the value arrives as a hex string
        String ret = joObj.optString("HEART_RATE_CURRENT_VALUE");
        TLog.d("HP.App", "handleGetHeartRateCurrentValue string:" + ret);
        int retInt = Integer.parseInt(ret, 16);
        TLog.d("HP.App", "handleGetHeartRateCurrentValue int:" + retInt);

        BaseApplication.getContext().setHeartRateCurrentValue(retInt);
    }

    /**
     * Keeps the bytes between a 10-byte head and the final byte: a 20-byte array stores bytes 10
     * to 18, nine bytes, as hex text. Arrays shorter than 11 bytes cannot be sliced this way.
     */
    private void handleGetPsapCurrentPresetAllValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapCurrentPresetAllValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        byte[] bytes = (byte[]) joObj.opt("PsapCurrentPresetAllValue");
        TLog.d("HP.App", "handleGetPsapCurrentPresetAllValue:" + Tool.bytesToHexString(bytes));

        byte[] bytes2 = new byte[bytes.length - 11];
        System.arraycopy(bytes, 10, bytes2, 0, bytes.length - 10 - 1);

        BaseApplication app = BaseApplication.getContext();
        app.saveString("PsapCurrentPresetAllValue", Tool.bytesToHexString(bytes2));
    }

    /**
     * Both values are cast from Object to Integer, so the reply must hold Integer objects under
     * these keys.
     */
    private void handleGetPsapHaAudioVolumeValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapHaAudioVolumeValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);

        int lValue = (Integer) joObj.opt("PsapHaAudioVolumeValueL");
        int rValue = (Integer) joObj.opt("PsapHaAudioVolumeValueR");

        saveInt("PsapHaAudioVolumeValueL", lValue);
        saveInt("PsapHaAudioVolumeValueR", rValue);

        TLog.d("HP.App", "handleGetPsapHaAudioVolumeValue lValue:" + lValue);
        TLog.d("HP.App", "handleGetPsapHaAudioVolumeValue rValue:" + rValue);
    }

    /**
     * Drops 7 head bytes and the final byte: a 16-byte array stores bytes 7 to 14, eight bytes, as
     * hex text.
     */
    private void handleGetPsapHaSpeakerResponseValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapHaSpeakerResponseValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);

        byte[] bytes = (byte[]) joObj.opt("PsapHaSpeakerResponseValue");

        TLog.d("HP.App", "handleGetPsapHaSpeakerResponseValue:" + Tool.bytesToHexString(bytes));

        byte[] bytes2 = new byte[bytes.length - 8];
        System.arraycopy(bytes, 7, bytes2, 0, bytes.length - 7 - 1);
        BaseApplication app = BaseApplication.getContext();
        app.saveString("PsapHaSpeakerResponseValue", Tool.bytesToHexString(bytes2));
        TLog.d("HP.App", "handleGetPsapHaSpeakerResponseValue new value:" + Tool.bytesToHexString(bytes2));
    }

    private void handleMyHearingTestFlagValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleMyHearingTestFlagValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        boolean b = checkFlag(SdkApi.WF_FLAGS.WF_MY_HEARING_TEST_FLAG_VALUE.ordinal());
        if (b) {
            delFlag(SdkApi.WF_FLAGS.WF_MY_HEARING_TEST_FLAG_VALUE.ordinal());
            boolean value = joObj.optBoolean("MyHearingTestFlagValue");

            saveBoolean("MyHearingTestFlagValue", value);
        }
    }

    /**
     * Saving null for the full preset makes readString return null for it until a new value
     * arrives, because readString tests presence with containsKey.
     */
    private void handleGetPsapPresetValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapPresetValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        boolean b = checkFlag(SdkApi.WF_FLAGS.WF_PSAP_PRESET_VALUE.ordinal());
        if (b) {
            delFlag(SdkApi.WF_FLAGS.WF_PSAP_PRESET_VALUE.ordinal());
            int presetvalue = joObj.optInt("PsapPresetValue");

            saveInt("PsapPresetValue", presetvalue);
            saveString("PsapCurrentPresetAllValue", null);
        }
    }

    /**
     * Shows a toast when offline, so callers get user feedback as a side effect of the check.
     */
    public boolean isNetworkAvaliable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        }
        Toast.makeText(this, getString(R.string.network_is_unavailable), Toast.LENGTH_SHORT).show();
        return false;
    }

    public ResultCallBack.GetBleCallBack getCallback() {
        return mCallback;
    }

    /**
     * 延时后若仍在等待蓝牙地址，则重新设置地址并触发重新扫描
     */
    public void waitFor(final long dly) {
        // Sets the flag at once. If nothing clears it within dly ms, the classic address is used
        // as mMacAddress and BLE_RESCAN goes out; for example waitFor(5000) with the flag still
        // true after 5 s falls back.
        saveBoolean("GET_BLE_ADDRESS", true);
        mHandler.postDelayed(
                () -> {
                    BaseApplication app = BaseApplication.getContext();
                    boolean b = app.readBoolean("GET_BLE_ADDRESS", false);
                    if (b) {
                        app.saveBoolean("GET_BLE_ADDRESS", false);
                        app.setMacAddress(app.getDeviceMacAddress());
                        Utils.sendMsg("BLE_RESCAN");
                    }
                }, dly);
    }


    /**
     * The first call for a command code creates the task with the parameter's count cleared and
     * the given bytes; later calls return the cached task and ignore p, even when it differs.
     */
    public HeadPhoneSdkController.MyTask getTask(BaseApplication app, String ntcCmd, byte[] p) {
        HeadPhoneSdkController.MyTask task = mTaskMap.get(ntcCmd);
        if (task == null) {
            TLog.d("HP.App", "create a task for cmd:" + ntcCmd);
            task = new HeadPhoneSdkController.MyTask(app, SdkApi.getParam(ntcCmd).clearCnt(), p);
            mTaskMap.put(ntcCmd, task);
        }
        return task;
    }

    /**
     * Also calls BitmapUtil.clear, the store behind checkFlag and delFlag.
     */
    public void clearTasks() {
        BitmapUtil.clear();
        mTaskMap.clear();
    }

    /**
     * Clears the parameter's wait flag and forgets the task, so the next getTask for that code
     * builds a fresh one.
     */
    public void removeTask(String ntcCmd) {
        this.delFlag(SdkApi.getParam(ntcCmd).wflag);
        mTaskMap.remove(ntcCmd);
    }


    private void clear() {
        mMap.clear();
    }

    public void saveBoolean(String key, boolean value) {
        TLog.d("HP.App", "saveBoolean: " + key + "[" + value + "]");
        mMap.put(key, value);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        if (mMap.containsKey(key)) {
            return ((Boolean) mMap.get(key)).booleanValue();
        } else {
            return defaultValue;
        }
    }

    public void saveInt(String key, int value) {
        TLog.d("HP.App", "saveInt: " + key + "[" + value + "]");
        mMap.put(key, value);
    }

    public int readInt(String key, int defaultValue) {
        if (mMap.containsKey(key)) {
            return ((Integer) mMap.get(key)).intValue();
        } else {
            return defaultValue;
        }
    }

    public void saveBoolean2(String key, boolean value) {
        TLog.d("HP.App", "saveBoolean2: " + key + "[" + value + "]");
        mMap2.put(key, value);
    }

    public boolean readBoolean2(String key, boolean defaultValue) {
        if (mMap2.containsKey(key)) {
            return ((Boolean) mMap2.get(key)).booleanValue();
        } else {
            return defaultValue;
        }
    }

    public void saveInt2(String key, int value) {
        TLog.d("HP.App", "saveInt2: " + key + "[" + value + "]");
        mMap2.put(key, value);
    }

    public int readInt2(String key, int defaultValue) {
        if (mMap2.containsKey(key)) {
            return ((Integer) mMap2.get(key)).intValue();
        } else {
            return defaultValue;
        }
    }

    /**
     * Values stored under "80b5", which handleMedia uses for the media title, are stored without
     * being logged.
     */
    public void saveString(String key, String value) {
        if (!"80b5".equals(key)) {
            TLog.d("HP.App", "@PPP@ saveString: " + key + "[" + value + "]");
        }
        mMap.put(key, value);
    }

    /**
     * A key saved as null returns null rather than defaultValue, since presence is tested with
     * containsKey.
     */
    public String readString(String key, String defaultValue) {
        if (mMap.containsKey(key)) {
            return (String) mMap.get(key);
        } else {
            return defaultValue;
        }
    }

	/**
	 * Picks the product image for a name, using mDeviceName when name is null and the default
	 * image for unknown names. Colour variants read the colour index saved by handleDeviceColor,
	 * whose key is built from mDeviceName even when another name is passed; for example index 2
	 * picks the blue image where a model has one, and indices with no image give the base variant.
	 */
	public int getDevPicResId(String name) {
		TLog.d("HP.App","getDevPicResId, mDeviceName:"+mDeviceName+ " name:"+name);
		int ret = R.mipmap.philips_pic_default;
        if(name == null){
            name = mDeviceName;
        }
		if(name != null) {
			switch (name) {
				case "Philips TAJT60":
					ret = R.mipmap.philips_jt60;
					break;
				case "Philips TAN7506":
					ret = R.mipmap.philips_tan7506;
					break;
				case "Philips TAH5209":
					// colorIndex is declared in this case and only assigned in later ones, since the
					// switch body is one scope. Moving or removing this case needs the declaration
					// moved.
					int colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tah5209_white : R.mipmap.philips_tah5209_black;
					break;
				case "Philips TAH5205":
					ret = R.mipmap.philips_tah5205;
					break;
				case "Philips TAT8505":
					ret = R.mipmap.philips_tat8505;
					break;
				case "Philips TAT5505":
					ret = R.mipmap.philips_tat5505;
					break;
				case "Philips TAH9505":
					ret = R.mipmap.philips_tah9505;
					break;
				case "Philips TAH7508":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tah7508_white : R.mipmap.philips_tah7508_black;
					break;
				case "Philips TAT8506":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat8506_white : R.mipmap.philips_tat8506_black;
					break;
				case "Philips TAA5508":
					ret = R.mipmap.philips_taa5508;
					break;
				case "Philips TAH8856":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tah8856_white : colorIndex == 2 ? R.mipmap.philips_tah8856_blue : R.mipmap.philips_tah8856_black;
					break;
				case "Philips TAT3216":
					ret = R.mipmap.philips_tat3216;
					break;
				case "Philips TAA7306":
					ret = R.mipmap.philips_taa7306;
					break;
				case "Philips TAK4206":
					ret = R.mipmap.philips_tak4206;
					break;
				case "Philips Fidelio L3":
					ret = R.mipmap.philips_fidelio_l3;
					break;
				case "Philips TAA6507":
					break;
				case "Philips TAA7507":
					ret = R.mipmap.philips_taa7507;
					break;
				case "Philips TAA7607":
					ret = R.mipmap.philips_taa7607;
					break;
				case "Philips TAA6606":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_taa6606_white : R.mipmap.philips_taa6606_black;
					break;
				case "Philips TAA6708":
					ret = R.mipmap.philips_taa6708;
					break;
				case "Philips TAA5608":
					ret = R.mipmap.philips_taa5608;
					break;
				case "Philips TAT5506":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat5506_white : R.mipmap.philips_tat5506_black;
					break;
				case "Philips TAH8507":
					ret = R.mipmap.philips_tah8507;
					break;
				case "Philips Fidelio L4":
					ret = R.mipmap.philips_fidelio_l4;
					break;
				case "Philips TAT6908":
					ret = R.mipmap.philips_tat6908;
					break;
				case "Philips Fidelio T1":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_fidelio_t1_white : R.mipmap.philips_fidelio_t1_black;
					break;
				case "Philips TAH6509":
					ret = R.mipmap.philips_tah6509_black;
					break;
				case "Philips Fidelio T2":
					ret = R.mipmap.philips_fidelio_t2_black;
					break;
				case "Philips TAT3217":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat3217_white : R.mipmap.philips_tat3217_black;
					break;
				case "Philips TAA4205":
					ret = R.mipmap.philips_taa4205;
					break;
				case "Philips TAE4205":
					ret = R.mipmap.philips_tae4205;
					break;
				case "Philips TAT1158":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat1158_white : colorIndex == 4 ? R.mipmap.philips_tat1158_green : R.mipmap.philips_tat1158_black;
					break;
				case "Philips TAH4209":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tah4209_white : colorIndex == 2 ? R.mipmap.philips_tah4209_blue : colorIndex == 7 ? R.mipmap.philips_tah4209_pink : R.mipmap.philips_tah4209_black;
					break;
				case "Philips TAT3509":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat3509_white : R.mipmap.philips_tat3509_grey;
					break;
				case "Philips TAT5556":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat5556_white : R.mipmap.philips_tat5556_black;
					break;
				case "Philips TAK4607":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 4 ? R.mipmap.philips_tak4607_green : colorIndex == 5 ? R.mipmap.philips_tak4607_magenta : R.mipmap.philips_tak4607_gray;
					break;
				case "Philips TAT4507":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat4507_white : colorIndex == 8 ? R.mipmap.philips_tat4507_silver : R.mipmap.philips_tat4507_black;
					break;
				case "Philips TAT3508":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat3508_white : R.mipmap.philips_tat3508_black;
					break;
				case "Philips TAH8506":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tah8506_white : R.mipmap.philips_tah8506_black;
					break;
				case "Philips TAT3518":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat3518_white : R.mipmap.philips_tat3518_black;
					break;

				case "Philips TAT2139":
					colorIndex = Utils.readInt(getColorKey(), 0);
					ret = colorIndex == 1 ? R.mipmap.philips_tat2139_white : R.mipmap.philips_tat2139_black;
					break;
				case "Philips TAT4807":
					break;
			}
		}
		return ret;
	}

	public void setLeaveHome(boolean leaveHome) {
		mIsLevaeHome = leaveHome;
	}

	public boolean isLeaveHome() {
		return mIsLevaeHome;
	}

	/**
	 * Falls back to the Application context when from is null. FLAG_ACTIVITY_NEW_TASK is set in
	 * every case, which a start from a non-Activity context needs.
	 */
	public void gotoActivity(Activity from, Class to) {
		Context fromCon = from;
		if(null == from){
			fromCon = getContext();
		}
		TLog.d("HP.App", "gotoActivity, To:" +  to.getSimpleName());
		fromCon.startActivity(new Intent(fromCon, to).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Starts the next screen first and then finishes from, so the back stack never holds both.
	 */
	public void moveToActivity(Activity from, Class to) {
		Context fromCon = getContext();
		if(null != from){
			fromCon = from;
		}
		TLog.d("HP.App", " To:" +  to.getSimpleName());
		fromCon.startActivity(new Intent(fromCon, to));
		if(null != from) {
			from.finish();
		}
	}

	/**
	 * Null before onCreate and after the instance is collected.
	 */
	public static BaseApplication getContext() {
		return sAppWref == null ? null : sAppWref.get();
	}

	public ActivityManager getMgr() {
		return activityManager;
	}

	@Override
	public void onTerminate() {
		TLog.e("HP.App","app exited.");

		super.onTerminate();
	}

	/**
	 * mNowDate is built once in onCreate, so after midnight it still holds the launch day and
	 * today's kid-mode slot is matched against that day.
	 */
	public String getNow(){
		return mNowDate;
	}

	public String[] getWeekStr(){
		return mStr;
	}

	/**
	 * Order: disconnect and wipe state, mark AppExited and both playing flags false, stop
	 * scanning, broadcast APP_EXIT, close the activities, then unbind. The flags are saved after
	 * disconnected() because its mMap wipe would erase them.
	 */
	public void exitApp(){
		disconnected();
		saveBoolean("AppExited", true);
		saveBoolean("80b0", false);
		saveBoolean("8181", false);
		if(mBleService != null){
			mBleService.stopScan();
		}
		Utils.sendMsg("APP_EXIT");
		activityManager.exitApp();
		if(mConn != null){
			unbindService(mConn);
			mConn = null;
		}
		mBleService = null;
		mView = null;
		TLog.d("HP.App","will exit this app.");
	}

	/**
	 * Logs the app version, OS release and level, manufacturer, model and each supported ABI.
	 */
	public void printPhoneInfo(){
		TLog.d("HP.App", "[@PhoneInfo@]title ========>");
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TLog.d("HP.App", String.format("[@PhoneInfo@]vName:%s[%d][OS:%s_%d][VD:%s][Model:%s]", pi.versionName,pi.versionCode,
				Build.VERSION.RELEASE,Build.VERSION.SDK_INT,Build.MANUFACTURER,Build.MODEL));

		String[] abis = Build.SUPPORTED_ABIS;
		if(null != abis) {
			for (int i = 0; i < abis.length; ++i) {
				TLog.d("HP.App", String.format("[@PhoneInfo@]:%s",abis[i]));
			}
		}
	}

	/**
	 * Inflated with a null parent, so the root's layout parameters are not applied until it is
	 * attached somewhere.
	 */
	public void genAnView() {
		mView =  LayoutInflater.from(this).inflate(R.layout.activity_animation_one, null);
	}

	public View getAnView() {
		return mView;
	}

	public void setFirst(boolean isFirst){
		mFistConn = isFirst;
		TLog.d("HP.App","set mFistConn:"+mFistConn);
	}

	public boolean isFirstConn(){
		TLog.d("HP.App","get mFistConn:"+mFistConn);
		return mFistConn;
	}

	public void setCustEqWithLib(int eq){
        custEqWithLib = eq;
    }

	public boolean isCustEqWithLib(){
		return custEqWithLib != 0;
	}

	public float getAvgPlayTime(){
		return mAvgPlaytime;
	}

	public int getAvgVolume(){
		return mAvgVolume;
	}

	/**
	 * Zero entries are left out of each average: volumes 40, 0, 50 give 90/2 = 45, and times 1.5,
	 * 0, 2.5 give 2.0. Volume uses integer division, so 41 and 50 give 45.
	 */
	public void updateKidModAvg(){
		int totalVolume = 0;
		float totalPt = 0;
		int vCnt = 0;
		int timeCnt = 0;

		int dsize = mKmDataList.size();
		for (int i = 0; i < dsize; i++) {

			KidModData day = mKmDataList.get(i);
			if (0 != day.mAvgValue) {
				totalVolume += day.mAvgValue;
				vCnt++;
			}

			if (0 != day.mTime) {
				totalPt += day.mTime;
				timeCnt++;
			}
		}

		if (0 == vCnt) {
			mAvgVolume = 0;
		} else {
			mAvgVolume = totalVolume / vCnt;
		}

		if (0 == timeCnt) {
			mAvgPlaytime = 0;
		} else {
			mAvgPlaytime = totalPt / timeCnt;
		}
		TLog.d("HP.App", String.format("@km@ updateKidModAvg, mAvgPlaytime:%.1fhr/%d, %ddB/%d", mAvgPlaytime, timeCnt, mAvgVolume, vCnt));
	}

	public boolean isAllInited(){
		return readBoolean("isAllKmInited", false);
	}

	public void clearKmDataCache(){
		mKmDataList.clear();
		// mAKmData is emptied too, so all seven days must arrive again before the list is
		// rebuilt.
		Arrays.fill(mAKmData, null);
		saveBoolean("isAllKmInited", false);
	}

	/**
	 * Before all seven days are in, each reply fills its slot, and filling the last one builds the
	 * list and averages and sends KMUPDATE. After that only a reply for today's slot is applied,
	 * replacing the first entry; other days wait for clearKmDataCache.
	 */
	public void addKidModData(KidModData d, int idx){
		boolean isAllInited = readBoolean("isAllKmInited", false);
		TLog.d("HP.App","@km@ addKidModData:"+idx + " " + isAllInited);
		if(!isAllInited){
			this.mAKmData[idx] = d;
			boolean have7InitDays = true;
			for(int i = 0; i < mAKmData.length; ++i){
				if(null == mAKmData[i]){ have7InitDays = false;}
			}
			if(have7InitDays){
				mKmDataList = new ArrayList<>();
				TLog.d("HP.App","@km@ KidMod will gen list. nowIdx:"+nowIdx);
				// -1 means no day's text matched mNowDate, so slot 0 is treated as today.
				if(-1 == nowIdx){
					nowIdx = 0;
				}
				// walk backwards from today so the list starts with the newest day
				int setIdx = nowIdx;
				// With nowIdx 2 the loop adds slots 2, 1, 0, 6, 5, 4, 3 and stops on returning to
				// 2, giving exactly seven entries.
				do{
					mKmDataList.add(mAKmData[setIdx]);
					setIdx--;
					if(setIdx < 0){
						setIdx = 6;
					}
				}while(setIdx != nowIdx);
				saveBoolean("isAllKmInited", true);
				updateKidModAvg();
				Utils.sendMsg("KMUPDATE");
			}
		}else{
			// Replies for any other slot are dropped once the list exists, and an empty list
			// ignores today's reply too.
			if(idx == nowIdx){
				if(0 != mKmDataList.size()){
					mKmDataList.set(0, d);
					updateKidModAvg();
					Utils.sendMsg("KMUPDATE");
				}
			}
		}
	}

	public List<KidModData> getKmDataList(){
		return mKmDataList;
	}

	public void setToNow(int now){
		nowIdx = now;
		TLog.d("HP.App","@km@ KidMod Now is:"+nowIdx);
	}

	public int getNowIdx(){
		return nowIdx;
	}

	public void setActivity(int idx){mActType = idx;}

	public int getActivity(){return mActType;}

	public String getActivityString(int detectedActivityType) {
		// The array index is the detected type number, so 8 gives the running label and 0 or 5 the
		// resting label.
		String[] acNames = {"IN_VEHICLE", "ON_BICYCLE", "ON_FOOT", getString(R.string.resting_state), "UNKNOWN",
				"TILTING", "UNKNOWN", getString(R.string.walking_state), getString(R.string.running_state)};
		// only walking and running are named; every other type is shown as resting
		int idx = 3;
		if (detectedActivityType == 7 || detectedActivityType == 8) {
			idx = detectedActivityType;
		}
		return acNames[idx];
	}

	/**
	 * -1 clears the cache so getCodecType asks the system again on its next call.
	 */
	public void setCodecType(int type){mCodecType = type;}

	/**
	 * Fills the cache from Bluetooth.getCodecType only while it is -1, resolving mDevice first
	 * when unset; later calls return the cached value.
	 */
	public int getCodecType() {
		if(-1 == mCodecType) {
			if (mDevice == null) {
				mDevice = getConnectedDevice();
			}
			mCodecType = Bluetooth.getCodecType(mDevice);
		}
		TLog.d("HP.App","will getCodecType:"+mCodecType + " dev:"+mDevice);
		return mCodecType;
	}

	/**
	 * Wipes mMap but not mMap2, the device support, cached codec and readiness, drops the BLE link
	 * for mMacAddress, forgets addresses and device, and stops heart rate polling, which saves any
	 * measured session.
	 */
	public void disconnected(){
		clear();
		Device.getInstance().clear();
		mCodecType = -1;
		mMainReady = false;
		if(null != mBleService){
			mBleService.BleDisConnect(mMacAddress);
			mBleService.stopScan();
		}
		mMacAddress = null;
		mDeviceMacAddress = null;
		mDevice = null;
		stopHeartRateCheck();
		TLog.d("HP.App","disconnected device");
	}

	/**
	 * BTCON_STATUS 1 makes handleBluetooth ignore later connect broadcasts until disconnected()
	 * clears mMap; the address lookup starts from the device's name and classic address.
	 */
	public void connected(BluetoothDevice dev){
		saveInt("BTCON_STATUS", 1);
		setDevice(dev);
		setCodecType(Bluetooth.getCodecType(dev));
		String name = dev.getName();
		String macAddress = dev.getAddress();
		TLog.d("HP.App","connected device:"+name+"["+macAddress+"]");
		BleUtils.obtainMacAddress(name, macAddress);
	}

	public BluetoothDevice getConnectedDevice() {
		// Scans bonded devices and keeps the last connected one, stopping early at the first
		// recognised headphone; with two connected devices where only the first is recognised, the
		// first is returned, and with neither recognised, the last.
		BluetoothDevice connDev = null;
		BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
		if (null == ad) {
			return null;
		}
		Iterator<BluetoothDevice> it = ad.getBondedDevices().iterator();
		if (null != it) {
			while (it.hasNext()) {
				BluetoothDevice dev = it.next();
				if (isConnected(dev)) {
					connDev = dev;
					String name = dev.getName();
					// a connected own headphone wins over any other connected device
					if (BleUtils.isTpvHeadphone(name)) {
						break;
					}else {
						connDev = dev;
					}
				}
			}
		}
		return connDev;
	}

    public boolean isConnected(BluetoothDevice device) {
        boolean r = false;
        try{
            // Calls isConnected on BluetoothDevice through reflection; any exception, a missing
            // method included, reads as not connected.
            Method m = BluetoothDevice.class.getDeclaredMethod("isConnected");
            r = (Boolean)m.invoke(device);
			TLog.d("HP.App","dev:"+device.getName()+" connect status:"+r);
        }catch(Exception ex){
			TLog.e("HP.App","call isConnected, ex:"+ex.getMessage());
        }
        return r;
    }

    public BleService getBleService(){
		return mBleService;
	}

	public void setMacAddress(String addr){
		mMacAddress = addr;
		TLog.d("HP.App","save mMacAddress["+addr+"]");
	}
	public String getMacAddress(){
		return mMacAddress;
	}
	public void setDirectConn(boolean bRet){
		mIsDirectConn = bRet;
	}
	public boolean isDirectConn(){
		return mIsDirectConn;
	}

	public void setDeviceMacAddress(String addr){
		mDeviceMacAddress = addr;
		TLog.d("HP.App","save mDeviceMacAddress["+mDeviceMacAddress +"]");
	}

	public String getDeviceMacAddress(){
		TLog.d("HP.App","read mDeviceMacAddress["+mDeviceMacAddress +"]");
		return mDeviceMacAddress;
	}

	public void setVersionCode(String addr){
		mVersionCode = addr;
		TLog.d("HP.App","save version:"+addr);

	}
	public String getVersionCode(){
		TLog.d("HP.App","read mVersionCode:"+mVersionCode);
		return mVersionCode;
	}
	private long getSendGap(String deviceName) {
        long gap = 220;
        // Per-model send gap in ms for BleService.SEND_GAP, 220 by default; for example one model
        // gets 100 and another 350. A null name cannot be switched on.
        switch (deviceName) {
			case "Philips TAT4507":
				gap = 300;
				break;
			case "Philips Fidelio T1":
			case "Philips TAA6606":
			case "Philips TAK4206":
				gap = 300;
				break;
			case "Philips TAK4607":
				gap = 350;
				break;
			case "Philips TAT8505":
				gap = 260;
				break;
			case "Philips TAT3216":
				gap = 100;
				break;
			case "Philips TAA7306":
				gap = 200;
				break;
			case "Philips Fidelio L3":
				gap = 280;
				break;
		}
        return gap;
    }
	public void setDevice(BluetoothDevice dev){
		mDevice = dev;
	}

	public BluetoothDevice getDevice(){
		return mDevice;
	}

	public void setDeviceName(String dev){
		// dev must not be null, since both getSendGap's switch and equals dereference it. A
		// changed name resets the main screen's init state, and the name is kept in Utils as
		// CONNECTED_DEVICE_NAME, which initService reads to set HAVECONNECTED.
		BleService.SEND_GAP = getSendGap(dev);
		TLog.d("HP.App","save deviceName:"+dev+" gap:"+BleService.SEND_GAP);
		if(!dev.equals(mDeviceName)){
			TLog.d("HP.App","Connected device from:"+mDeviceName+" change to:"+dev);
			if(null != MainActivity.getInst()) {MainActivity.getInst().setInit(false);}
		}
		mDeviceName = dev;
		Utils.saveString("CONNECTED_DEVICE_NAME", dev);
	}

	public String getDeviceName(){
		return mDeviceName;
	}

	public String getModelName(){
		return mDeviceName;
	}
	public String getTencentVoiceAssistant(){
	    TLog.d("HP.App","get mTencentVoiceAssistant:"+mTencentVoiceAssistant);
	    return mTencentVoiceAssistant;
    }
    public void setTencentVoiceAssistant(String value){
        mTencentVoiceAssistant = value;
        TLog.d("HP.App", "set tencentVoiceAssistant:" + mTencentVoiceAssistant);
    }
	public String getPcbaVersion(){
		TLog.d("HP.App","get mPcbaVersion:"+mPcbaVersion);
		return mPcbaVersion;
	}
	public void setPcbaVersion(String value){
		mPcbaVersion = value;
		TLog.d("HP.App", "set pcbaVersion:" + mPcbaVersion);
	}

	public String getSalesRegion() {
		TLog.d("HP.App", "get SalesRegion:" + mSalesRegion);
		return mSalesRegion;
	}

	public void setSalesRegion(String value) {
		mSalesRegion = value;
		TLog.d("HP.App", "setSalesRegion:" + mSalesRegion);
	}

    // Bluetooth related fields
    private BluetoothDevice mDevice;                    // Connected device object
    private String mChipVendor;                         // Bluetooth chip vendor information
    private String mChipSolution;                       // Bluetooth chip solution information

    // Codec related fields
    private int mCodecType = -1;                        // Audio codec type identifier

    // Application mode and status
    private boolean mIsApkDownloadState = false;        // APK download state flag
    private boolean mPickOn = false;                    // Media transfer active flag
    private boolean mMainReady;                         // Main UI ready state
    private boolean mCustom;                            // Custom mode active flag
    private boolean mIsInited;                          // Application initialization state

    // Data and communication fields
    private byte[] mData;                               // Raw data buffer
    private long mPlayStatusDelay;                      // Delay used for the playback status request
    private ServiceConnection mConn;                    // Service connection object
    private BleService mBleService;                     // Bluetooth Low Energy service

    // Buffer and position tracking
    private int mTotalLength = 0;                       // Total amount of data
    private int mStart = 0;                             // Start position tracking
    private int mEnd = 0;                               // End position tracking
    /**
     * mTotalLength, mStart and mEnd come from the last setMedia header; mWRPOS returns to zero
     * only when a header has offset 0.
     */
    private int mWRPOS = 0;                             // Write position for buffer operations

    // Date and time related
    String mNowDate;                                    // Current date string
    /**
     * Indexed by Time.weekDay, so the order must start at Sunday.
     *
     * Index 0 is Sunday. getWeekStr returns this array itself, so callers share it.
     */
    final String[] mStr = {"Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"}; // Day of week strings

    // Threading and synchronization
    Object lock = new Object();                         // Thread synchronization lock

    // Task and handler related
    Handler handlerHeartRate;                           // Heart rate task handler
    private Runnable mGetVolLimitTask;                  // Volume limit retrieval task
    private Runnable mGetPtLimitTask;                   // Playtime limit retrieval task
    private Runnable mBatTask;                          // Battery monitoring task
    private Runnable mGetNowPlayingTask;                // Current playback status task

    /**
     * Gets the chip vendor information
     *
     * @return String chip vendor identifier
     */
    public String getChipVendor() {
        TLog.d(TAG, "get chipVendor:" + mChipVendor);
        return mChipVendor;
    }

    /**
     * Sets the chip vendor information
     *
     * @param chipVendor String identifier for the chip vendor
     */
    public void setChipVendor(String chipVendor) {
        this.mChipVendor = chipVendor;
        TLog.d(TAG, "set chipVendor:" + chipVendor);
    }

    /**
     * get the chip solution info
     * @return String chip solution identifier
     */
    public String getChipSolution() {
        TLog.d(TAG, "get ChipSolution:" + mChipSolution);
        return mChipSolution;
    }

    /**
     * set the chip solution info
     * @param chipSolution String identifier for the chip solution
     */
    public void setChipSolution(String chipSolution) {
        this.mChipSolution = chipSolution;
        TLog.d(TAG, "set ChipSolution:" + chipSolution);
    }

    /**
     * Sets the APK download state flag
     *
     * @param isApkDownloadState boolean indicating download operation status
     */
    public void setIsApkDownloadState(boolean isApkDownloadState) {
        mIsApkDownloadState = isApkDownloadState;
    }

    /**
     * Gets the current APK download state flag
     *
     * @return boolean indicating if APK download is in progress
     */
    public boolean getIsApkDownloadState() {
        return mIsApkDownloadState;
    }

    /**
     * Initialize the application logging system with a file-based log adapter
     */
    private void initLog() {
        // Configure logging format and storage strategy
        TxtFormatStrategy formatStrategy = TxtFormatStrategy.newBuilder()
                .build();
        
        // Add file-based logging adapter to the logging system
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    /**
     * Utility method to forcefully terminate the application process
     */
    public void killAppProcess() {
        int id = android.os.Process.myPid();
        android.os.Process.killProcess(id);
        System.exit(0);
    }

    // Finish all open activities using reflection to traverse the activity chain
    private void finishAll() {
        try {
            // Walks non-public framework fields of the loaded APK, the activity thread and each
            // activity record by name; if any lookup throws, the exception is printed and the walk
            // stops.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(this);

            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);

            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);

            if (mActivities instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> activities = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Field activityField = activityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object activity = activityField.get(activityRecord);
                    TLog.e(TAG, "ACTIVITY:" + activity.getClass().getName());
                    ((Activity) activity).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitLogin() {
        activityManager.exitLogin();

    }

    public void unConnectBle() {
        activityManager.unConnectBle();
    }

    @Override
    public void onRemoveLastActivity() {
        if (null == activityManager.getCurrentActivity()) {
            // When all Activities are finished, exit the app
            activityManager.exitApp();
        }
    }

    public void myWait() {
        // Blocks with no timeout until mySignal. A signal sent before this wait begins is not
        // recorded, so it does not release a later myWait.
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void mySignal() {
        // notify wakes a single waiter; other threads in myWait keep waiting.
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Routes to the first screen and binds the BLE service
     *
     * If the Terms of Use and Privacy Policy have not been accepted, the welcome
     * screen is shown; otherwise the Bluetooth connection screen is shown.
     * Also records whether a device has been connected before.
     *
     * @param activity Activity context for navigation
     */
    public void initService(Activity activity) {
        // Check if user has accepted Terms of Use and Privacy Policy
        if (!Utils.readBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", false)) {
            // User has not accepted legal policies - show welcome/onboarding
            new Thread(() -> {
                // The welcome path runs on a new thread, so on API 26 and above genAnView inflates
                // the view off the main thread; the move to WelcomeActivity is then posted to the
                // main looper after 10 ms.
                TLog.d(TAG, "tou&ps not accept, will getView()");
                
                if (Build.VERSION.SDK_INT >= 26) {
                    getContext().genAnView();
                }
                
                mHandler.postDelayed(() -> {
                    // Navigate to welcome activity for user onboarding
                    Utils.moveToActivity(activity, WelcomeActivity.class);
                }, 10);
            }).start();
        } else {
            // User has already accepted policies - proceed to main app flow
            mHandler.postDelayed(() -> {
                // Navigate to Bluetooth connection screen for normal app usage
                Utils.moveToActivity(activity, ConnectBluetoothActivity.class);
            }, 500);
        }

        // check if have connected
        String deviceName = Utils.readString("CONNECTED_DEVICE_NAME", null);
        // HAVECONNECTED reflects only whether a device name was ever stored in Utils, not whether
        // a device is connected now.
        if (deviceName != null) {
            saveBoolean("HAVECONNECTED", true);
        } else {
            saveBoolean("HAVECONNECTED", false);
        }
        // Initialize Bluetooth Low Energy service binding regardless of navigation path
        binBleService();
    }

    /**
     * Binds the Bluetooth Low Energy service to the application
     *
     * Unbinds an existing connection first, then binds the BleService and
     * registers this application as its notification callback.
     */
    private void binBleService() {
        // An earlier binding is dropped only when the service had already connected; the new
        // ServiceConnection replaces mConn either way.
        TLog.d(TAG, "binBleService, mBleService:" + mBleService);
        
        // Clean up existing service connection if present
        if (mBleService != null) {
            if (mConn != null) {
                unbindService(mConn);
                mConn = null;
            }
        }
        
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // mBleService stays null until this callback runs, so getBleService and the event
                // handlers see null in the meantime.
                mBleService = ((BleService.BleBinder) service).getService();
                TLog.d(TAG, " onServiceConnected  mBleService = " + mBleService);
                // Register this application as the notification callback handler
                mBleService.NotificationBack(BaseApplication.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Android calls onServiceDisconnected when the bound connection is lost, not when
                // unbindService is called.
                TLog.d(TAG, " disconnect " + name);
                // Clean up service connection and references
                mBleService.disConn();
                mBleService = null;
            }
        };
        // Bind to the service with auto-create flag
        bindService(new Intent(this, BleService.class), mConn, BIND_AUTO_CREATE);
    }

    /**
     * Disconnects from the currently connected Bluetooth device
     */
    public void disConnBLe() {
        mBleService.disConn();
    }

    /**
     * Initializes Kid Mode by synchronizing time and retrieving all daily data
     *
     * This method performs the following operations:
     * 1. Clears cached Kid Mode data
     * 2. Synchronizes Kid Mode time with the device
     * 3. Retrieves Kid Mode data for days 1 through 7
     * 4. Volume and playback time limit settings
     */
    public void initKidMod() {
        TLog.d(TAG, "@km@ will sync km time and get km all data.");
        clearKmDataCache();
        HeadPhoneSdkController.syncKmTime(mCallback);
        HeadPhoneSdkController.getKmDay1(this, mCallback);
        HeadPhoneSdkController.getKmDay2(this, mCallback);
        HeadPhoneSdkController.getKmDay3(this, mCallback);
        HeadPhoneSdkController.getKmDay4(this, mCallback);
        HeadPhoneSdkController.getKmDay5(this, mCallback);
        HeadPhoneSdkController.getKmDay6(this, mCallback);
        HeadPhoneSdkController.getKmDay7(this, mCallback);
        HeadPhoneSdkController.getKmVolLimit(this, mCallback);
        HeadPhoneSdkController.getKmPlayLimit(this, mCallback);
    }

    public void setOpened() {
        isOpened = true;
    }

    public Handler getHandler() {
        return mHandler;
    }

    // Message processing: Remove duplicate messages where msg.what is the same, then re-add a new delayed message
    public void sendMsg(Message msg, long delayMillis) {
        mHandler.removeMessages(msg.what);
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    // Message processing: Remove duplicate messages, then add a new delayed message
    public void sendMsg(int what, long delayMillis) {
        // For example sendMsg(MSG_CHECK_READY, 0) while one is queued for 500 ms replaces it, so
        // the check runs now and only once.
        mHandler.removeMessages(what);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delayMillis);
    }

    // Message processing: Remove duplicate messages, then add a new delayed message with object parameter
    public void sendMsg(int what, Object obj, long delayMillis) {
        // obj must match the cast in handleMessage for that code: Boolean for the wind and speech
        // focus codes, Integer for the awareness slide code.
        mHandler.removeMessages(what);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, 0, 0, obj), delayMillis);
    }

    /**
     * Sets the custom flag
     *
     * @param custom Boolean value of the custom flag
     */
    public void setCustomFlag(boolean custom) {
        TLog.d(TAG, "setCustomFlag:" + custom);
        mCustom = custom;
    }

    /**
     * Returns the custom flag and resets it back to false
     */
    public boolean checkCustomFlag() {
        boolean isOn = mCustom;
        mCustom = false;
        return isOn;
    }

    /**
     * Sets up media transfer parameters for data operations
     *
     * @param total Total amount of data to be transferred
     * @param offset Starting offset for the transfer operation
     * @param wr_len End value for the transfer operation
     */
    public void setMedia(int total, int offset, int wr_len) {
        // A header with offset 0 allocates a new buffer of total bytes and rewinds the write
        // position; other offsets keep both, so later headers continue filling the same buffer.
        mPickOn = true;
        mTotalLength = total;
        mEnd = wr_len;
        mStart = offset;
        if (offset == 0) {
            mData = new byte[total];
            mWRPOS = 0;
        }
    }

    /**
     * Closes the current media transfer operation
     */
    public void closeMedia() {
        mPickOn = false;
    }

    /**
     * Checks if a media transfer operation is currently active
     *
     * @return Boolean indicating if media transfer is active
     */
    public boolean isPickOn() {
        return mPickOn;
    }

    /**
     * Processes an incoming data frame during a media transfer operation
     *
     * Copies the part of the frame that follows the current write position into
     * the buffer and advances the write position.
     *
     * @param data Raw data frame to process
     * @return Boolean indicating if a transfer was active
     */
    public boolean checkMedia(byte[] data) {
        // Each header permits one frame, because the flag is cleared on the first call.
        boolean isOn = mPickOn;
        if (mPickOn) {
            mPickOn = false;
            // Calculate effective data offset and available space
            int ofs = mWRPOS - mStart;
            if (ofs < 0) {
                ofs = 0;
            }
            // The first mWRPOS - mStart bytes of the frame count as already written and are
            // skipped: with mStart 0, mWRPOS 20 and a 30-byte frame, bytes 20 to 29 land at
            // positions 20 to 29. A negative offset is treated as 0.
            int len = data.length - ofs;
            int spaceLeft = mTotalLength - mWRPOS;
            isSupportSpp(mDeviceName);
            // Clamps to the space left, so the copy never runs past mTotalLength bytes.
            if (len > spaceLeft) {
                len = spaceLeft;
            }
            // Copy data to buffer if there's available space
            if (len > 0) {
                // Move data to buffer at current write position
                System.arraycopy(data, ofs, mData, mWRPOS, len);
                // Update write position
                mWRPOS += len;
            }
        }
        return isOn;
    }

    /**
     * Retrieves the complete buffered media data as a UTF-8 string
     *
     * @return String representation of the media data, or null if decoding fails
     */
    public String getMediaData() {
        String tmp = null;
        try {
            // Convert binary data to UTF-8 string if available
            if (mData != null && mData.length != 0) {
                // Decodes the whole buffer of mTotalLength bytes, so bytes not yet written come out as
                // U+0000 characters.
                tmp = new String(mData, "utf-8");
            } else {
                // Return empty string instead of null if no data available
                tmp = "";
            }
        } catch (UnsupportedEncodingException e) {
            TLog.e(TAG, "getMediaData,ex:" + e.getMessage());
        }
        return tmp;
    }

    /**
     * Checks if the main application UI is ready and the specific device is prepared
     *
     * @return Boolean indicating if both general and device-specific readiness conditions are met
     */
    public boolean isMainReady() {
        // Both flags must be true: mMainReady from setMainReady and a per-device boolean in Utils
        // storage keyed by the device name itself.
        return mMainReady && Utils.readBoolean(mDeviceName, false);
    }

    /**
     * Checks if only the general application UI is ready
     *
     * @return Boolean indicating if the general application readiness condition is met
     */
    public boolean isOnlyMainReady() {
        return mMainReady;
    }

    /**
     * Only queries network availability
     */
    public void checkAppUpgrage() {
        Utils.isHasNetEnable();
    }

    /**
     * Sets the main UI readiness state
     *
     * When set to true, resolves the connected device if needed, reads its
     * codec type and broadcasts the readiness notification.
     *
     * @param main Boolean indicating if the main UI is ready
     */
    public void setMainReady(boolean main) {
        TLog.d(TAG, String.format("setMainReady:%d", main ? 1 : 0));
        printWAllFlagsValue();
        // Setting false only clears the flag; the cached device and codec stay as they are.
        mMainReady = main;
        if (main) {
            // Initialize device if needed
            if (mDevice == null) {
                mDevice = getConnectedDevice();
            }

            mCodecType = Bluetooth.getCodecType(mDevice);
            Utils.sendMsg("MREADY");
        }
    }

    /**
     * Sets the application initialization state
     *
     * @param init Boolean indicating if initialization is complete
     */
    public void setInited(boolean init) {
        mIsInited = init;
    }

    /**
     * Checks if the application has completed initialization
     *
     * @return Boolean indicating if initialization is complete
     */
    public boolean isInited() {
        return mIsInited;
    }

    // region Heart Rate Methods

    public void startHeartRateCheck() {
        TLog.d(TAG, "startHeartRate isHeartRateStarted:" + isHeartRateStarted);
        // The guard keeps a second call from starting a second polling loop; the first read runs
        // after 1 ms.
        if (!isHeartRateStarted) {
            handlerHeartRate.postDelayed(runnableHeartRate, 1);
            isHeartRateStarted = true;
        }
    }

    public void stopHeartRateCheck() {
        TLog.d(TAG, "stopHeartRate isHeartRateStarted:" + isHeartRateStarted);
        if (isHeartRateStarted) {
            // Stopping also ends measuring, which writes a history record when any samples were
            // taken.
            handlerHeartRate.removeCallbacks(runnableHeartRate);
            disableHeartRateMeasure();
            isHeartRateStarted = false;
        }
    }

    public void enableHeartRateMeasure(){
        TLog.d(TAG, "enableHeartRateMeasure");
        isEnableHeartRateMeasure = true;
    }

    public void disableHeartRateMeasure(){
        TLog.d(TAG, "disableHeartRateMeasure");
        //save
        if(heartRateDataList.size() > 0) {
            // Saved before the lists and totals are cleared, since the record is built from them.
            saveHeartRateHistoryRecord();
        }

        //clear cache
        isEnableHeartRateMeasure = false;
        heartRateDataList.clear();
        validHeartRateDataList.clear();
        heartRateDataTotal = 0;
        averageHeartRateData = 0;
        maxHeartRateData = 0;
        minHeartRateData = 0;
    }

    public boolean getEnableHeartRateMeasure(){
        TLog.d(TAG, "getEnableHeartRateMeasure");
        return isEnableHeartRateMeasure;
    }

    private void saveHeartRateHistoryRecord()
    {
        // The date uses yyyy-MM-dd in the default locale; the id passed to the record is always 0.
        Date dnow = new Date();
        // 创建 SimpleDateFormat 对象，指定日期格式
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 使用 format() 方法进行格式化
        String str_time = dataFormat.format(dnow);

        TLog.d(TAG,"str_time = " + str_time);

        //获取测量时间
        int seconds = 3 * heartRateDataList.size();
        // Session length is the sample count times 3 s: 1250 samples give 3750 s, written
        // "1h:2m:30s", and 20 samples give "1m:0s". A max or average of 0 is written as "_ _".
        int hours = seconds / 3600;
        int remainingSeconds = seconds % 3600;
        int minutes = remainingSeconds / 60;
        remainingSeconds = remainingSeconds % 60;

        StringBuilder period = new StringBuilder();
        if (hours > 0) {
            period.append(hours).append("h:");
        }
        if (minutes > 0) {
            period.append(minutes).append("m:");
        }
        period.append(remainingSeconds).append("s");

        //获取最大心跳值
        String str_max = "_ _";
        if(maxHeartRateData > 0)
            str_max = String.valueOf(maxHeartRateData);

        //获取平均心跳值
        String str_average = "_ _";
        if(averageHeartRateData > 0)
            str_average = String.valueOf(averageHeartRateData);

        HeartRateHistoryRecord temp = new HeartRateHistoryRecord(0,
                                                                        str_time,
                                                                        period.toString(),
                                                                        str_max,
                                                                        str_average);

        HeartRateHistoryRecordDb.getInstance(getContext()).addRecord(temp);
    }

    public List<Integer> getHeartRateDataList() {
        TLog.e(TAG, "getHeartRateDataList");

        return heartRateDataList;
    }

    public void setHandlerHeartRateMessage(Handler handler)
    {
        handlerHeartRateMessage = handler;
    }

    public void setHeartRateStatus(int data) {
        heartRateStatus = data;

        if(MyHome.getInst() != null)
        {
            MyHome.getInst().updateHeartRateCard(currentHeartRateData,
                    maxHeartRateData,
                    averageHeartRateData,
                    heartRateStatus,
                    bShowHeartRatePromptText,
                    isEnableHeartRateMeasure);
        }
    }

    public int getHeartRateStatus() {
        return heartRateStatus;
    }

    public int getHeartRateDataCurrent() {
        return currentHeartRateData;
    }

    public int getHeartRateDataMax() {
        return maxHeartRateData;
    }

    public int getHeartRateDataMin() {
        return  minHeartRateData;
    }

    public int getHeartRateDataAverage() {
        return averageHeartRateData;
    }

    /**
     * Stores a reported heart rate value; values of 0 or above 210 count as invalid
     * */
    public void setHeartRateCurrentValue(int value) {
        TLog.d(TAG, "setHeartRateCurrentValue value:" + value);

        // Samples 0 then 250 count as two invalid readings and turn the prompt on; the next valid
        // 72 turns it off and resets the count.
        if(value == 0 || value > 210)
        {
            isValidData = false;
            inValidDataCount += 1;
            if(inValidDataCount >= 2)
            {
                bShowHeartRatePromptText = true;
            }
            value = 0;
        }
        else
        {
            isValidData = true;
            inValidDataCount = 0;
            bShowHeartRatePromptText = false;
        }

        // Invalid samples enter the full list as 0 but never the valid list, so they lengthen the
        // recorded session without lowering the average.
        if(isEnableHeartRateMeasure) {
            //add to list
            heartRateDataList.add(value);

            if(isValidData)
            {
                validHeartRateDataList.add(value);
                heartRateDataTotal += value;
            }
        }

        //更新心跳数据
        currentHeartRateData = value;

        // The average truncates: valid 70, 71 and 73 give 214/3 = 71. With no valid sample yet the
        // previous max, min and average stay.
        if(validHeartRateDataList.size() > 0) {
            averageHeartRateData = (int) (heartRateDataTotal / validHeartRateDataList.size());
            maxHeartRateData = Collections.max(validHeartRateDataList);
            minHeartRateData = Collections.min(validHeartRateDataList);
        }

        // what is 999 and obj the stored sample, 0 when invalid; the message is sent only when a
        // receiver handler has been set.
        Message msg = Message.obtain();
        msg.what = 999;
        msg.obj = value;

        if(handlerHeartRateMessage != null) {
            handlerHeartRateMessage.sendMessage(msg);
        }

        if(MyHome.getInst() != null)
        {
            MyHome.getInst().updateHeartRateCard(currentHeartRateData,
                    maxHeartRateData,
                    averageHeartRateData,
                    heartRateStatus,
                    bShowHeartRatePromptText,
                    isEnableHeartRateMeasure);
        }
    }

    /**
     * When switched to MyHome, notify the interface to update, otherwise it will not be the latest state
    * */
    public void reNotifyHeartRateDataToMyHome() {
        TLog.d(TAG, "reNotifyHeartRateDataToMyHome");

        if(MyHome.getInst() != null)
        {
            MyHome.getInst().updateHeartRateCard(currentHeartRateData,
                    maxHeartRateData,
                    averageHeartRateData,
                    heartRateStatus,
                    bShowHeartRatePromptText,
                    isEnableHeartRateMeasure);
        }
    }

    // endregion

    /**
     * Requests the Kid Mode data of the current day index
     * */
    public void getNowKmData() {
        // With nowIdx still -1 no day is requested; the read passes no callback.
        switch (getNowIdx()) {
            case 0:
                HeadPhoneSdkController.getKmDay1(BaseApplication.this, null);
                break;
            case 1:
                HeadPhoneSdkController.getKmDay2(BaseApplication.this, null);
                break;
            case 2:
                HeadPhoneSdkController.getKmDay3(BaseApplication.this, null);
                break;
            case 3:
                HeadPhoneSdkController.getKmDay4(BaseApplication.this, null);
                break;
            case 4:
                HeadPhoneSdkController.getKmDay5(BaseApplication.this, null);
                break;
            case 5:
                HeadPhoneSdkController.getKmDay6(BaseApplication.this, null);
                break;
            case 6:
                HeadPhoneSdkController.getKmDay7(BaseApplication.this, null);
                break;
            default:
                break;
        }
    }

    /**
     * Read back the volume limit value
     */
    public void readBackVolumeLimit() {
        // Restarting the 2 s timer on each call means a burst of limit changes leads to one
        // read-back 2 s after the last call.
        mHandler.removeCallbacks(mGetVolLimitTask);
        mHandler.postDelayed(mGetVolLimitTask, 2000);
    }

    /**
     * Read back the play duration limit
     */
    public void readBackPlayTimeLimit() {
        mHandler.removeCallbacks(mGetPtLimitTask);
        mHandler.postDelayed(mGetPtLimitTask, 2000);
    }

    /**
     * Application lifecycle callback - called when the application is first created
     *
     * Initialization Sequence:
     * 1. Weak reference to the application instance
     * 2. EventBus registration for global event communication
     * 3. ActivityManager setup for lifecycle management
     * 4. Current date string
     * 5. Logging system configuration
     */
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Store weak reference to application instance
        sAppWref = new WeakReference<>(this);
        // Logged after the weak reference is stored, so getContext() works for everything that
        // runs from here on.
        TLog.d(TAG, "onCreate, myApp:" + this);
        
        // Register for global event communication if not already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        // Initialize activity lifecycle management
        activityManager = new ActivityManager();
        // The manager reports back through GlobalListener, for example onRemoveLastActivity when
        // the last screen closes.
        activityManager.setListener(this);
        registerActivityLifecycleCallbacks(activityManager);
        
        // android.text.format.Time numbers months from 0 and weekdays from 0 for Sunday, which is
        // why month is increased by 1 and weekDay indexes mStr directly.
        Time time = new Time();
        time.setToNow();

        // Format current date as yyyy/MM/dd/weekday
        mNowDate = String.format("%04d", time.year) + "/"
                + String.format("%02d", time.month + 1) + "/"
                + String.format("%02d", time.monthDay) + "/" + mStr[time.weekDay];
                
        // Initialize logging system
        initLog();
    }

    /**
     * Determines if a device supports Serial Port Profile (SPP) communication
     *
     * @param devName Name of the device to check
     * @return Boolean indicating if the device name is in the SPP device list
     */
    public boolean isSupportSpp(String devName) {
        return Utils.isIncludeIn(devName, Utils.nameSpp);
    }

    /**
     * Schedules the battery check task after a short delay
     */
    public void startCheckBattery() {
        TLog.d(TAG, "@bat@ will startCheckBattery.");
        // Re-posting replaces any pending read, so several calls within 2.1 s give one battery
        // level query.
        mHandler.removeCallbacks(mBatTask);
        mHandler.postDelayed(mBatTask, 2100);
    }

    /**
     * Gets the delay last passed to requestPlayStatus
     *
     * @return Delay in milliseconds
     */
    public long getPlayStatusDelay() {
        return mPlayStatusDelay;
    }

    /**
     * Schedules the current playback status request
     *
     * @param delayMs Delay in milliseconds before the request task runs
     */
    public void requestPlayStatus(long delayMs) {
        mPlayStatusDelay = delayMs;
        // Replaces any pending request, so the newest delay wins. mPlayStatusDelay records it for getPlayStatusDelay.
        mHandler.removeCallbacks(mGetNowPlayingTask);
        mHandler.postDelayed(mGetNowPlayingTask, delayMs);
    }

    // Print the current binary value of W_All_Flags
    public void printWAllFlagsValue() {
        byte[] bitmap = BitmapUtil.getBitmap();
        TLog.i(TAG, "WAllFlagsValue=" + Arrays.toString(bitmap));
        TLog.i(TAG, "WAllFlagsValue hex=" + Tool.bytesToHexStringWithComma(bitmap));
        TLog.i(TAG, "WAllFlagsValue binary=" + Tool.bytesToBinaryStringWithComma(bitmap));
    }

    // Print the identifier name of the set EnumFlag
    public void printCurrentWFlagsName() {
        for (SdkApi.WF_FLAGS flag : SdkApi.WF_FLAGS.values()) {
            if(checkFlag(flag.ordinal()))
                TLog.i(TAG, "@@@CurrentWFlag@@@:" + flag);
        }
    }

    public SdkApi.WF_FLAGS getFlagName(int index) {
        // Linear search by ordinal; an index no flag has returns WF_END.
        for (SdkApi.WF_FLAGS flag : SdkApi.WF_FLAGS.values()) {
            if(index == flag.ordinal())
                return flag;
        }
        return SdkApi.WF_FLAGS.WF_END;
    }

    // Set the value of a Bit at the specified position in W_All_Flags
    public void addFlag(int index) {
        BitmapUtil.add(index);
    }

    // Clear the value of a Bit at the specified position in W_All_Flags
    public void delFlag(int index) {
        BitmapUtil.delete(index);
    }

    // Check the value of a Bit at the specified position in W_All_Flags
    public boolean checkFlag(int index) {
        return BitmapUtil.check(index);
    }

    /**
     * Implementation of GlobalListener interface, called when the first activity is created
     */
    @Override
    public void onCreateFirstActivity() {
    }

    /**
     * Implementation of GlobalListener interface, called when the first activity resumes
     */
    @Override
    public void onFirstActivityResume() {
    }
}
