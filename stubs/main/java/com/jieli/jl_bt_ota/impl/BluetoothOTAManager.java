// Stand-in for the Jieli OTA library (com.jieli.jl_bt_ota): written from the calls in this tree (not the vendor's code).
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the upgrade: reads the firmware file from getBluetoothOption() and hands it in chunks to
 * the app's transport (sendDataToDevice), on a background thread. Callbacks run on the main looper.
 */
public abstract class BluetoothOTAManager {
    public static final int ERROR_FILE = 1;
    public static final int ERROR_DEVICE = 2;
    public static final int ERROR_SEND = 3;
    private static final int CHUNK_SIZE = 512;

    protected final Context mContext;
    private final BluetoothOTAConfigure mOption = new BluetoothOTAConfigure();
    private final List<BtEventCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mReleased;
    private Thread mThread;

    public BluetoothOTAManager(Context context) {
        mContext = context;
    }

    /** The device the upgrade goes to, or null. */
    public abstract BluetoothDevice getConnectedDevice();

    /** Sends one block to the device (called on the upgrade thread); false when it failed. */
    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /** The app reports connection changes of its transport here. */
    public void onBtDeviceConnection(final BluetoothDevice device, final int status) {
        mMainHandler.post(() -> {
            for (BtEventCallback callback : mCallbacks) {
                callback.onConnection(device, status);
            }
        });
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return mOption;
    }

    public synchronized void startOTA(final IUpgradeCallback callback) {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mReleased = false;
        final String path = mOption.getFirmwareFilePath();
        mThread = new Thread(() -> upgrade(path, callback), "JieliOTA");
        mThread.start();
    }

    /** Stops a running upgrade without further callbacks. */
    public void release() {
        mReleased = true;
        mCallbacks.clear();
    }

    private void upgrade(String path, final IUpgradeCallback callback) {
        byte[] data = null;
        if (path != null) {
            File file = new File(path);
            data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int read = 0;
                for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                    read += n;
                }
            } catch (IOException e) {
                data = null;
            }
        }
        if (data == null || data.length == 0) {
            error(callback, ERROR_FILE, "firmware file missing or empty: " + path);
            return;
        }
        BluetoothDevice device = getConnectedDevice();
        if (device == null) {
            error(callback, ERROR_DEVICE, "no connected device");
            return;
        }
        post(callback::onStartOTA);
        int reported = -1;
        for (int offset = 0; offset < data.length; offset += CHUNK_SIZE) {
            if (mReleased) {
                return;
            }
            byte[] block = new byte[Math.min(CHUNK_SIZE, data.length - offset)];
            System.arraycopy(data, offset, block, 0, block.length);
            if (!sendDataToDevice(device, block)) {
                if (!mReleased) {
                    error(callback, ERROR_SEND, "sending to " + device + " failed");
                }
                return;
            }
            final int percent = (int) ((offset + block.length) * 100L / data.length);
            if (percent != reported) {
                reported = percent;
                post(() -> callback.onProgress(1, percent));
            }
        }
        post(callback::onStopOTA);
    }

    private void error(final IUpgradeCallback callback, int code, String message) {
        final BaseError error = new BaseError(code, message);
        post(() -> callback.onError(error));
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
