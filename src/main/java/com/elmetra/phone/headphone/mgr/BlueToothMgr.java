/*
 * Starts the BLE link to a paired headset from its classic Bluetooth MAC, by one of three paths
 * that the constructor picks from SupportConfig. The SPP path connects over the classic MAC after
 * 1 s. The other two first start an LE scan, then after 7 s either open a temporary SPP session to
 * ask the headset for its BLE MAC, or derive the BLE MAC from the classic one. The Handler runs
 * each path when its message arrives and relies on scanBle having already created mBleManager.
 */
package com.elmetra.phone.headphone.mgr;

import android.content.Context;
import android.os.Handler;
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
 * 经典蓝牙设备连接管理
 */
public class BlueToothMgr {
    static final int SPP = 0;
    static final int GOOGLE = 1;
    static final int OTHER = 2;
    static final int SCAN = 3;

    Context mContext;
    BleManager mBleManager;

    /**
     * The classic MAC is read fresh on each message, so a retried message picks up its current
     * value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String classicMac = BluetoothConfig.getInstance().getClassicMac();
            switch (msg.what) {
                case SPP:
                    RLog.d("Connect by Spp, Classic mac: " + classicMac);

                    BleClientManager.getInstance().BleConnect(classicMac);

                    break;

                case GOOGLE:
                    final ProtocolSpp protocolSpp = new ProtocolSpp();
                    protocolSpp.addCallback(new BleServiceCallback() {
                        @Override
                        public void cmdCallback(String cmd) {
                            // Only the reply to command "8007" is acted on. The shared BLE_Mac is
                            // read after it, passed through Tool.wordChange, and the temporary SPP
                            // session is destroyed before BLE connects.
                            if ("8007".equals(cmd)) {
                                PhilipsAPI.BLE_Mac = Tool.wordChange(PhilipsAPI.BLE_Mac);
                                RLog.d("Connect by Google, Classic mac: " + classicMac + ", Ble mac: " + PhilipsAPI.BLE_Mac);
                                protocolSpp.destroy();

                                // For this one device name the BLE connect waits a further 5 s;
                                // every other device connects at once.
                                if ("Philips Fidelio L3".equals(BluetoothConfig.getInstance().getDeviceName())) {
                                    mHandler.postDelayed(() -> BleClientManager.getInstance().BleConnect(PhilipsAPI.BLE_Mac), 5000);
                                } else {
                                    BleClientManager.getInstance().BleConnect(PhilipsAPI.BLE_Mac);
                                }

                            }
                        }

                        @Override
                        public void Connect_Result_Callback(int result) {
                            // Result 0 starts two timers: the MAC query at 1 s, and at 3 s a check
                            // that destroys this session and reruns the whole path if BLE_Mac is
                            // still empty.
                            if (result == 0) {
                                mHandler.postDelayed(() -> protocolSpp.sendCommand("8007", null), 1000);

                                // 未取到BLE MAC时重试
                                mHandler.postDelayed(() -> {
                                    if (TextUtils.isEmpty(PhilipsAPI.BLE_Mac)) {
                                        protocolSpp.destroy();
                                        mHandler.sendEmptyMessage(GOOGLE);
                                    }
                                }, 3000);

                            } else {
                                // Any other result retries the same link after 1 s.
                                mHandler.postDelayed(() -> protocolSpp.connect(classicMac), 1000);
                            }
                        }
                    });
                    protocolSpp.connect(classicMac);
                    // The scan is stopped right after the SPP session is opened, so it is already
                    // off when the BLE connect later starts.
                    mBleManager.stopLeScan();
                    break;

                case OTHER:
                    // 由经典蓝牙MAC推算固定的BLE MAC
                    String mac = BluetoothUtil.getBleMacByClassicMac(classicMac);
                    BleClientManager.getInstance().BleConnect(mac);
                    mBleManager.stopLeScan();
                    RLog.d("Connect by Fixed, Classic mac: " + classicMac + ", Ble mac: " + mac);
                    break;
            }
        }
    };

    public BlueToothMgr(Context context) {
        this.mContext = context;
        if (SupportConfig.isSppSupport()) {
            // This path never calls scanBle, so mBleManager stays null here; only the SPP message,
            // which does not touch it, is sent.
            mHandler.sendEmptyMessageDelayed(SPP, 1000);
        } else if(SupportConfig.isGoogleDevice()) {

                scanBle();

            mHandler.sendEmptyMessageDelayed(GOOGLE, 7000);
        } else {
            scanBle();
            mHandler.sendEmptyMessageDelayed(OTHER, 7000);
        }
    }

    void scanBle() {
        if (mBleManager == null) {
            mBleManager = new BleManager();
        }
        mBleManager.startLeScan();
    }

}
