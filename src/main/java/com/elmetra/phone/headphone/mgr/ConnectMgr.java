/*
 * Drives the headset connection through messages handled on a main-looper Handler. When SPP is
 * supported, start posts SPP after 1s; otherwise it starts a BLE scan and posts SCAN at once. Each
 * case reads the classic mac from BluetoothConfig and ends in CommandManager.BleConnect with the
 * mac that case obtains. mBleManager is created only by scanBle, so the cases that call stopLeScan
 * expect scanBle to have run first.
 */
package com.elmetra.phone.headphone.mgr;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.protocol.ProtocolSpp;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.RLog;

/**
 * Chooses how to connect to the headset: over SPP, by reading the BLE mac
 * over SPP (8007), by a fixed mapping of the classic mac, or by a BLE scan.
 */

public class ConnectMgr {
    final String TAG = getClass().getSimpleName();

    /**
     * Created by scanBle and then reused across scans; null until the first scan.
     */
    BleManager mBleManager;

    /**
     * Bound to the main looper, so every case, and every lambda posted with postDelayed, runs on
     * the main thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Read again on every message, so a retry uses the mac configured at that moment.
            String classicMac = BluetoothConfig.getInstance().getClassicMac();
            switch (msg.what) {
                case SPP:
                    RLog.d(TAG, "Connect by spp, classic mac: " + classicMac);
                    CommandManager.get().BleConnect(classicMac);
                    break;
                case GOOGLE:
                    // Each pass builds a fresh link and its own closed flag. The timers and
                    // callbacks of a destroyed link therefore check their own flag and cannot
                    // start a second retry.
                    ProtocolSpp protocolSpp = new ProtocolSpp();
                    // Set once this link has been destroyed, so its late results start nothing new.
                    final boolean[] closed = new boolean[1];

                    protocolSpp.addCallback(new BleServiceCallback() {

                        @Override
                        public void Connect_Result_Callback(int code) {
                            // Timing of one pass: the connect result 0 arrives at t, 8007 is sent
                            // at t+1s, and if BLE_Mac is still empty at t+3s this link is
                            // destroyed and a new pass starts immediately.
                            if (code == 0) {
                                // Ask the device for its BLE mac (8007), retry if none arrived after 3s

                                mHandler.postDelayed(() -> protocolSpp.sendCommand("8007", null), 1000);

                                mHandler.postDelayed(() -> {
                                    // closed stops this check from running when cmdCallback or a
                                    // failure result has already ended this link.
                                    if (!closed[0] && TextUtils.isEmpty(PhilipsAPI.BLE_Mac)) {
                                        closed[0] = true;
                                        protocolSpp.destroy();
                                        mHandler.sendEmptyMessage(GOOGLE);
                                    }
                                }, 1000 * 3);
                            } else if (!closed[0]) {
                                // A nonzero result destroys this link and retries with a new one after 3s.
                                closed[0] = true;
                                protocolSpp.destroy();
                                mHandler.sendEmptyMessageDelayed(GOOGLE, 1000 * 3);
                            }
                        }

                        @Override
                        public void cmdCallback(String cmd) {
                            if ("8007".equals(cmd)) {
                                // Takes the BLE_Mac value present when the 8007 reply is reported
                                // and rewrites it in place through Tool.wordChange before
                                // connecting with it.
                                PhilipsAPI.BLE_Mac = Tool.wordChange(PhilipsAPI.BLE_Mac);
                                RLog.d(TAG, "Connect by google, classic mac: " + classicMac + ", ble mac: " + PhilipsAPI.BLE_Mac);
                                // Setting closed before destroy keeps the pending 3s check from
                                // destroying this link again or starting another pass.
                                closed[0] = true;
                                protocolSpp.destroy();
                                // If connected to Philips L3, wait for 5 seconds
                                if ("Philips Fidelio L3".equals(BluetoothConfig.getInstance().getDeviceName())) {
                                    mHandler.postDelayed(() -> CommandManager.get().BleConnect(PhilipsAPI.BLE_Mac), 5000);
                                } else {
                                    CommandManager.get().BleConnect(PhilipsAPI.BLE_Mac);
                                }

                            }
                        }
                    });

                    // Both callbacks are registered before connect, so the first result reaches
                    // them. The scan is stopped because the mac is read from the device instead.
                    protocolSpp.connect(classicMac);
                    mBleManager.stopLeScan();
                    break;
                case OTHER:
                    // No scan result is needed here; the BLE mac comes directly from
                    // BluetoothUtil.getBleMacByClassicMac.
                    String bleMac = BluetoothUtil.getBleMacByClassicMac(classicMac);
                    CommandManager.get().BleConnect(bleMac);
                    mBleManager.stopLeScan();
                    RLog.d(TAG, "Connect by fixed, classic mac: " + classicMac + ", ble mac: " + bleMac);
                    break;
                case SCAN:
            
                    // This only installs the listener; scanBle has already started the scan. A
                    // match reported before this runs is dropped, but BleManager keeps its
                    // once-per-scan flag clear, so the next match is still delivered here.
                    mBleManager.setLeScanCallBack(result -> {
                        String bleMac2 = result.getDevice().getAddress();
                        CommandManager.get().BleConnect(bleMac2);
                        mBleManager.stopLeScan();
                        RLog.d(TAG, "Connect by scan, classic mac: " + classicMac + ", ble mac: " + bleMac2);
                    });
                    break;
            }
        }
    };

    /**
     * Holder idiom: the instance is built on the first get(), and class initialization makes that
     * creation thread-safe.
     */
    public static ConnectMgr get() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final ConnectMgr INSTANCE = new ConnectMgr();
    }

    /**
     * Every call schedules another attempt, so calling it twice queues two connection messages.
     */
    public void start() {

        if (SupportConfig.isSppSupport()) {
            // Connect with a delay of 1s
            mHandler.sendEmptyMessageDelayed(SPP, 1000);
        } else {
            // scan
            scanBle();
            // connect to the first matching scan result
            mHandler.sendEmptyMessage(SCAN);
        }

    }

    /**
     * Codes read by handleMessage; start sends SPP or SCAN, and GOOGLE is re-sent from within its
     * own case.
     */
    static final int SPP = 0;
    static final int GOOGLE = 1;
    static final int OTHER = 2;
    static final int SCAN = 3;

    /**
     * Keeps a single BleManager, so the stopLeScan calls in the handler stop the scan that this
     * method started.
     */
    void scanBle() {
        if (mBleManager == null) {
            mBleManager = new BleManager();
        }
        RLog.d(TAG, "Start scan");
        mBleManager.startLeScan();
    }
}
