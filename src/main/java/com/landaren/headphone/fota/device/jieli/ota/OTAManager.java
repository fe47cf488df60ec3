package com.landaren.headphone.fota.device.jieli.ota;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.landaren.headphone.fota.device.jieli.bluetooth.BluetoothHelper;
import com.landaren.headphone.utils.log.TLog;

/**
 * The Jieli OTA manager on the app's SPP link (BluetoothHelper): the library runs the upgrade and
 * writes through sendDataToDevice; link changes are passed on to the registered callbacks.
 */
public class OTAManager extends BluetoothOTAManager {
    private static final String TAG = "HP.OTAManager";
    private final BluetoothHelper mBluetoothHelper = new BluetoothHelper();

    public OTAManager(Context context) {
        super(context);
        BluetoothHelper.setConnectionListener(this::onBtDeviceConnection);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mBluetoothHelper.getConnectedDevice();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return mBluetoothHelper.send(device, data);
    }

    /** Stops the upgrade and closes the link. */
    @Override
    public void release() {
        TLog.d(TAG, "release");
        super.release();
        BluetoothHelper.setConnectionListener(null);
        mBluetoothHelper.disconnectDevice(mBluetoothHelper.getConnectedDevice());
    }
}
