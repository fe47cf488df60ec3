// Stand-in for Realtek's DFU SDK: firmware update over an RFCOMM (SPP) link (not the vendor's
// code). The image goes out as a 4-byte little-endian length followed by the image bytes, in
// chunks of the configured packet size; work runs on a background thread.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.SystemClock;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.BinFactory;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class SppDfuAdapter extends DfuAdapter {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** The one DFU protocol this stand-in speaks. */
    public static final int PROTOCOL_TYPE_SPP = 0;

    private static SppDfuAdapter sInstance;

    private BluetoothSocket mSocket;
    private OtaDeviceInfo mOtaDeviceInfo;
    private volatile boolean mAborted;

    private SppDfuAdapter() {
    }

    public static synchronized SppDfuAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SppDfuAdapter();
        }
        return sInstance;
    }

    /**
     * Opens the link in the background; STATE_PREPARED when it is up. The flag is not used.
     */
    @Override
    public boolean connectDevice(final BluetoothDevice device, boolean flag) {
        if (device == null || !isInitialized()) {
            return false;
        }
        runInBackground(new Runnable() {
            public void run() {
                if (open(device)) {
                    notifyStateChanged(STATE_PREPARED);
                }
            }
        });
        return true;
    }

    @Override
    public synchronized OtaDeviceInfo getOtaDeviceInfo() {
        return mOtaDeviceInfo;
    }

    /**
     * Sends the image at the config's file path to the linked device, or first links to the
     * config's address. Errors come through onError; false if nothing was started.
     */
    @Override
    public boolean startOtaProcess(final DfuConfig config) {
        if (config == null || !isInitialized()) {
            return false;
        }
        mAborted = false;
        runInBackground(new Runnable() {
            public void run() {
                BluetoothSocket socket = linkFor(config.getAddress());
                if (socket == null) {
                    return;
                }
                try {
                    send(socket, BinFactory.loadImage(config.getFilePath()), config.getMaxPacketSize());
                } catch (DfuException e) {
                    notifyError(ERROR_TYPE_OTA, e.getErrorNumber());
                }
            }
        });
        return true;
    }

    @Override
    public void abort() {
        mAborted = true;
    }

    @Override
    public void disconnect() {
        if (close()) {
            notifyStateChanged(STATE_DISCONNECTED);
        }
    }

    @Override
    public void destroy() {
        abort();
        disconnect();
        release();
        synchronized (SppDfuAdapter.class) {
            sInstance = null;
        }
    }

    private BluetoothSocket linkFor(String address) {
        synchronized (this) {
            if (mSocket != null && mSocket.isConnected()) {
                return mSocket;
            }
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            notifyError(ERROR_TYPE_CONNECTION, DfuException.ERROR_CONNECT_FAILED);
            return null;
        }
        return open(adapter.getRemoteDevice(address)) ? mSocket : null;
    }

    private boolean open(BluetoothDevice device) {
        close();
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
        } catch (IOException | SecurityException e) {
            closeQuietly(socket);
            notifyError(ERROR_TYPE_CONNECTION, DfuException.ERROR_CONNECT_FAILED);
            return false;
        }
        synchronized (this) {
            mSocket = socket;
            mOtaDeviceInfo = new OtaDeviceInfo(device.getAddress(), PROTOCOL_TYPE_SPP);
        }
        return true;
    }

    private synchronized boolean close() {
        boolean wasOpen = mSocket != null;
        closeQuietly(mSocket);
        mSocket = null;
        mOtaDeviceInfo = null;
        return wasOpen;
    }

    private void send(BluetoothSocket socket, byte[] image, int packetSize) {
        int chunk = packetSize > 0 ? packetSize : 256;
        long start = SystemClock.elapsedRealtime();
        notifyProcessStateChanged(PROCESS_STATE_SENDING_IMAGE, new Throughput(0, 0));
        try {
            OutputStream out = socket.getOutputStream();
            int n = image.length;
            out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
            for (int sent = 0; sent < n; ) {
                if (mAborted) {
                    return;
                }
                int len = Math.min(chunk, n - sent);
                out.write(image, sent, len);
                sent += len;
                notifyProgressChanged(new DfuProgressInfo(sent, n));
            }
            out.flush();
        } catch (IOException e) {
            notifyError(ERROR_TYPE_OTA, DfuException.ERROR_SEND_FAILED);
            return;
        }
        notifyProcessStateChanged(PROCESS_STATE_IMAGE_ACTIVE_SUCCESS,
                new Throughput(image.length, SystemClock.elapsedRealtime() - start));
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void runInBackground(Runnable task) {
        new Thread(task, "SppDfuAdapter").start();
    }
}
