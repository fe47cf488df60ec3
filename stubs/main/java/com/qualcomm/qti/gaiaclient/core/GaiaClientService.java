// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds one RFCOMM link (SPP) to the headphone. The request classes call the static link methods
 * below on the request thread; listeners and subscribers are called on the main looper.
 * Upgrade: the file is sent in chunks with upload progress, then the device asks for
 * TRANSFER_COMPLETE, then COMMIT, each answered by a ConfirmUpgradeRequest, and the upgrade ends (END).
 */
public final class GaiaClientService {
    private static final String TAG = "GaiaClientService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int DEFAULT_CHUNK_SIZE = 256;
    private static final RequestManager REQUEST_MANAGER = new RequestManager();
    private static final PublicationManager PUBLICATION_MANAGER = new PublicationManager();
    private static volatile BluetoothSocket sSocket;
    private static volatile UpgradeConfirmation sPendingConfirmation;

    private GaiaClientService() {
    }

    /** There is no service to bind here: the link opens with a ConnectionRequest. */
    public static void prepare(Context context) {
        Log.d(TAG, "prepare");
    }

    /** Closes the link and drops the subscribers. */
    public static void release(Context context) {
        Log.d(TAG, "release");
        PUBLICATION_MANAGER.getUpgradeSubscribers().clear();
        disconnect();
    }

    public static RequestManager getRequestManager() {
        return REQUEST_MANAGER;
    }

    public static PublicationManager getPublicationManager() {
        return PUBLICATION_MANAGER;
    }

    public static void connect(String address, final RequestListener<Void, Void, BluetoothStatus> listener) {
        BluetoothSocket socket = sSocket;
        if (socket != null && socket.isConnected()) {
            onMain(() -> listener.onError(BluetoothStatus.ALREADY_CONNECTED));
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        address = address == null ? null : address.toUpperCase(Locale.US);
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            onMain(() -> listener.onError(BluetoothStatus.DEVICE_NOT_FOUND));
            return;
        }
        try {
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            sSocket = socket;
            onMain(() -> listener.onComplete(null));
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect " + address + ": " + e);
            onMain(() -> listener.onError(BluetoothStatus.CONNECTION_FAILED));
        }
    }

    public static void disconnect() {
        sPendingConfirmation = null;
        BluetoothSocket socket = sSocket;
        sSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
        }
    }

    public static void upgrade(Context context, UpdateOptions options, final RequestListener<Void, Void, Void> listener) {
        Log.d(TAG, "upgrade " + options);
        byte[] data = options == null ? null : readFile(context, options.getFile());
        BluetoothSocket socket = sSocket;
        if (data == null || data.length == 0 || socket == null) {
            fail(listener, UpgradeErrorStatus.GAIA_INITIALISATION_ERROR,
                    socket == null ? "not connected" : "firmware file missing or empty");
            return;
        }
        int chunkSize = options.getChunkSize() > 0 ? options.getChunkSize() : DEFAULT_CHUNK_SIZE;
        publishChunkSize(ChunkSizeType.DEFAULT, chunkSize);
        try {
            OutputStream out = socket.getOutputStream();
            int reported = -1;
            for (int offset = 0; offset < data.length; offset += chunkSize) {
                int length = Math.min(chunkSize, data.length - offset);
                out.write(data, offset, length);
                double percent = (offset + length) * 100.0 / data.length;
                if ((int) percent != reported) {
                    reported = (int) percent;
                    publish(new UpgradeProgress(UpgradeInfoType.UPLOAD_PROGRESS, percent, null));
                }
            }
            out.flush();
        } catch (IOException e) {
            fail(listener, UpgradeErrorStatus.UPGRADE_PROCESS_ERROR, e.toString());
            return;
        }
        onMain(() -> listener.onComplete(null));
        ask(UpgradeConfirmation.TRANSFER_COMPLETE);
    }

    public static void confirm(UpgradeConfirmation confirmation, ConfirmationOptions option,
                               final RequestListener<Void, Void, Void> listener) {
        Log.d(TAG, "confirm " + confirmation + " " + option + ", asked: " + sPendingConfirmation);
        if (confirmation == null || confirmation != sPendingConfirmation || sSocket == null) {
            onMain(() -> listener.onError(null));
            return;
        }
        onMain(() -> listener.onComplete(null));
        if (confirmation == UpgradeConfirmation.TRANSFER_COMPLETE) {
            ask(UpgradeConfirmation.COMMIT);
        } else {
            sPendingConfirmation = null;
            publish(new UpgradeProgress(UpgradeInfoType.END, 100, null));
        }
    }

    private static void ask(UpgradeConfirmation confirmation) {
        sPendingConfirmation = confirmation;
        publish(new UpgradeProgress(UpgradeInfoType.CONFIRMATION, 100, confirmation));
    }

    private static void fail(final RequestListener<Void, Void, Void> listener, UpgradeErrorStatus status, String message) {
        Log.e(TAG, "upgrade failed: " + message);
        final UpgradeFail fail = new UpgradeFail(status, message);
        onMain(() -> {
            for (UpgradeSubscriber subscriber : PUBLICATION_MANAGER.getUpgradeSubscribers()) {
                subscriber.onError(fail);
            }
            listener.onError(null);
        });
    }

    private static void publish(final UpgradeProgress progress) {
        onMain(() -> {
            for (UpgradeSubscriber subscriber : PUBLICATION_MANAGER.getUpgradeSubscribers()) {
                subscriber.onProgress(progress);
            }
        });
    }

    private static void publishChunkSize(final ChunkSizeType type, final int size) {
        onMain(() -> {
            for (UpgradeSubscriber subscriber : PUBLICATION_MANAGER.getUpgradeSubscribers()) {
                subscriber.onChunkSize(type, size);
            }
        });
    }

    private static byte[] readFile(Context context, Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] block = new byte[8192];
            int n;
            while ((n = in.read(block)) > 0) {
                buffer.write(block, 0, n);
            }
            return buffer.toByteArray();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "read " + uri + ": " + e);
            return null;
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
