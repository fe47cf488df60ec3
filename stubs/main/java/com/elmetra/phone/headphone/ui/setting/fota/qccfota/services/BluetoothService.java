// Stand-in for the older Qualcomm GAIA upgrade services used by Qcc3034HeadsetUpdate: written from the calls in this tree (not the vendor's code).
package com.elmetra.phone.headphone.ui.setting.fota.qccfota.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One RFCOMM (SPP) link to the headphone, worked on a single background thread; news goes to the
 * added handlers as messages. what 0: connection state in obj (0 disconnected, 1 connecting,
 * 2 connected, 3 disconnecting); what 7: upgrade message, kind in arg1 (0 finished, 1 asks the
 * confirmation in obj, 2 step in obj, 3 UpgradeError in obj, 4 upload percent as Double in obj).
 * Upgrade: step 0, the file in chunks with progress, step 1, then the device asks TRANSFER_COMPLETE
 * (1) and COMMIT (2), each answered by sendConfirmation, and the upgrade finishes.
 */
public abstract class BluetoothService extends Service {
    private static final String TAG = "BluetoothService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int CHUNK_SIZE = 256;
    private static final int MSG_CONNECTION_STATE = 0;
    private static final int MSG_UPGRADE = 7;
    private static final int UPGRADE_FINISHED = 0;
    private static final int UPGRADE_CONFIRMATION = 1;
    private static final int UPGRADE_STEP = 2;
    private static final int UPGRADE_ERROR = 3;
    private static final int UPGRADE_PROGRESS = 4;
    private static final int CONFIRM_TRANSFER_COMPLETE = 1;
    private static final int CONFIRM_COMMIT = 2;
    /** Error codes carried by UpgradeError. */
    public static final int ERROR_NOT_READY = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_TRANSFER = 3;

    private final List<Handler> mHandlers = new CopyOnWriteArrayList<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private volatile BluetoothDevice mDevice;
    private volatile BluetoothSocket mSocket;
    private volatile int mState;
    private volatile boolean mUpgradeEnabled;
    private volatile boolean mUpgrading;
    private volatile int mAskedConfirmation;

    public int getConnectionState() {
        return mState;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /** Adds the handler and tells it the current connection state. */
    public void addHandler(Handler handler) {
        mHandlers.add(handler);
        handler.obtainMessage(MSG_CONNECTION_STATE, mState).sendToTarget();
    }

    public void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    /** Starts connecting; false when the address is invalid or a link is already open or opening. */
    public boolean connectToDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        address = address == null ? null : address.toUpperCase(Locale.US);
        if (adapter == null || mState != 0 || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        mDevice = device;
        setState(1);
        mWorker.execute(() -> {
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                mSocket = socket;
                setState(2);
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "connect " + device + ": " + e);
                mDevice = null;
                setState(0);
            }
        });
        return true;
    }

    public void disconnectDevice() {
        abortUpgrade();
        setState(3);
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mDevice = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
        }
        setState(0);
    }

    public void enableUpgrade(boolean enable) {
        mUpgradeEnabled = enable;
    }

    public boolean isUpgrading() {
        return mUpgrading;
    }

    public void startUpgrade(final File file) {
        if (mUpgrading || !mUpgradeEnabled || mState != 2) {
            upgradeMessage(UPGRADE_ERROR, new UpgradeError(ERROR_NOT_READY));
            return;
        }
        mUpgrading = true;
        mWorker.execute(() -> send(file));
    }

    private void send(File file) {
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            if (read == 0 || read != data.length) {
                throw new IOException("read " + read + " of " + data.length + " bytes");
            }
        } catch (IOException e) {
            fail(ERROR_FILE, file + ": " + e);
            return;
        }
        BluetoothSocket socket = mSocket;
        if (socket == null) {
            fail(ERROR_NOT_READY, "not connected");
            return;
        }
        upgradeMessage(UPGRADE_STEP, 0);
        try {
            OutputStream out = socket.getOutputStream();
            int reported = -1;
            for (int offset = 0; offset < data.length && mUpgrading; offset += CHUNK_SIZE) {
                int length = Math.min(CHUNK_SIZE, data.length - offset);
                // This stub writes the file's raw bytes straight to the socket in 256-byte chunks.
                // The Qualcomm upgrade library instead wraps the data in GAIA upgrade packets,
                // after a sync and start exchange with the device, and sends each block only when
                // the device requests it.
                out.write(data, offset, length);
                double percent = (offset + length) * 100.0 / data.length;
                if ((int) percent != reported) {
                    reported = (int) percent;
                    upgradeMessage(UPGRADE_PROGRESS, percent);
                }
            }
            out.flush();
        } catch (IOException e) {
            fail(ERROR_TRANSFER, e.toString());
            return;
        }
        if (mUpgrading) {
            upgradeMessage(UPGRADE_STEP, 1);
            // This stub asks for the transfer-complete confirmation itself, right after the last
            // write, and then asks for commit as soon as the app answers. In the Qualcomm library
            // these requests come from the device, which first checks the received image.
            ask(CONFIRM_TRANSFER_COMPLETE);
        }
    }

    /** Answers the confirmation last asked; a refusal aborts the upgrade. */
    public void sendConfirmation(int type, boolean confirm) {
        if (!mUpgrading || type != mAskedConfirmation) {
            Log.w(TAG, "confirmation " + type + " not asked (asked " + mAskedConfirmation + ")");
            return;
        }
        if (!confirm) {
            abortUpgrade();
        } else if (type == CONFIRM_TRANSFER_COMPLETE) {
            ask(CONFIRM_COMMIT);
        } else {
            mAskedConfirmation = 0;
            mUpgrading = false;
            upgradeMessage(UPGRADE_FINISHED, null);
        }
    }

    /** Stops sending; nothing more is reported for this upgrade. */
    public void abortUpgrade() {
        mAskedConfirmation = 0;
        mUpgrading = false;
    }

    private void ask(int confirmation) {
        mAskedConfirmation = confirmation;
        upgradeMessage(UPGRADE_CONFIRMATION, confirmation);
    }

    private void fail(int code, String why) {
        Log.e(TAG, "upgrade failed: " + why);
        mUpgrading = false;
        upgradeMessage(UPGRADE_ERROR, new UpgradeError(code));
    }

    private void setState(int state) {
        mState = state;
        for (Handler h : mHandlers) {
            h.obtainMessage(MSG_CONNECTION_STATE, state).sendToTarget();
        }
    }

    private void upgradeMessage(int kind, Object data) {
        for (Handler h : mHandlers) {
            h.obtainMessage(MSG_UPGRADE, kind, 0, data).sendToTarget();
        }
    }

    @Override
    public void onDestroy() {
        if (mState != 0) {
            disconnectDevice();
        }
        mHandlers.clear();
        mWorker.shutdownNow();
        super.onDestroy();
    }
}
