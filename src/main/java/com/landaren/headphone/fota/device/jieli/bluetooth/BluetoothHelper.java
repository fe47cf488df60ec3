/*
 * Keeps one RFCOMM socket on the SPP UUID, with its target device, in static fields guarded by the
 * class lock. connectDevice records the device and opens the socket on a new thread, then reports
 * OK or FAILED. send reopens the socket when it is not connected or belongs to another device,
 * then writes. disconnectDevice acts only for the current device and reports DISCONNECT. The
 * listener is called outside the lock, on whichever thread made the change.
 */
package com.landaren.headphone.fota.device.jieli.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.landaren.headphone.tool.Define;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;

/**
 * The SPP (RFCOMM) link used for the Jieli update. The link is one per process, so every
 * BluetoothHelper instance shares it: the OTA manager writes on the link connectDevice opened.
 */
public class BluetoothHelper {
    private static final String TAG = "HP.BluetoothHelper";
    /**
     * Status values passed to ConnectionListener.onConnection.
     */
    public static final int CONNECTION_DISCONNECT = 0;
    public static final int CONNECTION_OK = 1;
    public static final int CONNECTION_FAILED = 2;

    public interface ConnectionListener {
        void onConnection(BluetoothDevice device, int status);
    }

    /**
     * Guarded by the BluetoothHelper class lock and shared by all instances.
     */
    private static BluetoothDevice sDevice;
    private static BluetoothSocket sSocket;
    /**
     * Read without the lock. Setting null stops further notifications.
     */
    private static ConnectionListener sListener;

    public static void setConnectionListener(ConnectionListener listener) {
        sListener = listener;
    }

    /** Connects on a background thread; the listener hears the result. */
    public void connectDevice(final BluetoothDevice device) {
        TLog.d(TAG, "connectDevice " + device);
        if (device == null) {
            return;
        }
        synchronized (BluetoothHelper.class) {
            // Set under the lock before the thread runs, so a disconnectDevice for this device
            // matches even while open is still connecting.
            sDevice = device;
        }
        new Thread(() -> notifyConnection(device, open(device) ? CONNECTION_OK : CONNECTION_FAILED), TAG).start();
    }

    public void disconnectDevice(BluetoothDevice device) {
        TLog.d(TAG, "disconnectDevice " + device);
        BluetoothSocket socket;
        synchronized (BluetoothHelper.class) {
            // A null or different device is ignored, so a stale disconnect cannot close another
            // device's link.
            if (device == null || !device.equals(sDevice)) {
                return;
            }
            // Both fields are cleared under the lock, while close and notify run after the lock is
            // released.
            socket = sSocket;
            sSocket = null;
            sDevice = null;
        }
        // DISCONNECT is reported only when a socket existed, so clearing a device that never
        // connected stays silent.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                TLog.e(TAG, "close: " + e);
            }
            notifyConnection(device, CONNECTION_DISCONNECT);
        }
    }

    /** The device the link is for (it may still be connecting), or null. */
    public BluetoothDevice getConnectedDevice() {
        synchronized (BluetoothHelper.class) {
            return sDevice;
        }
    }

    /** Writes data on the link to device, connecting first if needed. */
    public boolean send(BluetoothDevice device, byte[] data) {
        // The lock is held across open and write, so connects and writes from different threads
        // never interleave. A connect inside open blocks other callers until it ends.
        synchronized (BluetoothHelper.class) {
            if (!open(device)) {
                return false;
            }
            try {
                sSocket.getOutputStream().write(data);
                return true;
            } catch (IOException e) {
                TLog.e(TAG, "send: " + e);
                return false;
            }
        }
    }

    private static boolean open(BluetoothDevice device) {
        synchronized (BluetoothHelper.class) {
            // Reuses the socket only when it is connected and for the same device. Otherwise the
            // old socket is closed and a new one is made.
            if (sSocket != null && sSocket.isConnected() && device.equals(sDevice)) {
                return true;
            }
            if (sSocket != null) {
                closeSocket(sSocket);
                sSocket = null;
            }
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(Define.SPP_UUID);
                socket.connect();
                sSocket = socket;
                // sDevice changes here only on success. A failed connect leaves sSocket null but
                // keeps the device recorded earlier.
                sDevice = device;
                return true;
            } catch (IOException | SecurityException e) {
                TLog.e(TAG, "connect " + device + ": " + e);
                // closeSocket accepts null, which covers a failure in
                // createRfcommSocketToServiceRecord before any socket exists.
                closeSocket(socket);
                return false;
            }
        }
    }

    private static void closeSocket(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            TLog.e(TAG, "close: " + e);
        }
    }

    private static void notifyConnection(BluetoothDevice device, int status) {
        ConnectionListener listener = sListener;
        if (listener != null) {
            listener.onConnection(device, status);
        }
    }
}
