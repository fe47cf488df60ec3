package com.landaren.headphone.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import com.landaren.headphone.activity.FotaActivity;
import com.landaren.headphone.activity.HearingTestActivity;
import com.landaren.headphone.activity.LocalUpdateFirmwareActivity;
import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {
	private String mDeviceName;  //当前的软耳机型号

    // 用于蓝牙设备
	private String mDeviceMacAddress;
	private BluetoothDevice mDevice;
	private String mMacAddress;
	private BluetoothSocket mBtSock;

    private BleService mBleService;
    private long mBt;
    private boolean isOpened = true;
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // While isOpened is false, this runnable reposts itself every 1 s. Once it is true,
            // both MAC fields are cleared before a new lookup. When the adapter is missing or off,
            // it opens the failure screen instead.
            if(isOpened){
                if(BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()){
                    BaseApplication.getContext().setMacAddress(null);
                    BaseApplication.getContext().setDeviceMacAddress(null);
                    BleUtils.getDeviceMacAddress();
                }else{
                    TLog.d("HP.App", "BT is OFF, will jump to ConnectDeviceFailActivity");
                    Intent intent = new Intent(BaseApplication.this, ConnectDeviceFailActivity.class);
                    // NEW_TASK is required because the activity is started from the Application
                    // context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else{
                TLog.d("HP.App", "will check ConnectFail 1000ms later");
                mHandler.postDelayed(mRun, 1000); //每隔1s执行
            }
        }
    };
    private boolean mPickOn = false;
    private int mAmt = 0;
    private int mStart = 0;
    private int mEnd = 0;
    private int mWRPOS = 0;
    private boolean oneEnter = true;
    private final int MAX_DATA;

    // 心率测量
    private boolean isHeartRateStarted;
    private List<Integer> heartRateDataList;
    private List<Integer> validHeartRateDataList;
    private double heartRateDataTotal;
    private int maxHeartRateData;
    private int minHeartRateData;
    private int averageHeartRateData;
    private int currentHeartRateData;
    private boolean isValidData;
    private int inValidDataCount;
    private boolean bShowHeartRatePromptText;
    private boolean isEnableHeartRateMeasure;
    private Handler handlerHeartRateMessage;
    Handler handlerHeartRate;
    Runnable runnableHeartRate;

    private Runnable mGetVolLimitTask;
    private Runnable mGetPtLimitTask;
    private Runnable mConnTask;
    private Runnable mChargeTask;
    private Runnable mBatTask;
    private Runnable mGetNowPlayingTask;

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
        // This Handler binds to the looper of the thread running the constructor. The runnable
        // reposts itself every 3 s until it is removed from handlerHeartRate.
        handlerHeartRate = new Handler();
        // 每3s读取一次当前心率
        runnableHeartRate = new Runnable() {
            @Override
            public void run() {
                HeadPhoneSdkController.getHeartRateCurrentValue(getCallback());
                handlerHeartRate.postDelayed(this, 3000);
            }
        };
        mGetVolLimitTask = () -> HeadPhoneSdkController.getKmVolLimit(this, mCallback);
        mGetPtLimitTask = () -> HeadPhoneSdkController.getKmPlayLimit(this, mCallback);
        // 建立SPP连接, 失败时2s后重试
        mConnTask = new Runnable() {
            @Override
            public void run() {
                try {
                    TLog.d("HP.App", "mBtSock:" + mBtSock);
                    if (mBtSock == null) {
                        if (mDevice == null) {
                            mDevice = getConnectedDevice();
                        }
                        TLog.d("HP.App", String.format("devName:%s[%s]", mDevice.getName(), mDevice.getAddress()));
                        mBtSock = mDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
                    }
                    if (!mBtSock.isConnected()) {
                        mBtSock.connect();
                    }
                    mHandler.postDelayed(() -> Utils.sendMsg("SPP_GET_BLE"), 2000);
                } catch (IOException ex) {
                    TLog.e("HP.App", "connect SPP, ex:" + ex.getMessage());
                    mHandler.postDelayed(mConnTask, 2000);
                }
            }
        };
        mChargeTask = () -> HeadPhoneSdkController.getBatteryChargeStatus(this, mCallback);
        mBatTask = () -> HeadPhoneSdkController.getBatteryLevel(this, mCallback);
        mGetNowPlayingTask = () -> {
            // Clears WAIT_PSTS and resets mBt before asking for the playback status.
            BaseApplication.getContext().saveBoolean2("WAIT_PSTS", false);
            TLog.d("HP.App", "@PPP@ will get NowPlayingStatus, mBt:" + mBt);
            mBt = 0;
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
                new Thread(() -> {
                    TLog.d("HP.App", "@@@dana test bt connected@@@@@@mDeviceName:" + mDeviceName);

                    if (mBleService != null) {
                        // Runs off the main thread. LE Audio is tried first, then SPP, then a
                        // plain LE scan. Nothing happens while mBleService is null.
                        if ((Utils.isPhoneLeAudioSupport()) && (Utils.isIncludeIn(mDeviceName, Utils.nameLeAudioSupport))) {
                            mBleService.scanLeAudioDevice(true, mLeAudioScanCallback);
                        } else if (BaseApplication.this.isSupportSpp(mDeviceName)) {
                            // SppConnect is given null, so the target MAC is copied into
                            // mMacAddress first.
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
                BleUtils.obtainMacAddress(mDeviceName, mDeviceMacAddress);
                break;
            case "READ_BLE_MAC":
                BleUtils.readBleMac();
                break;
            case "BLE_OBTAINED":
                TLog.d("HP.App", "recv event[BLE_OBTAINED]");
                mBleService.directConn(mMacAddress);
                break;
            case "SERV_CONNECTED":
                TLog.d("HP.App", "recv event[SERV_CONNECTED]");
                // A connected device is handled only when Bluetooth, location and permission are
                // all available. Every other path falls through to setMainReady(false).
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
                    int percent = Utils.readInt(getDeviceName() + "QC", 0);
                    percent += 1;
                    Utils.saveInt(getDeviceName() + "QC", percent);
                    TLog.d("HP.App", getDeviceName() + "QC:" + percent);
                }
                break;
            case "GG_CONNECTED":
                // The Fidelio L3 goes through the SPP path to get its BLE address. Other models
                // request it 1 s after connecting.
                if ("Philips Fidelio L3".equals(mDeviceName)) {
                    Utils.sendMsg("SPP_CONNECTED");
                } else {
                    // 为了进APP取BLE MAC地址
                    mHandler.postDelayed(() -> Utils.sendMsg("GET_BLE_MAC"), 1000);
                }
                break;
            case "SPP_CONNECTED":
                mHandler.postDelayed(mConnTask, 2000);
                break;
            // Does nothing unless the SPP socket is open. The GET_BLE_ADDRESS flag is set before
            // writing, so the disconnect this causes is ignored by handleBluetooth for the Fidelio
            // L3. The socket is closed and nulled so that mConnTask opens a fresh one next time.
            case "SPP_GET_BLE":
                if (mBtSock == null || !mBtSock.isConnected()) {
                    break;
                }
                new Thread(() -> {
                    try {
                        saveBoolean("GET_BLE_ADDRESS", true);

                        OutputStream os = mBtSock.getOutputStream();
                        byte[] bt = Tool.hexStringToBytes(BleUtils.GET_BLE_ADDRESS);
                        os.write(bt);
                        os.flush();

                        mBtSock.close();
                        mBtSock = null;
                        TLog.d("HP.App", "SPP_GET_BLE over.");
                        // Waits 200 ms before clearing GET_BLE_ADDRESS, so a disconnect arriving
                        // just after the close still sees the flag set.
                        Thread.sleep(200);

                        saveBoolean("GET_BLE_ADDRESS", false);
                        Utils.sendMsg("GET_BLE_MAC");
                    } catch (Exception ex) {
                        TLog.e("HP.App", "SPP_GET_BLE, ex:" + ex.getMessage() + " mBtSock:" + mBtSock);
                        // Retries the connection only while a socket was still held. If the
                        // failure came after mBtSock was nulled, no retry is posted.
                        if (mBtSock != null) {
                            try {
                                mBtSock.close();
                            } catch (IOException ex2) {
                                TLog.e("HP.App", "SPP_GET_BLE, close, ex:" + ex2.getMessage());
                            }
                            mBtSock = null;
                            mHandler.postDelayed(mConnTask, 2000);
                        }
                    }
                }).start();
                break;
            case "NBT_DISCONNECTED":
                Activity lastActivity = getMgr().getCurrentActivity();
                // The failure screen is not shown while a firmware update activity is in front. It
                // opens 1 s later from the Application context, hence NEW_TASK.
                if( !(lastActivity instanceof FotaActivity) && !(lastActivity instanceof LocalUpdateFirmwareActivity) ){
                    mHandler.postDelayed(() -> startActivity(new Intent(this, ConnectDeviceFailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)), 1000);
                }
                if(lastActivity instanceof HearingTestActivity){
                    lastActivity.finish();
                }
                break;
            case "GET_BLE_MAC":
                Utils.sendMsg("BLE_RESCAN");
                if (mDevice == null) {
                    mDevice = getConnectedDevice();
                }
                BleUtils.createConnection(mDevice, mDeviceMacAddress);
                // The Fidelio L3 gets 8 s before its BLE MAC is read. Other models get 3 s.
                int delay = "Philips Fidelio L3".equals(mDeviceName) ? 8000 : 3000;
                mHandler.postDelayed(() -> Utils.sendMsg("READ_BLE_MAC"), delay);
                break;
            case "FOTA_FINISH":  //FOTA 完成后断开, 再重新连接
                disconnected();
                // Reconnects 50 ms after the disconnect, using whatever activity is current at
                // that moment.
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
        Activity lastActivity = getMgr().getCurrentActivity();
        boolean isFota = (lastActivity instanceof FotaActivity);
        if (state == BluetoothAdapter.STATE_CONNECTED) {
            TLog.d("HP.App", "STATE_CONNECTED, deviceName:" + btDevice.getName() + "[" + btDevice.getAddress() + "]");

            int btcon_status = readInt("BTCON_STATUS", 0);
            TLog.d("HP.App", "BTCON_ST:" + btcon_status);
            // BTCON_STATUS 0 means no connection has been taken yet. It becomes 1 only for a TPV
            // headphone, and that device becomes the current one. NBT_CONNECTED is sent even when
            // the device is not recognised.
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
            TLog.d("HP.App", "STATE_DISCONNECTED, curDeviceName:" + mDeviceName + "[" + mDeviceMacAddress + "]["+ mMacAddress +"]");
            // A disconnect with no device is treated as losing the current headphone.
            if (btDevice == null) {
                disconnected();
                Utils.sendMsg("NBT_DISCONNECTED");
            } else if((mDeviceName != null) && (mDeviceMacAddress != null)) {
                // Reacts only when both name and address match the current device. Disconnects
                // during FOTA, or while the L3 is reading its BLE MAC, are expected and ignored.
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
        int cnt = Utils.readInt(BaseApplication.getContext().getDeviceName() + "QC", 0);
        int max = ServiceDeviceInfoDb.getInstance(this).getSwUrlCount(BaseApplication.getContext().getModelName());
        TLog.d("HP.App", "cnt:" + cnt + " max:" + max);

        // No firmware URLs for the model never counts as ready. Otherwise, for example, max 3 and
        // cnt 3 gives true.
        if (max == 0) {
            return false;
        } else {
            return (cnt >= max);
        }
    }

}
