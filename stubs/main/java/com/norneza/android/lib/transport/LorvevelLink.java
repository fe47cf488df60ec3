// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): the RACE transport over an
// RFCOMM socket (not the vendor's code).
package com.norneza.android.lib.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.norneza.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.norneza.android.lib.transport.PacketParser.OnRacePacketListener;
import com.norneza.android.lib.transport.connection.OnLorvevelConnStateListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects an RFCOMM socket to the address and UUID given, writes command frames and hands every
 * RACE frame read back to the registered packet listeners. A link lost without disconnect() (the
 * device reboots after a commit or a role switch) is reconnected every 2 s for up to 30 s; after
 * that OnConnectionTimeout. A command that gets no frame back within 15 s raises OnRespTimeout.
 */
public class LorvevelLink {
    private static final String TAG = "LorvevelLink";
    private static final int RESP_TIMEOUT = 15000;
    private static final int RECONNECT_WINDOW = 30000;
    private static final int RECONNECT_GAP = 2000;

    private final Context mContext;
    private final Map<String, OnLorvevelConnStateListener> mConnListeners = new ConcurrentHashMap<>();
    private final Map<String, OnLorvevelRespTimeoutListener> mTimeoutListeners = new ConcurrentHashMap<>();
    private final Map<String, OnRacePacketListener> mRaceListeners = new ConcurrentHashMap<>();
    private static final Timer sTimer = new Timer(TAG, true);
    private TimerTask mRespTimeout;
    private Thread mThread;
    private volatile BluetoothSocket mSocket;
    private volatile OutputStream mOut;
    private volatile boolean mClosing;

    public LorvevelLink(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Connects on a worker thread; a call while connecting or connected is ignored. */
    public synchronized void connect(final String address, final UUID uuid) {
        if (mThread != null && mThread.isAlive()) return;
        mClosing = false;
        mThread = new Thread(() -> run(address, uuid), TAG);
        mThread.start();
    }

    public void disconnect() {
        mClosing = true;
        BluetoothSocket socket = mSocket;
        if (socket == null) return;
        for (OnLorvevelConnStateListener l : mConnListeners.values()) l.OnDisConnecting();
        close(socket);
        for (OnLorvevelConnStateListener l : mConnListeners.values()) l.OnDisconnected();
    }

    public boolean isConnected() {
        return mOut != null;
    }

    /** Logs to logcat; this stand-in keeps no log file. */
    public void logToFile(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void sendCommand(byte[] data) {
        OutputStream out = mOut;
        if (out == null) {
            logToFile(TAG, "sendCommand: not connected");
            return;
        }
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            logToFile(TAG, "sendCommand: " + e);
            return;
        }
        if (data.length > 1 && data[1] == 0x5A) armRespTimeout();
    }

    public void registerOnConnStateListener(String tag, OnLorvevelConnStateListener listener) {
        mConnListeners.put(tag, listener);
    }

    public void unregisterOnConnStateListener(String tag) {
        mConnListeners.remove(tag);
    }

    public void registerOnRespTimeoutListener(String tag, OnLorvevelRespTimeoutListener listener) {
        mTimeoutListeners.put(tag, listener);
    }

    public void registerOnRacePacketListener(String tag, OnRacePacketListener listener) {
        mRaceListeners.put(tag, listener);
    }

    private void run(String address, UUID uuid) {
        long deadline = System.currentTimeMillis() + RECONNECT_WINDOW;
        while (!mClosing) {
            boolean wasConnected = false;
            for (OnLorvevelConnStateListener l : mConnListeners.values()) l.OnConnecting();
            try {
                BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                        .createRfcommSocketToServiceRecord(uuid);
                mSocket = socket;
                socket.connect();
                if (mClosing) throw new IOException("disconnect() while connecting");
                InputStream in = socket.getInputStream();
                mOut = socket.getOutputStream();
                wasConnected = true;
                for (OnLorvevelConnStateListener l : mConnListeners.values()) l.OnConnected(address);
                PacketParser parser = new PacketParser();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) parser.parse(buf, n, this::dispatch);
            } catch (IOException | RuntimeException e) {
                logToFile(TAG, "link: " + e);
            }
            close(mSocket);
            if (mClosing) return;
            if (wasConnected) {
                for (OnLorvevelConnStateListener l : mConnListeners.values()) l.OnUnexpectedDisconnected();
                deadline = System.currentTimeMillis() + RECONNECT_WINDOW;
            }
            if (System.currentTimeMillis() > deadline) {
                for (OnLorvevelConnStateListener l : mConnListeners.values()) l.OnConnectionTimeout();
                return;
            }
            try {
                Thread.sleep(RECONNECT_GAP);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void armRespTimeout() {
        if (mRespTimeout != null) return;
        mRespTimeout = new TimerTask() {
            @Override
            public void run() {
                cancelRespTimeout();
                for (OnLorvevelRespTimeoutListener l : mTimeoutListeners.values()) l.OnRespTimeout();
            }
        };
        sTimer.schedule(mRespTimeout, RESP_TIMEOUT);
    }

    private synchronized void cancelRespTimeout() {
        if (mRespTimeout != null) mRespTimeout.cancel();
        mRespTimeout = null;
    }

    private void dispatch(int raceId, byte[] raw, int raceType) {
        cancelRespTimeout();
        for (OnRacePacketListener l : mRaceListeners.values()) {
            try {
                l.handleRespOrInd(raceId, raw, raceType);
            } catch (RuntimeException e) {
                Log.w(TAG, "listener failed on race id " + Integer.toHexString(raceId), e);
            }
        }
    }

    private void close(BluetoothSocket socket) {
        mOut = null;
        mSocket = null;
        cancelRespTimeout();
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            logToFile(TAG, "close: " + e);
        }
    }
}
