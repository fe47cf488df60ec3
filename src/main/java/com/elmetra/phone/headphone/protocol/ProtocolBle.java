/*
 * BLE transport built on the BluetoothClient library. connect stores the MAC and starts an
 * asynchronous connect. On result code 0, it enables notifications on the uuid1/uuid2
 * characteristic and starts mRunnable after 500 ms. That runnable polls the connection status
 * every 2 seconds, reports each change to the listeners, and reconnects when the status drops to
 * 0. It skips the reconnect while SoftwareUpdateActivity exists. Incoming notifications and write
 * results are fanned out to every registered listener.
 */
package com.elmetra.phone.headphone.protocol;

import android.os.Handler;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.Define;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.setting.fota.SoftwareUpdateActivity;

import java.util.UUID;

public class ProtocolBle extends BaseProtocol {

    final String TAG = getClass().getSimpleName();

    /**
     * Last status the poller reported; starting at 0 means the first nonzero status after
     * connecting is reported as a change.
     */
    private int mLastStatus = 0;
    private int mCurrentStatus = 0;
    /**
     * Connect: 5 retries, 5000 ms timeout; service discovery: 5 retries, 10000 ms timeout.
     */
    private BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(5).setConnectTimeout(5000).setServiceDiscoverRetry(5).setServiceDiscoverTimeout(10000).build();
    protected Handler mHandler = new Handler();

    // 每2秒轮询连接状态，状态变化时通知回调，断开时重连（升级中除外）
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty MAC stops the polling chain, because nothing reschedules it.
            if (!mMacAddr.equals("")) {
                // Rescheduling first keeps polling alive even when the update-screen check returns
                // early.
                mHandler.postDelayed(mRunnable, 2000L);
                mCurrentStatus = getConnectStatus();
                if (mLastStatus != mCurrentStatus) {
                    if (!mBleServiceCallbackList.isEmpty()) {
                        for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                            bleServiceCallback.Connection_State_Callback(mCurrentStatus);
                        }
                    }
                    // Recording the new status before reconnecting means a drop to 0 triggers one
                    // reconnect; later polls that still read 0 see no change and do not retry.
                    // Example: status 2 then 0 makes listeners get 0 and connect runs once.
                    mLastStatus = mCurrentStatus;
                    if(mLastStatus == 0){
                        // While a firmware update screen exists, a disconnect is reported but not
                        // followed by a reconnect.
                        if(AppManager.getAppManager().isActivityExist(SoftwareUpdateActivity.class)){
                            return;
                        }
                        connect(mMacAddr);
                    }
                }
            }
        }
    };

    private BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG, "onNotify : value = " + value);
            if (!mBleServiceCallbackList.isEmpty()) {
                // Every listener receives the raw bytes. It also receives the command id, but only
                // when the packet passes the API check and is a return command.
                for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                    bleServiceCallback.Notify_Callback(value);
                    if(PhilipsAPI.Check_API_Available(value)) {
                        if(PhilipsAPI.Read_Return_API_Command(value)) {
                            bleServiceCallback.cmdCallback(PhilipsAPI.getCommadId(value));
                        }
                    }
                }
            }
        }

        @Override
        public void onResponse(int code) {
            Log.d(TAG, "onNotify Response : code = " + code);
            if (!mBleServiceCallbackList.isEmpty()) {
                for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                    bleServiceCallback.Notify_Response_Callback(code);
                }
            }
        }
    };

    private BluetoothClient mBluetoothClient = new BluetoothClient(CustomApplication.getContext());

    @Override
    public void connect(String mac) {
        mMacAddr = mac;
        Log.d(TAG, "connect : MAC = " + mac);
        if (mBluetoothClient != null) {
            mBluetoothClient.connect(mac, options, (code, data) -> {
                // Only code 0 counts as success; listeners get the result code in every case.
                if (code == 0 && mHandler != null) {
                    notifyOn();
                    // Removing pending runs first prevents repeated successful connects from
                    // starting parallel polling chains.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 500);
                }
                if (!mBleServiceCallbackList.isEmpty()) {
                    for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                        bleServiceCallback.Connect_Result_Callback(code);
                    }
                }
            });
        }
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect : MAC = " + mMacAddr);
        if (mBluetoothClient != null) {
            mBluetoothClient.disconnect(mMacAddr);
        }
    }

    @Override
    public void destroy(){
        mHandler.removeCallbacks(mRunnable);
        mBleServiceCallbackList.clear();
        // Nulling these makes the null guards in connect, sendCommand and notifyOn skip their work
        // after destroy.
        mHandler = null;
        mBluetoothClient = null;
        mBleNotifyResponse = null;
    }

    @Override
    public String getMac() {
        return mMacAddr;
    }

    @Override
    public void sendCommand(String APIName, byte[] data) {
        if (mBluetoothClient != null) {
            // The command name and payload are framed by PhilipsAPI. They are written to the same
            // service/characteristic pair that notifyOn subscribes to, and the write result code
            // goes to every listener.
            mBluetoothClient.write(mMacAddr, Define.uuid1, Define.uuid2, PhilipsAPI.Get_Philips_API_Command(APIName, data), code -> {
                Log.d(TAG, "WriteBleData : code = " + code);
                if (!mBleServiceCallbackList.isEmpty()) {
                    for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                        bleServiceCallback.Write_Result_Callback(code);
                    }
                }
            });
        }
    }

    private void notifyOn() {
        if (mBluetoothClient != null) {
            mBluetoothClient.notify(mMacAddr, Define.uuid1, Define.uuid2, mBleNotifyResponse);
        }
    }

    public int getConnectStatus() {
        return mBluetoothClient.getConnectStatus(mMacAddr);
    }

}
