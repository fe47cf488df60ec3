/*
 * Runs the headset control link as a bound Android service, over one of two routes: a BLE GATT
 * connection through BluetoothClient, or an RFCOMM (SPP) socket read by a background thread.
 * connect() picks the route from the saved device name. The BLE path either connects after a delay
 * or scans for a matching advertised name before doConn; once notifications are on, a 4-second
 * poll watches the link and calls reConn when it drops. Outgoing frames pass through WriteBleData,
 * which sends only while the shared "BTCON_STATUS" value is 2 and dispatches on mConnRoute.
 * Incoming bytes from both routes meet in onNotify, which parses them with SdkApi and hands the
 * results to the notification listener or the stored command callbacks.
 */
package com.landaren.headphone.service;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.github.mikephil.charting.model.Bluetooth;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.blesdk.ResultBean;
import com.landaren.headphone.blesdk.ResultCallBack;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.LeScanUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Also acts as the write-response and notification sink for BluetoothClient calls, so write
 * results arrive in onResponse(int) and data from both routes arrives in onNotify.
 */
@SuppressLint("MissingPermission")
public class BleService extends Service implements BleWriteResponse, BleNotifyResponse {
    private static final String TAG = "HP.BleService";
    private static final String TAG1 = "HP.CEQ.BleService";
    /**
     * Receives parsed results for frames SdkApi classifies as notifications; it is set through the
     * NotificationBack(...) method, and while it is null such frames are parsed and then dropped.
     */
    public NotificationBack mNotificationBack;
    /**
     * mConnRoute is an int field that starts at 0, so the route is BLE until SppConnect sets it to
     * SPP.
     */
    private static final int ROUTE_SPP = 1;
    private static final int ROUTE_BLE = 0;
    /**
     * Minimum spacing in milliseconds between writes queued by write_command2; it is public and
     * static, so a change applies to every instance.
     */
    public static long SEND_GAP = 20;
    /**
     * Last seen value of the app's background flag for the throttled frame in WriteBleData; a
     * change resets filCnt so the first frame after the switch is logged.
     */
    private static boolean bakInBg;

    /**
     * Callback for unsolicited notification frames, as opposed to replies routed to
     * GetBleCallBack.
     */
    public interface NotificationBack {
        void success(ResultBean resultBean);
    }

