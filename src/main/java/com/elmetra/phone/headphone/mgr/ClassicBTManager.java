/*
 * Wraps the default Bluetooth adapter for work with classic devices. It forwards adapter on/off
 * broadcasts and ACL connect/disconnect broadcasts to a single BluetoothCallBack. It searches the
 * bonded-device set by name, by mac or against the support list, and checks connection state
 * through a reflective isConnected call. It also owns a loading dialog and a connecting dialog
 * shown on the given context. registerReceiver must be paired with unregisterReceiver on the same
 * instance, and the lookup methods expect the adapter to have been resolved.
 */
package com.elmetra.phone.headphone.mgr;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import com.elmetra.phone.headphone.model.CustomDeviceModel;
import com.elmetra.phone.headphone.network.bean.SupportlistBean;
import com.elmetra.phone.headphone.ui.guide.dialog.ConnectingDialog;
import com.elmetra.phone.headphone.ui.guide.dialog.LoadingDialog;
import com.elmetra.phone.headphone.util.BluetoothUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>Bluetooth management
 */
public class ClassicBTManager {
    final String TAG = "ClassicBleManager";
    /**
     * Used to register the receiver and to own both dialogs. showLoadingDialog and
     * hideLoadingDialog cast it to Activity, so it must be one for those calls.
     */
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothCallBack mBluetoothCallBack;
    private LoadingDialog mLoadingDialog;
    private ConnectingDialog mConnectingDialog;

    public ClassicBTManager(Context context) {
        mContext = context;
        initBlueTooth(context);
    }

    /**
     * Only one listener is held. Setting a new one replaces the old one, and null stops every
     * event from being forwarded.
     */
    public void setBluetoothCallBack(BluetoothCallBack bluetoothCallBack) {
        mBluetoothCallBack = bluetoothCallBack;
    }


    /**
     * Leaves mBluetoothAdapter null when the device lacks the BLE feature or has no adapter.
     * isBluetoothEnable allows for that, but the bonded-device lookups dereference the adapter
     * directly.
     */
    private void initBlueTooth(Context context) {

        // The check is for the BLE feature even though this class handles classic devices, so a
        // device without BLE gets no adapter here.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "BLE is not support");
            return;
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            Log.d(TAG, "BLE is not support");
            return;
        }

    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * Register receiver for bluetooth status
     */
    public void registerReceiver() {
        // ACL events report link-level connects and disconnects for any remote device. The
        // receiver passes every one of them to the callback without filtering by device.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(searchReceiver, filter);
    }

    /**
     * Monitor Bluetooth connection status
     */
    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        // device is null for ACTION_STATE_CHANGED, which carries no device extra; only the two ACL
        // branches use it.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing state extra yields 0, which matches none of the cases, so nothing
                    // is reported. The two transitional states are only logged, so the callback
                    // hears only ON and OFF.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.d(TAG, "STATE_OFF");
                            if (mBluetoothCallBack != null) {
                                mBluetoothCallBack.onBuletoothClosed();
                            }
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.d(TAG, "STATE_ON");
                            if (mBluetoothCallBack != null) {
                                mBluetoothCallBack.onBuletoothOpened();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.d(TAG, "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.d(TAG, "STATE_TURNING_ON");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Log.d(TAG, "ACTION_ACL_DISCONNECTED");
                    if (mBluetoothCallBack != null) {
                        mBluetoothCallBack.onDisconnected(device);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    Log.d(TAG, "ACTION_ACL_CONNECTED");
                    if (mBluetoothCallBack != null) {
                        mBluetoothCallBack.onConnected(device);
                    }
                    break;

            }
        }
    };

    /**
     * Is the bluetooth on
     *
     * @return Is the bluetooth on
     */
    public boolean isBluetoothEnable() {
        // Returns false instead of throwing when the adapter was never resolved.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Get the bonded devices that are in the support list
     *
     * @return list of supported bonded devices
     */
    public List<CustomDeviceModel> getBondedList() {
        // Pairs each bonded device with the SupportlistBean that BluetoothUtil.getSupportListBean
        // returns for its name, and skips devices that get null. An empty list means no bonded
        // device is in the support list.
        List<CustomDeviceModel> modelList = new ArrayList<>();
        Set<BluetoothDevice> deviceSet = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : deviceSet) {
            SupportlistBean supportListBean = BluetoothUtil.getSupportListBean(device.getName());
            if (supportListBean != null) {
                CustomDeviceModel deviceModel = new CustomDeviceModel();
                deviceModel.setSupportlistBean(supportListBean);
                deviceModel.setBluetoothDevice(device);
                modelList.add(deviceModel);
            }
        }
        return modelList;
    }

