/*
 * startFWUpdate takes the connected device on the calling thread and starts a worker that reads
 * the whole file and rejects a null path, empty data or no device. The worker then opens an RFCOMM
 * socket on the SPP UUID and writes the data in 512-byte chunks. onDestroy sets the cancel flag
 * and closes the socket, which ends the loop or makes a blocked write fail. Each result goes to
 * the callback through the main handler, and only if a callback is set.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.utils.FileUtils;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Firmware update for the BES chips (BES2300YP, BES2300, BES2500IU, BES2500HP). There is no vendor
 * library for them, so the update runs over its own SPP (RFCOMM) link to the connected headphone:
 * on a background thread the file is read and written in chunks, and progress, success or error
 * reach the callback on the main thread.
 */
public class BES2300ypHptFotaDevice implements FotaDeviceUpdateHelper {
    private static final String TAG = "HP.BES2300ypHptFotaDevice";
    private static final int CHUNK_SIZE = 512;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on each start and read by runnables on the main thread.
     */
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;
    /**
     * Volatile because the worker opens it while onDestroy, on another thread, may close it.
     */
    private volatile BluetoothSocket mSocket;
    /**
     * Checked between chunks and after failures, so a cancelled update reports neither error nor
     * success.
     */
    private volatile boolean mCancelled;

    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        TLog.d(TAG, "mPath:" + path);
        mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        // Reset so an instance cancelled earlier can run again.
        mCancelled = false;
        final BluetoothDevice device = BaseApplication.getContext().getConnectedDevice();
        TLog.d(TAG, "EXTRAS_DEVICE_ID: " + device);
        new Thread(() -> update(device, path), TAG).start();
    }

    @Override
    public void onDestroy(boolean isFinishing) {
        TLog.d(TAG, " onDestroy ");
        mCancelled = true;
        closeSocket();
    }

    private void update(BluetoothDevice device, String path) {
        byte[] data;
        try {
            // A null path becomes an IOException so it takes the same read-failure path.
            if (path == null) {
                throw new IOException("no file");
            }
            data = FileUtils.readFile(path);
        } catch (IOException e) {
            postError("read file failed: " + e.getMessage());
            return;
        }
        if (data.length == 0) {
            postError("firmware file is empty");
            return;
        }
        if (device == null) {
            postError("no connected device");
            return;
        }
        try {
            mSocket = device.createRfcommSocketToServiceRecord(Define.SPP_UUID);
            mSocket.connect();
            OutputStream out = mSocket.getOutputStream();
            // Starts at -1 so the first chunk always posts a progress value.
            int reported = -1;
            for (int offset = 0; offset < data.length && !mCancelled; offset += CHUNK_SIZE) {
                int length = Math.min(CHUNK_SIZE, data.length - offset);
                out.write(data, offset, length);
                // Long arithmetic keeps (offset + length) * 100 from overflowing int for files
                // over about 21 MB. For example, a 1300-byte file ends chunks at 512, 1024 and
                // 1300, giving 39, 78 and 100.
                final int percent = (int) ((offset + length) * 100L / data.length);
                // Only changed values are posted, so there are at most 101 progress posts, one per
                // percentage from 0 to 100, whatever the file size.
                if (percent != reported) {
                    reported = percent;
                    mMainHandler.post(() -> {
                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.progress(percent);
                        }
                    });
                }
            }
            out.flush();
        } catch (IOException | SecurityException e) {
            // Closed on every failure. When onDestroy caused the failure by closing the socket,
            // mCancelled is set and no error is reported.
            closeSocket();
            if (!mCancelled) {
                postError("send failed: " + e.getMessage());
            }
            return;
        }
        // The headphone restarts on the new firmware, so the update link is not kept.
        closeSocket();
        // A cancel may stop the loop early, so success is not reported for a partial send.
        if (mCancelled) {
            return;
        }
        TLog.d(TAG, "Update finish!!");
        mMainHandler.post(() -> {
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.success();
            }
        });
    }

    /**
     * Logged on the calling thread, while the callback itself runs later on the main thread.
     */
    private void postError(final String err) {
        TLog.e(TAG, err);
        mMainHandler.post(() -> {
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error(err);
            }
        });
    }

    private void closeSocket() {
        // The field is cleared before closing, so a second call finds null and does nothing. A
        // failed close is only logged.
        BluetoothSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                TLog.e(TAG, "close: " + e);
            }
        }
    }
}