    private BluetoothLeScanner mLeScaner;
    private BluetoothManager bluetoothManager;
    /**
     * Set by SppConnect and set back to null by SppDisConnect only when close() does not throw;
     * the SPP read loop keeps running while it is non-null.
     */
    private BluetoothSocket mBluetoothSocket = null;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Created in onBind and set back to null in onDestroy, so every method that calls mClient
     * needs the service to be bound and not yet destroyed.
     */
    private BluetoothClient mClient = null;
    /**
     * Type passed with the latest write; the value 2 marks a read: onResponse then sends no
     * success result, because the answer is expected through onNotify, and onNotify logs it as
     * "RD". It starts at 2.
     */
    private int mType = 2;
    private boolean mIsComeBack;
    /**
     * Guards unregisterReceiver in onDestroy, because unregistering a receiver that was never
     * registered throws.
     */
    private boolean mIsA2dpListenerReceiverIsRegister = false;

    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            TLog.e(TAG, "onRecvBluetoothModuleState:" + openOrClosed);
            // When the adapter turns off, the application is told the link is disconnected (with
            // no device) before BT_CLOSED is broadcast.
            if (!openOrClosed) {
                BaseApplication.getContext().handleBluetooth(BluetoothProfile.STATE_DISCONNECTED, null);
                Utils.sendMsg("BT_CLOSED");
            } else {
                Utils.sendMsg("BT_OPENED");
            }
        }
    };

    private BroadcastReceiver mA2dpListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                // EXTRA_STATE defaults to 0, which equals BluetoothProfile.STATE_DISCONNECTED, so
                // an intent without the extra is handled as a disconnect.
                int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                TLog.d(TAG, "onRecvBluetoothConnectState:" + state);
                BaseApplication.getContext().handleBluetooth(state, intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            }
        }
    };

    private final BleBinder mBinder = new BleBinder();
    /**
     * Handler made at field initialisation, on the thread that creates the service (the main
     * thread for a Service); ReadThread uses it to post the BLE_CONNECTED message off the reader
     * thread.
     */
    private Handler mHand = new Handler();

    /**
     * In-process binder: clients call getService() to get this instance directly and then call its
     * public methods.
     */
    public class BleBinder extends Binder {
        public BleService getService() {
            TLog.e(TAG, "BleService,getService");
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        TLog.e(TAG, "BleService,onBind");
        mClient = new BluetoothClient(this);
        mClient.registerBluetoothStateListener(mBluetoothStateListener);

        // 对蓝牙连接状态进行注册
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mA2dpListener, filter);
        mIsA2dpListenerReceiverIsRegister = true;

        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLog.d(TAG, "BleService,onCreate");

        if (!Utils.isA12()) {
            new Thread(() -> {
                TLog.d(TAG, "will call Bluetooth.init(this);[early]");
                Bluetooth.init(BleService.this);
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetBleCallBack = null;
        mGetBleCallBack2 = null;
        mHandler.removeCallbacksAndMessages(null);
        mServiceHandler.removeCallbacksAndMessages(null);

        // Must run before mClient is set to null, because the BLE branch of BleDisConnect calls
        // mClient.disconnect; it also stores 0 in "BTCON_STATUS".
        BleDisConnect(MAC_address);
        if (null != mClient) {
            mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
            mClient = null;
        }

        if (mIsA2dpListenerReceiverIsRegister) {
            unregisterReceiver(mA2dpListener);
            mIsA2dpListenerReceiverIsRegister = false;
        }

        TLog.e(TAG, "BleService,onDestroy");
    }

    /**
     * One-shot connect listener: doConn, reConn and directConn set it to null after success, but
     * it is kept after an error.
     */
    private BleService.ConnectListener connectListener;
    /**
     * Two reply slots: write_command and write_command2 fill this one while it is empty and
     * otherwise overwrite mGetBleCallBack2; neither slot is cleared anywhere except onDestroy.
     */
    private ResultCallBack.GetBleCallBack mGetBleCallBack;
    private ResultCallBack.GetBleCallBack mGetBleCallBack2;


    public interface ConnectListener {
        void success();

        void error();
    }

    public void setConnectListener(BleService.ConnectListener connectListener) {
        this.connectListener = connectListener;
    }


    /**
     * Two saved device names select the SPP route and every other name goes to BLE; a switch on a
     * String throws NullPointerException when getDeviceName returns null.
     */
    public void connect() {
        String macAddress = BaseApplication.getContext().getMacAddress();

        TLog.d(TAG, "will call BleConnect(" + macAddress + ");");
        String name = BaseApplication.getContext().getDeviceName();
        switch (name) {
            case "Philips TAT8506":
            case "Philips Fidelio T1":
                SppConnect(macAddress);
                break;
            default:
                BleConnect(macAddress);
                break;
        }
    }


    /**
     * Address of the current BLE link; an empty value stops the state poll, and BleDisConnect
     * empties it on the BLE route.
     */
    private String MAC_address = "";
    private BleConnectOptions options = new BleConnectOptions.Builder()
            .setConnectRetry(2)                       // 连接如果失败重试2次
            .setConnectTimeout(5 * 1000)      // 连接超时5s
            .setServiceDiscoverRetry(3)               // 发现服务如果失败重试3次
            .setServiceDiscoverTimeout(10 * 1000)     // 发现服务超时10s
            .build();

    /**
     * Previous and current polled connection state; both start at 0, so a first poll that reads 0
     * counts as no change and does not reconnect.
     */
    private int g_Last_BLE_Status = 0;
    private int g_BLE_Status = 0;
    protected Handler mHandler = new Handler();

    /**
     * Polls the library state every 4 s while MAC_address is non-empty and stops posting itself
     * once it is empty. Example: polls reading 2, 2, 0 with "BTCON_STATUS" at 2: the third poll
     * sees 2 change to 0, stores 1 and calls reConn.
     */
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!MAC_address.equals("")) {
                g_BLE_Status = GetConnectStatus(MAC_address);
                if (g_Last_BLE_Status != g_BLE_Status) {
                    g_Last_BLE_Status = g_BLE_Status;
                    if (g_Last_BLE_Status == 0) {
                        // disconnected
                        BaseApplication context = BaseApplication.getContext();
                        int connStatus = context.readInt("BTCON_STATUS", 0);
                        if (2 == connStatus) {
                            // Storing 1 before reConn means later polls that still read 0 find the
                            // status is not 2 and do not start another reconnect; a successful
                            // reConn writes 2 back.
                            context.saveInt("BTCON_STATUS", 1);

                            TLog.e(TAG, "BLE connected --> disconnected, will reConn again.");
                            reConn();
                        }
                    }
                }

                // 4秒后再次执行mRunnable
                mHandler.postDelayed(mRunnable, 1000 * 4);
            }
        }
    };

    // SPP收发指令部分[STT] {{
    boolean bRun;
    /**
     * Set and cleared only inside the synchronized goThread and stopThread.
     */
    private Thread mReadSppThread;

    /**
     * Does nothing when there is no socket; if close() throws, the reference stays non-null, so
     * the read loop's null check does not end it.
     */
    public void SppDisConnect() {
        if (mBluetoothSocket == null) {
            TLog.d(TAG1, "SppDisConnect, mBluetoothSocket is null already.");
            return;
        }

        TLog.d(TAG1, "SppDisConnect, will close:" + mBluetoothSocket);
        try {
            mBluetoothSocket.close();
            mBluetoothSocket = null;
        } catch (Exception ex) {
            TLog.e(TAG1, "SppDisConnect, ex1:" + ex.getMessage());
        }
    }


    /**
     * The mac argument is only logged; the socket is opened to getDeviceMacAddress(). Up to five
     * attempts run, each after a 500 ms sleep on the calling thread, and each failed attempt
     * closes its socket. SppNotifyOn runs after the loop whether or not a connection was made, and
     * does nothing when the socket is null.
     */
    public void SppConnect(String mac) {
        TLog.d(TAG1, "SppConnect:" + mac);
        // The route is switched before the old socket is closed, so WriteBleData sends to SPP from
        // this point on.
        mConnRoute = ROUTE_SPP;

        SppDisConnect();

        // SPP请求连接
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(BaseApplication.getContext().getDeviceMacAddress());

            int TryCount = 0;
            while (TryCount++ < 5) {
                try {
                    Thread.sleep(500);
                    // A missing BLUETOOTH_CONNECT permission is only logged; the connect attempt
                    // still runs and its exception is caught below.
                    if (ActivityCompat.checkSelfPermission(BleService.this, BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        TLog.e(TAG, "@@@@@@@@@ SppConnect,no BLUETOOTH_CONNECT permission! @@@@@@@@@@@@@@@");
                    }
                    mBluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
                    TLog.d(TAG1, "SppConnect, mBluetoothSocket:" + mBluetoothSocket);
                    mBluetoothSocket.connect();
                    TLog.d(TAG1, "SppConnect, create connection successfully.");
                    break;
                } catch (Exception ex) {
                    TLog.e(TAG1, "SppConnect, ex2:" + ex.getMessage());
                    SppDisConnect();
                    TLog.e(TAG1, "device name:" + BaseApplication.getContext().getDeviceName());
                }
            }
            SppNotifyOn();
        } catch (Exception ex) {
            TLog.e(TAG, "SppConnect, ex:" + ex.getMessage());
        }
    }

    /**
     * Waits 500 ms, takes the input stream, then starts the reader through goThread; if getting
     * the stream throws, no reader is started.
     */
    public void SppNotifyOn() {
        if (null != mBluetoothSocket) {
            try {
                Thread.sleep(500);
                mSppIs = mBluetoothSocket.getInputStream();
                TLog.d(TAG1, "SppNotifyOn");
            } catch (Exception ex) {
                TLog.e(TAG1, "SppNotifyOn, ex:" + ex.getMessage());
                return;
            }
            goThread();
        }
    }


    InputStream mSppIs;

    /**
     * Main-thread handler: SPP frames are posted here so onNotify runs on one thread in arrival
     * order, and write_command2 schedules its paced writes here.
     */
    private Handler mServiceHandler = new Handler();

    /**
     * A write that does not throw sets mSppErrCnt to 0, even when the socket was null; a null
     * socket is only logged, for the first five tries in a row. Example: throw, throw, success
     * leaves the count at 0; three throws in a row reset it and reconnect.
     */
    private void SppWrite(byte[] cmd) {
        byte[] Cmd = new byte[cmd.length];
        for (int i = 0; i < cmd.length; i++) {
            Cmd[i] = cmd[i];
        }
        try {
            if (null != mBluetoothSocket) {
                TLog.i(TAG, "soutput:" + Tool.bytesToHexString(Cmd));
                OutputStream outputStream = mBluetoothSocket.getOutputStream();
                outputStream.write(Cmd);
                outputStream.flush();
                mDisCnt = 0;
            } else {
                if (++mDisCnt <= 5) {
                    TLog.e(TAG, "SppWrite, SPP disconnected!");
                }
            }
            mSppErrCnt = 0;
        } catch (Exception ex) {
            TLog.e(TAG, "SppWrite, ex3:" + ex.getMessage());
            mSppErrCnt++;
            if (mSppErrCnt >= 3) {
                mSppErrCnt = 0;
                // SppConnect ignores its argument apart from logging, so the literal string is
                // only a log marker.
                SppConnect("reconnect1");
            }
        }
    }

    private int mSppErrCnt;

    /**
     * Reader for the SPP socket: it first schedules a BLE_CONNECTED broadcast (after 10 ms when
     * "BTCON_STATUS" is already 2, otherwise after 300 ms), then reads frames and posts each to
     * onNotify on mServiceHandler.
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {

            super.run();
            byte[] buffer = new byte[1024];               // buffer 存储的数组
            int numBytes;                     // buffer 存储的字节数
            bRun = true;


            TLog.d(TAG1, "@SRV@ SPP ReadThread, running. mConnRoute:" + mConnRoute + " mBluetoothSocket:" + mBluetoothSocket);
            int connStatus = BaseApplication.getContext().readInt("BTCON_STATUS", 0);
            if (2 == connStatus) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.sendMsg("BLE_CONNECTED");
                    }
                };
                mHand.postDelayed(runnable, 10);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.sendMsg("BLE_CONNECTED");
                    }
                };
                mHand.postDelayed(runnable, 300);
            }


            try {
                is = mBluetoothSocket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The loop ends when the route leaves SPP, the socket reference becomes null, or a read
            // fails.
            while (mConnRoute == ROUTE_SPP && null != mBluetoothSocket) {
                try {
                    while (is.available() == 0) {
                        // 当串口中无数据时本线程一直停留在此处
                    }
                    // 以下只有在串口中有数据的情况下才会执行
                    while (true) {
                        // One read returns up to 1024 bytes, which may hold one frame or several
                        // back to back.
                        numBytes = is.read(buffer);           // 此时串口中数据都会读到 buffer 中
                        TLog.e(TAG, "@SRV@ SPP ReadThread num = " + numBytes);

                        // Reads longer than 18 bytes take bytes 5 and 6 as a two-byte command
                        // code; reads of 18 bytes or fewer go to onNotify whole.
                        if (numBytes > 18) {
                            byte[] commandBytes = new byte[2];
                            commandBytes[0] = buffer[5];
                            commandBytes[1] = buffer[6];
                            String s_Command = Tool.bytesToHexString(commandBytes);
                            TLog.e(TAG, "@SRV@ SPP ReadThread s_Command = " + s_Command);
                            // 以下指令整体解析，其余指令拆分成两次解析
                            if (!(s_Command.equals("8185") ||
                                    s_Command.equals("8186") ||
                                    s_Command.equals("8187") ||
                                    s_Command.equals("81e6") ||
                                    s_Command.equals("81f2") ||
                                    s_Command.equals("8175") ||
                                    s_Command.equals("8173")
                            )) {
                                // Example: a 30-byte read whose code is not in the list gives
                                // onNotify an 18-byte frame and then a 12-byte frame.
                                byte[] middleBytes = new byte[numBytes - 18];
                                byte[] firstCommand = new byte[18];
                                Message msg = new Message();
                                msg.what = 1;
                                System.arraycopy(buffer, 0, firstCommand, 0, 18);
                                msg.obj = firstCommand;
                                TLog.e(TAG, "@SRV@ SPP ReadThread command 2 = " + Tool.bytesToHexString(firstCommand));

                                TLog.e(TAG, "@SRV@ SPP onNotify2");
                                // Each post captures its own copied array, so the next read into
                                // the shared buffer cannot change data still waiting in the
                                // handler queue.
                                mServiceHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onNotify(null, null, firstCommand);
                                    }
                                });

                                System.arraycopy(buffer, 18, middleBytes, 0, numBytes - 18);
                                msg.obj = middleBytes;
                                TLog.e(TAG, "onNotify3");
                                mServiceHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onNotify(null, null, middleBytes);
                                    }
                                });
                            } else {
                                byte[] middleBytes = new byte[numBytes];
                                Message msg = new Message();
                                msg.what = 1;
                                System.arraycopy(buffer, 0, middleBytes, 0, numBytes);
                                msg.obj = middleBytes;
                                TLog.e(TAG, "@SRV@ SPP ReadThread command 1 = " + Tool.bytesToHexString(middleBytes));
                                TLog.e(TAG, "@SRV@ SPP onNotify1");
                                mServiceHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onNotify(null, null, middleBytes);
                                    }
                                });
                            }
                        } else {
                            byte[] buf_data = new byte[numBytes];
                            System.arraycopy(buffer, 0, buf_data, 0, numBytes);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = buf_data;
                            TLog.e(TAG, "@SRV@ SPP ReadThread command 4 = " + Tool.bytesToHexString(buf_data));
                            TLog.e(TAG, "@SRV@ SPP onNotify 4");
                            mServiceHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onNotify(null, null, buf_data);
                                }
                            });
                        }

                        // Keeps reading while more bytes are already buffered; otherwise control
                        // returns to the outer loop, which checks the route and socket again.
                        if (is.available() == 0)
                            break;                  // 跳出内循环
                    }

                } catch (IOException e) {
                    // A read failure ends this thread; the socket and route are left unchanged,
                    // and goThread starts a new reader on the next SppNotifyOn.
                    e.printStackTrace();
                    break;
                }
            }
            TLog.e(TAG1, "@SRV@ SPP read thread exit.");
        }
    }

    /**
     * Starts a reader only when none is alive, so repeated SppNotifyOn calls never run two readers
     * on the same stream.
     */
    private synchronized void goThread() {
        if (mReadSppThread == null || !mReadSppThread.isAlive()) {
            mReadSppThread = new ReadThread();
            mReadSppThread.start();
        }
    }

    private synchronized void stopThread() {
        // The reader's loop tests the route and the socket reference, not the thread's interrupt
        // flag.
        if (mReadSppThread != null && mReadSppThread.isAlive()) {
            mReadSppThread.interrupt();
            mReadSppThread = null;
        }
    }

    /**
     * Count of SppWrite calls in a row made without a socket; it limits the error log to five
     * lines.
     */
    private int mDisCnt;
    // 收发指令部分[END] }}}


    public void disConn() {
        // Uses the address saved in the application, not MAC_address; on the SPP route the address
        // is ignored and the socket is closed.
        TLog.e(TAG, "BleService,disconnect");
        BleDisConnect(BaseApplication.getContext().getMacAddress());
    }


    public void write_command(final String macAddress, final UUID serviceUUID, final UUID characterUUID, final byte[] value, int type, ResultCallBack.GetBleCallBack getBleCallBack) {
        // Records the write type and reply callback, then writes at once on the caller's thread
        // with no pacing.
        mType = type;
        if (getBleCallBack != null) {
            if (mGetBleCallBack == null) {
                mGetBleCallBack = getBleCallBack;
            } else {
                mGetBleCallBack2 = getBleCallBack;
            }
        }
        WriteBleData(macAddress, serviceUUID, characterUUID, value);
    }

    public void write_command2(final String macAddress, final UUID serviceUUID, final UUID characterUUID, final byte[] value, int type, ResultCallBack.GetBleCallBack getBleCallBack) {
        mType = type;
        if (getBleCallBack != null) {
            if (mGetBleCallBack == null) {
                mGetBleCallBack = getBleCallBack;
            } else {
                mGetBleCallBack2 = getBleCallBack;
            }
        }
        // Example with SEND_GAP 20 and mPrevTime 1000: a call at 1005 schedules for 1020 and one
        // at 1006 for 1040; a call at 1100 is more than 20 ms past the last slot, so it runs at
        // 1100.
        long now = SystemClock.uptimeMillis();
        if ((now - mPrevTime) > SEND_GAP) {
            mPrevTime = now;
        } else {
            mPrevTime += SEND_GAP;
        }
        TLog.d(TAG, "media cmd.");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WriteBleData(macAddress, serviceUUID, characterUUID, value);
            }
        };
        // Posted at the computed send time, so queued writes run in order and SEND_GAP ms apart.
        mServiceHandler.postAtTime(runnable, mPrevTime);
    }


    private void BleConnect(final String macAddress) {
        // An existing connection is closed first; BleDisConnect also stores 0 in "BTCON_STATUS"
        // and, on the BLE route, empties MAC_address.
        int connectStatus = GetConnectStatus(macAddress);
        TLog.d(TAG, "BleConnect[" + macAddress + "]:" + connectStatus);
        if (BluetoothProfile.STATE_CONNECTED == connectStatus) {
            BleDisConnect(macAddress);
        }
        BaseApplication context = BaseApplication.getContext();
        if (context.isDirectConn()) {
            TLog.d(TAG, "will doConn[" + macAddress + "]");
            Handler handler = mHandler;
            // In direct mode the connect waits 2 s on mHandler; otherwise a scan must find the
            // device before doConn runs.
            handler.postDelayed(() -> doConn(macAddress), 2000);
        } else {
            TLog.d(TAG, "will do scanLeDevice");
            scanLeDevice();
        }
    }

    public void doConn(String macAddress) {
        // Route and address are set before connecting so the poll, NotifyOn and BleDisConnect act
        // on this link.
        mConnRoute = ROUTE_BLE;
        MAC_address = macAddress;
        TLog.d(TAG, "doConn BLE...[" + MAC_address + "]");
        mClient.connect(macAddress, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == Constants.REQUEST_SUCCESS) {
                    if (connectListener != null) {
                        connectListener.success();
                        connectListener = null;
                    }
                    TLog.d(TAG, String.format("doConn BLE. curStatus:%d[%s]", mClient.getConnectStatus(MAC_address), MAC_address));
                    BaseApplication context = BaseApplication.getContext();
                    context.setMacAddress(MAC_address);
                    String deviceName = BaseApplication.getContext().getDeviceName();

                    // Notifications are enabled 500 ms after connecting, or 1500 ms for three
                    // device names; BLE_CONNECTED is sent at once, before notifications are on.
                    // This method does not write "BTCON_STATUS"; within this class only reConn
                    // stores 2.
                    long delaytime = 500;
                    if ("Philips TAT3216".equals(deviceName)
                            || "Philips TAK4206".equals(deviceName)
                            || "Philips TAA7306".equals(deviceName)) {
                        delaytime = 1500;
                    }
                    mHandler.postDelayed(() -> NotifyOn(MAC_address, Define.uuid1, Define.uuid3), delaytime);
                    Utils.sendMsg("BLE_CONNECTED");
                } else {
                    TLog.e(TAG, "doConn BLE error:" + code + " connectListener:" + connectListener);
                    BaseApplication context = BaseApplication.getContext();
                    // BLE_ERRCON is sent only when the stored status is 1; the listener gets
                    // error() but is kept for later attempts.
                    if (1 == context.readInt("BTCON_STATUS", 0)) {
                        TLog.d(TAG, "bt connected, will scan ble again.");
                        Utils.sendMsg("BLE_ERRCON");
                    }
                    if (connectListener != null) {
                        connectListener.error();
                    }
                }
            }
        });
    }

    public void reConn() {
        // On the SPP route this only logs; the BLE branch reconnects to MAC_address, which must be
        // non-empty.
        if (mConnRoute == ROUTE_SPP) {
            TLog.d(TAG, String.format("reConn SPP. [%s]", MAC_address));
        } else {
            int connectStatus = mClient.getConnectStatus(MAC_address);
            TLog.d(TAG, String.format("reConn BLE. curStatus:%d[%s]", connectStatus, MAC_address));
            if (BluetoothProfile.STATE_CONNECTED == connectStatus) {
                mClient.disconnect(MAC_address);
            }
            mClient.connect(MAC_address, options, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    BaseApplication context = BaseApplication.getContext();
                    if (code == Constants.REQUEST_SUCCESS) {
                        if (connectListener != null) {
                            connectListener.success();
                        }
                        TLog.d(TAG, String.format("reConn BLE.[%s] successfully.", MAC_address));
                        context.setMacAddress(MAC_address);
                        // Unlike doConn, notifications are enabled with no delay, and the status
                        // is set to 2 so WriteBleData sends again.
                        NotifyOn(MAC_address, Define.uuid1, Define.uuid3);
                        connectListener = null;
                        context.saveInt("BTCON_STATUS", 2);
                        context.startCheckBattery();
                    } else {
                        TLog.e(TAG, "reConn BLE error:" + code + " connectListener:" + connectListener);
                        // While the device is still connected at the application level, another
                        // reConn is scheduled 3000 ms later and repeats until one succeeds or the
                        // device drops.
                        if (context.isConnected(context.getDevice())) {
                            TLog.d(TAG, "will reConn again in 2000ms.");
                            mHandler.postDelayed(() -> reConn(), 3000);
                        } else {
                            // Once the device is gone, NBT_DISCONNECTED is sent only when the
                            // phone supports LE Audio and the device name is in
                            // Utils.nameLeAudioSupport.
                            if (Utils.isPhoneLeAudioSupport()) {
                                if (Utils.isIncludeIn(context.getDeviceName(), Utils.nameLeAudioSupport)) {
                                    Utils.sendMsg("NBT_DISCONNECTED");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void directConn(String macAddr) {
        // Connects without a delay and without changing mConnRoute; unlike doConn, any failure
        // sends BLE_ERRCON.
        TLog.d(TAG, "directConn:[" + macAddr + "]");
        MAC_address = macAddr;
        mClient.connect(MAC_address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == Constants.REQUEST_SUCCESS) {
                    if (connectListener != null) {
                        connectListener.success();
                        connectListener = null;
                    }
                    NotifyOn(MAC_address, Define.uuid1, Define.uuid3);
                    Utils.sendMsg("BLE_CONNECTED");
                } else {
                    TLog.e(TAG, "directConn BLE error:" + code + " connectListener:" + connectListener);
                    Utils.sendMsg("BLE_ERRCON");
                    if (connectListener != null) {
                        connectListener.error();
                    }
                }
            }
        });
    }

    private void disposeResult(String name, String macAddress, int rssi) {
        // Any result seen while the stored status is not 1 stops the search, but the result is
        // still matched below.
        int connectStatus = BaseApplication.getContext().readInt("BTCON_STATUS", 0);
        if (1 != connectStatus) {
            TLog.d(TAG, "not connected, so cancel scanning.");
            stopScan();
        }
        if (name != null && name.length() >= 3) {
            if (name.startsWith("LE-Philips")) {
                BaseApplication context = BaseApplication.getContext();
                // Drops the three-character prefix so the rest can be compared with the saved
                // name; a name of exactly three characters gives an empty string, which matches no
                // saved name that is non-empty.
                String realName = name.substring(3);
                TLog.d(TAG, "It is Philips. real:" + realName + " ==> target:" + context.getDeviceName());
                if (realName.equals(context.getDeviceName())) {
                    // The device joins the candidate list on a name match alone; both branches
                    // below connect at once only when the scanned address also equals the saved
                    // one, and they differ only in their log text.
                    mBleDevices.add(new BleDevice(name, macAddress, rssi));

                    if (BleUtils.isGoogleHeadphone(BaseApplication.getContext().getDeviceName())) {
                        TLog.d(TAG, "gg scan MAC:" + macAddress + " save MAC:" + context.getMacAddress());
                        if (macAddress.equals(context.getMacAddress())) {
                            TLog.d(TAG, "GPhone stop scan and doConn:[" + macAddress + "]");
                            stopScan();
                            doConn(macAddress);
                        }
                    } else {
                        TLog.d(TAG, "normal, scan MAC:" + macAddress + " save MAC:" + context.getMacAddress());
                        if (macAddress.equals(context.getMacAddress())) {
                            TLog.d(TAG, "stop scan and doConn:[" + macAddress + "]");
                            stopScan();
                            doConn(macAddress);
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback mScanCB = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (null != device) {
                mIsComeBack = true;
                // The permission check only logs; getName() still runs and may throw
                // SecurityException without the permission.
                if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(), BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    TLog.e(TAG, "@@@@@@@@ onScanResult,no BLUETOOTH_CONNECT permission ! @@@@@@@@");
                }
                String name = device.getName();
                String macAddress = device.getAddress();
                int rssi = result.getRssi();
                disposeResult(name, macAddress, rssi);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            TLog.e(TAG, "onBatchScanResults, size:" + results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            TLog.e(TAG, "onScanFailed, errorCode:" + errorCode);
        }
    };

    /**
     * Log throttle for the frequent frame in WriteBleData. Example: filCnt starts at 0, the first
     * call drops it to -1, logs and resets it to 60, so one call in 61 is logged.
     */
    private static final int filMax = 60;
    private static int filCnt;

    /**
     * Resetting to 0 makes the next throttled frame log at once.
     */
    public void clearCount() {
        filCnt = 0;
    }

    /**
     * Scheduled uptime of the last paced write, used by write_command2 to place the next one.
     */
    private long mPrevTime;

    private int mConnRoute;

    private void WriteBleData(final String macAddress, final UUID serviceUUID, final UUID characterUUID, final byte[] value) {

        String frameHex = Tool.bytesToHexString(value);
        // This one frame is dropped completely while the app's "AppInBg" flag is true, and only
        // its logging is throttled while in the foreground; every other frame is logged each time.
        if ("ff0108047180b5b6".equals(frameHex)) {
            boolean InBg = BaseApplication.getContext().readBoolean("AppInBg", false);
            if (bakInBg != InBg) {
                bakInBg = InBg;
                filCnt = 0;
            }
            if (InBg) {
                if (--filCnt < 0) {
                    filCnt = filMax;
                    TLog.d(TAG, "title BLE Send Cmd, route:" + mConnRoute + " " + frameHex + " do nothing.");
                }
                return;
            } else if (--filCnt < 0) {
                filCnt = filMax;
                TLog.d(TAG, "title BLE Send Cmd, route:" + mConnRoute + " " + frameHex);
            }
        } else {
            TLog.d(TAG, "@All@ others BLE Send Cmd, route:" + mConnRoute + " " + frameHex);
        }

        int connectStatus = BaseApplication.getContext().readInt("BTCON_STATUS", 0);
        // Frames go out only while "BTCON_STATUS" is 2; otherwise they are dropped with a log line
        // and no callback is called.
        if (connectStatus == 2) {
            switch (mConnRoute) {
                case ROUTE_SPP:
                    SppWrite(value);
                    break;
                default:
                    // Any route other than SPP uses the BLE client, with this service as the
                    // BleWriteResponse, so the result returns through onResponse(int).
                    mClient.write(macAddress, serviceUUID, characterUUID, value, this);
                    break;
            } // switch
        } else {
            TLog.d(TAG, "BLEorSPP disconnected: " + mConnRoute);
        }
    }

    public int GetConnectStatus(String macAddress) {
        // Delegates to the library; mClient must be non-null, that is, between onBind and
        // onDestroy.
        return mClient.getConnectStatus(macAddress);
    }


    // S:API中Write的接口返回
    @Override
    public void onResponse(int code) {
        // Only the first reply slot gets write results: a non-zero code is sent as an error, and a
        // zero code gives a bare success ResultBean unless mType is 2.
        if (mGetBleCallBack != null) {
            if (code != 0) {
                mGetBleCallBack.error(code);
            } else {
                if (mType != 2) {
                    ResultBean resultBean = new ResultBean();
                    resultBean.setSuccess(true);
                    mGetBleCallBack.success(resultBean);
                }
            }
        }
    }
    // E:API中Write的接口返回


    // 通知过来的数据
    @Override
    public void onNotify(UUID service, UUID character, byte[] data) {
        // Called for BLE notifications through NotifyOn's wrapper and for SPP frames posted by
        // ReadThread with null UUIDs; it runs on whichever thread delivers them.
        BaseApplication app = BaseApplication.getContext();
        String frameHex = Tool.bytesToHexString(data);
        // Logging is limited to devices that support SPP, frames without the given hex substring,
        // and while the app's pick flag is off.
        if (app.isSupportSpp(app.getDeviceName()) &&
                (!Tool.bytesToHexString(data).contains("047180b5")) &&
                !app.isPickOn()) {
            String type = (mType == 2) ? "RD" : "WR";
            TLog.d(TAG, "onNotify, mType:" + type + " value:" + frameHex + ", Len:" + data.length);
        }
        try {
            // If checkMedia throws, the media is closed but the frame is still parsed and
            // delivered below.
            app.checkMedia(data);
        } catch (Exception ex) {
            TLog.e(TAG, "checkMedia, ex:" + ex.getMessage());
            app.closeMedia();
        }

        ResultBean notificationKeyHolder = new ResultBean();
        // The holder only carries the notification key out of isNotificationApiCommand, and that
        // key is copied onto the parsed result.
        if (SdkApi.isNotificationApiCommand(data, notificationKeyHolder)) {
            ResultBean resultBean = SdkApi.readReturnApiCommand(data);
            resultBean.setNotificationKey(notificationKeyHolder.getNotificationKey());
            TLog.d(TAG, "onNotify isNotificationApiCommand, json:" + resultBean.getData());
            if (mNotificationBack != null) {
                mNotificationBack.success(resultBean);
            }
        } else {
            ResultBean resultBean1 = SdkApi.readReturnApiCommand(data);
            TLog.d(TAG, "onNotify read, json:" + resultBean1.getData());
            if (mGetBleCallBack != null) {
                mGetBleCallBack.success(resultBean1);
            }
            // The same ResultBean goes to both slots; the second is skipped when it is the same
            // object as the first, so one callback is never called twice.
            if ((mGetBleCallBack2 != null) && (mGetBleCallBack2 != mGetBleCallBack)) {
                mGetBleCallBack2.success(resultBean1);
            }
        }
    }
    // 通知过来的数据


    private void NotifyOn(String macAddress, UUID service, UUID character) {
        // On success the 1 s delayed state poll begins; each successful subscription posts
        // mRunnable again.
        if (mClient != null) {
            mClient.notify(macAddress, service, character, new BleNotifyResponse() {
                public void onNotify(UUID service, UUID character, byte[] value) {
                    TLog.d(TAG, "onNotify from BLE.");
                    BleService.this.onNotify(service, character, value);
                }

                public void onResponse(int code) {
                    TLog.e(TAG, "NotifyOn REQUEST_SUCCESS = " + code);//响应，与开启通知函数有关
                    if (code == Constants.REQUEST_SUCCESS) {
                        mHandler.postDelayed(mRunnable, 1000);//检测蓝牙连接状态是否已断开
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void scanLeDevice() {
        TLog.d(TAG, "called scanLe");
        // An ongoing search is stopped and an existing link to MAC_address is closed before a new
        // scan.
        stopScan();
        int connectStatus = mClient.getConnectStatus(MAC_address);
        TLog.d(TAG, "connect:" + connectStatus);
        if (BluetoothProfile.STATE_CONNECTED == connectStatus) {
            TLog.d(TAG, "connected, will disconnect it.");
            mClient.disconnect(MAC_address);
        }

        // Removing any pending start first means several quick calls start one scan, 100 ms after
        // the last call.
        mHandler.removeCallbacks(mScanAction);
        mHandler.postDelayed(mScanAction, 100);//开始扫描
    }

    public boolean mStarted = false;
    private Runnable mScanAction = new Runnable() {
        public void run() {
            mStarted = true;
            TLog.d(TAG, "start the Scanning");
            searchDevice();
        }
    };


    public void stopScan() {
        // Needs mClient to be set; it is called from disposeResult and scanLeDevice while searches
        // run.
        mClient.stopSearch();
    }


    public void BleDisConnect(String macAddress) {
        TLog.d(TAG, "BleDisConnect, MAC[" + macAddress + "], mConnRoute:" + mConnRoute);
        // The status is set to 0 before the route closes, so WriteBleData stops sending at once.
        // On BLE, clearing MAC_address also ends the state poll; on SPP, MAC_address is left as
        // is.
        BaseApplication.getContext().saveInt("BTCON_STATUS", 0);
        switch (mConnRoute) {
            case ROUTE_BLE:
                mClient.disconnect(macAddress);
                MAC_address = "";
                break;
            case ROUTE_SPP:
                SppDisConnect();
                break;
        }
    }

    /**
     * Input stream that ReadThread reads from.
     */
    private InputStream is = null;

    /**
     * Scan candidate whose advertised name matched the saved device name.
     */
    private static class BleDevice {
        public int mRssi;
        public String mMac;
        public String mName;

        public BleDevice(String name, String mac, int rssi) {
            mName = name;
            mMac = mac;
            mRssi = rssi;
        }
    }

    /**
     * Filled by disposeResult and cleared when each search starts; onSearchStopped connects to its
     * first entry.
     */
    private ArrayList<BleDevice> mBleDevices = new ArrayList<BleDevice>();
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            TLog.d(TAG, "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            BleService.this.disposeResult(result.getName(), result.getAddress(), result.rssi);
        }

        @Override
        public void onSearchStopped() {
            TLog.d(TAG, "onSearchStopped:" + mBleDevices.size());
            if (mBleDevices.size() != 0) {
                BleService.this.doConn(mBleDevices.get(0).mMac);
            } else {
                searchDevice();
            }
        }

        @Override
        public void onSearchCanceled() {
            TLog.d(TAG, "onSearchCanceled");
        }
    };

    private void searchDevice() {
        // The list is cleared so candidates from an earlier search cannot be used.
        mBleDevices.clear();
        // Searches last 3000 ms, or 2000 ms for one device name.
        int duration = 3000;
        if ("Philips Fidelio L3".equals(BaseApplication.getContext().getDeviceName())) {
            duration = 2000;
        }
        TLog.i(TAG, "searchDevice duration: " + duration);
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(duration)   // 扫描BLE设备
                .build();
        mClient.search(request, mSearchResponse);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getLeScaner() {
        try {
            mLeScaner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        } catch (Exception ex) {
            TLog.e(TAG, "BLE is not supported. ex:" + ex.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void scanLeAudioDevice(final boolean enable, BluetoothAdapter.LeScanCallback callback) {
        TLog.e(TAG, "scanLeAudioDevice: enable=" + enable + ",mScanning=" + LeScanUtil.mScanning);

        // A missing BLUETOOTH_SCAN permission is only logged; the scan is still attempted.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(), BLUETOOTH_SCAN) !=
                PackageManager.PERMISSION_GRANTED) {
            TLog.e(TAG, "@@@@@@@@ scanLeAudioDevice,no BLUETOOTH_SCAN permission ! @@@@@@@@");

        }

        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (enable && !LeScanUtil.mScanning) {
            final BluetoothAdapter.LeScanCallback finalCallback = callback;
            mHandler.postDelayed(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    scanLeAudioDevice(false, finalCallback);
                }
            }, 12345);

            LeScanUtil.mScanning = true;
            mBluetoothAdapter.startLeScan(callback);
            TLog.e(TAG, "Starting Bluetooth LE scan");
        } else if (!enable && LeScanUtil.mScanning) {
            LeScanUtil.mScanning = false;
            mBluetoothAdapter.stopLeScan(callback);
            TLog.e(TAG, "Stopped Bluetooth LE scan");
        }

    }

    /**
     * Setter that shares its name with the NotificationBack interface; passing null stops delivery
     * of notification frames.
     */
    public void NotificationBack(NotificationBack imp) {
        mNotificationBack = imp;
    }
}