    /**
     * Get bloothtooth device by modelName
     *
     * @param modelName modelName
     * @return Bluetooth device
     */
    public BluetoothDevice getDeviceForModelName(String modelName) {
        // Matches the exact, case-sensitive name and returns whichever matching device the set
        // yields first. A null modelName or no match gives null.
        Set<BluetoothDevice> deviceSet = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : deviceSet) {
            if (modelName != null && modelName.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }


    /**
     * Get bloothtooth device by mac
     *
     * @param mac mac
     * @return Bluetooth device
     */
    public BluetoothDevice getDeviceForMac(String mac) {
        Set<BluetoothDevice> deviceSet = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : deviceSet) {
            // The address string must match exactly, so a mac written in lower case will not match
            // the upper-case form that getAddress reports. A null mac matches nothing and the
            // method returns null.
            if (device.getAddress().equals(mac)) {
                return device;
            }
        }
        return null;
    }

    /**
     * get connecting device
     *
     * @return null or connecting device
     */
    public BluetoothDevice getConnectedPhilipsDevice() {
        // Returns the first bonded device that both reports connected through the reflective call
        // and passes BluetoothUtil.isSupport on its name. An exception for one device is printed,
        // and the loop moves on to the next device.
        Set<BluetoothDevice> deviceSet = mBluetoothAdapter.getBondedDevices();

        for (BluetoothDevice device : deviceSet) {

            boolean connected = false;
            try {
                // The method is looked up by reflection again on every iteration; connected resets
                // to false for each device.
                Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
                connected = (boolean) method.invoke(device);
                if (connected && BluetoothUtil.isSupport(device.getName())) {
                    return device;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Whether the specified mac address is connected
     *
     * @param mac mac
     * @return true if connected
     */
    public boolean isConnected(String mac) {
        // If no bonded device has this mac, device is null and invoke throws. That exception is
        // caught, so the result is false; any other reflection error also leaves it false.
        BluetoothDevice device = getDeviceForMac(mac);
        boolean connected = false;
        try {
            Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            connected = (boolean) method.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }


    /**
     * Unregister broadcast
     */
    public void unregisterReceiver() {
        // Must follow registerReceiver on this instance, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        mContext.unregisterReceiver(searchReceiver);
    }


    /**
     * Bluetooth callback
     */
    public interface BluetoothCallBack {
        /**
         * Bluetooth opened
         */
        default void onBuletoothOpened() {
        }

        /**
         * Bluetooth closed
         */
        default void onBuletoothClosed() {
        }


        /**
         * device connected
         * @param device connected device
         */
        default void onConnected(BluetoothDevice device) {
        }

        /**
         * device disconnected
         * @param device disconnected device
         */
        default void onDisconnected(BluetoothDevice device) {
        }


    }


    /**
     * Show loading dialog
     */
    public void showLoadingDialog() {
        // The dialog is created once and reused. Showing is skipped when it is already visible or
        // when the owning Activity is destroyed, so no window is opened on a finished Activity.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
            mLoadingDialog.show();
        }
    }

    /**
     * hide loading dialog
     */
    public void hideLoadingDialog() {
        // Dismisses only a visible dialog, and only while the Activity is alive, using the same
        // cast as showLoadingDialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Show Connecting dialog
     */
    public void showConnectingDialog() {
        // Also created lazily and reused. Unlike the loading-dialog pair, these two methods make
        // no destroyed-Activity check and do not cast mContext.
        if (mConnectingDialog == null) {
            mConnectingDialog = new ConnectingDialog(mContext);
        }
        if (!mConnectingDialog.isShowing()) {
            mConnectingDialog.show();
        }
    }

    /**
     * hide Connecting dialog
     */
    public void hideConnectingDialog() {
        // Calling this with the dialog never created or already hidden does nothing.
        if (mConnectingDialog != null && mConnectingDialog.isShowing()) {
            mConnectingDialog.dismiss();
        }
    }
}
