/*
 * Updates Qualcomm-based headset firmware through a bound GAIA BR/EDR service. DoFota checks
 * mReplaceName, unpacks the package, finds the file and binds the service; 3 s later it starts the
 * upgrade, or reports failure if no service has been attached by then. The service connection
 * stores the service and registers ActivityHandler, and the service then sends connection, GATT
 * and upgrade messages through it into handleMessageFromService. Those messages drive a one-time
 * auto-connect, confirmation replies, progress and the callbacks. onDestroy disconnects, detaches
 * the handler and unbinds.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;
import com.elmetra.phone.headphone.ui.setting.fota.qccfota.services.BluetoothService;
import com.elmetra.phone.headphone.ui.setting.fota.qccfota.services.GAIABREDRService;
import com.elmetra.phone.headphone.ui.setting.fota.qccfota.services.GAIAGATTBLEService;
import com.elmetra.phone.headphone.util.RLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class Qcc3034HeadsetUpdate extends BaseFotaUpdate {
    static final boolean DEBUG = false;
    private static final String TAG = Qcc3034HeadsetUpdate.class.getSimpleName();
    BluetoothService mService;
    /**
     * Holds this object only through a WeakReference, like ActivityHandler, so the binding alone
     * does not keep the update object reachable.
     */
    private final ServiceConnection mServiceConnection = new ActivityServiceConnection(this);

    /**
     * Set from elapsed realtime when upgrade step 0 is first seen; reset to 0 when the delayed
     * start runs and when the upgrade finishes or fails.
     */
    private long mStartTime = 0;
    /**
     * Stays true until the first DISCONNECTED (0) state report, which triggers the one-time
     * auto-connect.
     */
    private boolean m_fristConnect = true;
    /**
     * Holds the last RWCP-enabled flag sent as GATT sub-message 7.
     */
    private boolean mIsRWCPEnabled = false;
    /**
     * Holds the result of bindService; onDestroy unbinds only when it is true and clears it first,
     * so a second onDestroy does not unbind again.
     */
    private boolean mIsBound = false;
    private ActivityHandler mHandler = new ActivityHandler(this);

    /**
     * The weak reference lets the service hold this handler without keeping the update object
     * reachable; messages that arrive after collection are dropped.
     */
    private static class ActivityHandler extends Handler {
        final WeakReference<Qcc3034HeadsetUpdate> mReference;

        private ActivityHandler(Qcc3034HeadsetUpdate activity) {
            this.mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Qcc3034HeadsetUpdate activity = mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }


    public Qcc3034HeadsetUpdate(Context context) {
        super(context);
    }



    /**
     * Connects only from state 0. mService is dereferenced without a check, so it must be set; the
     * only caller runs in response to a service message.
     */
    private void ConnectDeviceSpp(String MacAddress)
    {
        // 0: 未连接
        if (mService.getConnectionState() == 0)
            mService.connectToDevice(MacAddress);
    }

    /**
     * Disconnects only from state 2, and checks for null so that onDestroy can call it whether or
     * not a service was ever attached.
     */
    private void DisconnectDeviceSpp()
    {
        // 2: 已连接
        if ((mService!=null)&&(mService.getConnectionState() == 2))
        {
            mService.disconnectDevice();
        }
    }
    @Override
    public boolean DoFota() {
       // A null or empty mReplaceName fails at once; for a name N the file looked up is the
       // download folder path + N + "_FotaPackage.bin".
       if (TextUtils.isEmpty(mReplaceName)) return false;
       if (! doUnZip("_FotaPackage.bin", TAG)) {
           return false;
       }
       final String filePath = getDownloadFolderPath() + mReplaceName + "_FotaPackage.bin";
       final File file = new File(filePath);
       if (!file.exists()) {
           RLog.d(TAG,"not found fota file");
           return false;
       }
       startSpecialFota(file);
       return true;
    }

    /**
     * Waits a fixed 3000 ms for the binding to set mService. If it is still null, failure is
     * reported and nothing retries. The runnable runs on mHandler, so onDestroy's
     * removeCallbacksAndMessages cancels it.
     */
    private void startSpecialFota(File file) {
        startService();
        mHandler.postDelayed(()->{
            mStartTime = 0;
            if (mService == null) {
                if (mFotaCallback != null) {
                    mFotaCallback.onFotaFailed();
                }
                return;
            }
            mService.startUpgrade(file);
        },3000);
    }

    @Override
    public void onDestroy() {
        // Disconnect runs while mService is still set. The pending delayed start is removed so it
        // cannot run after teardown, and the handler is detached from the service before the
        // reference is dropped.
        super.onDestroy();
        DisconnectDeviceSpp();
        mHandler.removeCallbacksAndMessages(null);
        if (mService != null) {
            mService.removeHandler(mHandler);
            mService = null;
        }
        if (mIsBound) {
            mIsBound = false;
            mContext.unbindService(mServiceConnection);
        }
    }

    /**
     * Registering the handler is what routes service messages into handleMessageFromService. A
     * connect is attempted only if the service has no device yet, and a failed attempt is only
     * logged.
     */
    private void initService() {
        mService.addHandler(mHandler);
        if (mService.getDevice() == null) {
            boolean isDeviceConnected = mService.connectToDevice(macAddress);
            if (!isDeviceConnected) {
                RLog.d(TAG,"mService connection failed");
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the BR/EDR service if needed; mIsBound records whether the bind was
     * accepted so that onDestroy can unbind.
     */
    private void startService() {
        Intent bluetoothIntent = new Intent(mContext, GAIABREDRService.class);
        bluetoothIntent.putExtra("Device Bluetooth address", macAddress);
        mIsBound = mContext.bindService(bluetoothIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

     /**
      * Dispatches on msg.what. For 0 and 1, obj is an Integer state; for 6 (GATT) and 7 (upgrade),
      * arg1 is the sub-code and obj the payload. Unknown codes are only logged.
      */
     protected void handleMessageFromService(Message msg) {
        switch (msg.what) {
            case 0: {
                // 连接状态变化: 0 未连接, 1 连接中, 2 已连接, 3 断开中
                int state = (Integer) msg.obj;
                onConnectionStateChanged(state);
                String stateString = "UNKNOWN";
                if (state == 2) {
                    stateString = "CONNECTED";
                } else if (state == 1) {
                    stateString = "CONNECTING";
                } else if (state == 3) {
                    stateString = "DISCONNECTING";
                } else if (state == 0) {
                    stateString = "DISCONNECTED";
                }
                // The auto-connect above has already run; only the state log lines below are
                // skipped while an upgrade is in progress.
                if (mService != null && mService.isUpgrading())
                    break;

                if (stateString.equals("CONNECTED")) {
                    RLog.d(TAG,"mService CONNECTED");
                } else if (stateString.equals("CONNECTING")) {
                    RLog.d(TAG,"mService CONNECTING");
                } else if (stateString.equals("DISCONNECTING")) {
                    RLog.d(TAG,"mService DISCONNECTING");
                } else {
                    RLog.d(TAG,"mService DISCONNECTED");
                }
                break;
            }
            case 1: {
                int bondState = (Integer) msg.obj;
                // Maps the platform bond constants to labels; any value other than bonded or
                // bonding is logged as "BOND NONE".
                String bondStateValue = (bondState == BluetoothDevice.BOND_BONDED) ?
                        "BONDED" :
                        (bondState == BluetoothDevice.BOND_BONDING) ?
                                "BONDING" : "BOND NONE";
                RLog.d(TAG, "Handle a message from BLE service: " + "DEVICE_BOND_STATE_HAS_CHANGED" + ": "
                        + bondStateValue);
                break;
            }
            case 2: {
                 RLog.d(TAG, "Handle a message from BLE service: " + "GATT_SUPPORT");
                break;
            }
            case 3: {
                RLog.d(TAG, "Handle a message from BLE service: " + "GAIA_PACKET");
                break;
            }
            case 4: {
                RLog.d(TAG, "Handle a message from BLE service: " + "GAIA_READY");
                break;
            }
            case 5: {
                 RLog.d(TAG, "Handle a message from BLE service: " + "GATT_READY");
                break;
            }
            case 6: {
                int gattMessage = msg.arg1;
                Object data = msg.obj;
                RLog.d(TAG, "Handle a message from BLE service: " + "GATT_MESSAGE");
                onReceiveGattMessage(gattMessage, data);
                break;
            }
            case 7: {
                int upgradeMessage = msg.arg1;
                Object messageData = msg.obj;
                RLog.d(TAG, "Handle a message from BLE service: " + "UPGRADE_MESSAGE");
                onReceiveUpgradeMessage(upgradeMessage, messageData);
                break;
            }
            default: {
                RLog.d(TAG, "Handle a message from BLE service: " + "UNKNOWN MESSAGE: " + msg.what);
                break;
            }
        }
    }

    /**
     * Called after initService, so the handler is registered before upgrade mode is switched on.
     */
    protected void onServiceConnected() {
        RLog.d(TAG,"onServiceConnected ");
        if (mService != null)
            mService.enableUpgrade(true);
    }

    protected void onServiceDisconnected() {
        RLog.d(TAG,"onServiceDisconnected ");
        if (mService != null)
            mService.enableUpgrade(false);
    }

    /**
     * Acts only on the first state-0 report: it pauses one second on the handler's thread, then
     * connects if macAddress is non-empty. The flag is cleared even when the address is empty, so
     * later state-0 reports never reconnect.
     */
    private void onConnectionStateChanged(int state) {
        RLog.d(TAG,"onConnectionStateChanged  state : " + state);
        //首次收到未连接状态时自动连接设备
        if(m_fristConnect && (state == 0))
        {
            SystemClock.sleep(1000);
            if(!macAddress.equals(""))
            {
                ConnectDeviceSpp(macAddress);
            }
            m_fristConnect=false;
        }
    }

    /**
     * The sub-code selects the action, and the payload type depends on it: Integer for 1 and 2,
     * UpgradeError for 3, Double for 4. Codes that are not handled fall through without effect.
     */
    private void onReceiveUpgradeMessage(int upgradeMessage, Object messageData) {
        StringBuilder sb = new StringBuilder();
        sb.append("Handle a message from BLE service: " + "UPGRADE_MESSAGE" + ", ");
        switch (upgradeMessage) {
            case 1: {
                int confirmationType = (int) messageData;
                askForConfirmation(confirmationType);
                sb.append("UPGRADE_REQUEST_CONFIRMATION");
                break;
            }
            // Finishing only resets the start mark; success was already reported from the
            // transfer-complete confirmation in askForConfirmation.
            case 0: {
                mStartTime = 0;
                sb.append("UPGRADE_FINISHED");
                break;
            }
            case 3: {
                UpgradeError error = (UpgradeError) messageData;
                mStartTime = 0;
                RLog.d(TAG,"UPGRADE_ERROR  error: " + error);
                manageError(error);
                sb.append("UPGRADE_ERROR");
                break;
            }
            case 4: {
                // The Double percentage is truncated toward zero, so 42.9 is reported as 42 out of
                // 100.
                int percentage = (int) ((Double) messageData).doubleValue();
                RLog.d(TAG,"UPGRADE_UPLOAD_PROGRESS  percentage: " + percentage);

                if (mFotaCallback != null) {
                    mFotaCallback.onFotaProgress(percentage,100);
                }
                sb.append("UPGRADE_UPLOAD_PROGRESS");
                break;
            }
            case 2: {
                int step = (int) messageData;
                // Only the first step 0 sets the mark; later step-0 reports keep it until a finish
                // or error resets it to 0.
                if ((step == 0) && (mStartTime == 0)) {
                    mStartTime = SystemClock.elapsedRealtime();
                }
                RLog.d(TAG,"UPGRADE_STEP_HAS_CHANGED  step: " + step);
                sb.append("UPGRADE_STEP_HAS_CHANGED");
                break;
            }
        }
    }

    /**
     * Stores nothing except the RWCP flag for sub-code 7; the casts expect Boolean payloads for 6,
     * 7 and 9 and an Integer for 10.
     */
    private void onReceiveGattMessage(int gattMessage, Object data) {
        RLog.d(TAG,"onReceiveGattMessage  gattMessage : " + gattMessage);
        switch (gattMessage) {
            case 6: {
                boolean rwcpSupported = (Boolean) data;
                RLog.d(TAG,"RWCP_SUPPORTED  rwcpSupported: " + rwcpSupported);
                break;
            }
            case 7: {
                mIsRWCPEnabled = (Boolean) data;
                RLog.d(TAG,"RWCP_ENABLED  mIsRWCPEnabled: " + mIsRWCPEnabled);
                break;
            }
            case 9: {
                boolean mtuSupported = (Boolean) data;
                RLog.d(TAG,"MTU_SUPPORTED  mtuSupported: " + mtuSupported);
                break;
            }
            case 10: {
                int mtu = (int) data;
                RLog.d(TAG,"MTU_UPDATED  mtu: " + mtu);
                break;
            }
            case 8: {
                RLog.d(TAG,"TRANSFER_FAILED ");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Types 2 and 3 are accepted. Type 1 is accepted and also reported to the callback as
     * committed success. Types 4 and 5 abort the upgrade. Any other type gets no reply. mService
     * must be set here.
     */
    private void askForConfirmation(int confirmationType) {
        switch (confirmationType) {
            case 2: {
                mService.sendConfirmation(confirmationType, true);
                RLog.d(TAG,"askForConfirmationCOMMIT");
                break;
            }
            case 1: {
                mService.sendConfirmation(1, true);
                Log.d(TAG,"askForConfirmationTRANSFER_COMPLETE");
                if (mFotaCallback != null) {
                    mFotaCallback.onFotaCommitSucceed();
                }
                break;
            }
            case 3: {
                mService.sendConfirmation(confirmationType, true);
                RLog.d(TAG,"askForConfirmationIN_PROGRESS");
                break;
            }
            case 4: {
                mService.abortUpgrade();
                RLog.d(TAG,"askForConfirmationWARNING_FILE_IS_DIFFERENT");
                break;
            }
            case 5: {
                mService.abortUpgrade();
                RLog.d(TAG,"askForConfirmationBATTERY_LOW_ON_DEVICE");
                break;
            }
        }
    }


    /**
     * Failure is reported to the callback before logging; the error value itself is not passed on.
     */
    private void manageError(UpgradeError error) {
        if (mFotaCallback != null) {
            mFotaCallback.onFotaFailed();
        }
        RLog.d(TAG,"manageError  error : " + error);
        error.getError();
    }


    @Override
    protected boolean isNeedDisBle() {
        return true;
    }

    /**
     * Recognises both the GATT BLE and BR/EDR binders by class name, although startService binds
     * only the BR/EDR one. After storing the service it runs initService and then enables upgrade
     * mode.
     */
    private static class ActivityServiceConnection implements ServiceConnection {

        final WeakReference<Qcc3034HeadsetUpdate> mQcc3034HeadsetUpdate;

        ActivityServiceConnection(final Qcc3034HeadsetUpdate activity) {
            this.mQcc3034HeadsetUpdate = new WeakReference<>(activity);
        }

        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            final Qcc3034HeadsetUpdate activity = mQcc3034HeadsetUpdate.get();
            if (componentName.getClassName().equals(GAIAGATTBLEService.class.getName())) {
                activity.mService = ((GAIAGATTBLEService.LocalBinder) iBinder).getService();
            } else if (componentName.getClassName().equals(GAIABREDRService.class.getName())) {
                activity.mService = ((GAIABREDRService.LocalBinder) iBinder).getService();
            }

            if (activity.mService != null) {
                RLog.d(TAG,"onServiceConnected initService :  ");
                activity.initService();
                activity.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            RLog.d(TAG,"onServiceDisconnected  componentName.getClassName() :  " + componentName.getClassName());
            // Only the GATT BLE class name clears mService and disables upgrade mode; a disconnect
            // reported under any other name is only logged.
            if (componentName.getClassName().equals(GAIAGATTBLEService.class.getName())) {
                final Qcc3034HeadsetUpdate activity = mQcc3034HeadsetUpdate.get();
                activity.onServiceDisconnected();
                activity.mService = null;
            }
        }
    }
}
